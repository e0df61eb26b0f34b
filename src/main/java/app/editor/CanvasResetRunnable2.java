package app.editor;

import com.ixdator.android.photolayers.CanvasActivity;

import app.consent.CanvasView2;

/**
 * Clears the progress view and refreshes the layer selector and canvas.
 */
public final class CanvasResetRunnable2 implements Runnable {

    public final CanvasActivity activity;

    public CanvasResetRunnable2(CanvasActivity activity) {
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
        activity.viewBinding.layerSelector.syncButtons();
        activity.viewBinding.canvasView.reset();
        activity.viewBinding.canvasView.invalidate();
        // Controls are re-enabled only after the panel and canvas have been reset and redrawn.
        activity.setControlsEnabled(true);
    }
}
