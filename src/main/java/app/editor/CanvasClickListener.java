package app.editor;

import android.content.Intent;
import android.view.View;

import databinding.CanvasBinding;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.EraserActivity;

import ads.runtime.KotlinIntrinsics;

/* Click listener shared by two CanvasActivity buttons; the selector picks the action. */
public final class CanvasClickListener implements View.OnClickListener {

    /* Selects which click behavior this instance implements:
     * 0 = start EraserActivity with the selected layer, otherwise reset shadow blue to 0 */
    public final int selector;

    /* Activity whose layers and controls are used */
    public final CanvasActivity host;

    /**
     * One instance serves one button; host and selector are fixed at construction and never
     * change.
     */
    public CanvasClickListener(CanvasActivity host, int selector) {
        this.selector = selector;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (selector) {
            case 0:
                CanvasActivity self = host;
                int pendingEditorTarget = CanvasActivity.superflags;
                KotlinIntrinsics.checkNotNullParameter(self, "this$0");
                LayerStack lm = self.layerManager;
                ItemLayerView selectedLayer = lm.selectedLayer;
                /* Open the eraser only when a layer is selected */
                if (selectedLayer != null) {
                    EraserActivity.Companion companion = EraserActivity.Companion;
                    String layerTag   = selectedLayer.tag;
                    int    layerSmooth = selectedLayer.smoothLevel;
                    KotlinIntrinsics.checkNotNullParameter(layerTag, "itemLayerTag");
                    Intent intent = new Intent(self, EraserActivity.class);
                    // "il_t" and "il_s" are the keys EraserActivity's own code reads back, with
                    // getStringExtra("il_t") and getIntExtra("il_s", 0).
                    intent.putExtra("il_t", layerTag);
                    intent.putExtra("il_s", layerSmooth);
                    // The eraser's result comes back through onActivityResult under request code
                    // 4.
                    self.startActivityForResult(intent, 4);
                }
                break;

            default:
                CanvasActivity self2 = host;
                int pendingShader2 = CanvasActivity.superflags;
                KotlinIntrinsics.checkNotNullParameter(self2, "this$0");
                CanvasBinding vb = self2.viewBinding;
                // A null binding means it was never assigned, so the access error is raised before
                // the seek bar is touched.
                if (vb == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                // setProgress calls the seek bar's change listener with fromUser false, and only
                // if the value actually changes.
                vb.shadowEditorPanel.seekBarShadowBlue.setProgress(0);
                break;
        }
    }
}
