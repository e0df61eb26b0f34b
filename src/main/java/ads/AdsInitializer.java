package ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the mobile-ads SDK. initialize keeps the context; start throws until initialize has run.
 */
public final class AdsInitializer
{
    private static Context context;

    public static void initialize( Context ctx )
    {
        context = ctx;
    }

    public static void start()
    {
        if( context == null )
        {
            throw new IllegalStateException( "AdsInitializer.initialize(Context) has not run" );
        }
        MobileAds.initialize( context );
    }
}
