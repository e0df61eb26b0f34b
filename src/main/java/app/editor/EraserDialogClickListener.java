/*
 * Handles a dialog button, with the behavior chosen by action: 0 ends the eraser screen with
 * result code 0, and any other value tries to open the device's internal storage settings.
 */
package app.editor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixdator.android.photolayers.EraserActivity;

import base.ActivityHolder;

public final class EraserDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ActivityHolder host;

    public EraserDialogClickListener(ActivityHolder activityHolder, int i) {
        this.action = i;
        this.host = activityHolder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0: {
                Activity eraserActivity = (EraserActivity) this.host;
                eraserActivity.setResult(0);
                eraserActivity.finish();
                return;
            }
            default: {
                // Assigning host to a Context means ActivityHolder is a Context subtype, so this
                // branch does not depend on the concrete activity.
                Context context = this.host;
                try {
                    Intent intent = new Intent("android.settings.INTERNAL_STORAGE_SETTINGS");
                    intent.setFlags(268435456);
                    context.startActivity(intent);
                    // Dismissal happens only after a successful start; if startActivity throws,
                    // the catch swallows the error and the dialog stays open.
                    dialogInterface.dismiss();
                } catch (Throwable ignored) {
                    // the settings screen may be missing on some devices
                }
                return;
            }
        }
    }
}
