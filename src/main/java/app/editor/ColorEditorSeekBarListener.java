/*
 * Connects one color editor seek bar to the edited layer: a progress change sets the value,
 * re-renders the layer and repaints the canvas. Touch start and stop call setEditorPanelFocus for
 * the color panel with true and false.
 */
package app.editor;

import android.widget.SeekBar;

import com.ixdator.android.photolayers.CanvasActivity;

/**
 * Applies the color editor's contrast seek bar to the selected layer.
 */
public final class ColorEditorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CanvasActivity activity;

    public ColorEditorSeekBarListener(CanvasActivity canvasActivity) {
        this.activity = canvasActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        CanvasActivity canvasActivity = activity;
        // Changes that arrive while updatingControls is set are ignored and never reach the layer.
        if (!canvasActivity.updatingControls) {
            ItemLayerView layer = canvasActivity.editedLayer;
            if (layer != null) {
                layer.setContrast(i);
                // drawResult must follow the setter so the layer's rendered result shows the new
                // value before the canvas is invalidated.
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
