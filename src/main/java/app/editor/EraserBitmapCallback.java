package app.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ProgressBar;
import android.widget.TextView;

import databinding.EraserBinding;
import kotlin.Unit;
import app.task.BitmapCallback;
import ref.LambdaBase;

import com.google.android.gms.internal.mlkit_vision_mediapipe.e7_2;
import com.ixdator.android.photolayers.EraserActivity;

import ads.runtime.KotlinIntrinsics;

/* Receives the AI result bitmap for EraserActivity. A non-null bitmap is applied to the
 * edit canvas and kept as aiResultBitmap; a null one shows the AI error text. In both
 * cases the controls are enabled again and the progress bar is hidden. */
public final class EraserBitmapCallback extends LambdaBase implements BitmapCallback {
    public EraserBitmapCallback(EraserActivity host) { this.activity = host; }

    public final EraserActivity activity;

    @Override
    public final Object onBitmapDecoded(Object result) {
        Bitmap bitmap = (Bitmap) result;
        EraserActivity act = activity;
        // Set before either branch, so the flag is also set when the result is null.
        act.aiError = true;

        if (bitmap != null) {
            Canvas cv = act.canvas;
            KotlinIntrinsics.checkNotNull(cv);
            e7_2.a(cv, bitmap);

            EraserBinding vb = act.vb;
            if (vb == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                throw null;
            }
            vb.imageView.invalidate();
            // The snapshot is taken after the canvas update and the redraw, so it holds the AI
            // result.
            act.saveEditSnapshot(true);
            // Kept only on success; the null branch clears it, so an earlier result never outlives
            // a failed run.
            act.aiResultBitmap = bitmap;
        } else {
            /* No result: show the error text and drop any earlier result */
            EraserBinding vb = act.vb;
            if (vb == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                throw null;
            }
            TextView errorView = vb.aiErrorTextView;
            KotlinIntrinsics.checkNotNullExpressionValue(errorView, "vb.aiErrorTextView");
            e7_2.i(errorView);
            act.aiResultBitmap = null;
        }

        /* Re-enable all controls regardless of success or failure */
        act.setControlsClickable(true);
        EraserBinding vb3 = act.vb;
        if (vb3 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
            throw null;
        }
        ProgressBar pb = vb3.progressBar;
        KotlinIntrinsics.checkNotNullExpressionValue(pb, "vb.progressBar");
        e7_2.e(pb);
        // Returns the unit value that the BitmapCallback signature expects.
        return Unit.INSTANCE;
    }
}
