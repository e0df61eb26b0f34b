/*
 * Finishes opening the eraser screen once preparation has reported through the CropResult flag.
 * When the flag is true it calls updateUndoRedoButtons(true) and loads the edit and original
 * bitmaps into the image view. It then redraws the view, passes the view with an EraserRefreshTask
 * to e7_2.k and reselects the current tool. When the flag is false, the activity is closed.
 */
package app.editor;

import com.google.android.gms.internal.mlkit_vision_mediapipe.e7_2;
import com.ixdator.android.photolayers.EraserActivity;
import com.ixdator.android.photolayers.EraserImageView;

import java.util.Objects;

import databinding.EraserBinding;
import kotlin.Unit;
import model.CropResult;
import ref.LambdaBase;
import ads.runtime.KotlinIntrinsics;
import callbacks.BackgroundTask;

public final class EraserInitTask extends LambdaBase implements BackgroundTask<Unit> {
    public final CropResult data;
    public final EraserActivity activity;

    public EraserInitTask(CropResult booleanHolder, EraserActivity eraserActivity) {
        this.data = booleanHolder;
        this.activity = eraserActivity;
    }

    @Override // task.BackgroundTask
    public final void invoke() {
        // A false value means the screen cannot continue, so it finishes without touching the
        // views.
        if (this.data.value) {
            EraserActivity.Companion companion = EraserActivity.Companion;
            this.activity.updateUndoRedoButtons(true);
            EraserBinding eraserBinding = this.activity.vb;
            if (eraserBinding == null) {
                KotlinIntrinsics.throwUninitializedProperty("vb");
                throw null;
            }
            // The current and original bitmaps are both set before invalidate, so the first draw
            // has them.
            eraserBinding.imageView.setCurrentBitmap(this.activity.editBitmap);
            EraserBinding eraserBinding2 = this.activity.vb;
            if (eraserBinding2 == null) {
                KotlinIntrinsics.throwUninitializedProperty("vb");
                throw null;
            }
            eraserBinding2.imageView.setOriginalBitmap(this.activity.originalBitmap);
            EraserBinding eraserBinding3 = this.activity.vb;
            if (eraserBinding3 == null) {
                KotlinIntrinsics.throwUninitializedProperty("vb");
                throw null;
            }
            eraserBinding3.imageView.invalidate();
            Objects.requireNonNull(this.activity);
            EraserBinding eraserBinding4 = this.activity.vb;
            if (eraserBinding4 == null) {
                KotlinIntrinsics.throwUninitializedProperty("vb");
                throw null;
            }
            EraserImageView eraserImageView = eraserBinding4.imageView;
            KotlinIntrinsics.checkNotNullExpressionValue(eraserImageView, "vb.imageView");
            e7_2.k(eraserImageView, new EraserRefreshTask(this.activity));
            EraserActivity eraserActivity2 = this.activity;
            // selectTool receives the activity's own selectedToolId, applying the tool that is
            // already chosen.
            eraserActivity2.selectTool(eraserActivity2.selectedToolId);
            return;
        }
        this.activity.finish();
    }
}
