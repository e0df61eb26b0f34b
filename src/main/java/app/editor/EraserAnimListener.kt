/*
 * Each frame copies the scale and offsetX and offsetY values from a multi-property animation onto
 * the eraser view, then redraws it.
 */
package app.editor

import android.animation.ValueAnimator
import com.ixdator.android.photolayers.EraserImageView

class EraserAnimListener(
        private val view: EraserImageView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        try {
            view.scale = animation?.getAnimatedValue("scale") as Float
            view.offsetX = animation?.getAnimatedValue("offsetX") as Float
            view.offsetY = animation?.getAnimatedValue("offsetY") as Float
            view.invalidate()
        } catch (e: Exception) {
            e.toString()
        }
    }
}
