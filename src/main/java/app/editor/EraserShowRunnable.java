/*
 * Runnable that calls the eraser screen's updateUndoRedoButtons with true. Its body matches
 * EraserStartRunnable, so either one can be posted for this update.
 */
package app.editor;

import com.ixdator.android.photolayers.EraserActivity;

import ads.runtime.KotlinIntrinsics;

public final class EraserShowRunnable implements Runnable {
    public final EraserActivity activity;

    public EraserShowRunnable(EraserActivity activity) {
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
