package app.editor;

import android.view.View;

import base.ActivityHolder;
import databinding.CanvasBinding;
import databinding.ShareActivityBinding;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.CropActivity;
import com.ixdator.android.photolayers.ShareActivity;

import ads.runtime.KotlinIntrinsics;

/* Click listener shared by buttons of CanvasActivity, CropActivity and ShareActivity;
 * the selector picks the activity and the action. */
public final class CropShareClickListener implements View.OnClickListener {

    /* Selects which click behavior this instance implements:
     * 0 = CanvasActivity: set the colour panel's contrast seek bar to 255,
     * 1 = CropActivity Cancel (setResult RESULT_CANCELED + finish),
     * otherwise ShareActivity Back (openMainOrFinish=true + showInterstitialAd unless the
     * progress bar is shown) */
    public final int selector;

    /* The enclosing activity; each case casts it to its concrete type */
    public final ActivityHolder host;

    public CropShareClickListener(ActivityHolder host, int selector) {
        this.selector = selector;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (selector) {
            case 0:
                // Each case casts host to its own activity type, so a selector paired with the
                // wrong activity throws ClassCastException.
                CanvasActivity self0 = (CanvasActivity) host;
                int pendingScale = CanvasActivity.superflags;
                KotlinIntrinsics.checkNotNullParameter(self0, "this$0");
                CanvasBinding vb0 = self0.viewBinding;
                if (vb0 == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                // The change listener fires only if the contrast seek bar was not already at 255.
                vb0.colorEditorPanel.seekBarContrast.setProgress(255);
                break;

            case 1:
                CropActivity self = (CropActivity) host;
                int pendingShare = CropActivity.DEFAULT_VALUE;
                KotlinIntrinsics.checkNotNullParameter(self, "this$0");
                // 0 is RESULT_CANCELED; it must be set before finish() for the caller to receive
                // it.
                self.setResult(0);
                // Controls are disabled so no further tap acts while the activity closes.
                self.setControlsEnabled(false);
                self.finish();
                break;

            default:
                ShareActivity self4 = (ShareActivity) host;
                int pendingView = ShareActivity.DEFAULT_STATE;
                KotlinIntrinsics.checkNotNullParameter(self4, "this$0");
                ShareActivityBinding vb4 = self4.vb;
                if (vb4 == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                /* Does nothing while the progress bar is shown */
                if (!vb4.progressBar.isShown()) {
                    // Both flags are set before showInterstitialAd is called, so they are already
                    // in place whatever that call does next.
                    self4.openMainOrFinish = true;
                    self4.openMain_OrExitApp_OrSetStateFlag = false;
                    self4.showInterstitialAd();
                }
                break;
        }
    }
}
