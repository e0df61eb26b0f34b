/*
 * Click handler that forwards any click on its view to the consent activity's
 * returnFromNonPersonalized().
 */
package app.consent;

import android.view.View;

import com.ixdator.android.plslibrary.PLsConsentActivity;

import ads.runtime.KotlinIntrinsics;

public final class ActivityActionListener
    implements View.OnClickListener
{
    public final PLsConsentActivity activity;

    public ActivityActionListener( PLsConsentActivity activity_ )
    {
        activity = activity_;
    }

    @Override
    public final void onClick( View view )
    {
        PLsConsentActivity activity = this.activity;
        PLsConsentActivity.Launcher launcher = PLsConsentActivity.launcher;
        KotlinIntrinsics.checkNotNullParameter( activity, "this$0" );

        // The clicked view is never consulted, so one instance can serve several views with the
        // same effect.
        activity.returnFromNonPersonalized();
    }
}
