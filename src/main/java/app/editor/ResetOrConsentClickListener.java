/*
 * Click handler whose mode decides the host. Mode 0 on the canvas screen clears the layer
 * selection, redraws the canvas, syncs and disables the layer buttons, and then asks whether to
 * save. Any other mode moves the consent screen to its non-personalized step. Saving starts only
 * from the dialog's positive button, through SaveDialogClickListener. Its negative button and
 * cancellation go to the shared handlers that do nothing. In both branches a null view binding
 * ends the click in an exception.
 */
package app.editor;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.R;
import com.ixdator.android.plslibrary.PLsConsentActivity;

import base.ActivityHolder;
import databinding.ConsentBinding;
import databinding.CanvasBinding;
import ads.runtime.KotlinIntrinsics;

public final class ResetOrConsentClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityHolder host;

    public ResetOrConsentClickListener(ActivityHolder host, int mode) {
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
                LayerStack stack = act.layerManager;
                // The selection is cleared before the redraw and the button sync, so both reflect
                // no selected layer.
                stack.clearSelection();
                CanvasBinding binding = act.viewBinding;
                if (binding != null) {
                    binding.canvasView.invalidate();
                    binding = act.viewBinding;
                    if (binding != null) {
                        binding.layerSelector.syncButtons();
                        // The layer buttons are disabled because no layer is selected.
                        act.setLayerButtonsEnabled(false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(act);
                        builder.setTitle(R.string.dialog_title_save);
                        builder.setMessage(R.string.dialog_message_save);
                        builder.setPositiveButton(R.string.save, new SaveDialogClickListener(act));
                        builder.setNegativeButton(R.string.cancel, EmptyDialogClickListener.instance);
                        builder.setOnCancelListener(NoOpCancelListener.instance);
                        // Storing the dialog in stopEditingDialog replaces any dialog the field
                        // held before.
                        act.stopEditingDialog = builder.show();
                    } else {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                } else {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                break;
            }

            default: {
                PLsConsentActivity act = (PLsConsentActivity) host;
                PLsConsentActivity.Launcher companion = PLsConsentActivity.launcher;
                KotlinIntrinsics.checkNotNullParameter(act, "this$0");
                // The step is set before the binding checks, so a missing binding still leaves
                // currentScreen set to NonPersonalized.
                act.currentScreen = PLsConsentActivity.Launcher.ConsentScreen.NonPersonalized;
                ConsentBinding binding = act.binding;
                if (binding != null) {
                    LinearLayoutCompat nonPersonalizedLayout = binding.nonPersonalizedLayout;
                    KotlinIntrinsics.checkNotNullExpressionValue(nonPersonalizedLayout, "vb.nonPersonalizedLayout");
                    binding = act.binding;
                    if (binding != null) {
                        LinearLayoutCompat adTypeLayout = binding.adTypeSelectLayout;
                        KotlinIntrinsics.checkNotNullExpressionValue(adTypeLayout, "vb.adTypeSelectLayout");
                        // The non-personalized layout goes first and the ad-type layout second,
                        // matching the analytics and partners branches.
                        act.animateSlideRight(nonPersonalizedLayout, adTypeLayout);
                    } else {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                        throw null;
                    }
                } else {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                break;
            }
        }

    }
}
