/*
 * Routes a click to one of three behaviors chosen by the action code passed at construction,
 * casting the held ActivityHolder to the activity that behavior needs. Code 0 flips the eraser
 * screen's background, code 1 starts background image picking on the main screen once storage
 * access is granted, and any other code opens the privacy policy from the consent screen.
 */
package app.editor;

import android.os.Bundle;
import android.view.View;

import com.ixdator.android.photolayers.EraserActivity;
import com.ixdator.android.photolayers.MainActivity;
import com.ixdator.android.plslibrary.PLsConsentActivity;

import base.ActivityHolder;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

import app.support.AppLinks;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityHolder host;

    public ActionClickListener(ActivityHolder activityHolder, int i) {
        this.action = i;
        this.host = activityHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                EraserActivity eraserActivity = (EraserActivity) this.host;
                // XOR with true toggles the flag, so successive clicks alternate it before
                // updateThemeDrawables applies the new value.
                eraserActivity.brightBackground ^= true;
                eraserActivity.updateThemeDrawables();
                new Bundle().putBoolean("bright", eraserActivity.brightBackground);
                return;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) this.host;
                // The view is disabled in both branches below, and nothing in this listener turns
                // it back on.
                view.setEnabled(false);
                boolean writeGranted = ContextCompat.checkSelfPermission(mainActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
                boolean readGranted = ContextCompat.checkSelfPermission(mainActivity, "android.permission.READ_EXTERNAL_STORAGE") == 0;
                // The picker opens only when both the read and write checks pass; if either is
                // missing, both are requested together under request code 1.
                if (writeGranted && readGranted) {
                    MainActivity.pickBackgroundImage(mainActivity);
                } else {
                    ActivityCompat.requestPermissions(mainActivity,
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"}, 1);
                }
                return;
            }
            default: {
                PLsConsentActivity consentActivity = (PLsConsentActivity) this.host;
                AppLinks.openPrivacyPolicy(consentActivity);
                return;
            }
        }
    }
}
