/*
 * Links the shadow alpha bar to the edited layer: each accepted progress value is applied as the
 * shadow alpha, the shadow is rebuilt with updateShadow(false) and the canvas is repainted. Touch
 * start and stop call setEditorPanelFocus for the shadow panel with true and false.
 */
package app.editor;

import android.widget.SeekBar;

import com.ixdator.android.photolayers.CanvasActivity;

/**
 * Applies the shadow alpha seek bar to the selected layer.
 */
public final class ShadowSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CanvasActivity activity;

    public ShadowSeekBarListener(CanvasActivity canvasActivity) {
        this.activity = canvasActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        CanvasActivity canvasActivity = activity;
        // Skipped while updatingControls is set, so those progress changes leave the shadow
        // untouched.
        if (!canvasActivity.updatingControls) {
            ItemLayerView layer = canvasActivity.editedLayer;
            if (layer != null) {
                layer.applyShadowAlpha(i);
                // The shadow is rebuilt after the alpha is applied so the repaint shows the new
                // value.
                activity.editedLayer.updateShadow(false);
                activity.viewBinding.canvasView.invalidate();
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        CanvasActivity.setEditorPanelFocus(activity, activity.viewBinding.shadowEditorPanel.root, seekBar, true);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        CanvasActivity.setEditorPanelFocus(activity, activity.viewBinding.shadowEditorPanel.root, seekBar, false);
    }
}
