/*
 * Each frame applies the centre, X and Y scale and rotation from a multi-property animation to a
 * layer. It then rebuilds the layer's matrices, redraws the canvas and reports the layer as
 * changed.
 */
package app.editor

import android.animation.ValueAnimator
import com.ixdator.android.photolayers.CanvasView

class PropertyAnimListener(
        private val layer: ItemLayerView,
        private val view: CanvasView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator?) {
        try {
            val centerX = animation?.getAnimatedValue("centerX") as Float
            val centerY = animation?.getAnimatedValue("centerY") as Float
            layer.centerX = centerX
            layer.centerY = centerY
            layer.setScale(
                    animation?.getAnimatedValue("scaleX") as Float,
                    animation?.getAnimatedValue("scaleY") as Float
            )
            layer.degrees = animation?.getAnimatedValue("degrees") as Float
            // updateMatrices runs after every property is assigned, so it sees this frame's full
            // set of values.
            layer.updateMatrices()
            view.invalidate()
            view.notifyItemChanged(layer)
        } catch (e: Exception) {
            e.toString()
        }
    }
}
