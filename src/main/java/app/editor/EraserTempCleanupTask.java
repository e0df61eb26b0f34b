package app.editor;

import com.ixdator.android.photolayers.EraserActivity;

import collection.ListUtils;
import core.Unit;
import ref.LambdaBase;
import task.BackgroundTask;
import app.consent.BitmapCache;

public final class EraserTempCleanupTask extends LambdaBase implements BackgroundTask<Unit> {
    public final EraserActivity activity;

    public EraserTempCleanupTask(EraserActivity eraserActivity) {
        this.activity = eraserActivity;
    }

    @Override // task.BackgroundTask
    public final void execute() {
        System.currentTimeMillis();
        // Looks up the first two redo keys in BitmapCache. Indexes past the end of redoList give
        // null and are skipped.
        String k = ListUtils.getOrNull(this.activity.redoList, 0);
        if (k != null) {
            BitmapCache.instance.getBitmap(k);
        }
        String k2 = ListUtils.getOrNull(this.activity.redoList, 1);
        if (k2 != null) {
            BitmapCache.instance.getBitmap(k2);
        }
        System.currentTimeMillis();
    }
}
