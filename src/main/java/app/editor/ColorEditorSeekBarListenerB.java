/*
 * Follows the same flow as the contrast listener, but for saturation: each progress value is
 * stored on the edited layer, the layer is re-rendered and the canvas repainted. Touching the bar
 * calls setEditorPanelFocus with true, and releasing it calls it with false.
 */
package app.editor;

import android.widget.SeekBar;

import com.ixdator.android.photolayers.CanvasActivity;

/**
 * Applies the color editor's saturation seek bar to the selected layer.
 */
public final class ColorEditorSeekBarListenerB implements SeekBar.OnSeekBarChangeListener {
    public final CanvasActivity activity;

    public ColorEditorSeekBarListenerB(CanvasActivity canvasActivity) {
        this.activity = canvasActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        CanvasActivity canvasActivity = activity;
        // Progress updates during updatingControls are dropped, leaving the layer's saturation
        // unchanged.
        if (!canvasActivity.updatingControls) {
            ItemLayerView layer = canvasActivity.editedLayer;
            // With no edited layer there is nothing to apply, so the move has no effect.
            if (layer != null) {
                layer.setSaturation(i);
                activity.editedLayer.drawResult();
                activity.viewBinding.canvasView.invalidate();
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        CanvasActivity.setEditorPanelFocus(activity, activity.viewBinding.colorEditorPanel.root, seekBar, true);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        CanvasActivity.setEditorPanelFocus(activity, activity.viewBinding.colorEditorPanel.root, seekBar, false);
    }
}
