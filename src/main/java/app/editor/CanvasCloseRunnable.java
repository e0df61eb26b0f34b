/*
 * Posted when background canvas work ends: it dismisses and drops the progress view, refreshes the
 * side panel, resets and redraws the canvas, and re-enables the controls. It then runs the save,
 * share or close action held in pendingAction.
 */
package app.editor;

import com.ixdator.android.photolayers.CanvasActivity;

import app.consent.CanvasView2;

public final class CanvasCloseRunnable implements Runnable {

    public final CanvasActivity activity;

    public CanvasCloseRunnable(CanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CanvasActivity activity = this.activity;
        CanvasView2 progressView = activity.progressView;
        if (progressView != null) {
            progressView.dismiss();
        }
        activity.progressView = null;
        activity.vb.sidePanel.refresh();
        activity.vb.canvasView.reset();
        activity.vb.canvasView.invalidate();
        activity.setControlsEnabled(true);
        // run the action that was waiting for this work to finish
        int action = activity.pendingAction;
        // The codes are 2 for save, 3 for share and 4 for close. Any other value, such as -1, runs
        // nothing.
        if (action != 2) {
            if (action != 3) {
                if (action == 4) {
                    activity.runCloseAction();
                }
            } else {
                activity.runShareAction();
            }
        } else {
            activity.runSaveAction();
        }
        // This is cleared only after the action returns, so a code the action itself stores here
        // is overwritten.
        activity.pendingAction = -1;
    }
}
