package app.editor;

import android.os.Handler;
import android.os.HandlerThread;

import kotlin.Unit;
import callbacks.BackgroundTask;

/* Executes tasks on a background Handler, skipping any task that has been superseded by a
 * more recent request. The counter field is incremented for each new request posted;
 * DelayedBodyRunnable checks whether its requestId is still the latest before executing
 * body. When force is true, the task always executes regardless of staleness. */
public final class TaskThrottle {
    public TaskThrottle() {
        // A single HandlerThread runs the posted tasks one at a time, in the order they were
        // posted.
        HandlerThread thread = new HandlerThread("eraser");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /* Increasing sequence number; each invocation increments this before posting.
     * A DelayedBodyRunnable whose requestId < counter has been superseded. */
    public long counter;
    /* Background Handler that all tasks are posted to; runs on the "eraser" HandlerThread */
    public final Handler handler;

    public final void postTask(boolean force, BackgroundTask<Unit> body) {
        // The counter is raised before posting, so the new task carries the latest id. Example:
        // three quick posts get ids 1, 2 and 3, and without force only 3 runs.
        long requestId = this.counter + 1;
        this.counter = requestId;
        this.handler.post(new DelayedBodyRunnable(force, this, requestId, body));
    }
}
