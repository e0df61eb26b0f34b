/*
 * Runnable that, while holding the worker's w lock, either calls b on the worker or hands the
 * pending result to y.m, depending on flag x.
 */
package app.work;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import futures.PendingResult;

public final class WorkerRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final PendingResult callback;

    public WorkerRunnable(ConstraintTrackingWorker constraintTrackingWorker, PendingResult pendingResult) {
        this.worker = constraintTrackingWorker;
        this.callback = pendingResult;
    }

    @Override
    public final void run() {
        ConstraintTrackingWorker trackingWorker = this.worker;
        PendingResult result = this.callback;
        Object lock = trackingWorker.w;
        synchronized (lock) {
            // Testing x and acting on it under the same lock keeps the flag from changing between
            // the check and the call.
            if (trackingWorker.x) {
                trackingWorker.b();
            } else {
                trackingWorker.y.m(result);
            }
        }
    }
}
