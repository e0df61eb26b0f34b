package app.editor;

import kotlin.Unit;
import app.task.ProgressCallback;
import ref.LambdaBase;

import com.ixdator.android.photolayers.CanvasActivity;

/* Receives two int progress values and posts a CanvasProgressRunnable to
 * CanvasActivity.mainHandler, which passes them to CanvasActivity.progressListener. */
public final class CanvasProgressCallback extends LambdaBase implements ProgressCallback {
    public CanvasProgressCallback(CanvasActivity host) {
        this.activity = host;
    }

    /* Activity whose mainHandler is used to deliver the CanvasProgressRunnable */
    public final CanvasActivity activity;

    @Override
    public final Object postProgressUpdate(Object x, Object y) {
        // Values arrive boxed. Any Number is accepted and cut to int, so 12.7 becomes 12; a value
        // that is not a Number throws ClassCastException.
        int intX = ((Number) x).intValue();
        int intY = ((Number) y).intValue();
        CanvasActivity a = activity;
        // Posting moves delivery onto the main handler's thread.
        a.mainHandler.post(new CanvasProgressRunnable(a, intX, intY));
        return Unit.INSTANCE;
    }
}
