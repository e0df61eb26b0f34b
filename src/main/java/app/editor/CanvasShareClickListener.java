/*
 * Click listener whose kind chooses the action. Kind 0 resets the saturation bar of the color
 * panel on CanvasActivity. Any other kind disables the clicked view and passes a fixed package and
 * activity name to AppLinks.openApp from ShareActivity.
 */
package app.editor;

import android.view.View;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.ShareActivity;

import base.ActivityHolder;
import app.support.AppLinks;

public final class CanvasShareClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityHolder target;

    public CanvasShareClickListener(ActivityHolder target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The target is cast without a check, so it must match kind.
        switch (this.kind) {
            case 0:
                CanvasActivity activity = (CanvasActivity) this.target;
                // 100 is the saturation the reset button restores.
                activity.viewBinding.colorEditorPanel.seekBarSaturation.setProgress(100);
                return;
            default:
                ShareActivity shareActivity = (ShareActivity) this.target;
                // The view is disabled before openApp, which blocks repeat taps, and nothing here
                // enables it again.
                view.setEnabled(false);
                AppLinks.openApp(shareActivity, "com.ixdator.android.eraser", "MainActivity");
                return;
        }
    }
}
