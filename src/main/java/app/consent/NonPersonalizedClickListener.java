/*
 * Click handler for choosing non-personalized ads on the consent screen. It records the choice
 * both in the consent SDK and in the app's ConsentStore, then moves the activity's screen state to
 * Analytics. Finally it calls animateSlideRight with the analytics layout first and the
 * non-personalized layout second.
 */
package app.consent;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ixdator.android.plslibrary.PLsConsentActivity;

import ads.runtime.KotlinIntrinsics;
import app.consent2.ConsentStore;
import databinding.ConsentBinding;

public final class NonPersonalizedClickListener
    implements View.OnClickListener
{
    public final PLsConsentActivity activity;

    public NonPersonalizedClickListener( PLsConsentActivity activity_ )
    {
        activity = activity_;
    }

    @Override
    public final void onClick( View view )
    {
        PLsConsentActivity activity = this.activity;
        PLsConsentActivity.Launcher launcher = PLsConsentActivity.launcher;
        KotlinIntrinsics.checkNotNullParameter( activity, "this$0" );

        // Both records are written before any UI work, so they persist even if the later binding
        // or animation steps fail.
        ConsentInformation.getInstance( activity ).setConsentStatus( ConsentStatus.NON_PERSONALIZED );
        ConsentStore.shared.setAdMobStatus( 3 );

        // currentScreen changes before the animation starts, so anything reading it during the
        // slide sees the new screen.
        activity.currentScreen = PLsConsentActivity.Launcher.ConsentScreen.Analytics;

        final ConsentBinding vb = activity.binding;
        // binding is expected to be set by the time a click arrives; a null value ends the handler
        // with an exception before any view is animated, though the consent status has already
        // been stored.
        if( vb == null )
        {
            KotlinIntrinsics.throwUninitializedPropertyAccessException( "vb" );
            throw null;
        }

        LinearLayoutCompat analyticsLayout = vb.analyticsLayout;
        KotlinIntrinsics.checkNotNullExpressionValue( analyticsLayout, "vb.analyticsLayout" );

        final ConsentBinding vb2 = activity.binding;
        if( vb2 == null )
        {
            KotlinIntrinsics.throwUninitializedPropertyAccessException( "vb" );
            throw null;
        }

        LinearLayoutCompat nonPersonalizedLayout = vb2.nonPersonalizedLayout;
        KotlinIntrinsics.checkNotNullExpressionValue( nonPersonalizedLayout, "vb.nonPersonalizedLayout" );

        activity.animateSlideRight( analyticsLayout, nonPersonalizedLayout );
    }
}
