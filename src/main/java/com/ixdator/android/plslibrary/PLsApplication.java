/*
 * Application subclass that stores the application Context in a static field during onCreate, so
 * other classes, such as the consent screen, can reach it without an activity.
 */
package com.ixdator.android.plslibrary;

import android.app.Application;
import android.content.Context;

public class PLsApplication extends Application {
    public static Context appContext = null;
    static public final ApplicationHolder holder = new ApplicationHolder();

    public static final class ApplicationHolder {
    }

    @Override
    final public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
