package app.editor;

import android.view.View;

import base.ActivityHolder;
import databinding.CanvasBinding;
import databinding.FeatherBinding;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.FeatherActivity;
import com.ixdator.android.photolayers.ShareActivity;

import ads.runtime.KotlinIntrinsics;
import app.support.AppLinks;

/* Click listener shared by buttons of CanvasActivity (selector=0: seekBarSepia to 255),
 * FeatherActivity (selector=1: disable the controls, show the progress overlay and start
 * the work on a new thread) and ShareActivity (otherwise: open the stickers app's
 * EntryActivity). */
public final class MultiActionClickListener2 implements View.OnClickListener {

    /* Selects which click behavior this instance implements:
     * 0 = CanvasActivity seekBarSepia to 255, 1 = FeatherActivity (setClickable(false) +
     *     buttons disabled + progress overlay visible + background Thread),
     *     otherwise ShareActivity sticker button */
    public final int selector;

    /* The enclosing activity; each case casts it to its concrete type */
    public final ActivityHolder host;

    public MultiActionClickListener2(ActivityHolder host, int selector) {
        this.selector = selector;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (selector) {
            case 0:
                CanvasActivity self = (CanvasActivity) host;
                int pendingSkewReset = CanvasActivity.superflags;
                KotlinIntrinsics.checkNotNullParameter(self, "this$0");
                CanvasBinding vb = self.viewBinding;
                if (vb == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                // The change listener fires only if the sepia seek bar was not already at 255.
                vb.colorEditorPanel.seekBarSepia.setProgress(255);
                break;

            case 1:
                FeatherActivity self3 = (FeatherActivity) host;
                int pendingSend = FeatherActivity.DEFAULT_SMOOTH_LEVEL;
                KotlinIntrinsics.checkNotNullParameter(self3, "this$0");
                /* Disable the button and the controls, then show the progress overlay */
                v.setClickable(false);
                // The tapped view and the activity's buttons are both blocked before the overlay
                // shows, so a second tap cannot start the work again.
                self3.setButtonsClickable(false);
                FeatherBinding vb3 = self3.vb;
                if (vb3 == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                // 0 is View.VISIBLE. The work then starts on a plain new Thread, so every tap that
                // gets through starts its own thread.
                vb3.progressBar.setVisibility(0);
                /* The work continues on a background thread */
                new Thread(new FeatherSaveRunnable(self3, 1)).start();
                break;

            default:
                ShareActivity self4 = (ShareActivity) host;
                int pendingDecode = ShareActivity.DEFAULT_STATE;
                KotlinIntrinsics.checkNotNullParameter(self4, "this$0");
                /* Disable immediately to prevent a double tap */
                v.setEnabled(false);
                // The button is not enabled again here and stays disabled after the other app is
                // opened.
                AppLinks.openApp(self4, "com.ixdator.android.stickers", "EntryActivity");
                break;
        }
    }
}
