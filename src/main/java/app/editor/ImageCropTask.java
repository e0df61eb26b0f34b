/*
 * Crops a picked image file and reports back by posting to the given Handler. run reads the EXIF
 * orientation, maps the crop fractions into the stored image's axes and decodes either just that
 * region, for images above pixelLimit, or a subsampled whole image. The crop is then drawn into a
 * new ARGB_8888 bitmap, turned upright, scaled toward targetPixels and padded to minSize, saved
 * under "cropped.bitmapbytes", and a CropFinishRunnable is posted with the save outcome. If the
 * bounds options end up null, an ActivityMessageRunnable with code 2 is posted instead.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixdator.android.photolayers.CropActivity;

import androidx.exifinterface.media.ExifInterface;
import model.CropResult;
import app.consent.BitmapCache;
import tasks.ActivityMessageRunnable;
import analytics.AnalyticsTracker;

public final class ImageCropTask implements Runnable {
    public final String filePath;
    /**
     * Crop bounds as fractions 0 to 1 of the upright image, as the 1.0f minus arithmetic and the
     * multiplication by pixel sizes below require.
     */
    public final RectF cropRect;
    public final Handler handler;
    /**
     * Source pixel count above which region decoding is tried first.
     */
    public final int pixelLimit;
    /**
     * Pixel budget for the whole-image decode used when region decoding is skipped or fails.
     */
    public final int fallbackPixels;
    public final CropActivity activity;
    /**
     * Pixel budget for the output; it also sets the region decode's sample size.
     */
    public final int targetPixels;
    /**
     * Smallest width and height of the output; smaller crops are centred inside it.
     */
    public final int minSize;

    public ImageCropTask(String filePath, RectF cropRect, Handler handler, int pixelLimit, int fallbackPixels,
                         CropActivity activity, int targetPixels, int minSize) {
        this.filePath = filePath;
        this.cropRect = cropRect;
        this.handler = handler;
        this.pixelLimit = pixelLimit;
        this.fallbackPixels = fallbackPixels;
        this.activity = activity;
        this.targetPixels = targetPixels;
        this.minSize = minSize;
    }

    @Override
    public void run() {
        // Read the EXIF orientation; unreadable files count as not rotated
        int orientation;
        try {
            orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (Throwable e) {
            orientation = 0;
        }
        // EXIF values 3, 6 and 8 are the 180, 90 and 270 degree clockwise rotations; every other
        // value, flips included, is handled as 0.
        int rotation;
        if (orientation == 3) {
            rotation = 180;
        } else if (orientation == 6) {
            rotation = 90;
        } else if (orientation == 8) {
            rotation = 270;
        } else {
            rotation = 0;
        }
        // Express the crop rectangle in the coordinates of the stored (unrotated) image
        RectF transformedCropRect = new RectF(cropRect);
        // The crop was chosen on the upright image, but decoding works in stored pixels, so its
        // fractions are rotated back. For 90 degrees, (0.1, 0.2, 0.5, 0.6) becomes (0.2, 0.5, 0.6,
        // 0.9).
        switch (rotation) {
            case 90:
                transformedCropRect.set(
                        cropRect.top,
                        1.0f - cropRect.right,
                        cropRect.bottom,
                        1.0f - cropRect.left);
                break;
            case 180:
                transformedCropRect.set(
                        1.0f - cropRect.right,
                        1.0f - cropRect.bottom,
                        1.0f - cropRect.left,
                        1.0f - cropRect.top);
                break;
            case 270:
                transformedCropRect.set(
                        1.0f - cropRect.bottom,
                        cropRect.left,
                        1.0f - cropRect.top,
                        cropRect.right);
                break;
        }
        BitmapFactory.Options bitmapOptions;
        // Bounds-only decode: outWidth and outHeight are filled in without allocating pixels.
        try {
            bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, bitmapOptions);
        } catch (Throwable e) {
            bitmapOptions = null;
        }
        if (bitmapOptions == null) {
            handler.post(new ActivityMessageRunnable(activity, 2));
            return;
        }

        int imageWidth = bitmapOptions.outWidth;
        int imageHeight = bitmapOptions.outHeight;
        long imagePixels = imageWidth * imageHeight;
        // Analytics failures are swallowed so logging can never stop the crop.
        try {
            FirebaseAnalytics analytics = AnalyticsTracker.getInstance();
            Bundle bundle = new Bundle();
            bundle.putLong("image_width", imageWidth);
            bundle.putLong("image_height", imageHeight);
            bundle.putLong("image_pixels", imagePixels);
            analytics.logEvent("image_picked", bundle);
        } catch (Throwable ignored) {}

        Bitmap sampledBitmap = null;
        Rect srcRect = null;
        // Large images: decode only the cropped region
        if (imagePixels > pixelLimit) {
            try {
                BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(filePath, false);
                if (decoder != null) {
                    // Left and top are floored and right and bottom ceiled, so the pixel rectangle
                    // fully covers the fractional crop.
                    Rect rect = new Rect((int) (float) Math.floor(decoder.getWidth() * transformedCropRect.left),
                            (int) (float) Math.floor(decoder.getHeight() * transformedCropRect.top),
                            (int) (float) Math.ceil(decoder.getWidth() * transformedCropRect.right),
                            (int) (float) Math.ceil(decoder.getHeight() * transformedCropRect.bottom));
                    int rectPixels = rect.width() * rect.height();
                    // Linear subsample factor bringing the region near targetPixels; a
                    // 6,000,000-pixel region with a 1,500,000 target gives k = 2.
                    double k = Math.sqrt((double) rectPixels / targetPixels);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // Flooring keeps the decoded region at or above the target. A result of 0 is
                    // treated by BitmapFactory as 1, meaning no subsampling.
                    options.inSampleSize = (int) Math.floor(k);
                    try {
                        sampledBitmap = decoder.decodeRegion(rect, options);
                    } finally {
                        // The decoder is recycled even when decodeRegion throws.
                        decoder.recycle();
                    }
                    if (sampledBitmap != null) {
                        // The decoded bitmap already is the crop, so all of it is the source.
                        srcRect = new Rect(0, 0, sampledBitmap.getWidth(), sampledBitmap.getHeight());
                    }
                }
            } catch (Throwable ignored) {}
        }
        // Otherwise decode the whole image subsampled and crop from it
        if (sampledBitmap == null) {
            // Reached when the image is small or the region path produced nothing, since any error
            // there leaves sampledBitmap null.
            try {
                bitmapOptions = new BitmapFactory.Options();
                bitmapOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, bitmapOptions);
            } catch (Throwable e) {
                bitmapOptions = null;
            }
            if (bitmapOptions != null) {
                // Ceiling keeps the whole decode at or under fallbackPixels; 12,000,000 pixels
                // with a 2,000,000 budget gives sqrt(6) ≈ 2.45, so a factor of 3.
                double k = Math.sqrt((double) (bitmapOptions.outWidth * bitmapOptions.outHeight) / fallbackPixels);
                bitmapOptions.inJustDecodeBounds = false;
                bitmapOptions.inSampleSize = (int) Math.ceil(k);
                try {
                    sampledBitmap = BitmapFactory.decodeFile(filePath, bitmapOptions);
                } catch (Throwable ignored) {}
                if (sampledBitmap != null) {
                    int newWidth = sampledBitmap.getWidth();
                    int newHeight = sampledBitmap.getHeight();
                    // The crop is cut from the subsampled bitmap using its actual decoded size,
                    // because the decoder may not shrink by exactly inSampleSize.
                    srcRect = new Rect((int) (float) Math.floor(newWidth * transformedCropRect.left),
                            (int) (float) Math.floor(newHeight * transformedCropRect.top),
                            (int) (float) Math.ceil(newWidth * transformedCropRect.right),
                            (int) (float) Math.ceil(newHeight * transformedCropRect.bottom));
                }
            }
        }
        // result.value is only assigned after a crop has been drawn and saved; otherwise it keeps
        // its initial value.
        CropResult result = new CropResult();
        if (sampledBitmap != null && srcRect != null) {
            // In 1:1 mode the source is trimmed to a square on its shorter side, keeping the
            // top-left corner: 300 by 200 becomes 200 by 200.
            if (activity.vb.cropImageView.getWidthHeightRationMode() == AspectRatio.WH_1_1) {
                int wh = Math.min(srcRect.width(), srcRect.height());
                srcRect.right = srcRect.left + wh;
                srcRect.bottom = srcRect.top + wh;
            }
            int scaledWidth = srcRect.width();
            int scaledHeight = srcRect.height();
            int finalPixels = scaledWidth * scaledHeight;
            // Scales both sides by sqrt(target / actual). 4000 by 3000 with a 3,000,000 target
            // gives k = 0.5, so 2000 by 1500. When isBackground is set, a smaller crop is enlarged
            // too: 1000 by 750 gives k = 2.
            if (finalPixels > targetPixels || activity.isBackground) {
                double k = Math.sqrt((double) targetPixels / finalPixels);
                scaledWidth = (int) Math.floor(scaledWidth * k);
                scaledHeight = (int) Math.floor(scaledHeight * k);
            }
            // Each side is raised to at least minSize and the crop is centred. With minSize 100, a
            // 60 by 200 crop gets newWidth 100 and left = 20.
            int newWidth = Math.max(minSize, scaledWidth);
            int newHeight = Math.max(minSize, scaledHeight);
            int left = (newWidth - scaledWidth) / 2;
            int top = (newHeight - scaledHeight) / 2;
            Rect dstRect = new Rect(left, top, left + scaledWidth, top + scaledHeight);

            Bitmap croppedBitmap;
            // Sizes so far are in stored orientation, so a quarter-turn swaps them to give an
            // upright output bitmap.
            if (rotation == 90 || rotation == 270) {
                croppedBitmap = Bitmap.createBitmap(newHeight, newWidth, Bitmap.Config.ARGB_8888);
            } else {
                croppedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(croppedBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            // Rotating about the origin and translating back brings the stored-orientation drawing
            // area onto the output bitmap. For 90 degrees, translate(0, -newHeight) undoes the
            // shift of the rotated area off the canvas.
            switch (rotation) {
                case 90:
                    canvas.rotate(90.0f);
                    canvas.translate(0, -newHeight);
                    break;
                case 180:
                    canvas.rotate(180.0f);
                    canvas.translate(-newWidth, -newHeight);
                    break;
                case 270:
                    canvas.rotate(270.0f);
                    canvas.translate(-newWidth, 0);
                    break;
            }
            // Scales srcRect of the sampled bitmap into dstRect with filtering, producing the
            // final crop in one pass.
            canvas.drawBitmap(sampledBitmap, srcRect, dstRect, paint);
            int croppedWidth = croppedBitmap.getWidth();
            int croppedHeight = croppedBitmap.getHeight();
            int croppedPixels = croppedWidth * croppedHeight;
            try {
                FirebaseAnalytics analytics = AnalyticsTracker.getInstance();
                Bundle bundle = new Bundle();
                bundle.putLong("image_width", croppedWidth);
                bundle.putLong("image_height", croppedHeight);
                bundle.putLong("image_pixels", croppedPixels);
                analytics.logEvent("image_cropped", bundle);
            } catch (Throwable ignored) {}
            // The save outcome becomes the result that CropFinishRunnable checks.
            result.value = BitmapCache.instance.saveBitmap("cropped.bitmapbytes", croppedBitmap);
        }
        // Posted whether or not decoding worked, so the activity always gets an answer.
        handler.post(new CropFinishRunnable(result, activity));
    }
}
