/*
 * Handles the result of a consent-information update. The success and failure callbacks branch the
 * same way. When ConsentStore reports a consent override, the consent activity is launched through
 * the supplied result launcher with this app's name and launcher icon; otherwise the stored
 * consent is applied and onDone runs. Only the success path records region_status first.
 */
package app.consent;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResultLauncher;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ixdator.android.photolayers.R;
import com.ixdator.android.plslibrary.PLsConsentActivity;

import app.consent2.ConsentStore;
import callbacks.BackgroundTask;
import admob.AdMobStatus;
import base.ActivityHolder;

public final class ConsentUpdateListener
    implements ConsentInfoUpdateListener
{
    public final ConsentInformation consentInformation;
    public final ActivityHolder activity;
    public final int appNameRes;
    public final int iconRes;
    public final ActivityResultLauncher<Intent> launcher;

    public final BackgroundTask<kotlin.Unit> onDone;

    public ConsentUpdateListener( ConsentInformation consentInformation_, ActivityHolder cm, ActivityResultLauncher<Intent> l, BackgroundTask<kotlin.Unit> onDone_ )
    {
        consentInformation = consentInformation_;
        activity = cm;
        // The resource ids are fixed here rather than passed in, so every instance shows the same
        // name and icon.
        appNameRes = R.string.app_name;
        iconRes = R.mipmap.ic_launcher;
        launcher = l;
        onDone = onDone_;
    }

    /**
     * Stores region_status as the name of 3 when isRequestLocationInEeaOrUnknown() returns true,
     * else 2. The later steps then follow the same path as onFailedToUpdateConsentInfo().
     */
    @Override
    public final void onConsentInfoUpdated( ConsentStatus consentStatus )
    {
        boolean e = consentInformation.isRequestLocationInEeaOrUnknown();
        int s = ( e ) ? 3 : 2;

        ConsentStore consentStore = ConsentStore.shared;
        SharedPreferences.Editor prefs = consentStore.getPrefsEditor();

        prefs.putString( "region_status", AdMobStatus.toKey( s ) );

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so later reads in this process see the value without blocking.
        prefs.apply();

        if( ConsentStore.hasConsentOverride() )
        {
            // onDone is not run on this branch.
            PLsConsentActivity.launcher.start( activity, appNameRes, iconRes, launcher );
        }
        else
        {
            consentStore.applyConsent();
            onDone.invoke();
        }
    }

    @Override
    public final void onFailedToUpdateConsentInfo( String reason )
    {
        ConsentStore consentStore = ConsentStore.shared;

        if( ConsentStore.hasConsentOverride() )
        {
            PLsConsentActivity.launcher.start( activity, appNameRes, iconRes, launcher );
        }
        else
        {
            consentStore.applyConsent();
            onDone.invoke();
        }
    }
}
