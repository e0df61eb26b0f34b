package app.editor;

import app.result.UnitValue;
import app.task.BackgroundTask;
import app.taskbase.TaskBase;

import com.ixdator.android.photolayers.EraserActivity;

/* Enables the EraserActivity controls by calling setControlsClickable(true). */
public final class EraserRefreshTask extends TaskBase implements BackgroundTask<UnitValue> {
    public EraserRefreshTask(EraserActivity host) {
        activity = host;
    }

    /* Activity whose controls are enabled */
    public final EraserActivity activity;

    @Override
    public final void execute() {
        // Only re-enables the controls; bitmaps, progress bar and undo state are left as they are.
        activity.setControlsClickable(true);
    }
}
