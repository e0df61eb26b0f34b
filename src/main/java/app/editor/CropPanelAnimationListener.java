package app.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ixdator.android.photolayers.CropActivity;

/**
 * Once the animation ends, the preview is shown fully, Apply is enabled and the overlay is
 * removed.
 */
public final class CropPanelAnimationListener extends AnimatorListenerAdapter {
    public final CropActivity activity;

    public CropPanelAnimationListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.vb.previewView.setAlpha(1.0f);
        activity.vb.applyButton.setEnabled(true);
        activity.vb.overlayView.setVisibility(View.GONE);
    }
}
