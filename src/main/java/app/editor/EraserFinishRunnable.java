package app.editor;

import android.app.Activity;

import com.ixdator.android.photolayers.EraserActivity;

import ads.runtime.KotlinIntrinsics;

/* Finishes the EraserActivity; posted to its main Handler by EraserLoadTask when the
 * bitmaps could not be loaded. */
public final class EraserFinishRunnable implements Runnable {
    public EraserFinishRunnable(EraserActivity activity) {
        this.activity = activity;
    }

    /* Activity to call finish() on */
    public final EraserActivity activity;

    @Override
    public final void run() {
        Activity activity2 = activity;
        KotlinIntrinsics.checkNotNullParameter(activity2, "this$0");
        // Posted to the main Handler, so finish() runs on the UI thread even though loading
        // happens in the background.
        activity2.finish();
    }
}
