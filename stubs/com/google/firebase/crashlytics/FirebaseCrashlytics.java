// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics): the SDK and
// its crash-report service can't be had here. The collection switch is recorded in the log; no crash
// reports are kept, so no run ever follows a crash.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics
{
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private FirebaseCrashlytics()
    {
    }

    public static FirebaseCrashlytics getInstance()
    {
        return instance;
    }

    public void setCrashlyticsCollectionEnabled( boolean enabled )
    {
        Log.i( "FirebaseCrashlytics", "crash report collection " + ( enabled ? "on" : "off" ) );
    }

    public boolean didCrashOnPreviousExecution()
    {
        return false;
    }
}
