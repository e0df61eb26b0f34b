package app.editor;

import com.ixdator.android.photolayers.FeatherActivity;

import app.consent.BitmapCache;

/**
 * The feather screen's done worker (kind 1, worker thread): stores the smoothed picture as the
 * layer's smoothed file and the picture it started from as its erased file, then finishes with
 * the level.
 */
public final class FeatherSaveRunnable implements Runnable {
    public final FeatherActivity activity;
    public final int kind;

    public FeatherSaveRunnable(FeatherActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String tag = activity.getIntent().getStringExtra("il_t");
        BitmapCache.instance.saveBitmap(ItemLayerView.fileNames.smoothedFileName(tag), activity.resultBitmap);
        BitmapCache.instance.saveBitmap(ItemLayerView.fileNames.erasedFileName(tag), activity.sourceBitmap);
        activity.handler.post(new FeatherFinishRunnable(activity));
    }
}
