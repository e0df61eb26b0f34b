/*
 * Runnable that finishes one redo step of the eraser screen. It passes the activity's progress bar
 * to e7_2.e, and when a bitmap was given hands it with the activity canvas to e7_2.a, redraws the
 * image view and moves the file name from the redo list to the undo list. It then re-enables the
 * controls and the undo and redo buttons.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ProgressBar;

import com.google.android.gms.internal.mlkit_vision_mediapipe.e7_2;
import com.ixdator.android.photolayers.EraserActivity;

import databinding.EraserBinding;

public final class EraserRedoTask implements Runnable {
    public final EraserActivity activity;
    public final Bitmap bitmap;
    public final String fileName;

    public EraserRedoTask(EraserActivity eraserActivity, Bitmap restoredBitmap, String fileName) {
        this.activity = eraserActivity;
        this.bitmap = restoredBitmap;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        EraserActivity eraserActivity = this.activity;
        Bitmap restoredBitmap = this.bitmap;
        String fileName = this.fileName;
        EraserBinding eraserBinding = eraserActivity.vb;
        ProgressBar progressBar = eraserBinding.progressBar;
        e7_2.e(progressBar);
        // A null bitmap leaves the canvas and both lists untouched.
        if (restoredBitmap != null) {
            Canvas canvas = eraserActivity.canvas;
            e7_2.a(canvas, restoredBitmap);
            EraserBinding eraserBinding2 = eraserActivity.vb;
            eraserBinding2.imageView.invalidate();
            // The redone step goes back to the front of the undo list
            eraserActivity.eraserUndoArrayList.add(0, fileName);
            eraserActivity.eraserRedoArrayList.remove(fileName);
        }
        // Runs in both branches, so the controls come back even when nothing was restored.
        eraserActivity.setControlsClickable(true);
        eraserActivity.updateUndoRedoButtons(true);
    }
}
