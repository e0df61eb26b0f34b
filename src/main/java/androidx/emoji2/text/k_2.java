package androidx.emoji2.text;

import com.ixdator.android.photolayers.FeatherActivity;

import app.consent.BitmapCache;
import app.editor.FeatherFinishRunnable;
import app.editor.ItemLayerView;

/**
 * The feather screen's done worker (kind 1, worker thread): stores the smoothed picture as the
 * layer's smoothed file and the picture it started from as its erased file, then finishes with
 * the level.
 */
public final class k_2 implements Runnable {
    public final FeatherActivity activity;
    public final int kind;

    public k_2(FeatherActivity activity, int kind) {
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
