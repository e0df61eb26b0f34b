// Stand-in for the ads consent SDK's ConsentStatus (com.google.ads.consent): the SDK and its consent
// server can't be had here.
package com.google.ads.consent;

public enum ConsentStatus
{
    NON_PERSONALIZED,
    PERSONALIZED
}
