/*
 * Runnable that finishes one undo step of the eraser screen, the counterpart of the redo task. It
 * passes the progress bar to e7_2.e, and for a non-null bitmap hands it with the canvas to e7_2.a,
 * redraws the image view and moves the newest undo file name to the front of the redo list. It
 * then re-enables the controls and the undo and redo buttons.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ProgressBar;

import com.google.android.gms.internal.mlkit_vision_mediapipe.e7_2;
import com.ixdator.android.photolayers.EraserActivity;

import databinding.EraserBinding;

public final class EraserUndoTask implements Runnable {
    public final EraserActivity activity;
    public final Bitmap bitmap;

    public EraserUndoTask(EraserActivity eraserActivity, Bitmap restoredBitmap) {
        this.activity = eraserActivity;
        this.bitmap = restoredBitmap;
    }

    @Override
    public final void run() {
        EraserActivity eraserActivity = this.activity;
        Bitmap restoredBitmap = this.bitmap;
        EraserBinding eraserBinding = eraserActivity.vb;
        ProgressBar progressBar = eraserBinding.progressBar;
        e7_2.e(progressBar);
        if (restoredBitmap != null) {
            Canvas canvas = eraserActivity.canvas;
            e7_2.a(canvas, restoredBitmap);
            EraserBinding eraserBinding2 = eraserActivity.vb;
            eraserBinding2.imageView.invalidate();
            // Precondition: the undo list is non-empty, or get(0) throws
            // IndexOutOfBoundsException.
            Object obj = eraserActivity.eraserUndoArrayList.get(0);
            String fileName = (String) obj;
            // The undone step becomes the first redo step
            eraserActivity.eraserRedoArrayList.add(0, fileName);
            // remove(Object) drops the first equal entry, which is the index-0 name just read.
            eraserActivity.eraserUndoArrayList.remove(fileName);
        }
        eraserActivity.setControlsClickable(true);
        eraserActivity.updateUndoRedoButtons(true);
    }
}
