/*
 * Composites every canvas layer into one new ARGB_8888 bitmap and passes it to x3_2.c, storing the
 * q field of its result in the shared TextHolder. The base layer, the highlighted one or else the
 * last in the list, sets the bitmap size and is drawn first at the origin; the others follow from
 * the end of the list toward index 0, each placed relative to the base layer's centre and scale,
 * with a tinted, blurred shadow under it when its shadowAlpha is positive. Each step reports to
 * the activity's progressDialog and to analytics. Afterwards rating preferences are updated by
 * outcome and a CanvasSaveShareRunnable is posted to the main handler.
 */
package app.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.google.android.gms.internal.mlkit_vision_mediapipe.e7_2;
import com.google.android.gms.internal.mlkit_vision_mediapipe.x3_2;
import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.R;
import com.ixdator.android.plslibrary.PLsApplication;

import java.util.ArrayList;

import analytics.AnalyticsTracker;
import app.util.BitmapCopier;
import app.consent.BitmapCache;
import common.LoadingDialog;
import app.media.ErrorReporter;
import android.preference.PreferenceManager;
import refs.TextHolder;

public final class SaveImageTask implements Runnable {
    public final CanvasActivity activity;
    public final TextHolder savedImage;

    public SaveImageTask(CanvasActivity canvasActivity, TextHolder textHolder) {
        this.activity = canvasActivity;
        this.savedImage = textHolder;
    }

