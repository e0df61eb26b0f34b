/*
 * Click handler whose mode decides the host. Mode 0 on the canvas screen starts picking a photo
 * for a new layer. Any other mode moves the consent screen to its partners step. Picking has two
 * guards: a layer limit that shows a dialog instead, and the pickingPhoto flag, which blocks a
 * second chooser. This handler sets the flag but never clears it, so until other code resets it,
 * later clicks open no chooser.
 */
package app.editor;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.R;
import com.ixdator.android.plslibrary.PLsConsentActivity;

import base.ActivityHolder;
import databinding.ConsentBinding;
import ads.runtime.KotlinIntrinsics;

public final class PickOrPartnersClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityHolder host;

    public PickOrPartnersClickListener(ActivityHolder host, int mode) {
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
                // The test is size() > 10, so the dialog appears only from eleven layers upward.
                // With exactly ten layers the pick still starts and can add an eleventh.
                if (act.layerManager.layers.size() > 10) {
                    // The title is the first string, then " 10 ", then the second string; for
                    // example, "A" and "B" give "A 10 B". The number is fixed in code, not read
                    // from a resource.
                    String title = new StringBuilder(new StringBuilder("")
                            .append(act.getString(R.string.dialog_title_max_layers_0)).toString() + " 10 ")
                            .append(act.getString(R.string.dialog_title_max_layers_1)).toString();
                    AlertDialog.Builder builder = new AlertDialog.Builder(act);
                    builder.setTitle(title);
                    builder.setMessage(R.string.dialog_message_max_layers);
                    builder.setNegativeButton(R.string.ok, EmptyDialogClickListener.instance);
                    // The shown dialog is stored in stopEditingDialog, the same field the
                    // remove-layer and save dialogs use.
                    act.stopEditingDialog = builder.show();
                } else if (!act.pickingPhoto) {
                    act.pickingPhoto = true;
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    act.startActivityForResult(Intent.createChooser(intent,
                            act.getString(R.string.select_photo_for_layer)), 0);
                }
                break;
            }

            default: {
                PLsConsentActivity act;
                LinearLayoutCompat adTypeLayout;
                act = (PLsConsentActivity) host;
                PLsConsentActivity.Launcher companion = PLsConsentActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(act, "this$0");
                // The step is recorded before the binding is checked, so currentScreen changes
                // even when the branch ends in an exception.
                act.currentScreen = PLsConsentActivity.Launcher.ConsentScreen.Partners;
                ConsentBinding binding = act.binding;
                if (binding != null) {
                    // The partners layout is read first and the ad-type layout second, the same
                    // order as the analytics and non-personalized branches.
                    LinearLayoutCompat partnersLayout = binding.partnersLayout;
                    KotlinIntrinsics.checkNotNullExpressionValue(partnersLayout, "vb.partnersLayout");
                    binding = act.binding;
                    if (binding != null) {
                        adTypeLayout = binding.adTypeSelectLayout;
                        KotlinIntrinsics.checkNotNullExpressionValue(adTypeLayout, "vb.adTypeSelectLayout");
                        act.animateSlideRight(partnersLayout, adTypeLayout);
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
