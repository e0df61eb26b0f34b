/*
 * Runs the activity's smoothing on the calling thread, then posts a FeatherHideRunnable to the
 * activity's handler, so it runs only after smoothing returns.
 */
package app.editor;

import com.ixdator.android.photolayers.FeatherActivity;

public final class FeatherPostRunnable implements Runnable {
    public final FeatherActivity activity;

    public FeatherPostRunnable(FeatherActivity featherActivity) {
        this.activity = featherActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        activity.applySmoothing();
        activity.handler.post(new FeatherHideRunnable(activity));
    }
}
