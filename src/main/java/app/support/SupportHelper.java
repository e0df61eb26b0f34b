package app.support;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.ixdator.android.photolayers.R;
import com.ixdator.android.photolayers.SupportMailActivity;

import app.consent.ErrorReportListener;
import app.consent.NoOpClickListener;

/** Support mail and the error message that offers one. */
public final class SupportHelper {

    /** Opens the support-mail screen; msg goes into the mail (null: none). */
    public static void sendSupportEmail(Activity activity, String msg) {
        Intent intent = new Intent(activity, SupportMailActivity.class);
        intent.putExtra("INTENT_EXTRA_SUPPORT_MAIL_MESSAGE", msg);
        activity.startActivity(intent);
    }

    /** Shows the error message with a button that reports it under tag. */
    public static AlertDialog showMessage(Activity activity, int message, String tag) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.pls_error_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.pls_error_dialog_button, new ErrorReportListener(activity, tag))
                .setNegativeButton(R.string.pls_dismiss, NoOpClickListener.instance)
                .show();
    }
}
