/*
 * Background task with two jobs chosen by kind. Kind 0 reads a bitmap by file name from
 * BitmapCache and posts an EraserRedoTask with it to the eraser activity's main handler. Other
 * kinds delete the picked image copy and every cached bitmap starting with ItemLayer- or
 * UndoRedo-, then post an EraserRefreshRunnable of kind 1 so the handler runs the completion.
 */
package app.editor;

import android.graphics.Bitmap;
import android.os.Handler;

import com.ixdator.android.photolayers.EraserActivity;

import app.consent.BitmapCache;

import callbacks.BackgroundTask;

public final class EraserFileLoadRunnable implements Runnable {

    /**
     * For kind 0, first and second hold a file name and an EraserActivity. For other kinds they
     * hold a Handler and a BackgroundTask.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public EraserFileLoadRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // kind 0 loads a bitmap file, any other kind clears the cached files
        switch (this.kind) {
            case 0:
                String fileName = (String) this.first;
                EraserActivity activity = (EraserActivity) this.second;
                Bitmap bitmap = BitmapCache.instance.getBitmap(fileName);
                // The bitmap may be null, and EraserRedoTask receives it exactly as read.
                activity.mainHandler.post(new EraserRedoTask(activity, bitmap, fileName));
                return;
            default:
                Handler handler = (Handler) this.first;
                BackgroundTask completionInMain = (BackgroundTask) this.second;
                BitmapCache cache = BitmapCache.instance;
                cache.deleteBitmap("picked.imagecopy");
                cache.deleteBitmapsWithPrefix("ItemLayer-");
                cache.deleteBitmapsWithPrefix("UndoRedo-");
                handler.post(new EraserRefreshRunnable(completionInMain, 1));
                return;
        }
    }
}
