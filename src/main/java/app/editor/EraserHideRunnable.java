/*
 * Runnable that calls the eraser screen's updateUndoRedoButtons with false. It holds nothing
 * except the activity, so it can be posted as often as needed.
 */
package app.editor;

import com.ixdator.android.photolayers.EraserActivity;

import ads.runtime.KotlinIntrinsics;

public final class EraserHideRunnable implements Runnable {
    public final EraserActivity activity;

    public EraserHideRunnable(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EraserActivity act = activity;
        KotlinIntrinsics.checkNotNullParameter(act, "this$0");
        EraserActivity.Companion companion = EraserActivity.Companion;
        act.updateUndoRedoButtons(false);
    }
}
