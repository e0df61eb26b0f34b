package app.editor;

import com.ixdator.android.photolayers.CanvasActivity;

import common.LoadingDialog;

/**
 * Clears the progress view and refreshes the side panel and canvas, then carries out a request
 * that waited for the first load.
 */
public final class CanvasResetRunnable2 implements Runnable {

    public final CanvasActivity activity;

    public CanvasResetRunnable2(CanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CanvasActivity activity = this.activity;
        LoadingDialog progressView = activity.progressDialog;
        if (progressView != null) {
            progressView.dismiss();
        }
        activity.progressDialog = null;
        activity.viewBinding.layerSelector.syncButtons();
        activity.viewBinding.canvasView.updateOutline();
        activity.viewBinding.canvasView.invalidate();
        // Controls are re-enabled only after the panel and canvas have been reset and redrawn.
        activity.setCanvasButtonsEnabled(true);
        activity.setLayerButtonsEnabled(true);
        // A request whose result came before the first load is carried out now, as
        // onActivityResult carries it out after that load. -1 keeps a later run from repeating it.
        int request = activity.lastRequestCode;
        activity.lastRequestCode = -1;
        if (request == 2) {
            activity.renderBackground();
        } else if (request == 3) {
            activity.loadDefaultLayers();
        } else if (request == 4) {
            activity.exportImage();
        }
    }
}
