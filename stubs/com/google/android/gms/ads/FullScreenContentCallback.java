// Stand-in for the Mobile Ads SDK's FullScreenContentCallback (com.google.android.gms.ads): the SDK and
// its ad server can't be had here. The app overrides the events it wants.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback
{
    public void onAdClicked()
    {
    }

    public void onAdDismissedFullScreenContent()
    {
    }

    public void onAdFailedToShowFullScreenContent( AdError adError )
    {
    }

    public void onAdImpression()
    {
    }

    public void onAdShowedFullScreenContent()
    {
    }
}
