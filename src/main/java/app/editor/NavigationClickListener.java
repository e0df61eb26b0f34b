/*
 * Click listener serving three screens by kind. Kind 0 animates the shadow editor panel on
 * CanvasActivity with true. Kind 1 forwards the click to EraserActivity.onNavigationClick. Any
 * other kind disables the view and opens help for the main screen through AppLinks.openHelp.
 */
package app.editor;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.EraserActivity;
import com.ixdator.android.photolayers.MainActivity;

import base.ActivityHolder;
import app.support.AppLinks;

public final class NavigationClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityHolder target;

    public NavigationClickListener(ActivityHolder target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The target is cast without a check, so it must be the activity that matches kind.
        switch (this.kind) {
            case 0:
                CanvasActivity canvasActivity = (CanvasActivity) this.target;
                LinearLayoutCompat root = canvasActivity.viewBinding.shadowEditorPanel.root;
                canvasActivity.animateEditorPanel(root, true);
                return;
            case 1:
                ((EraserActivity) this.target).onNavigationClick();
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.target;
                // The view is disabled before openHelp, which blocks repeat taps, and nothing here
                // re-enables it.
                view.setEnabled(false);
                AppLinks.openHelp(mainActivity, "main");
                return;
        }
    }
}
