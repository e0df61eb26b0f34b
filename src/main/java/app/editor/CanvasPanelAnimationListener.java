/*
 * Restores a CropActivity once an animation ends: the crop image view is made fully opaque again
 * and the activity's controls are re-enabled.
 */
package app.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ixdator.android.photolayers.CropActivity;

public final class CanvasPanelAnimationListener extends AnimatorListenerAdapter {
    public final CropActivity activity;

    public CanvasPanelAnimationListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.vb.cropImageView.setAlpha(1.0f);
        activity.setControlsEnabled(true);
    }
}
