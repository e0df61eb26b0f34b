/*
 * Click handler that records analytics status 3 in the shared ConsentStore, applies the stored
 * consent, and closes the consent activity with RESULT_OK, so the caller sees a completed result
 * rather than a cancellation.
 */
package app.consent;

import android.app.Activity;
import android.view.View;

import com.ixdator.android.plslibrary.PLsConsentActivity;

import ads.runtime.KotlinIntrinsics;
import app.consent2.ConsentStore;

public final class ExitClickListener
    implements View.OnClickListener
{
    public final PLsConsentActivity activity;

    public ExitClickListener( PLsConsentActivity activity_ )
    {
        activity = activity_;
    }

    @Override
    public final void onClick( View view )
    {
        Activity activity = this.activity;
        PLsConsentActivity.Launcher launcher = PLsConsentActivity.launcher;
        KotlinIntrinsics.checkNotNullParameter( activity, "this$0" );

        ConsentStore consentStore = ConsentStore.shared;

        consentStore.setAnalyticsStatus( 3 );
        // Applied before finishing, so the new status is already in effect when the caller handles
        // the result.
        consentStore.applyConsent();

        activity.setResult( Activity.RESULT_OK );
        activity.finish();
    }
}
