package app.editor;

import android.graphics.Color;
import android.widget.SeekBar;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixdator.android.photolayers.CanvasActivity;

import databinding.CanvasBinding;

/**
 * Seek bar listener that writes its progress into the blue channel of the edited layer's shadow
 * colour.
 */
public final class ShadowSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    public final CanvasActivity activity;

    public ShadowSeekBarListener2(CanvasActivity canvasActivity) {
        this.activity = canvasActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        CanvasActivity canvasActivity = this.activity;
        // Changes made while updatingControls is set do not edit the layer.
        if (!canvasActivity.updatingControls) {
            ItemLayerView itemLayerView = canvasActivity.editedLayer;
            if (itemLayerView != null) {
                // The progress sets the blue component of the shadow color
                itemLayerView.shadowColor = Color.argb(Color.alpha(itemLayerView.shadowColor), Color.red(itemLayerView.shadowColor), Color.green(itemLayerView.shadowColor), progress);
                ItemLayerView itemLayerView2 = this.activity.editedLayer;
                // A colour change on a shadow with zero alpha first gives it alpha 150 and moves
                // seekBarShadowAlpha to match, so the change becomes visible.
                if (itemLayerView2.shadowAlpha == 0) {
                    ItemLayerView itemLayerView3 = this.activity.editedLayer;
                    itemLayerView3.applyShadowAlpha(150);
                    CanvasBinding canvasBinding = this.activity.viewBinding;
                    canvasBinding.shadowEditorPanel.seekBarShadowAlpha.setProgress(150);
                }
                ItemLayerView itemLayerView4 = this.activity.editedLayer;
                // The shadow is rebuilt before the canvas is invalidated so the redraw shows the
                // new colour.
                itemLayerView4.updateShadow(false);
                CanvasBinding canvasBinding2 = this.activity.viewBinding;
                canvasBinding2.canvasView.invalidate();
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        CanvasActivity canvasActivity = this.activity;
        CanvasBinding canvasBinding = canvasActivity.viewBinding;
        LinearLayoutCompat root = canvasBinding.shadowEditorPanel.root;
        // Focus on the shadow panel is switched on for the duration of the touch on this seek bar.
        CanvasActivity.setEditorPanelFocus(canvasActivity, root, seekBar, true);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        CanvasActivity canvasActivity = this.activity;
        CanvasBinding canvasBinding = canvasActivity.viewBinding;
        LinearLayoutCompat root = canvasBinding.shadowEditorPanel.root;
        CanvasActivity.setEditorPanelFocus(canvasActivity, root, seekBar, false);
    }
}
