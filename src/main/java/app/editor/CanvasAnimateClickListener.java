package app.editor;

import android.animation.ValueAnimator;
import android.view.View;

import databinding.CanvasBinding;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.CanvasView;

import ads.runtime.KotlinIntrinsics;

/* Click listener shared by two CanvasActivity buttons.
 * selector=0: animate the selected layer via TransformAnimListener (flips scaleX sign).
 * otherwise: reset brightnessSeekBar to 0. */
public final class CanvasAnimateClickListener implements View.OnClickListener {

    /* Selects which click behavior this instance implements:
     * 0 = CanvasView transform animate (flip scaleX), otherwise seekBarShadowGreen reset to 0 */
    public final int selector;

    /* Activity whose canvas and controls are used */
    public final CanvasActivity host;

    public CanvasAnimateClickListener(CanvasActivity host, int selector) {
        this.selector = selector;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (selector) {
            case 0:
                CanvasActivity self = host;
                int pendingBrightness = CanvasActivity.superflags;
                KotlinIntrinsics.checkNotNullParameter(self, "this$0");
                CanvasBinding vb = self.viewBinding;
                if (vb == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                CanvasView cv = vb.canvasView;
                // The animator is stored on the view, so later clicks can see whether a flip is
                // still running.
                ValueAnimator anim = cv.animator;
                /* Skip if a transform animation is already running on the view */
                if (anim == null || !anim.isStarted()) {
                    LayerStack canvasLayerManager = cv.itemLayerManager;
                    // Without a layer manager or a selected layer there is nothing to animate, and
                    // the click does nothing.
                    ItemLayerView layer = canvasLayerManager != null ? canvasLayerManager.selectedLayer : null;
                    if (layer != null) {
                        float scaleX     = layer.scaleX;
                        // scaleY is read once here and passed to the listener unchanged.
                        float scaleY     = layer.scaleY;
                        /* ofFloat(scaleX, -scaleX): animates scaleX to its negation,
                         * mirroring the layer */
                        ValueAnimator a = ValueAnimator.ofFloat(scaleX, -1.0f * scaleX);
                        // Stored before start(), so the running check above catches a second click
                        // during the flip.
                        cv.animator = a;
                        KotlinIntrinsics.checkNotNull(a);
                        // Example: scaleX 1.5 moves to -1.5 over 200 ms, and a later click moves
                        // it back to 1.5.
                        a.setDuration(200L);
                        ValueAnimator a2 = cv.animator;
                        KotlinIntrinsics.checkNotNull(a2);
                        a2.addUpdateListener(new TransformAnimListener(layer, scaleY, cv));
                        ValueAnimator a3 = cv.animator;
                        KotlinIntrinsics.checkNotNull(a3);
                        a3.start();
                    }
                }
                break;

            default:
                CanvasActivity self2 = host;
                int pendingShader2 = CanvasActivity.superflags;
                KotlinIntrinsics.checkNotNullParameter(self2, "this$0");
                CanvasBinding vb2 = self2.viewBinding;
                if (vb2 == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                // The change listener fires only if shadow green was not already 0.
                vb2.shadowEditorPanel.seekBarShadowGreen.setProgress(0);
                break;
        }
    }
}
