package app.editor;

import android.widget.SeekBar;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixdator.android.photolayers.CanvasActivity;

public final class ShadowOffsetXSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final CanvasActivity activity;

    public ShadowOffsetXSeekListener(CanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        CanvasActivity activity = this.activity;
        // Changes made while the activity is filling in controls are ignored, so they are not
        // written back to the layer.
        if (!activity.updatingControls) {
            ItemLayerView layer = activity.editedLayer;
            if (layer != null) {
                // The raw seek bar value is stored as the shadow offset X.
                layer.shadowOffsetX = progress;
                // The shadow matrix is rebuilt before any alpha default and the redraw.
                layer.updateMatrices();
                // a fully transparent shadow would hide the change, so give it a default alpha
                if (this.activity.editedLayer.shadowAlpha == 0) {
                    this.activity.editedLayer.applyShadowAlpha(150);
                    this.activity.viewBinding.shadowEditorPanel.seekBarShadowAlpha.setProgress(150);
                }
                this.activity.viewBinding.canvasView.invalidate();
            }
        }
    }

    /**
     * Marks the shadow panel as tracking while the thumb is dragged.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        CanvasActivity activity = this.activity;
        LinearLayoutCompat root = activity.viewBinding.shadowEditorPanel.root;
        CanvasActivity.setEditorPanelFocus(activity, root, seekBar, true);
    }

    /**
     * Clears the tracking state set when the drag started.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        CanvasActivity activity = this.activity;
        LinearLayoutCompat root = activity.viewBinding.shadowEditorPanel.root;
        CanvasActivity.setEditorPanelFocus(activity, root, seekBar, false);
    }
}
