/*
 * Click handler whose mode decides the host. Mode 0 acts on the canvas screen's selected layer.
 * Mode 1 opens the "eraser" help page from the eraser screen. Any other mode opens the "trouble"
 * help page from the main screen. For a selected layer, a flipped one leads to picking a
 * background photo. Any other selected layer leads to a confirmation dialog whose positive button
 * removes it through RemoveLayerDialogListener.
 */
package app.editor;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.EraserActivity;
import com.ixdator.android.photolayers.MainActivity;
import com.ixdator.android.photolayers.R;

import base.ActivityHolder;
import ads.runtime.KotlinIntrinsics;
import app.support.AppLinks;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityHolder host;

    public ToolbarClickListener(ActivityHolder host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                CanvasActivity act;
                act = (CanvasActivity) host;
                int flags = CanvasActivity.superflags;
                KotlinIntrinsics.checkNotNullParameter(act, "this$0");
                ItemLayerView it = act.layerManager.selectedLayer;
                // Without a selected layer, the click does nothing.
                if (it != null) {
                    // The flipped flag alone decides between picking a background photo and
                    // offering to remove the layer.
                    if (it.flipped) {
                        act.pickBackgroundPhoto();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(act);
                        builder.setTitle(R.string.dialog_title_remove_layer);
                        builder.setMessage(R.string.dialog_message_remove_layer);
                        builder.setPositiveButton(R.string.remove, new RemoveLayerDialogListener(act));
                        builder.setNegativeButton(R.string.cancel, EmptyDialogClickListener.instance);
                        // The dialog is stored in stopEditingDialog, as the save and layer-limit
                        // dialogs are.
                        act.stopEditingDialog = builder.show();
                    }
                }
                break;
            }

            case 1: {
                EraserActivity act = (EraserActivity) host;
                EraserActivity.Companion companion = EraserActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(act, "this$0");
                // The view is made unclickable before the help page opens, and nothing here makes
                // it clickable again.
                v.setClickable(false);
                AppLinks.openHelp(act, "eraser");
                break;
            }

            default: {
                MainActivity act = (MainActivity) host;
                int code = MainActivity.DEFAULT_CODE;
                KotlinIntrinsics.checkNotNullParameter(act, "this$0");
                // This branch disables the view instead, and it is not enabled again here.
                v.setEnabled(false);
                AppLinks.openHelp(act, "trouble");
                break;
            }
        }

    }
}
