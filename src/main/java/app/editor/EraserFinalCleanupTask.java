/*
 * Looks up the entries at indexes 1 and 2 of the activity's eraser undo list in
 * BitmapCache.instance. Any index the list does not have is skipped, because getOrNull returns
 * null there instead of throwing.
 */
package app.editor;

import com.ixdator.android.photolayers.EraserActivity;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import ref.LambdaBase;
import callbacks.BackgroundTask;
import app.consent.BitmapCache;

public final class EraserFinalCleanupTask extends LambdaBase implements BackgroundTask<Unit> {
    public final EraserActivity activity;

    public EraserFinalCleanupTask(EraserActivity eraserActivity) {
        this.activity = eraserActivity;
    }

    @Override // task.BackgroundTask
    public final void invoke() {
        System.currentTimeMillis();
        // An undo list with fewer than two entries yields null here, and that lookup is skipped.
        String k = CollectionsKt.getOrNull(this.activity.eraserUndoArrayList, 1);
        if (k != null) {
            BitmapCache.instance.getBitmap(k);
        }
        String k2 = CollectionsKt.getOrNull(this.activity.eraserUndoArrayList, 2);
        if (k2 != null) {
            BitmapCache.instance.getBitmap(k2);
        }
        System.currentTimeMillis();
    }
}
