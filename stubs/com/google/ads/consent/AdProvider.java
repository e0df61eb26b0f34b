// Stand-in for the ads consent SDK's AdProvider (com.google.ads.consent): the SDK and its consent server,
// which lists the ad providers, can't be had here, so none is ever made.
package com.google.ads.consent;

public class AdProvider
{
    private String name;
    private String privacyPolicyUrlString;

    public String getName()
    {
        return name;
    }

    public String getPrivacyPolicyUrlString()
    {
        return privacyPolicyUrlString;
    }
}
