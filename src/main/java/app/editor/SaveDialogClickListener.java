/*
 * Positive-button handler of the save dialog. It saves the canvas layers only when both write and
 * read permission for external storage are granted. Otherwise it requests both permissions with
 * request code 1, so nothing is saved during this click.
 */
package app.editor;

import android.content.DialogInterface;

import com.ixdator.android.photolayers.CanvasActivity;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import ads.runtime.KotlinIntrinsics;

public final class SaveDialogClickListener implements DialogInterface.OnClickListener {
    public final CanvasActivity activity;

    public SaveDialogClickListener(CanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CanvasActivity act = activity;
        int flags = CanvasActivity.superflags;
        KotlinIntrinsics.checkNotNullParameter(act, "this$0");
        boolean val = true;
        // 0 is PackageManager.PERMISSION_GRANTED. Both checks always run, even when the first one
        // fails.
        boolean writeGranted = ContextCompat.checkSelfPermission(act, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
        boolean readGranted = ContextCompat.checkSelfPermission(act, "android.permission.READ_EXTERNAL_STORAGE") == 0;
        if (!(writeGranted && readGranted)) {
            val = false;
        }

        if (val) {
            CanvasActivity.saveLayers(act);
        } else {
            // Even if one permission is already granted, both are requested again.
            ActivityCompat.requestPermissions(act, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
        }

    }
}
