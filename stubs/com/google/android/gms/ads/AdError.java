// Stand-in for the Mobile Ads SDK's AdError (com.google.android.gms.ads): the SDK and its ad server
// can't be had here.
package com.google.android.gms.ads;

public class AdError
{
    private final int code;
    private final String message;
    private final String domain;

    public AdError( int code, String message, String domain )
    {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString()
    {
        return "AdError(" + domain + ", " + code + ": " + message + ")";
    }
}
