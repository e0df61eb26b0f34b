package app.consent;

public final class AdLoadCallback
    extends n4.a_2
{
    public final AdManager adManager;

    public AdLoadCallback( long loadStart, AdManager adManager_ )
    {
        adManager = adManager_;
    }

    @Override
    public final void i( Object loaded )
    {
        // Stores the loaded ad, ends the loading state and stamps the load time used by
        // loadAdIfStale.
        v2.a_2 appOpenAd = (v2.a_2) loaded;

        long t = System.currentTimeMillis();

        adManager.ad = appOpenAd;
        adManager.loading = false;
        adManager.loadedAt = System.currentTimeMillis();
    }

    @Override
    public final void h( m2.j_2 loadAdError )
    {
        long t = System.currentTimeMillis();

        adManager.ad = null;
        adManager.loading = false;
        // Resetting to 0 and clearing ad lets the next loadAdIfStale call retry at once.
        adManager.loadedAt = 0L;
    }
}
