// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): the SDK and its
// collection service can't be had here. Events and the collection switch are recorded in the log;
// events are recorded only while collection is on.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics
{
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;

    private FirebaseAnalytics()
    {
    }

    public static synchronized FirebaseAnalytics getInstance( Context context )
    {
        if( instance == null )
        {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent( String name, Bundle params )
    {
        if( collectionEnabled )
        {
            Log.i( TAG, "event " + name + ( params == null ? "" : " " + params ) );
        }
    }

    public void setAnalyticsCollectionEnabled( boolean enabled )
    {
        collectionEnabled = enabled;
        Log.i( TAG, "analytics collection " + ( enabled ? "on" : "off" ) );
    }
}
