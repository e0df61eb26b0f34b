/*
 * Positive-button handler of the remove-layer dialog. It takes the canvas screen's selected layer
 * out of the layer stack, deletes that layer's cached files and releases it. Then it syncs the
 * layer selector, redraws the canvas and disables the layer buttons. If no layer is selected it
 * does nothing, and a missing view binding ends the click in an exception.
 */
package app.editor;

import android.content.DialogInterface;

import com.ixdator.android.photolayers.CanvasActivity;

import databinding.CanvasBinding;
import ads.runtime.KotlinIntrinsics;

public final class RemoveLayerDialogListener implements DialogInterface.OnClickListener {
    public final CanvasActivity activity;

    public RemoveLayerDialogListener(CanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CanvasActivity act = activity;
        int flags = CanvasActivity.superflags;
        KotlinIntrinsics.checkNotNullParameter(act, "this$0");
        LayerStack stack = act.layerManager;
        ItemLayerView selected = stack.selectedLayer;
        if (selected != null) {
            // Deselecting first means the stack no longer refers to the layer while it is being
            // removed and released.
            stack.deselectLayer(selected);
            stack = act.layerManager;
            // Removal, file deletion and release all happen under the stack's lock, so code that
            // also synchronizes on the stack never sees the layer half-removed.
            synchronized (stack) {
                stack.layers.remove(selected);
                selected.deleteCachedFiles();
                selected.release();
            }

            CanvasBinding binding = act.viewBinding;
            if (binding != null) {
                binding.layerSelector.syncButtons();
                binding = act.viewBinding;
                if (binding != null) {
                    binding.canvasView.invalidate();
                    // With no layer selected any more, the layer buttons are disabled.
                    act.setLayerButtonsEnabled(false);
                    return;
                } else {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            } else {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                throw null;
            }
        }
    }
}
