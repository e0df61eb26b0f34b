package app.editor;

import android.widget.SeekBar;

import com.ixdator.android.photolayers.CanvasActivity;

/**
 * Applies the shadow blur seek bar to the selected layer.
 */
public final class ShadowStrengthSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CanvasActivity activity;

    public ShadowStrengthSeekListener(CanvasActivity canvasActivity) {
        this.activity = canvasActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        CanvasActivity canvasActivity = activity;
        // While this flag is set, progress changes leave the layer untouched, so the bar can be
        // set from code.
        if (!canvasActivity.updatingControls) {
            ItemLayerView layer = canvasActivity.editedLayer;
            if (layer != null) {
                // The blur is stored before the zero alpha check, so the new value is kept either
                // way.
                layer.shadowBlur = i;
                // a fully transparent shadow would hide the change, so give it a default alpha
                if (layer.shadowAlpha == 0) {
                    activity.editedLayer.applyShadowAlpha(150);
                    // Moving the shadow alpha bar to 150 keeps it showing the layer's new value.
                    activity.viewBinding.shadowEditorPanel.seekBarShadowAlpha.setProgress(150);
                }
                // The shadow is rebuilt after both values are set.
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
