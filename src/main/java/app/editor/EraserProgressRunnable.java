/*
 * Runnable that finishes a step on the eraser screen. It passes the progress bar to a helper and
 * makes the screen's controls clickable again. Only when it was built with true does it also
 * redraw the image, save an edit snapshot and set clickPending. The view binding is read twice,
 * and both reads must find it set, or the run ends in an exception.
 */
package app.editor;

import android.widget.ProgressBar;

import com.google.android.gms.internal.mlkit_vision_mediapipe.e7_2;
import com.ixdator.android.photolayers.EraserActivity;

import databinding.EraserBinding;
import ads.runtime.KotlinIntrinsics;

public final class EraserProgressRunnable implements Runnable {
    public final EraserActivity activity;
    public final boolean showProgress;

    public EraserProgressRunnable(EraserActivity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    @Override
    public final void run() {
        EraserActivity act = activity;
        // With false, only the progress bar and the controls change; no redraw is requested and no
        // snapshot is saved.
        boolean refresh = showProgress;
        EraserActivity.Companion companion = EraserActivity.Companion;
        KotlinIntrinsics.checkNotNullParameter(act, "this$0");
        EraserBinding binding = act.vb;
        if (binding != null) {
            ProgressBar progressBar = binding.progressBar;
            KotlinIntrinsics.checkNotNullExpressionValue(progressBar, "vb.progressBar");
            e7_2.e(progressBar);
            act.setControlsClickable(true);
            if (refresh) {
                binding = act.vb;
                if (binding != null) {
                    binding.imageView.invalidate();
                    // The snapshot is saved after the redraw is requested, and clickPending is set
                    // only once saving has returned.
                    act.saveEditSnapshot(false);
                    act.clickPending = true;
                } else {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }

        } else {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
            throw null;
        }
    }
}
