/*
 * Success handler for one segmentation run. It turns the float confidence mask into a white alpha
 * mask and rejects masks with too few fully certain pixels. Otherwise it cuts the source bitmap
 * down to the mask. The result, or null, goes to the completion callback, and the segmenter is
 * closed on both the normal and the exception path. A shared timer carries the start time from
 * stage to stage: each stage reads the elapsed time and then resets the start.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.Segmenter;

import timing.SegmentationTimer;
import app.task.BitmapCallback;
import analytics.AnalyticsTracker;
import app.media.ErrorReporter;
import ads.runtime.KotlinIntrinsics;

public final class SegmentationResultListener implements OnSuccessListener<SegmentationMask> {
    public final SegmentationTimer startTime;
    public final BitmapCallback completion;
    public final Segmenter processor;
    public final Bitmap source;

    public SegmentationResultListener(SegmentationTimer startTime, BitmapCallback completion, Segmenter processor, Bitmap source) {
        this.startTime = startTime;
        this.completion = completion;
        this.processor = processor;
        this.source = source;
    }

    @Override
    public final void onSuccess(SegmentationMask result) {
        SegmentationTimer timer = startTime;
        BitmapCallback callback = completion;
        Segmenter segProcessor = processor;
        Bitmap srcBitmap = source;
        SegmentationMask mask = (SegmentationMask) result;
        KotlinIntrinsics.checkNotNullParameter(timer, "$startTime");
        KotlinIntrinsics.checkNotNullParameter(callback, "$completionInMain");
        KotlinIntrinsics.checkNotNullParameter(segProcessor, "$segProcessor");
        KotlinIntrinsics.checkNotNullParameter(srcBitmap, "$srcBitmap");
        // Elapsed nanoseconds are divided by 1,000,000 to give whole milliseconds, truncated, so
        // 2,499,999 ns becomes 2 ms.
        long elapsed = System.nanoTime() - timer.startNanos;
        long nanosPerMilli = 1000000;
        long analyzeMillis = elapsed / nanosPerMilli;
        // Resetting the start here makes the next measurement cover only the mask building.
        timer.startNanos = System.nanoTime();

        try {
            Bitmap maskBitmap;
            KotlinIntrinsics.checkNotNullExpressionValue(mask, "segmentationMask");
            ByteBuffer buffer = mask.getBuffer();
            KotlinIntrinsics.checkNotNullExpressionValue(buffer, "segmentationMask.buffer");
            int width = mask.getWidth();
            int height = mask.getHeight();
            // One float per pixel is read in order, so the buffer must hold at least width ×
            // height floats. Rewinding first makes the reads start at the first value.
            int pixelCount = width * height;
            ((Buffer) buffer).rewind();
            int[] pixels = new int[pixelCount];
            int opaqueCount = 0;

            for (int i = 0; i < pixelCount; i++) {
                // Remap the confidence to [0, 1] and smoothstep it into an alpha value
                float confidence = (buffer.getFloat() - 0.2F) / 0.7F;
                // After clamping, scores at or below 0.2 give 0 and scores at or above about 0.9
                // give 1; for example, 0.55 gives 0.5.
                if (confidence < 0.0F) {
                    confidence = 0.0F;
                } else if (confidence > 1.0F) {
                    confidence = 1.0F;
                }

                // The formula is 3c² − 2c³, scaled by 255 and truncated, so c = 0.5 gives 127 and
                // c = 1 gives 255.
                int alpha = (int) ((3 - 2 * confidence) * (confidence * confidence) * 255.0F);
                pixels[i] = Color.argb(alpha, 255, 255, 255);
                // Only a clamped confidence of exactly 1 reaches 255, so the count covers fully
                // certain pixels only.
                if (alpha == 255) {
                    opaqueCount++;
                }
            }

            // Treat masks with fewer than 5% fully opaque pixels as empty
            if ((float) opaqueCount / pixelCount < 0.05) {
                maskBitmap = null;
            } else {
                maskBitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            }
            long maskMillis = (System.nanoTime() - timer.startNanos) / nanosPerMilli;
            timer.startNanos = System.nanoTime();
            if (maskBitmap == null) {
                try {
                    // Any analytics failure is swallowed, so it cannot change what the callback
                    // receives.
                    AnalyticsTracker.getInstance().logEvent("ai_selfie_null", null);
                } catch (Throwable ignored) {
                }
                callback.onBitmapDecoded(null);
            } else {
                try {
                    AnalyticsTracker.getInstance().logEvent("ai_selfie_done", null);
                } catch (Throwable ignored) {
                }
                int srcWidth = srcBitmap.getWidth();
                int srcHeight = srcBitmap.getHeight();
                // Both bitmaps are drawn into the full source rectangle, so a mask of a different
                // size is scaled to the source size before DST_IN keeps source pixels only where
                // the mask has alpha.
                Rect rect = new Rect(0, 0, srcWidth, srcHeight);
                Bitmap combined = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(combined);
                canvas.drawBitmap(srcBitmap, null, rect, BitmapPaints.srcPaint);
                canvas.drawBitmap(maskBitmap, null, rect, BitmapPaints.maskPaint);
                long combineMillis = (System.nanoTime() - timer.startNanos) / nanosPerMilli;
                callback.onBitmapDecoded(combined);
            }

            // On this path the segmenter is closed after the callback has returned.
            segProcessor.close();
        } catch (Throwable e) {
            // Any exception from the block above is reported under "ai_selfie", after which the
            // callback receives null.
            ErrorReporter.report(e, "ai_selfie");
            callback.onBitmapDecoded(null);
            segProcessor.close();
        }

    }
}
