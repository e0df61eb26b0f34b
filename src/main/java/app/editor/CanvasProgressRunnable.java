package app.editor;

import common.LoadingDialog;

import com.ixdator.android.photolayers.CanvasActivity;

import ads.runtime.KotlinIntrinsics;

/* Posted to CanvasActivity.mainHandler by CanvasProgressCallback. Passes x and y to the
 * activity's progressListener on the UI thread; the listener is read when the runnable
 * runs and may be null. */
public final class CanvasProgressRunnable implements Runnable {
    /**
     * x and y are passed on in the order CanvasProgressCallback received them.
     */
    public CanvasProgressRunnable(CanvasActivity host, int x, int y) {
        this.activity = host;
        this.x = x;
        this.y = y;
    }

    /* Activity whose progressListener field is read at execution time */
    public final CanvasActivity activity;
    /* First progress value */
    public final int x;
    /* Second progress value */
    public final int y;

    @Override
    public final void run() {
        CanvasActivity activity2 = activity;
        int width = x;
        int height = y;
        KotlinIntrinsics.checkNotNullParameter(activity2, "this$0");
        // Read when the runnable runs, not when it was posted, so a listener set or cleared in
        // between is honored. A null listener drops the values.
        LoadingDialog listener = activity2.progressDialog;
        if (listener != null) {
            listener.onProgress(width, height);
        }
    }
}
