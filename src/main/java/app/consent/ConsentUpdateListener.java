package app.consent;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.ixdator.android.photolayers.R;
import com.ixdator.android.plslibrary.PLsConsentActivity;

import app.consent2.ConsentStore;
import callbacks.BackgroundTask;
import status.StatusNames;
import base.ActivityHolder;

public final class ConsentUpdateListener
    implements ConsentInfoUpdateListener
{
    public final ConsentInformation consentInformation;
    public final ActivityHolder activity;
    public final int appNameRes;
    public final int iconRes;
    public final androidx.activity.result.d_2<Intent> launcher;

    public final BackgroundTask<r6.f_2> onDone;

    public ConsentUpdateListener( ConsentInformation consentInformation_, ActivityHolder cm, androidx.activity.result.d_2<Intent> l, BackgroundTask<r6.f_2> onDone_ )
    {
        consentInformation = consentInformation_;
        activity = cm;
        appNameRes = R.string.app_name;
        iconRes = R.mipmap.ic_launcher;
        launcher = l;
        onDone = onDone_;
    }

    /**
     * Stores region_status as the name of 3 when g() returns true, else 2. The later steps then
     * follow the same path as a().
     */
    @Override
    public final void b()
    {
        boolean e = consentInformation.g();
        int s = ( e ) ? 3 : 2;

        ConsentStore consentStore = ConsentStore.shared;
        SharedPreferences.Editor prefs = consentStore.getPrefsEditor();

        prefs.putString( "region_status", StatusNames.nameOf( s ) );

        // apply() writes asynchronously, but later reads through the same preferences already see
        // the new value.
        prefs.apply();

        // With an override, the consent activity is shown and onDone is not invoked here.
        // Otherwise the stored consent is applied and onDone runs at once.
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

    @Override
    public final void a()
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
