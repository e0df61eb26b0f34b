/*
 * Runnable that calls the eraser screen's updateUndoRedoButtons with true. Its body matches
 * EraserShowRunnable, so either one can be posted for this update.
 */
package app.editor;

import com.ixdator.android.photolayers.EraserActivity;

import ads.runtime.KotlinIntrinsics;

public final class EraserStartRunnable implements Runnable {
    public final EraserActivity activity;

    public EraserStartRunnable(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EraserActivity act = activity;
        KotlinIntrinsics.checkNotNullParameter(act, "this$0");
        EraserActivity.Companion companion = EraserActivity.Companion;
        act.updateUndoRedoButtons(true);
    }
}
