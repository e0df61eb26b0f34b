package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixdator.android.plslibrary.PLsApplication;

/**
 * The app's one analytics instance, for the application context.
 */
public final class AnalyticsTracker
{
    public static FirebaseAnalytics getInstance()
    {
        return FirebaseAnalytics.getInstance( PLsApplication.appContext );
    }
}
