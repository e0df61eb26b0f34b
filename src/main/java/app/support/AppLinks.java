package app.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** The app's links: help pages, the privacy policy and its sibling apps. */
public final class AppLinks {
    static final String SITE = "https://app.example/";

    /** Opens the help page of the topic ("main", "canvas", "eraser", ...). */
    public static void openHelp(Activity activity, String topic) {
        view(activity, SITE + "help/" + topic);
    }

    /** Opens the sibling app's activity, or its store page when it isn't installed. */
    public static void openApp(Activity activity, String packageName, String activityName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_MAIN)
                    .setClassName(packageName, packageName + "." + activityName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException | SecurityException e) {
            if (!view(activity, "market://details?id=" + packageName)) {
                view(activity, "https://play.google.com/store/apps/details?id=" + packageName);
            }
        }
    }

    /** Opens the privacy policy. */
    public static void openPrivacyPolicy(Activity activity) {
        view(activity, SITE + "privacy");
    }

    static boolean view(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