    @Override
    public final void run() {
        CanvasActivity canvasActivity = this.activity;
        TextHolder textHolder = this.savedImage;
        // size is the layer count, used as the progress total and in analytics event names.
        int size = canvasActivity.layerManager.layers.size();
        try {
            // Logging failures are swallowed so analytics cannot stop the composition.
            AnalyticsTracker.getInstance().logEvent("save_start_" + size, null);
        } catch (Throwable unused) {
        }
        LoadingDialog progressReporter = canvasActivity.progressDialog;
        if (progressReporter != null) {
            progressReporter.setProgress(0, size);
        }
        float scaledDensity = canvasActivity.getResources().getDisplayMetrics().scaledDensity;
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setFilterBitmap(true);
        LayerStack layerStack = canvasActivity.layerManager;
        // The highlighted layer, or else the last one, defines the output size
        ItemLayerView baseLayer = layerStack.highlightedLayer;
        // Precondition: a highlighted layer or a non-empty list, else baseLayer stays null and the
        // next line throws NullPointerException.
        if (baseLayer == null) {
            ArrayList<ItemLayerView> layers = layerStack.layers;
            baseLayer = !layers.isEmpty() ? layers.get(layers.size() - 1) : null;
        }
        // fitWidth and fitHeight are truncated to ints, 1080.7 giving 1080; both must be positive
        // or createBitmap throws IllegalArgumentException.
        Bitmap saveBitmap = Bitmap.createBitmap((int) baseLayer.fitWidth, (int) baseLayer.fitHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(saveBitmap);
        Bitmap bitmap = BitmapCache.instance.getBitmap(baseLayer.getSmoothedFileName());
        int progressStep;
        // Without a cached bitmap the base layer is not drawn, the canvas keeps its size and
        // progress numbering starts at 1 instead of 2.
        if (bitmap != null) {
            Bitmap layerBitmap = e7_2.b(bitmap);
            Bitmap sourceBitmap = e7_2.b(bitmap);
            float blurAmount = baseLayer.compositor.blendAmount;
            // A blendAmount of exactly 255 skips the compositor; above 255 the source feeds both
            // inputs with blurScale 2.1, below it a copy of the layer is the second input.
            if (blurAmount > 255.0f) {
                BlurCompositor blurCompositor = new BlurCompositor(sourceBitmap, sourceBitmap, layerBitmap);
                blurCompositor.blendAmount = baseLayer.compositor.blendAmount;
                blurCompositor.blurScale = 2.1f;
                blurCompositor.drawComposite();
                blurCompositor.release();
            } else if (blurAmount < 255.0f) {
                Bitmap copy = BitmapCopier.copy(layerBitmap);
                BlurCompositor compositor = new BlurCompositor(sourceBitmap, copy, layerBitmap);
                compositor.blendAmount = baseLayer.compositor.blendAmount;
                compositor.drawComposite();
                compositor.release();
            }
            paint.setColorFilter(baseLayer.adjuster.createColorFilter());
            matrix.reset();
            // Mirroring: scale -1 then shift by the width, so x 100 on an 800-wide bitmap lands at
            // 700, back inside the canvas.
            if (baseLayer.scaleX < 0.0f) {
                matrix.setScale(-1.0f, 1.0f);
                matrix.postTranslate((float) layerBitmap.getWidth(), 0.0f);
            }
            canvas.drawBitmap(layerBitmap, matrix, paint);
            try {
                AnalyticsTracker.getInstance().logEvent("save_count_1_" + size, null);
            } catch (Throwable unused2) {
            }
            LoadingDialog progressReporter2 = canvasActivity.progressDialog;
            if (progressReporter2 != null) {
                progressReporter2.setProgress(1, size);
            }
            progressStep = 2;
        } else {
            progressStep = 1;
        }
        ArrayList<ItemLayerView> list = canvasActivity.layerManager.layers;
        // Walks from the last layer to the first, so index 0 is drawn last and ends up on top.
        // The base layer, drawn above, is skipped here (it is the flipped one when there is a
        // background); every other layer is drawn.
        for (int i = list.size() - 1; -1 < i; i--) {
            Object obj = list.get(i);
            ItemLayerView itemLayerView = (ItemLayerView) obj;
            // Reference comparison: only the exact base layer object is skipped.
            if (itemLayerView != baseLayer) {
                Bitmap cachedBitmap = BitmapCache.instance.getBitmap(itemLayerView.getSmoothedFileName());
                Bitmap layerBitmap = e7_2.b(cachedBitmap);
                Bitmap sourceBitmap = e7_2.b(cachedBitmap);
                float blurAmount = itemLayerView.compositor.blendAmount;
                if (blurAmount > 255.0f) {
                    BlurCompositor compositor2 = new BlurCompositor(sourceBitmap, sourceBitmap, layerBitmap);
                    compositor2.blendAmount = itemLayerView.compositor.blendAmount;
                    compositor2.blurScale = 2.1f;
                    compositor2.drawComposite();
                    compositor2.release();
                } else if (blurAmount < 255.0f) {
                    Bitmap copy2 = BitmapCopier.copy(layerBitmap);
                    BlurCompositor compositor3 = new BlurCompositor(sourceBitmap, copy2, layerBitmap);
                    compositor3.blendAmount = itemLayerView.compositor.blendAmount;
                    compositor3.blurScale = 2.1f;
                    compositor3.drawComposite();
                    compositor3.release();
                }
                // Position of this layer's center in the output bitmap
                float fitWidth = baseLayer.fitWidth;
                float centerX = (itemLayerView.centerX - baseLayer.centerX) * fitWidth;
                float halfFitWidth = centerX / (baseLayer.getAbsScaleX() * baseLayer.halfFitWidth) + fitWidth / 2.0f;
                float fitHeight = baseLayer.fitHeight;
                float centerY = (itemLayerView.centerY - baseLayer.centerY) * fitHeight;
                float halfFitHeight = centerY / (baseLayer.getAbsScaleY() * baseLayer.halfFitHeight) + fitHeight / 2.0f;
                if (itemLayerView.shadowAlpha > 0) {
                    // An ALPHA_8 copy keeps only coverage, so drawing it with paint2 paints the
                    // layer's silhouette in shadowColor.
                    Bitmap shadowBitmap = Bitmap.createBitmap(layerBitmap.getWidth(), layerBitmap.getHeight(), Bitmap.Config.ALPHA_8);
                    new Canvas(shadowBitmap).drawBitmap(layerBitmap, 0.0f, 0.0f, null);
                    // A stored offset of 255 means none; shadowOffsetX 300 at scaledDensity 2
                    // gives 45 * 2 / 3 * 2.1 = 63 px.
                    float shadowOffsetX = (itemLayerView.shadowOffsetX - 255.0f) * scaledDensity / 3.0f * 2.1f;
                    float shadowOffsetY = (itemLayerView.shadowOffsetY - 255.0f) * scaledDensity / 3.0f * 2.1f;
                    matrix.reset();
                    matrix.setTranslate(halfFitWidth - itemLayerView.fitWidth / 2.0f + shadowOffsetX, halfFitHeight - itemLayerView.fitHeight / 2.0f + shadowOffsetY);
                    // Scales are divided by the base layer's absolute scale because the base is
                    // drawn at 1:1 in this bitmap.
                    matrix.postScale(itemLayerView.scaleX / baseLayer.getAbsScaleX(), itemLayerView.scaleY / baseLayer.getAbsScaleY(), halfFitWidth, halfFitHeight);
                    matrix.postRotate(itemLayerView.degrees, halfFitWidth, halfFitHeight);
                    // paint2 is reused, so a non-positive blur must clear a filter an earlier
                    // layer left behind.
                    paint2.setMaskFilter(itemLayerView.shadowBlur > 0.0f ? new BlurMaskFilter(itemLayerView.shadowOffset * itemLayerView.shadowBlur * 2.1f / 255.0f, BlurMaskFilter.Blur.NORMAL) : null);
                    paint2.setColor(itemLayerView.shadowColor);
                    canvas.drawBitmap(shadowBitmap, matrix, paint2);
                }
                matrix.reset();
                matrix.setTranslate(halfFitWidth - itemLayerView.fitWidth / 2.0f, halfFitHeight - itemLayerView.fitHeight / 2.0f);
                matrix.postScale(itemLayerView.scaleX / baseLayer.getAbsScaleX(), itemLayerView.scaleY / baseLayer.getAbsScaleY(), halfFitWidth, halfFitHeight);
                matrix.postRotate(itemLayerView.degrees, halfFitWidth, halfFitHeight);
                // paint is reused as well; each layer replaces the colour filter of the one
                // before.
                paint.setColorFilter(itemLayerView.adjuster.createColorFilter());
                canvas.drawBitmap(layerBitmap, matrix, paint);
                try {
                    AnalyticsTracker.getInstance().logEvent("save_count_" + progressStep + "_" + size, null);
                } catch (Throwable unused3) {
                }
                LoadingDialog progressReporter3 = canvasActivity.progressDialog;
                if (progressReporter3 != null) {
                    progressReporter3.setProgress(progressStep, size);
                }
                // Only drawn layers advance the step, so with n layers and a cached base the final
                // step is n.
                progressStep++;
            }
        }
        // Any Throwable from x3_2.c leaves value null and is reported under save_exception.
        try {
            Bitmap bitmap2 = saveBitmap;
            String string = canvasActivity.getString(R.string.save_directory_superimpose);
            textHolder.value = x3_2.c(bitmap2, string, new CanvasProgressCallback(canvasActivity)).q;
        } catch (Throwable e) {
            textHolder.value = null;
            ErrorReporter.report(e, "save_exception");
        }
        // Success bumps KEY_OF_RATING_EVENT_COUNT, failure sets KEY_OF_RATING_IS_DENIED; apply
        // writes asynchronously.
        if (textHolder.value != null) {
            Context context = PLsApplication.appContext;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            int eventCount = preferences.getInt("KEY_OF_RATING_EVENT_COUNT", 0) + 1;
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt("KEY_OF_RATING_EVENT_COUNT", eventCount);
            edit.apply();
            try {
                AnalyticsTracker.getInstance().logEvent("save_done", null);
            } catch (Throwable unused5) {
            }
        } else {
            Context context2 = PLsApplication.appContext;
            SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(context2).edit();
            edit2.putBoolean("KEY_OF_RATING_IS_DENIED", true);
            edit2.apply();
            try {
                AnalyticsTracker.getInstance().logEvent("save_fail", null);
            } catch (Throwable unused6) {
            }
        }
        // Posted in both outcomes, so CanvasSaveShareRunnable sees the value, null or not, on the
        // main handler's thread.
        canvasActivity.mainHandler.post(new CanvasSaveShareRunnable(canvasActivity, textHolder));
    }
}
