/*
 * Re-enables the given EraserImageView when the animation it is attached to ends, keeping it
 * disabled for the animation's duration.
 */
package app.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ixdator.android.photolayers.EraserImageView;

public final class EraserEnableAnimationListener extends AnimatorListenerAdapter {
    public final EraserImageView view;

    public EraserEnableAnimationListener(EraserImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setEnabled(true);
    }
}
