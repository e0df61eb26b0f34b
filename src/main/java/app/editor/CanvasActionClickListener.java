/*
 * Routes a click on the canvas screen to one of two actions, chosen by the fixed mode. The
 * activity field already has the canvas type, so no cast can fail here.
 */
package app.editor;

import android.view.View;

import com.ixdator.android.photolayers.CanvasActivity;

import databinding.CanvasBinding;
import ads.runtime.KotlinIntrinsics;

/**
 * Holds CanvasActivity directly. Mode 0 hides the editor panels, and any other mode resets the
 * shadow red slider.
 */
public final class CanvasActionClickListener implements View.OnClickListener {
    public final int mode;
    public final CanvasActivity activity;

    public CanvasActionClickListener(CanvasActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CanvasActivity act;
        // Only 0 has its own case. Every other value, including negative ones, falls through to
        // the slider reset.
        switch (mode) {
            case 0: {
                act = activity;
                int flags = CanvasActivity.superflags;
                KotlinIntrinsics.checkNotNullParameter(act, "this$0");
                act.hideEditorPanels();
                break;
            }

            default: {
                act = activity;
                int flags = CanvasActivity.superflags;
                KotlinIntrinsics.checkNotNullParameter(act, "this$0");
                CanvasBinding binding = act.viewBinding;
                // The binding must be set before any click. A null binding ends the click in an
                // exception.
                if (binding != null) {
                    // This reset uses 0, whereas the tint reset in ActivityClickListener uses 255.
                    binding.shadowEditorPanel.seekBarShadowRed.setProgress(0);
                    return;
                } else {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }
        }

    }
}
