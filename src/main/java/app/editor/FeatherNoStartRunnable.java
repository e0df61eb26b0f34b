/*
 * Logs the feather_no_start_image analytics event, then finishes the feather activity.
 */
package app.editor;

import android.app.Activity;

import com.ixdator.android.photolayers.FeatherActivity;

import analytics.AnalyticsTracker;

public final class FeatherNoStartRunnable implements Runnable {

    public final FeatherActivity activity;

    public FeatherNoStartRunnable(FeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        // Catching Throwable covers Errors as well as exceptions from getInstance or logEvent, so
        // finish is still reached.
        try {
            AnalyticsTracker.getInstance().logEvent("feather_no_start_image", null);
        } catch (Throwable e) {
            // analytics failures must not keep the activity open
        }
        activity.finish();
    }
}
