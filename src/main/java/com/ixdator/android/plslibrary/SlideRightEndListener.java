/*
 * Animator end callback for animateSlideRight, doing the same work at the end of the slide: the
 * outgoing view becomes transparent, is passed to e7_2.h, and the activity's buttons become
 * clickable again.
 */
package com.ixdator.android.plslibrary;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.gms.internal.mlkit_vision_mediapipe.e7_2;

public final class SlideRightEndListener extends AnimatorListenerAdapter {

    private final View view;
    private final PLsConsentActivity activity;

    public SlideRightEndListener(View view, PLsConsentActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    final public void onAnimationEnd(Animator animation) {
        view.setAlpha(0f);
        e7_2.h(view);
        activity.setButtonsClickable(true);
    }
}
