package app.editor;

import com.ixdator.android.photolayers.EraserActivity;

import collection.ListUtils;
import core.Unit;
import ref.LambdaBase;
import task.BackgroundTask;
import app.consent.BitmapCache;

public final class EraserFinalCleanupTask extends LambdaBase implements BackgroundTask<Unit> {
    public final EraserActivity activity;

    public EraserFinalCleanupTask(EraserActivity eraserActivity) {
        this.activity = eraserActivity;
    }

    @Override // task.BackgroundTask
    public final void execute() {
        System.currentTimeMillis();
        // Looks up undo keys 1 and 2 in BitmapCache; index 0 is not touched. Missing indexes give
        // null and are skipped.
        String k = ListUtils.getOrNull(this.activity.undoList, 1);
        if (k != null) {
            BitmapCache.instance.getBitmap(k);
        }
        String k2 = ListUtils.getOrNull(this.activity.undoList, 2);
        if (k2 != null) {
            BitmapCache.instance.getBitmap(k2);
        }
        System.currentTimeMillis();
    }
}
