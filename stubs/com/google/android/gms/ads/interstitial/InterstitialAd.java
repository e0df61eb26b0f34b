// Stand-in for the Mobile Ads SDK's InterstitialAd (com.google.android.gms.ads.interstitial): the SDK
// and its ad server can't be had here. With no ad server a load answers "no fill" through
// onAdFailedToLoad on the main thread, so no InterstitialAd is ever handed out.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd
{
    // The SDK's error code for a request that got no ad.
    private static final int ERROR_CODE_NO_FILL = 3;

    public static void load( Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback )
    {
        final LoadAdError error = new LoadAdError( ERROR_CODE_NO_FILL, "No fill: no ad server here (unit " + adUnitId + ")", "com.google.android.gms.ads" );
        Log.i( "Ads", "Interstitial load: " + error );
        new Handler( Looper.getMainLooper() ).post( () -> loadCallback.onAdFailedToLoad( error ) );
    }

    public abstract void setFullScreenContentCallback( FullScreenContentCallback callback );

    public abstract void show( Activity activity );
}
