package app.editor;

import android.view.View;

import com.ixdator.android.photolayers.CanvasActivity;

import databinding.CanvasBinding;
import ads.runtime.KotlinIntrinsics;

/**
 * Resets blur through the seek bar to 255, its middle value (neither blurred nor sharpened),
 * instead of setting the layer directly.
 */
public final class CanvasResetBlurClickListener implements View.OnClickListener {
    public final CanvasActivity activity;

    public CanvasResetBlurClickListener(CanvasActivity canvasActivity) {
        this.activity = canvasActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CanvasActivity canvasActivity = this.activity;
        int i = CanvasActivity.superflags;
        KotlinIntrinsics.checkNotNullParameter(canvasActivity, "this$0");
        CanvasBinding canvasBinding = canvasActivity.viewBinding;
        if (canvasBinding != null) {
            // Like any setProgress call, this goes to the bar's change listener, which skips it
            // only while controls are being synced.
            canvasBinding.colorEditorPanel.seekBarBlur.setProgress(255);
        } else {
            KotlinIntrinsics.throwUninitializedProperty("vb");
            throw null;
        }
    }
}
