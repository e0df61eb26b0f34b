/*
 * Decides whether data collection starts enabled by checking three sources in order: a stored
 * boolean in a private preferences file named from persistenceKey, then the application manifest
 * meta-data under the same key, then a default of true. The constructor does all the work once and
 * leaves the result in enabled_, alongside the store it was given.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import compat.ContextHelper;
import events.ConsentStatusSource;

public final class CollectionSettings
{
    public boolean             enabled_;
    public final ConsentStatusSource store_;

    public CollectionSettings( Context ctx, String persistenceKey, ConsentStatusSource store )
    {
        Object lock = ContextHelper.lock;
        final Context dpContext = ContextHelper.DeviceStorage.createContext( ctx );

        SharedPreferences prefs = dpContext.getSharedPreferences( "com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE );
        store_ = store;

        // A stored value takes precedence over the manifest even when it is false.
        if( prefs.contains( "firebase_data_collection_default_enabled" ) )
        {
            enabled_ = prefs.getBoolean( "firebase_data_collection_default_enabled", true );
        }
        else
        {
            // Kept when there is no package manager, no application info, no meta-data bundle or
            // no matching key, or when the package name lookup fails.
            enabled_ = true;        // Default

            try
            {
                // Fall back to the manifest meta-data.

                PackageManager packageManager = dpContext.getPackageManager();

                if( packageManager != null )
                {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo( dpContext.getPackageName(), PackageManager.GET_META_DATA );
                    if( applicationInfo != null )
                    {
                        // metaData is null when the manifest declares no meta-data at all, so it
                        // is checked before containsKey.
                        if( applicationInfo.metaData != null && applicationInfo.metaData.containsKey( "firebase_data_collection_default_enabled" ) )
                        {
                            enabled_ = applicationInfo.metaData.getBoolean( "firebase_data_collection_default_enabled" );
                        }
                    }
                }
            }
            catch( PackageManager.NameNotFoundException ignored )
            {
            }
        }
    }
}
