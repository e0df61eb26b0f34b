/*
 * Defers an interstitial load to whichever thread runs it: the constructor keeps context, unit id,
 * request and callback, and run builds an InterstitialAdClient from the first two and loads the
 * request payload with the callback.
 */
package app.ads;

import android.content.Context;

import adrequest.AdRequestHolder;

import ads.ErrorCollector;
import ads.InterstitialAdClient;

import components.LoadCallback;

public final class InterstitialLoader implements Runnable {
    public final String adUnitId;
    public final LoadCallback callback;
    public final Context context;
    public final AdRequestHolder request;

    public InterstitialLoader(Context context, String adUnitId, AdRequestHolder request, LoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context loadContext = this.context;
        String unitId = this.adUnitId;
        AdRequestHolder adRequest = this.request;
        LoadCallback loadCallback = this.callback;
        try {
            new InterstitialAdClient(loadContext, unitId).load(adRequest.payload, loadCallback);
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught, whether from construction or load; it is
            // reported under this tag, and this code does not call the callback.
            ErrorCollector.forContext(loadContext).report(e, "InterstitialAd.load");
        }
    }
}
