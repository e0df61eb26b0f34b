/*
 * Runs a completion step whose meaning depends on action, with host and payload cast to the types
 * that action expects. Action 0 closes the canvas screen's progress dialog and refreshes the
 * finished layer and the views that show it. Any other action hides the eraser screen's progress
 * bar, re-enables its controls and checks a CropResult. A mismatched host or payload type throws
 * ClassCastException.
 */
package app.editor;

import android.view.View;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.EraserActivity;

import base.ActivityHolder;

import model.CropResult;

public final class ResultRunnable implements Runnable {
    public final int action;
    public final ActivityHolder host;
    public final Object payload;

    public ResultRunnable(ActivityHolder activityHolder, Object obj, int i) {
        this.action = i;
        this.host = activityHolder;
        this.payload = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0: {
                CanvasActivity canvasActivity = (CanvasActivity) this.host;
                ItemLayerView layer = (ItemLayerView) this.payload;
                if (canvasActivity.progressDialog != null) {
                    canvasActivity.progressDialog.close();
                }
                canvasActivity.progressDialog = null;
                // The layer's image and then its shadow are refreshed before the selector buttons
                // sync and the canvas repaints.
                layer.updateImage();
                layer.updateShadow(true);
                canvasActivity.viewBinding.layerSelector.syncButtons();
                canvasActivity.viewBinding.canvasView.invalidate();
                return;
            }
            default: {
                EraserActivity eraserActivity = (EraserActivity) this.host;
                CropResult success = (CropResult) this.payload;
                View progressBar = eraserActivity.vb.progressBar;
                progressBar.setVisibility(8);
                eraserActivity.setControlsClickable(true);
                // A false value leaves clickPending as it was; it is never cleared here.
                if (success.value) {
                    // A later tolerance change re-runs this erase instead of starting a new one.
                    eraserActivity.clickPending = true;
                }
                return;
            }
        }
    }
}
