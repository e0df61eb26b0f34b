/*
 * Reacts to the full-screen lifecycle of an interstitial held by an AdManager, logging each event
 * under its own analytics name. The two terminal events also reset the manager and run a
 * caller-supplied task. Dismissal clears the ad, starts a fresh load and then runs onDismissed. A
 * failure to show clears the ad and runs onFailed without reloading.
 */
package app.consent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import callbacks.BackgroundTask;
import analytics.AnalyticsTracker;

public final class AdDismissCallback
    extends FullScreenContentCallback
{
    public final AdManager adManager;
    public final BackgroundTask<kotlin.Unit> onDismissed;
    public final BackgroundTask<kotlin.Unit> onFailed;

    public AdDismissCallback( AdManager am, BackgroundTask<kotlin.Unit> onDismissed_, BackgroundTask<kotlin.Unit> onFailed_ )
    {
        super();

        adManager = am;
        onDismissed = onDismissed_;
        onFailed = onFailed_;
    }

    @Override
    public final void onAdShowedFullScreenContent()
    {
        try
        {
            // The call is wrapped so that an exception from the tracker never escapes into the ad
            // SDK callback.
            AnalyticsTracker.getInstance().logEvent( "int_ad_m_show_done", null );
        }
        catch( Throwable ignored )
        {
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent( AdError adError )
    {
        // Clearing the reference first means the ad that failed to show is not reused; no reload
        // is started here, unlike on dismissal.
        adManager.ad = null;
        onFailed.invoke();

        try
        {
            AnalyticsTracker.getInstance().logEvent( "int_ad_m_show_fail", null );
        }
        catch( Throwable ignored )
        {
        }
    }

    @Override
    public final void onAdClicked()
    {
        try
        {
            AnalyticsTracker.getInstance().logEvent( "int_ad_m_clicked", null );
        }
        catch( Throwable ignored )
        {
        }
    }

    @Override
    public final void onAdImpression()
    {
        try
        {
            AnalyticsTracker.getInstance().logEvent( "int_ad_m_impression", null );
        }
        catch( Throwable ignored )
        {
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent()
    {
        // The ad is single-use, so it is dropped and a replacement load starts before the caller's
        // task runs.
        adManager.ad = null;
        adManager.loadAd();
        onDismissed.invoke();

        try
        {
            AnalyticsTracker.getInstance().logEvent( "int_ad_m_dismissed", null );
        }
        catch( Throwable ignored )
        {
        }
    }
}
