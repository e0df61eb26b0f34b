package app.consent;

import android.app.Activity;
import android.content.DialogInterface;

import app.support.SupportHelper;

/** The report button of an error dialog: a support mail with the error's text. */
public final class ErrorReportListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String message;

    public ErrorReportListener(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SupportHelper.sendSupportEmail(activity, message);
    }
}
