/*
 * Click listener serving three screens by kind. Kind 0 sets the alpha bar of the color panel on
 * CanvasActivity to 255. Kind 1 toggles isBright on FeatherActivity and updates its background.
 * Any other kind disables the clicked view and calls AppLinks.openApp from ShareActivity.
 */
package app.editor;

import android.view.View;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.FeatherActivity;
import com.ixdator.android.photolayers.ShareActivity;

import base.ActivityHolder;
import app.support.AppLinks;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityHolder target;

    public MultiActionClickListener(ActivityHolder target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The target is cast without a check, so it must be the activity that matches kind.
        switch (this.kind) {
            case 0:
                CanvasActivity canvasActivity = (CanvasActivity) this.target;
                canvasActivity.viewBinding.colorEditorPanel.seekBarAlpha.setProgress(255);
                return;
            case 1:
                FeatherActivity featherActivity = (FeatherActivity) this.target;
                // XOR with true flips the flag, so false becomes true and true becomes false.
                featherActivity.isBright ^= true;
                featherActivity.updateBackground();
                return;
            default:
                ShareActivity shareActivity = (ShareActivity) this.target;
                // The view is disabled before openApp, which blocks repeat taps, and nothing here
                // enables it again.
                view.setEnabled(false);
                AppLinks.openApp(shareActivity, "com.ixdator.android.jpeg", "MainActivity");
                return;
        }
    }
}
