package app.consent;

import androidx.fragment.app.k_2;

import callbacks.BackgroundTask;
import tracking.AnalyticsTracker;

public final class AdDismissCallback
    extends k_2
{
    public final AdManager adManager;
    public final BackgroundTask<r6.f_2> onDismissed;
    public final BackgroundTask<r6.f_2> onFailed;

    public AdDismissCallback( AdManager am, BackgroundTask<r6.f_2> onDismissed_, BackgroundTask<r6.f_2> onFailed_ )
    {
        super();

        adManager = am;
        onDismissed = onDismissed_;
        onFailed = onFailed_;
    }

    @Override
    public final void i()
    {
        // Logging is wrapped so an analytics failure can't break the ad callback flow.
        try
        {
            AnalyticsTracker.getInstance().logEvent( "int_ad_m_show_done", null );
        }
        catch( Throwable ignored )
        {
        }
    }

    @Override
    public final void g( m2.a_2 adError )
    {
        // The ad is dropped before onFailed runs, with no reload here. A later loadAdIfStale call
        // will start one because ad is null.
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
    public final void e()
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
    public final void h()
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
    public final void f()
    {
        // The used ad is cleared and a new load starts before onDismissed runs, so the next ad is
        // already being fetched.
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
