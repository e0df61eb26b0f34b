/*
 * Click handler whose mode decides the host type. Mode 0 opens the "canvas" help page from the
 * canvas screen. Any other mode records personalized ad consent on the consent screen and then
 * slides to the analytics step. In that second path, the consent SDK status, the shared consent
 * store and currentScreen are all updated before the binding is checked. So the stored choice
 * stays in place even when the binding is missing and the animation never runs.
 */
package app.editor;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.plslibrary.PLsConsentActivity;

import base.ActivityHolder;
import databinding.ConsentBinding;
import app.consent2.ConsentStore;
import app.support.AppLinks;
import ads.runtime.KotlinIntrinsics;

public final class CanvasOrAnalyticsClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityHolder host;

    public CanvasOrAnalyticsClickListener(ActivityHolder host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                CanvasActivity act = (CanvasActivity) host;
                int flags = CanvasActivity.superflags;
                KotlinIntrinsics.checkNotNullParameter(act, "this$0");
                AppLinks.openHelp(act, "canvas");
                break;
            }

            default: {
                PLsConsentActivity act = (PLsConsentActivity) host;
                PLsConsentActivity.Launcher companion = PLsConsentActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(act, "this$0");
                // Consent is written in two places: to the consent SDK as PERSONALIZED, and to the
                // app's own store as status 2.
                ConsentInformation.getInstance(act).setConsentStatus(ConsentStatus.PERSONALIZED);
                ConsentStore.shared.setAdMobStatus(2);
                // currentScreen is set before the layouts are read, so it already names the
                // analytics step when the slide starts.
                act.currentScreen = PLsConsentActivity.Launcher.ConsentScreen.Analytics;
                ConsentBinding binding = act.binding;
                if (binding != null) {
                    LinearLayoutCompat analyticsLayout = binding.analyticsLayout;
                    KotlinIntrinsics.checkNotNullExpressionValue(analyticsLayout, "vb.analyticsLayout");
                    // The binding is read a second time for the ad-type layout. Both reads must
                    // return non-null, otherwise control reaches the exception at the end of the
                    // branch.
                    binding = act.binding;
                    if (binding != null) {
                        LinearLayoutCompat adTypeLayout = binding.adTypeSelectLayout;
                        KotlinIntrinsics.checkNotNullExpressionValue(adTypeLayout, "vb.adTypeSelectLayout");
                        // The arguments are the step's layout first and the ad-type layout second,
                        // the same order the partners and non-personalized branches use.
                        act.animateSlideRight(analyticsLayout, adTypeLayout);
                        return;
                    }
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                } else {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                }
                throw null;
            }
        }
    }
}
