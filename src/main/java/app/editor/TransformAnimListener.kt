/*
 * Animates the layer's X scale while pinning Y to the scale fixed at construction. Each frame it
 * then rebuilds matrices, redraws the canvas and reports a resize.
 */
package app.editor

import android.animation.ValueAnimator
import com.ixdator.android.photolayers.CanvasView

class TransformAnimListener(
        private val layer: ItemLayerView,
        private val scale: Float,
        private val view: CanvasView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        try {
            val value = animation?.animatedValue as Float
            // Y comes from the constructor value, not from the layer, so every frame resets it to
            // that value.
            layer.setScale(value, scale)
            layer.updateMatrices()
            view.invalidate()
            view.notifyItemResized(layer)
        } catch (e: Exception) {
            e.toString()
        }
    }
}
