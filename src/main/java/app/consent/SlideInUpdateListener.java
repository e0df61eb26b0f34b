/*
 * Per-frame update for a slide in which, for a positive distance, toView enters from the positive
 * side while fromView leaves toward the negative side. Both move by the same amount, so they stay
 * exactly distance apart.
 */
package app.consent;

import android.animation.ValueAnimator;
import android.view.View;

import com.ixdator.android.plslibrary.PLsConsentActivity;

import ads.runtime.KotlinIntrinsics;

public final class SlideInUpdateListener
    implements ValueAnimator.AnimatorUpdateListener
{
    public final View toView;
    public final float distance;
    public final View fromView;

    public SlideInUpdateListener( View toView_, float distance_, View fromView_ )
    {
        this.toView = toView_;
        this.distance = distance_;
        this.fromView = fromView_;
    }

    @Override
    public final void onAnimationUpdate( ValueAnimator animator )
    {
        View toView = this.toView;
        float distance = this.distance;
        View fromView = this.fromView;
        PLsConsentActivity.Launcher launcher = PLsConsentActivity.launcher;
        KotlinIntrinsics.checkNotNullParameter( toView, "$toView" );
        KotlinIntrinsics.checkNotNullParameter( fromView, "$fromView" );

        float progress = animator.getAnimatedFraction();

        // Example with distance 1000: at fraction 0 toView is at 1000 and fromView at 0; at 0.25
        // they are at 750 and -250; at 1 they reach 0 and -1000.
        toView.setTranslationX( ( 1.f - progress ) * distance );
        fromView.setTranslationX( -progress * distance );
    }
}
