/*
 * Shows the outcome of an image load on the crop screen. It hides the progress bar. It then shows
 * the error text when the holder's value is null, or puts the bitmap into the crop image view
 * otherwise. Both outcomes run a 500 ms accelerating 0-to-1 animation whose update and end
 * listeners differ per outcome. CropImageLoader posts it through its handler with the holder it
 * filled.
 */
package app.editor;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.view.animation.AccelerateInterpolator;

import com.ixdator.android.photolayers.CropActivity;

import databinding.CropBinding;
import refs.TextHolder;
import ads.runtime.KotlinIntrinsics;

public final class CropResultRunnable implements Runnable {
    public final CropActivity activity;
    /**
     * value is null on failure, otherwise the Bitmap to show; run casts it to Bitmap.
     */
    public final TextHolder result;

    public CropResultRunnable(CropActivity cropActivity, TextHolder textHolder) {
        this.activity = cropActivity;
        this.result = textHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ValueAnimator valueAnimator;
        AnimatorListenerAdapter animatorListenerAdapter;
        CropActivity cropActivity = this.activity;
        TextHolder textHolder = this.result;
        int i = CropActivity.DEFAULT_VALUE;
        KotlinIntrinsics.checkNotNullParameter(cropActivity, "this$0");
        KotlinIntrinsics.checkNotNullParameter(textHolder, "$bitmapToShow");
        CropBinding cropBinding = cropActivity.vb;
        if (cropBinding == null) {
            KotlinIntrinsics.throwUninitializedProperty("vb");
            throw null;
        }
        // 8 is View.GONE and 0 is View.VISIBLE; the progress bar is hidden on both outcomes.
        cropBinding.progressBar.setVisibility(8);
        if (textHolder.value == null) {
            CropBinding cropBinding2 = cropActivity.vb;
            if (cropBinding2 == null) {
                KotlinIntrinsics.throwUninitializedProperty("vb");
                throw null;
            }
            // Failure path: the image view is removed from the layout and the error text is shown.
            cropBinding2.cropImageView.setVisibility(8);
            CropBinding cropBinding3 = cropActivity.vb;
            if (cropBinding3 == null) {
                KotlinIntrinsics.throwUninitializedProperty("vb");
                throw null;
            }
            cropBinding3.cropLoadErrorTextView.setVisibility(0);
            valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.setDuration(500L);
            // On failure, frames go to CropOverlayFadeListener and the end to
            // CropPanelAnimationListener.
            valueAnimator.addUpdateListener(new CropOverlayFadeListener(cropActivity));
            animatorListenerAdapter = new CropPanelAnimationListener(cropActivity);
        } else {
            CropBinding cropBinding4 = cropActivity.vb;
            if (cropBinding4 == null) {
                KotlinIntrinsics.throwUninitializedProperty("vb");
                throw null;
            }
            cropBinding4.cropImageView.setVisibility(0);
            CropBinding cropBinding5 = cropActivity.vb;
            if (cropBinding5 == null) {
                KotlinIntrinsics.throwUninitializedProperty("vb");
                throw null;
            }
            cropBinding5.cropLoadErrorTextView.setVisibility(8);
            CropBinding cropBinding6 = cropActivity.vb;
            if (cropBinding6 == null) {
                KotlinIntrinsics.throwUninitializedProperty("vb");
                throw null;
            }
            // The bitmap is set before invalidate so the redraw uses it.
            cropBinding6.cropImageView.setBitmap((Bitmap) textHolder.value);
            CropBinding cropBinding7 = cropActivity.vb;
            if (cropBinding7 == null) {
                KotlinIntrinsics.throwUninitializedProperty("vb");
                throw null;
            }
            cropBinding7.cropImageView.invalidate();
            valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.setDuration(500L);
            // On success, frames go to CropButtonFadeListener and the end to
            // CanvasPanelAnimationListener instead.
            valueAnimator.addUpdateListener(new CropButtonFadeListener(cropActivity));
            animatorListenerAdapter = new CanvasPanelAnimationListener(cropActivity);
        }
        // The listener is attached before start so it receives the callbacks for this run.
        valueAnimator.addListener(animatorListenerAdapter);
        valueAnimator.start();
    }
}
