package app.editor;

import android.graphics.Bitmap;

import com.ixdator.android.photolayers.CanvasActivity;

import app.consent.BitmapCache;

/**
 * The canvas screen's background loader (kind 1, worker thread): makes the background layer from
 * the cropped picture in the cache, in place of the old background, fitted into the canvas.
 */
public final class CanvasBackgroundLoadRunnable implements Runnable {
    public final CanvasActivity activity;
    public final int kind;

    public CanvasBackgroundLoadRunnable(CanvasActivity activity, int kind) {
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
