/*
 * Rotates a layer by writing each frame's float into its degrees, then rebuilds matrices and
 * redraws. It reports a change to the canvas rather than a resize.
 */
package app.editor

import android.animation.ValueAnimator
import com.ixdator.android.photolayers.CanvasView

class ValueUpdateListener(
        private val layer: ItemLayerView,
        val view: CanvasView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator?) {
        try {
            layer.degrees = animation?.animatedValue as Float
            layer.updateMatrices()
            view.invalidate()
            view.notifyItemChanged(layer)
        } catch (e: Exception) {
            e.toString()
        }
    }
}
