/*
 * Runs inBack on whichever thread executes this runnable, then wraps inMain in a ViewPoster posted
 * to the eraser activity's mainHandler, so that step is queued only after inBack returns; if
 * inBack throws, nothing is posted.
 */
package app.editor;

import com.ixdator.android.photolayers.EraserActivity;

import callbacks.BackgroundTask;

import tasks.ViewPoster;

public final class BackgroundTaskRunnable implements Runnable {
    public final BackgroundTask inBack;
    public final EraserActivity activity;
    public final BackgroundTask inMain;

    public BackgroundTaskRunnable(BackgroundTask inBack, EraserActivity eraserActivity, BackgroundTask inMain) {
        this.inBack = inBack;
        this.activity = eraserActivity;
        this.inMain = inMain;
    }

    @Override // java.lang.Runnable
    public final void run() {
        inBack.invoke();
        activity.mainHandler.post(new ViewPoster(activity, inMain, 1));
    }
}
