package app.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.ixdator.android.photolayers.R;

/** Tells that the free storage is too small to edit a photo. */
public final class LowStorageDialog {

    public static AlertDialog show(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.pls_low_storage_title)
                .setMessage(R.string.pls_low_storage_message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
