/*
 * Ends a busy state in the feather screen: the buttons become clickable again, the progress bar is
 * hidden with visibility 8 (View.GONE), and the image view is redrawn.
 */
package app.editor;

import com.ixdator.android.photolayers.FeatherActivity;

public final class FeatherHideRunnable implements Runnable {

    public final FeatherActivity activity;

    public FeatherHideRunnable(FeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FeatherActivity activity = this.activity;
        activity.setButtonsClickable(true);
        activity.vb.progressBar.setVisibility(8);
        activity.vb.imageView.invalidate();
    }
}
