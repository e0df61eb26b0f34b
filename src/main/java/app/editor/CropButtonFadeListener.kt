/*
 * Sets the crop image view's alpha to each animation frame's float value, so the image fades along
 * the animator's range.
 */
package app.editor

import android.animation.ValueAnimator
import com.ixdator.android.photolayers.CropActivity

class CropButtonFadeListener(
        private val activity: CropActivity
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        activity.vb.cropImageView.alpha = animation?.animatedValue as Float
    }
}
