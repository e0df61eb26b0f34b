/*
 * Builds a layer from the cropped bitmap in the cache, centres it on a canvas of the given width
 * and height, and inserts it at the front of the layer manager's list. The cached file is deleted
 * whether or not it loaded. A CanvasResetRunnable is then posted to the main handler.
 */
package app.editor;

import android.graphics.Bitmap;

import com.ixdator.android.photolayers.CanvasActivity;

import app.consent.BitmapCache;

public final class CanvasCropRunnable implements Runnable {

    public final CanvasActivity activity;
    public final float width;
    public final float height;

    public CanvasCropRunnable(CanvasActivity activity, float width, float height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        CanvasActivity activity = this.activity;
        float width = this.width;
        float height = this.height;
        BitmapCache cache = BitmapCache.instance;
        Bitmap bitmap = cache.getBitmap("cropped.bitmapbytes");
        // A missing bitmap skips making the layer, but the delete and the posted reset still
        // happen.
        if (bitmap != null) {
            ItemLayerView layer = new ItemLayerView(activity, bitmap);
            activity.layerManager.selectLayer(layer);
            // place the new layer in the middle of the canvas
            float centerX = width / 2.0F;
            float centerY = height / 2.0F;
            // For a 1080 by 1920 canvas the centre is 540, 960.
            layer.centerX = centerX;
            layer.centerY = centerY;
            layer.updateMatrices();
            layer.updateShadow(true);
            LayerStack layerStack = activity.layerManager;
            // Only the insert takes the LayerStack monitor. Index 0 puts the new layer first in
            // the list.
            synchronized (layerStack) {
                layerStack.layers.add(0, layer);
            }
        }
        cache.deleteBitmap("cropped.bitmapbytes");
        activity.mainHandler.post(new CanvasResetRunnable(activity));
    }
}
