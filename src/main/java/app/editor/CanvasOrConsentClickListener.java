/*
 * One click listener shared by two screens and chosen by kind. Kind 0 casts the target to
 * CanvasActivity and shows the stop-editing dialog. Any other kind casts it to PLsConsentActivity
 * and opens the privacy policy.
 */
package app.editor;

import android.view.View;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.plslibrary.PLsConsentActivity;

import base.ActivityHolder;
import app.support.AppLinks;

public final class CanvasOrConsentClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityHolder target;

    public CanvasOrConsentClickListener(ActivityHolder target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The target must be the activity that matches kind, or the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ((CanvasActivity) this.target).showStopEditingDialog();
                return;
            default:
                PLsConsentActivity activity = (PLsConsentActivity) this.target;
                AppLinks.openPrivacyPolicy(activity);
                return;
        }
    }
}
