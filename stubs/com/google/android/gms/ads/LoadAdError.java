// Stand-in for the Mobile Ads SDK's LoadAdError (com.google.android.gms.ads): the SDK and its ad server
// can't be had here; a load fails with this error.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError
{
    public LoadAdError( int code, String message, String domain )
    {
        super( code, message, domain );
    }
}
