/*
 * Animates only the layer's X scale and keeps its current Y scale. Each frame it then rebuilds
 * matrices, redraws the canvas and reports a resize.
 */
package app.editor

import android.animation.ValueAnimator
import com.ixdator.android.photolayers.CanvasView

class ScaleAnimListener(
        private val layer: ItemLayerView,
        private val view: CanvasView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator?) {
        try {
            layer.setScale(animation?.animatedValue as Float, layer.scaleY)
            layer.updateMatrices()
            view.invalidate()
            view.notifyItemResized(layer)
        } catch (e: Exception) {
            e.toString()
        }
    }
}
