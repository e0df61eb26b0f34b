// Stand-in for the Mobile Ads SDK's start-up (com.google.android.gms.ads.MobileAds): the SDK and its ad
// server can't be had here. Initializing records that the SDK was started.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds
{
    private static boolean initialized;

    private MobileAds()
    {
    }

    public static synchronized void initialize( Context context )
    {
        if( !initialized )
        {
            initialized = true;
            Log.i( "Ads", "Mobile Ads SDK stand-in initialized for " + context.getPackageName() );
        }
    }
}
