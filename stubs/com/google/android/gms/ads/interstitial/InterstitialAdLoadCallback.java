// Stand-in for the Mobile Ads SDK's InterstitialAdLoadCallback (com.google.android.gms.ads.interstitial):
// the SDK and its ad server can't be had here.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback
{
    public void onAdLoaded( InterstitialAd interstitialAd )
    {
    }

    public void onAdFailedToLoad( LoadAdError loadAdError )
    {
    }
}
