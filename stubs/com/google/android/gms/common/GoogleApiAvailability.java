// Stand-in for Google Play services' availability check (com.google.android.gms.common.GoogleApiAvailability,
// from play-services-base): the services themselves can't be had here. They count as available when the
// package com.google.android.gms is installed on the device, else as missing, with a plain error dialog.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class GoogleApiAvailability
{
    private static final String GMS_PACKAGE = "com.google.android.gms";
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance()
    {
        return instance;
    }

    public int isGooglePlayServicesAvailable( Context context )
    {
        try
        {
            context.getPackageManager().getPackageInfo( GMS_PACKAGE, 0 );
            return ConnectionResult.SUCCESS;
        }
        catch( PackageManager.NameNotFoundException e )
        {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    // Null for a code the user can't resolve (SUCCESS included); the install button opens the store.
    public Dialog getErrorDialog( Activity activity, int errorCode, int requestCode )
    {
        if( errorCode != ConnectionResult.SERVICE_MISSING )
        {
            return null;
        }
        return new AlertDialog.Builder( activity )
                .setTitle( "Google Play services" )
                .setMessage( "This app won't run without Google Play services, which are missing from your device." )
                .setPositiveButton( "Install", ( dialog, which ) -> activity.startActivityForResult(
                        new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + GMS_PACKAGE ) ), requestCode ) )
                .create();
    }
}
