/*
 * Looks up a bitmap by file name in the shared cache, then posts an EraserUndoTask carrying it to
 * the eraser screen's main handler. The lookup result is not checked, so a null from the cache is
 * passed on unchanged.
 */
package app.editor;

import android.graphics.Bitmap;

import com.ixdator.android.photolayers.EraserActivity;

import app.consent.BitmapCache;
import ads.runtime.KotlinIntrinsics;

public final class LoadBitmapRunnable implements Runnable {
    public final String fileName;
    public final EraserActivity activity;

    public LoadBitmapRunnable(String fileName, EraserActivity activity) {
        this.fileName = fileName;
        this.activity = activity;
    }

    @Override
    public final void run() {
        String name = fileName;
        EraserActivity act = activity;
        EraserActivity.Companion companion = EraserActivity.Companion;
        KotlinIntrinsics.checkNotNullParameter(name, "$fileName1");
        KotlinIntrinsics.checkNotNullParameter(act, "this$0");
        Bitmap bitmap = BitmapCache.instance.getBitmap(name);
        act.mainHandler.post(new EraserUndoTask(act, bitmap));
    }
}
