// Stand-in for the Mobile Ads SDK's AdRequest (com.google.android.gms.ads): the SDK and its ad server
// can't be had here. A request carries nothing; with no ad server every load reports no fill.
package com.google.android.gms.ads;

public class AdRequest
{
    protected AdRequest( Builder builder )
    {
    }

    public static class Builder
    {
        public AdRequest build()
        {
            return new AdRequest( this );
        }
    }
}
