/*
 * Looks up the entries at indexes 0 and 1 of the activity's eraser redo list in
 * BitmapCache.instance. A list with zero or one entry just skips the missing lookups, since
 * getOrNull returns null instead of throwing.
 */
package app.editor;

import com.ixdator.android.photolayers.EraserActivity;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import ref.LambdaBase;
import callbacks.BackgroundTask;
import app.consent.BitmapCache;

public final class EraserTempCleanupTask extends LambdaBase implements BackgroundTask<Unit> {
    public final EraserActivity activity;

    public EraserTempCleanupTask(EraserActivity eraserActivity) {
        this.activity = eraserActivity;
    }

    @Override // task.BackgroundTask
    public final void invoke() {
        System.currentTimeMillis();
        // Reads redo entries 0 and 1, unlike EraserFinalCleanupTask, which reads undo entries 1
        // and 2.
        String k = CollectionsKt.getOrNull(this.activity.eraserRedoArrayList, 0);
        if (k != null) {
            BitmapCache.instance.getBitmap(k);
        }
        String k2 = CollectionsKt.getOrNull(this.activity.eraserRedoArrayList, 1);
        if (k2 != null) {
            BitmapCache.instance.getBitmap(k2);
        }
        System.currentTimeMillis();
    }
}
