package app.consent2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixdator.android.plslibrary.PLsApplication;

import app.media.ErrorReporter;

import admob.AdMobStatus;

import analytics.AnalyticsTracker;

import ads.runtime.KotlinIntrinsics;

public class ConsentStore {

    /**
     * Every getter and setter goes through the same "consent"
     * preferences file, so they all read and write one shared state.
     */
    public static final ConsentStore shared = new ConsentStore();

    public ConsentStore() {
    }

    // True when the user is not known to be outside the EEA and at least one consent status is
    // still 1.
    public static final boolean hasConsentOverride() {
        boolean isInEeaRegion = shared.isInEeaRegion();
        boolean result = false;
        if (!isInEeaRegion) {
            if ((shared.getAdMobStatus() == 1) || (shared.getAnalyticsStatus() == 1)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Fails fast if the application context is not yet set; the file is opened in private mode.
     */
    public SharedPreferences getConsentPreferences() {
        PLsApplication.ApplicationHolder companion = PLsApplication.holder;
        Context context = PLsApplication.appContext;
        KotlinIntrinsics.checkNotNull(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("consent", 0);
        KotlinIntrinsics.checkNotNullValue(sharedPreferences, "PLsApplication.getAppCon\u2026E, Context.MODE_PRIVATE )");
        return sharedPreferences;
    }

    public int getAdMobStatus() {
        int status;
        SharedPreferences consentPreferences = getConsentPreferences();
        // A missing key reads as "Unknown"; any parse failure below falls back to status 1, the
        // value that hasConsentOverride tests for.
        String string = consentPreferences.getString("admob_status", "Unknown");
        if (string == null) {
            string = "Unknown";
        }
        try {
            status = AdMobStatus.fromKey(string);
        } catch (Throwable e) {
            status = 1;
        }
        return status;
    }

    public int getAnalyticsStatus() {
        int status;
        SharedPreferences consentPreferences = getConsentPreferences();
        String string = consentPreferences.getString("analytics_status", "Unknown");
        if (string == null) {
            string = "Unknown";
        }
        try {
            status = AdMobStatus.fromKey(string);
        } catch (Throwable e) {
            status = 1;
        }
        return status;
    }

    public SharedPreferences.Editor getPrefsEditor() {
        SharedPreferences.Editor edit = getConsentPreferences().edit();
        KotlinIntrinsics.checkNotNullValue(edit, "getSharedPreferences().edit()");
        return edit;
    }

    public boolean isInEeaRegion() {
        SharedPreferences consentPreferences = getConsentPreferences();
        String string = consentPreferences.getString("region_status", "Unknown");
        if (string == null) {
            string = "Unknown";
        }
        // True only for status 2, which ConsentUpdateListener stores for a location outside the
        // EEA; status 1, kept if parsing throws, counts as in the EEA or unknown.
        int status = 1;
        try {
            status = AdMobStatus.fromKey(string);
        } catch (Throwable e) {
        }
        if (status != 2) {
            return false;
        }
        return true;
    }

    public void setAdMobStatus(int status) {
        KotlinIntrinsics.checkNotNullParameter(status, "value");
        SharedPreferences.Editor prefsEditor = getPrefsEditor();
        prefsEditor.putString("admob_status", AdMobStatus.toKey(status));
        // apply() writes to disk in the background, but later reads in this process already see
        // the new value.
        prefsEditor.apply();
    }

    public void setAnalyticsStatus(int status) {
        KotlinIntrinsics.checkNotNullParameter(status, "value");
        SharedPreferences.Editor prefsEditor = getPrefsEditor();
        prefsEditor.putString("analytics_status", AdMobStatus.toKey(status));
        prefsEditor.apply();
    }

    // Pushes the current consent decision to analytics and crash reporting.
    public void applyConsent() {
        ConsentStore consentStore = shared;
        // Collection is on when known to be outside the EEA or when analytics status is 2; this one
        // flag drives measurement, crash reporting and the event sent below.
        ErrorReporter.enabled = consentStore.isInEeaRegion() || consentStore.getAnalyticsStatus() == 2;
        AnalyticsTracker.getInstance().setAnalyticsCollectionEnabled(ErrorReporter.enabled);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(ErrorReporter.enabled);
        String str = ErrorReporter.enabled ? "analytics_on" : "analytics_off";
        // Failures while logging the event are dropped so they cannot undo the consent changes
        // already applied.
        try {
            AnalyticsTracker.getInstance().logEvent(str, null);
        } catch (Throwable e) {
        }
    }
}
