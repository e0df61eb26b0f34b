// Stand-in for the ads consent SDK's ConsentInfoUpdateListener (com.google.ads.consent): the SDK and its
// consent server can't be had here.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener
{
    void onConsentInfoUpdated( ConsentStatus consentStatus );

    void onFailedToUpdateConsentInfo( String reason );
}
