/*
 * Click handler for one feather smoothness option, built with that option's index. Picking an
 * option that is not already selected stores the index as smoothLevel, refreshes the selection,
 * blocks the buttons, shows progress and starts a FeatherPostRunnable on a new thread.
 */
package app.editor;

import android.view.View;

import com.ixdator.android.photolayers.FeatherActivity;

public final class FeatherOptionClickListener implements View.OnClickListener {
    public final FeatherActivity activity;
    public final int index;

    public FeatherOptionClickListener(FeatherActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Re-clicking the selected option does nothing, so the same level is never recomputed.
        if (v.isSelected()) {
            return;
        }
        activity.smoothLevel = index;
        activity.updateSelectedSmoothButton();
        activity.setButtonsClickable(false);
        activity.vb.progressBar.setVisibility(View.VISIBLE);
        new Thread(new FeatherPostRunnable(activity)).start();
    }
}
