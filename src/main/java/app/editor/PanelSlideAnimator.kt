/*
 * Slides a panel into place while fading it in as the animated float moves from 0 to 1.
 */
package app.editor

import android.animation.ValueAnimator
import androidx.appcompat.widget.LinearLayoutCompat

class PanelSlideAnimator(
        private val panel: LinearLayoutCompat
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        try {
            val value = animation?.animatedValue as Float
            // The offset is the unplayed fraction of the panel's height. At 0.25 with a height of
            // 400, the panel sits 300 px down.
            panel.translationY = (1 - value) * panel.height
            panel.alpha = value
        } catch (_: Exception) {
        }
    }
}
