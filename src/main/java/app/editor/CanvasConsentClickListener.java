package app.editor;

import android.app.Activity;
import android.view.View;

import base.ActivityHolder;
import databinding.CanvasBinding;
import app.consent2.ConsentStore;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.plslibrary.PLsConsentActivity;

import ads.runtime.KotlinIntrinsics;

/* Click listener shared by a CanvasActivity button (selector=0: seekBarBrightness to 255) and
 * the PLsConsentActivity accept button (otherwise: store consent status 2, then
 * setResult(RESULT_OK) and finish()). */
public final class CanvasConsentClickListener implements View.OnClickListener {

    /* Selects which click behavior this instance implements:
     * 0 = set seekBarBrightness to 255, otherwise PLs consent Accept (setAnalyticsStatus(2) +
     * setResult(RESULT_OK) + finish) */
    public final int selector;

    /* The enclosing activity; each case casts it to its concrete type */
    public final ActivityHolder host;

    public CanvasConsentClickListener(ActivityHolder host, int selector) {
        this.selector = selector;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (selector) {
            case 0:
                CanvasActivity self = (CanvasActivity) host;
                int pendingRotate = CanvasActivity.superflags;
                KotlinIntrinsics.checkNotNullParameter(self, "this$0");
                CanvasBinding vb = self.viewBinding;
                if (vb == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                // The change listener fires only if the brightness seek bar was not already at 255.
                vb.colorEditorPanel.seekBarBrightness.setProgress(255);
                break;

            default:
                // For any selector other than 0, host must be a PLsConsentActivity.
                Activity self2 = (PLsConsentActivity) host;
                PLsConsentActivity.Launcher launcher = PLsConsentActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(self2, "this$0");
                /* Accept consent: record status 2, apply it, then return RESULT_OK */
                ConsentStore store = ConsentStore.shared;
                // The status is stored before applyConsent, so the apply step works from the
                // accepted value.
                store.setAnalyticsStatus(2);
                store.applyConsent();
                // setResult must come before finish() for the caller to receive RESULT_OK.
                self2.setResult(-1);
                self2.finish();
                break;
        }
    }
}
