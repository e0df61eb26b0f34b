/*
 * Runnable whose kind chooses the job. Kind 0 invalidates the eraser activity's image view. Any
 * other kind invokes a BackgroundTask, which is how EraserFileLoadRunnable runs its completion
 * after clearing cached files.
 */
package app.editor;

import com.ixdator.android.photolayers.EraserActivity;

import callbacks.BackgroundTask;

public final class EraserRefreshRunnable implements Runnable {

    public final int kind;
    /**
     * It is cast without a check, so its type must match kind.
     */
    public final Object target;

    public EraserRefreshRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind 0 redraws the eraser view, any other kind runs the completion callback
        switch (this.kind) {
            case 0:
                EraserActivity activity = (EraserActivity) this.target;
                activity.vb.imageView.invalidate();
                return;
            default:
                BackgroundTask completionInMain = (BackgroundTask) this.target;
                completionInMain.invoke();
                return;
        }
    }
}
