/*
 * Adapts an Animator to a callback task: only the end event is handled, running onEnd each time an
 * animation ends, while every other animator event keeps the adapter's empty default.
 */
package app.consent;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ads.runtime.KotlinIntrinsics;
import callbacks.BackgroundTask;

public final class AnimationEndListener
    extends AnimatorListenerAdapter
{
    public final BackgroundTask<kotlin.Unit> onEnd;

    public AnimationEndListener( BackgroundTask<kotlin.Unit> onEnd_ )
    {
        super();
        onEnd = onEnd_;
    }

    @Override
    public final void onAnimationEnd( final Animator animation )
    {
        KotlinIntrinsics.checkNotNullParameter( animation, "animation" );

        onEnd.invoke();
    }
}
