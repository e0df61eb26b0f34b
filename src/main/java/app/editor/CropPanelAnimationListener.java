package app.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ixdator.android.photolayers.CropActivity;

/**
 * Once the animation ends, the load error text is shown fully, Back is enabled and Done is
 * removed.
 */
public final class CropPanelAnimationListener extends AnimatorListenerAdapter {
    public final CropActivity activity;

    public CropPanelAnimationListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.vb.cropLoadErrorTextView.setAlpha(1.0f);
        activity.vb.backButton.setEnabled(true);
        activity.vb.doneButton.setVisibility(View.GONE);
    }
}
