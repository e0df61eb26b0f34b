package tasks;

import com.google.android.gms.internal.mlkit_vision_mediapipe.e7_2;
import com.ixdator.android.photolayers.EraserActivity;

import callbacks.BackgroundTask;

/**
 * Main-thread end of a background job. Kind 1 ends the eraser's loading: the progress bar goes
 * and the task runs.
 */
public final class ViewPoster implements Runnable {
    public final EraserActivity activity;
    public final BackgroundTask task;
    public final int kind;

    public ViewPoster(EraserActivity activity, BackgroundTask task, int kind) {
        this.activity = activity;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        e7_2.e(activity.vb.progressBar);
        task.invoke();
    }
}
