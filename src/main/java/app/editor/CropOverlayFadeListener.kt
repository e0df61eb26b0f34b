/*
 * Sets the crop load error text's alpha to each animation frame's float value, so the text fades
 * along the animator's range.
 */
package app.editor

import android.animation.ValueAnimator
import com.ixdator.android.photolayers.CropActivity

class CropOverlayFadeListener(
        private val activity: CropActivity
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        activity.vb.cropLoadErrorTextView.alpha = animation?.animatedValue as Float
    }
}
