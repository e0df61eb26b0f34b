/*
 * Applies the alpha seek bar's progress to the layer being edited and marks the colour editor
 * panel while the bar is dragged. Progress changes are ignored while the activity's
 * updatingControls flag is set, or when no layer is being edited. Drag start and drag end call
 * setEditorPanelFocus with true and then false for the same panel and bar.
 */
package app.editor;

import android.widget.SeekBar;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixdator.android.photolayers.CanvasActivity;

import databinding.CanvasBinding;
import ads.runtime.KotlinIntrinsics;

public final class CanvasAlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CanvasActivity activity;

    public CanvasAlphaSeekBarListener(CanvasActivity canvasActivity) {
        this.activity = canvasActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        KotlinIntrinsics.checkNotNullParameter(seekBar, "seekBar");
        // updatingControls is set while the activity moves the bar itself, so such changes are not
        // written back into the layer.
        if (!this.activity.updatingControls) {
            ItemLayerView itemLayerView = this.activity.editedLayer;
            if (itemLayerView != null) {
                // The raw progress is passed unchanged; its range is whatever the bar's max
                // allows.
                itemLayerView.setAlpha(i);
                ItemLayerView itemLayerView2 = this.activity.editedLayer;
                KotlinIntrinsics.checkNotNull(itemLayerView2);
                // The result is redrawn before the shadow update, and the canvas invalidation
                // comes last so the next draw sees both.
                itemLayerView2.drawResult();
                ItemLayerView itemLayerView3 = this.activity.editedLayer;
                KotlinIntrinsics.checkNotNull(itemLayerView3);
                // The alpha bar passes false here, where the blur bar passes true.
                itemLayerView3.updateShadow(false);
                CanvasBinding canvasBinding = this.activity.viewBinding;
                if (canvasBinding != null) {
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
            // Called with true when a drag starts; onStopTrackingTouch makes the matching call
            // with false.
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
            CanvasActivity.setEditorPanelFocus(this.activity, linearLayoutCompat, seekBar, false);
            return;
        }
        KotlinIntrinsics.throwUninitializedProperty("vb");
        throw null;
    }
}
