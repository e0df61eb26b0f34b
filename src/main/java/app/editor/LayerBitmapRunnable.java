/*
 * Builds the two scaled bitmaps a layer draws with, starting from the layer's smoothed image in
 * the bitmap cache. Both are scaled to the layer's half-fit size: one from the cached bitmap
 * itself, the other from a copy that is recycled once it has been scaled. The layer's compositor
 * and smooth level are set next. A ResultRunnable is then posted to the canvas screen's main
 * handler. Finally, the cached image is read again and, if present, passed to a helper together
 * with the history directory name.
 */
package app.editor;

import android.graphics.Bitmap;

import com.google.android.gms.internal.mlkit_vision_mediapipe.x3_2;
import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.R;

import app.media.AppUtils;
import app.util.BitmapCopier;
import app.consent.BitmapCache;
import ads.runtime.KotlinIntrinsics;

public final class LayerBitmapRunnable implements Runnable {
    public final ItemLayerView layer;
    public final CanvasActivity activity;

    public LayerBitmapRunnable(ItemLayerView layer, CanvasActivity activity) {
        this.layer = layer;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ItemLayerView it = layer;
        CanvasActivity act = activity;
        int flags = CanvasActivity.superflags;
        KotlinIntrinsics.checkNotNullParameter(it, "$it");
        KotlinIntrinsics.checkNotNullParameter(act, "this$0");
        // The float half-fit sizes are truncated to whole pixels, so 120.9 becomes 120.
        int width = (int) it.halfFitWidth;
        int height = (int) it.halfFitHeight;
        BitmapCache cache = BitmapCache.instance;
        Bitmap bitmap = cache.getBitmap(it.getSmoothedFileName());
        // The smoothed image must already be in the cache. A missing bitmap stops the run at this
        // point.
        KotlinIntrinsics.checkNotNull(bitmap);
        it.smallBitmap = AppUtils.scaleBitmap(bitmap, width, height);
        Bitmap copysrcBmp = BitmapCopier.copy(bitmap);
        it.bitmapCopy = AppUtils.scaleBitmap(copysrcBmp, width, height);
        // Only the temporary copy is recycled. The cached bitmap stays available for the second
        // lookup below.
        copysrcBmp.recycle();
        it.compositor.setBitmaps(it.smallBitmap, it.bitmapCopy);
        // The smooth level is copied from the activity before the result is posted, so the posted
        // work sees the new value.
        it.smoothLevel = act.returnedFlags;
        act.mainHandler.post(new ResultRunnable(act, it, 0));

        Bitmap historyBitmap = cache.getBitmap(it.getSmoothedFileName());
        if (historyBitmap != null) {
            String directory = act.getString(R.string.save_directory_history);
            KotlinIntrinsics.checkNotNullExpressionValue(directory, "getString( R.string.save_directory_history )");
            x3_2.c(historyBitmap, directory, null);
        }

    }
}
