// Stand-in for the ads consent SDK's ConsentInformation (com.google.ads.consent): the SDK and its consent
// server can't be had here. An update reports failure (no server), the request location counts as
// unknown, the list of ad providers is empty, and the chosen status is kept in preferences.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ConsentInformation
{
    private static ConsentInformation instance;

    private final SharedPreferences preferences;

    private ConsentInformation( Context context )
    {
        preferences = context.getSharedPreferences( "mobileads_consent", Context.MODE_PRIVATE );
    }

    public static synchronized ConsentInformation getInstance( Context context )
    {
        if( instance == null )
        {
            instance = new ConsentInformation( context.getApplicationContext() );
        }
        return instance;
    }

    // Answers on the main thread, as the SDK does once its request ends.
    public void requestConsentInfoUpdate( String[] publisherIds, ConsentInfoUpdateListener listener )
    {
        new Handler( Looper.getMainLooper() ).post( () -> listener.onFailedToUpdateConsentInfo( "No consent server here" ) );
    }

    public boolean isRequestLocationInEeaOrUnknown()
    {
        return true;
    }

    public List<AdProvider> getAdProviders()
    {
        return new ArrayList<>();
    }

    public void setConsentStatus( ConsentStatus consentStatus )
    {
        preferences.edit().putString( "consent_status", consentStatus.name() ).apply();
    }
}
