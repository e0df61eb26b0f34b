/*
 * Process-wide holder for one interstitial ad, reached through Companion.getInstance. loadAd
 * issues a request whose AdLoadCallback writes ad, loading and loadedAt back into this object, and
 * AdDismissCallback clears ad after a dismissal or a failed show. loadAdIfStale reads those three
 * fields to avoid duplicate or needless requests.
 */
package app.consent;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.mlkit_vision_mediapipe.x3_2;
import com.ixdator.android.plslibrary.PLsApplication;

import ads.runtime.KotlinIntrinsics;

public final class AdManager
{
    public static final class Companion
    {
        public final AdManager getInstance()
        {
            // Synchronizing on the single companion object makes the lazy creation yield one
            // instance even when called from several threads.
            synchronized( this )
            {
                AdManager result = instance;
                if( result == null )
                {
                    result = new AdManager();
                    instance = result;
                }

                return result;
            }
        }
    }

    public final static Companion companion;
    public static AdManager instance;

    public final String adUnitId;

    public InterstitialAd ad;
    public boolean loading;
    public long loadedAt;
    // A loaded ad older than this is reloaded.
    public final long timeoutMs;

    public AdManager()
    {
        adUnitId = "pBBEu2l";
        timeoutMs = 10L * 60L * 1000L;
    }

    public final void loadAd()
    {
        AdRequest adRequest = x3_2.b();
        // When no request is obtained, nothing starts and loading keeps its previous value.
        if( adRequest != null )
        {
            long t = System.currentTimeMillis();
            // Set before the request and cleared only by AdLoadCallback; loadAd itself does not
            // check it, so only loadAdIfStale guards against overlapping loads.
            loading = true;

            PLsApplication.ApplicationHolder holder = PLsApplication.holder;
            Context appCtx = PLsApplication.appContext;
            KotlinIntrinsics.checkNotNull( appCtx );

            InterstitialAd.load( appCtx, adUnitId, adRequest, new AdLoadCallback( t, this ) );
        }
    }

    public final void loadAdIfStale()
    {
        // Example with the 600,000 ms limit: an ad loaded 650,000 ms ago is replaced, one loaded
        // 500,000 ms ago is kept, and nothing happens while a load is in flight.
        boolean staleOrMissing = ( (!loading) && ( (ad == null) || ( (System.currentTimeMillis() - loadedAt) > timeoutMs ) ) );
        if( staleOrMissing )
        {
            loadAd();
        }
    }

    static
    {
        companion = new Companion();
    }
}
