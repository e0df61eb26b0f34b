/*
 * Crossfades two crop-screen views from one animated float: the crop error text takes the value,
 * and the image takes its complement.
 */
package app.editor

import android.animation.ValueAnimator
import com.ixdator.android.photolayers.CropActivity

class CropCrossfadeListener(
        private val activity: CropActivity
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        (animation?.animatedValue as Float).let {
            activity.vb.cropCropErrorTextView.alpha = it
            // For example, 0.25 gives the error text alpha 0.25 and the image alpha 0.75.
            activity.vb.cropImageView.alpha = 1 - it
        }
    }
}
