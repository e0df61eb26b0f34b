/*
 * Feeds the blur bar into the edited layer's compositor and refreshes the canvas. Updates are
 * skipped while the activity is setting its own controls or when no layer is being edited. On each
 * accepted progress change it writes the blend amount, rebuilds the layer image, updates the
 * shadow with true and invalidates the canvas view, in that order. The drag callbacks match those
 * of the alpha and sepia listeners: they send the colour editor panel root and this bar to
 * setEditorPanelFocus.
 */
package app.editor;

import android.widget.SeekBar;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixdator.android.photolayers.CanvasActivity;

import databinding.CanvasBinding;
import ads.runtime.KotlinIntrinsics;

/**
 * Applies the blur seek bar to the edited layer's blend amount, and marks the colour editor panel
 * while the bar is dragged.
 */
public final class CanvasBlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CanvasActivity activity;

    public CanvasBlurSeekBarListener(CanvasActivity canvasActivity) {
        this.activity = canvasActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        KotlinIntrinsics.checkNotNullParameter(seekBar, "seekBar");
        // When updatingControls is set, the activity is moving the bar itself, so the change is
        // not pushed back into the layer.
        if (!this.activity.updatingControls) {
            ItemLayerView itemLayerView = this.activity.editedLayer;
            // CanvasResetBlurClickListener sets this bar to 255, and that arrives here as a
            // progress change just like a drag.
            if (itemLayerView != null) {
                // Raw progress becomes the blend amount. The image is then rebuilt, not just
                // redrawn, before the shadow update.
                itemLayerView.compositor.blendAmount = i;
                KotlinIntrinsics.checkNotNull(itemLayerView);
                itemLayerView.updateImage();
                ItemLayerView itemLayerView2 = this.activity.editedLayer;
                KotlinIntrinsics.checkNotNull(itemLayerView2);
                // Passing true differs from the alpha bar's false; the shadow is refreshed only
                // after the rebuilt image exists.
                itemLayerView2.updateShadow(true);
                CanvasBinding canvasBinding = this.activity.viewBinding;
                if (canvasBinding != null) {
                    // Invalidation comes last so the next draw uses the new image and shadow.
                    canvasBinding.canvasView.invalidate();
                } else {
                    KotlinIntrinsics.throwUninitializedProperty("vb");
                    throw null;
                }
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        KotlinIntrinsics.checkNotNullParameter(seekBar, "seekBar");
        CanvasBinding canvasBinding = this.activity.viewBinding;
        if (canvasBinding != null) {
            LinearLayoutCompat linearLayoutCompat = canvasBinding.colorEditorPanel.root;
            KotlinIntrinsics.checkNotNullExpressionValue(linearLayoutCompat, "vb.colorEditorPanel.root");
            // True on drag start, matched by false in onStopTrackingTouch.
            CanvasActivity.setEditorPanelFocus(this.activity, linearLayoutCompat, seekBar, true);
            return;
        }
        KotlinIntrinsics.throwUninitializedProperty("vb");
        throw null;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        KotlinIntrinsics.checkNotNullParameter(seekBar, "seekBar");
        CanvasBinding canvasBinding = this.activity.viewBinding;
        if (canvasBinding != null) {
            LinearLayoutCompat linearLayoutCompat = canvasBinding.colorEditorPanel.root;
            KotlinIntrinsics.checkNotNullExpressionValue(linearLayoutCompat, "vb.colorEditorPanel.root");
            // Same panel and bar as at drag start, now with false to end the focus.
            CanvasActivity.setEditorPanelFocus(this.activity, linearLayoutCompat, seekBar, false);
            return;
        }
        KotlinIntrinsics.throwUninitializedProperty("vb");
        throw null;
    }
}
