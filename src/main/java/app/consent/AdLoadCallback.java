/*
 * Completion callback for AdManager.loadAd: on success it stores the interstitial and its load
 * time, and on failure it clears both. Either way it clears the loading flag, which is what lets
 * AdManager.loadAdIfStale start another load.
 */
package app.consent;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdLoadCallback
    extends InterstitialAdLoadCallback
{
    public final AdManager adManager;

    public AdLoadCallback( long loadStart, AdManager adManager_ )
    {
        adManager = adManager_;
    }

    @Override
    public final void onAdLoaded( InterstitialAd loaded )
    {
        InterstitialAd appOpenAd = loaded;

        long t = System.currentTimeMillis();

        adManager.ad = appOpenAd;
        adManager.loading = false;
        adManager.loadedAt = System.currentTimeMillis();
    }

    @Override
    public final void onAdFailedToLoad( LoadAdError loadAdError )
    {
        long t = System.currentTimeMillis();

        adManager.ad = null;
        adManager.loading = false;
        // Zero together with a null ad makes loadAdIfStale treat the slot as missing.
        adManager.loadedAt = 0L;
    }
}
