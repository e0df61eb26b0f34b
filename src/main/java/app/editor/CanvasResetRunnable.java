/*
 * Returns the canvas screen to an idle, editable state: closes any open progress dialog and clears
 * the reference, resyncs the layer selector buttons, redraws the canvas view and re-enables both
 * the canvas and layer buttons.
 */
package app.editor;

import com.ixdator.android.photolayers.CanvasActivity;

public final class CanvasResetRunnable implements Runnable {
    public final CanvasActivity activity;

    public CanvasResetRunnable(CanvasActivity canvasActivity) {
        this.activity = canvasActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CanvasActivity canvasActivity = this.activity;
        if (canvasActivity.progressDialog != null) {
            canvasActivity.progressDialog.close();
        }
        canvasActivity.progressDialog = null;
        canvasActivity.viewBinding.layerSelector.syncButtons();
        canvasActivity.viewBinding.canvasView.invalidate();
        canvasActivity.setCanvasButtonsEnabled(true);
        canvasActivity.setLayerButtonsEnabled(true);
    }
}
