package app.consent;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import base.ActivityHolder;

/** The storage permission was denied for good: the button opens the app's settings page. */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final ActivityHolder activity;

    public PermissionDialogListener(ActivityHolder activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
