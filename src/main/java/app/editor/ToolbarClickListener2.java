/*
 * Dispatches a toolbar click to one of four actions picked by the kind code, each casting the
 * holder to its own activity. Kind 0 resets the canvas temperature bar, and kind 1 starts the crop
 * on a new thread. Kind 2 cancels the feather screen, and any other value begins leaving the share
 * screen through showInterstitialAd. The holder must be the activity matching the kind, or the
 * cast throws ClassCastException.
 */
package app.editor;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.CropActivity;
import com.ixdator.android.photolayers.FeatherActivity;
import com.ixdator.android.photolayers.R;
import com.ixdator.android.photolayers.ShareActivity;

import base.ActivityHolder;
import databinding.CanvasBinding;
import databinding.CropBinding;
import ads.runtime.KotlinIntrinsics;
import app.consent.WindowInsetsHelper;

public final class ToolbarClickListener2 implements View.OnClickListener {
    /**
     * 0 is canvas, 1 is crop, 2 is feather, and anything else is share.
     */
    public final int kind;
    public final ActivityHolder activity;

    public ToolbarClickListener2(ActivityHolder holder, int i) {
        this.kind = i;
        this.activity = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CanvasActivity canvasActivity = (CanvasActivity) this.activity;
                int i = CanvasActivity.superflags;
                KotlinIntrinsics.checkNotNullParameter(canvasActivity, "this$0");
                CanvasBinding canvasBinding = canvasActivity.viewBinding;
                if (canvasBinding != null) {
                    // Resets temperature to its neutral value through the bar.
                    canvasBinding.colorEditorPanel.seekBarTemperature.setProgress(255);
                    return;
                } else {
                    KotlinIntrinsics.throwUninitializedProperty("vb");
                    throw null;
                }
            case 1:
                CropActivity cropActivity = (CropActivity) this.activity;
                int i2 = CropActivity.DEFAULT_VALUE;
                KotlinIntrinsics.checkNotNullParameter(cropActivity, "this$0");
                // Controls are disabled first so the crop cannot be started again while it runs.
                cropActivity.setControlsEnabled(false);
                // Twice a 20-unit size scaled by scaledDensity; with scaledDensity 3, this is 3 *
                // 20 * 2 = 120 pixels.
                int i3 = (int) (cropActivity.getResources().getDisplayMetrics().scaledDensity * 20.0f * 2.0f);
                Point realScreenSize = WindowInsetsHelper.getRealScreenSize(cropActivity);
                // Same pixel budget as CropImageLoader: 1.05 times the screen area, capped at
                // 3,686,400; the task also receives twice and four times this value.
                int min = Math.min((int) ((double) realScreenSize.x * realScreenSize.y * 1.05d), 3686400);
                String copiedPath = cropActivity.copiedPath;
                CropBinding cropBinding = cropActivity.vb;
                if (cropBinding == null) {
                    KotlinIntrinsics.throwUninitializedProperty("vb");
                    throw null;
                }
                RectF relativeRectToCrop = cropBinding.cropImageView.getRelativeRectToCrop();
                // Without a loaded copy or a crop rectangle there is nothing to crop, so the crop
                // view is faded back in instead.
                if (copiedPath != null && relativeRectToCrop != null) {
                    CropBinding cropBinding2 = cropActivity.vb;
                    if (cropBinding2 == null) {
                        KotlinIntrinsics.throwUninitializedProperty("vb");
                        throw null;
                    }
                    cropBinding2.progressBar.setVisibility(0);
                    // A handler on the main looper is passed so the task has a way to post back to
                    // the UI thread.
                    new Thread(new ImageCropTask(copiedPath, relativeRectToCrop, new Handler(Looper.getMainLooper()), min * 2, min * 4, cropActivity, min, i3)).start();
                    return;
                }
                cropActivity.fadeInCropView();
                return;
            case 2:
                Activity featherActivity = (FeatherActivity) this.activity;
                int i5 = FeatherActivity.DEFAULT_SMOOTH_LEVEL;
                KotlinIntrinsics.checkNotNullParameter(featherActivity, "this$0");
                // The button stops taking clicks so a second tap cannot repeat the finish.
                view.setClickable(false);
                // Result code 0 is Activity.RESULT_CANCELED.
                featherActivity.setResult(0);
                featherActivity.finish();
                // The transition set right after finish replaces the default exit animation with
                // the two slide animations.
                featherActivity.overridePendingTransition(R.anim.pls_slide_in_left, R.anim.pls_slide_out_right);
                return;
            default:
                ShareActivity shareActivity = (ShareActivity) this.activity;
                int i6 = ShareActivity.DEFAULT_STATE;
                KotlinIntrinsics.checkNotNullParameter(shareActivity, "this$0");
                // Disabled before the ad is requested so repeated taps cannot trigger it twice.
                view.setEnabled(false);
                shareActivity.openMainOrFinish = false;
                shareActivity.openMain_OrExitApp_OrSetStateFlag = true;
                shareActivity.showInterstitialAd();
                return;
        }
    }
}
