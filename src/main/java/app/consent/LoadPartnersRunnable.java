/*
 * Builds the ad-partner list for the consent screen. It reads the providers known to
 * ConsentInformation and appends each one's name and privacy-policy URL to the shared TextHolder,
 * or stores a failure message when there are none. It then posts a SetPartnersTextRunnable to the
 * handler, so the text view is updated on that handler's thread.
 */
package app.consent;

import android.os.Handler;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInformation;
import com.ixdator.android.photolayers.R;
import com.ixdator.android.plslibrary.PLsConsentActivity;

import java.util.ArrayList;

import ads.runtime.KotlinIntrinsics;
import refs.TextHolder;

public final class LoadPartnersRunnable
    implements Runnable
{
    public final PLsConsentActivity activity;
    public final TextHolder text;
    public final Handler handler;

    public LoadPartnersRunnable( PLsConsentActivity activity_, TextHolder text_, Handler handler_ )
    {
        activity = activity_;
        text = text_;
        handler = handler_;
    }

    @Override
    public final void run()
    {
        PLsConsentActivity activity = this.activity;
        TextHolder text = this.text;
        Handler handler = this.handler;
        PLsConsentActivity.Launcher launcher = PLsConsentActivity.launcher;
        KotlinIntrinsics.checkNotNullParameter( activity, "this$0" );
        KotlinIntrinsics.checkNotNullParameter( text, "$text" );
        KotlinIntrinsics.checkNotNullParameter( handler, "$handler" );

        ArrayList<AdProvider> adProviders = (ArrayList<AdProvider>) ConsentInformation.getInstance( activity ).getAdProviders();

        if( adProviders.size() > 0 )
        {
            // Example: with text.value empty and one provider named Alpha with URL u, the result
            // is "Alpha :\nu\n\n"; if text.value starts out null, Java string concatenation puts
            // the word null in front.
            for( AdProvider adProvider : adProviders )
            {
                // Appends one block per provider in the form "name :\nprivacy policy URL\n\n", keeping whatever
                // text.value already held.
                text.value = text.value + adProvider.getName() + " :\n" + adProvider.getPrivacyPolicyUrlString() + "\n\n";
            }
        }
        else
        {
            final String s = activity.getString( R.string.pls_consent_partners_fail );

            KotlinIntrinsics.checkNotNullExpressionValue( s, "getString( R.string.pls_consent_partners_fail )" );

            // An empty list replaces any earlier text with the localized failure message instead
            // of appending to it.
            text.value = s;
        }

        // No view is touched here; the posted runnable reads text.value when it runs on the
        // handler's thread.
        handler.post( new SetPartnersTextRunnable( activity, text ) );
    }
}
