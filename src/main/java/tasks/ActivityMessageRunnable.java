package tasks;

import android.app.Activity;
import android.os.Bundle;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.CropActivity;
import com.ixdator.android.photolayers.FeatherActivity;

import com.google.android.gms.internal.mlkit_vision_mediapipe.e7_2;

import app.consent.BitmapCache;
import app.editor.CanvasResetRunnable2;
import app.editor.ItemLayerView;
import app.editor.LayerStack;
import app.editor.FeatherHideRunnable;
import app.editor.FeatherNoStartRunnable;

/**
 * The screens' multi-purpose worker: kind 1 restores the canvas layers after recreation (worker
 * thread), kind 2 shows the crop screen's error state (main thread), kind 3 loads the feather
 * screen's picture and smooths it (worker thread).
 */
public final class ActivityMessageRunnable implements Runnable {
    public final Activity activity;
    public final int kind;

    public ActivityMessageRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                CanvasActivity canvasActivity = (CanvasActivity) activity;
                // The layers come back from their smoothed files in the saved stack order.
                Bundle layersData = canvasActivity.savedLayersData;
                LayerStack layerStack = canvasActivity.layerManager;
                synchronized (layerStack) {
                    for (String tag : layersData.getStringArrayList("tagArrayList")) {
                        layerStack.layers.add(new ItemLayerView(canvasActivity, layersData.getBundle(tag)));
                    }
                }
                for (ItemLayerView layer : layerStack.layers) {
                    if (layer.tag.equals(layersData.getString("selectedLayerTag"))) {
                        layerStack.selectLayer(layer);
                    }
                    if (layer.tag.equals(layersData.getString("backgroundLayerTag"))) {
                        layerStack.highlightLayer(layer);
                    }
                }
                // From here onSaveInstanceState writes the live layers again.
                canvasActivity.savedLayersData = null;
                canvasActivity.mainHandler.post(new CanvasResetRunnable2(canvasActivity));
                break;
            }
            case 2:
                ((CropActivity) activity).fadeInCropView();
                break;
            default: {
                FeatherActivity featherActivity = (FeatherActivity) activity;
                // The picture the eraser handed over; without it the screen closes.
                featherActivity.sourceBitmap = BitmapCache.instance.getBitmap(featherActivity.startImageFileName);
                if (featherActivity.sourceBitmap == null) {
                    featherActivity.handler.post(new FeatherNoStartRunnable(featherActivity));
                    break;
                }
                featherActivity.resultBitmap = e7_2.b(featherActivity.sourceBitmap);
                featherActivity.applySmoothing();
                featherActivity.handler.post(() -> featherActivity.vb.imageView.setCurrentBitmap(featherActivity.resultBitmap));
                featherActivity.handler.post(new FeatherHideRunnable(featherActivity));
                break;
            }
        }
    }
}
