package app.editor;

import kotlin.Unit;
import callbacks.BackgroundTask;
import ref.LambdaBase;

import com.ixdator.android.photolayers.EraserActivity;

/* Enables the EraserActivity controls by calling setControlsClickable(true). */
public final class EraserRefreshTask extends LambdaBase implements BackgroundTask<Unit> {
    public EraserRefreshTask(EraserActivity host) {
        activity = host;
    }

    /* Activity whose controls are enabled */
    public final EraserActivity activity;

    @Override
    public final void invoke() {
        // Only re-enables the controls; bitmaps, progress bar and undo state are left as they are.
        activity.setControlsClickable(true);
    }
}
