package androidx.emoji2.text;

import android.graphics.Bitmap;

import com.ixdator.android.photolayers.CanvasActivity;

import app.consent.BitmapCache;
import app.editor.CanvasResetRunnable2;
import app.editor.ItemLayerView;
import app.editor.LayerStack;

/**
 * The canvas screen's background loader (kind 1, worker thread): makes the background layer from
 * the cropped picture in the cache, in place of the old background, fitted into the canvas.
 */
public final class l_2 implements Runnable {
    public final CanvasActivity activity;
    public final int kind;

    public l_2(CanvasActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BitmapCache cache = BitmapCache.instance;
        Bitmap bitmap = cache.getBitmap("cropped.bitmapbytes");
        if (bitmap != null) {
            ItemLayerView layer = new ItemLayerView(activity, bitmap);
            LayerStack layerStack = activity.layerManager;
            synchronized (layerStack) {
                ItemLayerView oldBackground = layerStack.highlightedLayer;
                if (oldBackground != null) {
                    layerStack.deselectLayer(oldBackground);
                    layerStack.layers.remove(oldBackground);
                    oldBackground.deleteCachedFiles();
                    oldBackground.release();
                }
                // The background is the last layer, drawn below all others.
                layerStack.layers.add(layer);
                layerStack.highlightLayer(layer);
            }
            layer.setBoundsCenter(activity.viewBinding.canvasView.canvasRect);
            layer.updateMatrices();
            layer.updateShadow(true);
        }
        cache.deleteBitmap("cropped.bitmapbytes");
        activity.mainHandler.post(new CanvasResetRunnable2(activity));
    }
}
