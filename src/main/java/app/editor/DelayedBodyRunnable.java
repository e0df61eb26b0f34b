package app.editor;

import callbacks.BackgroundTask;

import ads.runtime.KotlinIntrinsics;

/* Runnable posted to the TaskThrottle's background Handler. Before executing body, checks
 * whether its request is still the most recent one by reading the owner's counter field.
 * If a later request has already been submitted (requestId < counter), this task is stale and
 * is skipped, unless force is set. */
public final class DelayedBodyRunnable implements Runnable {
    /**
     * requestId must be the counter value set by the same postTask call; any later post makes it
     * smaller than counter.
     */
    public DelayedBodyRunnable(boolean force, TaskThrottle owner, long requestId, BackgroundTask body) {
        this.force = force;
        this.owner = owner;
        this.requestId = requestId;
        this.body = body;
    }

    /* When true, always execute regardless of requestId */
    public final boolean force;
    /* The TaskThrottle whose counter field is checked */
    public final TaskThrottle owner;
    /* Sequence number assigned to this task at posting time */
    public final long requestId;
    /* The work to execute */
    public final BackgroundTask body;

    @Override
    public final void run() {
        boolean forceFlag = force;
        TaskThrottle owner2 = owner;
        long reqId = requestId;
        BackgroundTask body2 = body;
        KotlinIntrinsics.checkNotNullParameter(owner2, "this$0");
        KotlinIntrinsics.checkNotNullParameter(body2, "$body");
        /* Skip if a newer request has been submitted, unless forced */
        if (!forceFlag && reqId < owner2.counter) {
            return;
        }
        // Reached when forced or when reqId still equals counter. Example: ids 1 and 2 are queued
        // and counter is 2, so id 1 returns and id 2 runs.
        body2.invoke();
    }
}
