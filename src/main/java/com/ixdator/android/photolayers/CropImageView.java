/*
 * An interactive crop selector: it draws a bitmap scaled to fit and centered in the view, dims the
 * part of the image outside a crop rectangle, and lets the user drag that rectangle's edges or
 * corners, or move the whole rectangle, within the image. setBitmap and onSizeChanged both feed
 * resetLayout, which places imageRect in view pixels and then resets or restores cropRect. onDraw
 * renders from those two rects and dragMode, and onTouch changes cropRect using a snapshot taken
 * at touch-down. setWidthHeightRationMode fits cropRect to a fixed ratio, and in fixed modes only
 * corner and move drags are offered, so corner scaling keeps the shape. getRelativeRectToCrop and
 * setRelativeRectFtoRestore pass the crop as fractions of the image, so it can be carried across a
 * relayout at another size.
 */
package com.ixdator.android.photolayers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.editor.AspectRatio;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CropImageView extends View implements View.OnTouchListener {

    /**
     * Drawn at the top-right and bottom-left corners; the Active twin replaces it whenever
     * dragMode is not idle.
     */
    @Nullable
    public Bitmap antiDiagonalHandle;

    @Nullable
    public Bitmap antiDiagonalHandleActive;

    /**
     * The image being cropped; while it is null, onDraw draws nothing, onTouch consumes no events
     * and resetLayout leaves both rects as they are.
     */
    @Nullable
    public Bitmap bitmap;

    @NotNull
    public final Paint bitmapPaint;

    @NotNull
    public final Paint borderPaint;

    /**
     * Rebuilt on every frame by onDraw for the dim overlay; it is held as a field so no new Path
     * is created per frame.
     */
    @NotNull
    public final Path clipPath;

    /**
     * The crop selection in view pixels; the drag code in onTouch clamps it to imageRect and to
     * minCropSize on each side.
     */
    @NotNull
    public final RectF cropRect;

    /**
     * Copy of cropRect taken at ACTION_DOWN; each move computes the new rect from this copy plus
     * the total finger displacement, so a clamp applied on one event does not carry over into the
     * next.
     */
    @NotNull
    public final RectF cropRectAtTouch;

    /**
     * Drawn at the top-left and bottom-right corners.
     */
    @Nullable
    public Bitmap diagonalHandle;

    @Nullable
    public Bitmap diagonalHandleActive;

    @NotNull
    public final Paint dimBorderPaint;
    /**
     * Multiplier for every size in the view; scaledDensity also follows the user's font-size
     * setting, so handles and hit areas grow with it.
     */
    public final float density;
    /**
     * Half the side of each handle bitmap; onDraw subtracts it so that each handle is centered on
     * its anchor point.
     */
    public final float handleRadius;

    /**
     * Drawn at the midpoints of the left and right edges, and only in free ratio mode.
     */
    @Nullable
    public Bitmap horizontalHandle;

    @Nullable
    public Bitmap horizontalHandleActive;

    /**
     * Where the bitmap is drawn, in view pixels; set only by resetLayout and empty until the first
     * layout, which makes getRelativeRectToCrop return null.
     */
    @NotNull
    public final RectF imageRect;
    /**
     * Smallest width or height a drag may produce; edge drags and corner scaling both enforce it.
     */
    public final float minCropSize;

    /**
     * Half-opacity fill for the dimmed area outside the crop.
     */
    @NotNull
    public final Paint overlayPaint;

    /**
     * Crop as fractions of the image, waiting for the next resetLayout that has both a bitmap and
     * a size; it is used once and then cleared.
     */
    @Nullable
    public RectF relativeRectToRestore;

    /**
     * Drawn at the midpoints of the top and bottom edges, and only in free ratio mode.
     */
    @Nullable
    public Bitmap verticalHandle;

    @Nullable
    public Bitmap verticalHandleActive;
    /**
     * Half the side of the square hit box around each handle; see isWithinTouchRange.
     */
    public final float touchTolerance;

    /**
     * Read by onDraw and onTouch on every frame and event; assigning it through
     * setWidthHeightRationMode also refits cropRect to the new ratio.
     */
    @NotNull
    public AspectRatio widthHeightRatioMode = AspectRatio.WH_FREE;
    // 1 = idle, 2-5 = left/top/right/bottom edge, 6-9 = top-left/top-right/bottom-left/bottom-right corner, 10 = moving the whole rect
    public int dragMode = 1;
    /**
     * Finger position at ACTION_DOWN; moves measure their displacement from here.
     */
    public float touchDownX = 0.0f;
    public float touchDownY = 0.0f;
    /**
     * Last size passed to onSizeChanged; while either value is zero, resetLayout does nothing.
     */
    public float viewWidth = 0.0f;
    public float viewHeight = 0.0f;

    /**
     * Sets every size from scaledDensity and builds each paint and handle bitmap once, so onDraw
     * creates no objects. With scaledDensity 2: handleRadius 24, touchTolerance 50 and minCropSize
     * 160 pixels.
     */
    public CropImageView(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0);
        setFocusable(true);
        setLayerType(2, null);
        this.density = getResources().getDisplayMetrics().scaledDensity;
        this.handleRadius = 12.0f * this.density;
        this.touchTolerance = 25.0f * this.density;
        this.minCropSize = 80.0f * this.density;
        this.imageRect = new RectF();
        Paint bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        this.bitmapPaint = bitmapPaint;
        this.cropRect = new RectF();
        this.cropRectAtTouch = new RectF();
        Paint borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setFilterBitmap(true);
        // Border strokes are one density unit wide.
        borderPaint.setStrokeWidth(this.density);
        borderPaint.setColor(-65281);
        borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint = borderPaint;
        Paint dimBorderPaint = new Paint();
        dimBorderPaint.setAntiAlias(true);
        dimBorderPaint.setFilterBitmap(true);
        dimBorderPaint.setStrokeWidth(this.density);
        dimBorderPaint.setColor(-65281);
        dimBorderPaint.setStyle(Paint.Style.STROKE);
        dimBorderPaint.setAlpha(128);
        this.dimBorderPaint = dimBorderPaint;
        this.clipPath = new Path();
        Paint overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setFilterBitmap(true);
        overlayPaint.setColor(-16777216);
        overlayPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        overlayPaint.setAlpha(128);
        this.overlayPaint = overlayPaint;
        // Each of the four handle shapes gets a normal-color bitmap and an active-color bitmap;
        // onDraw picks between them by dragMode.
        if (this.horizontalHandle == null) {
            this.horizontalHandle = createHorizontalHandle(-65281);
        }
        if (this.horizontalHandleActive == null) {
            this.horizontalHandleActive = createHorizontalHandle(-16711681);
        }
        if (this.verticalHandle == null) {
            this.verticalHandle = createVerticalHandle(-65281);
        }
        if (this.verticalHandleActive == null) {
            this.verticalHandleActive = createVerticalHandle(-16711681);
        }
        if (this.diagonalHandle == null) {
            this.diagonalHandle = createDiagonalHandle(-65281);
        }
        if (this.diagonalHandleActive == null) {
            this.diagonalHandleActive = createDiagonalHandle(-16711681);
        }
        if (this.antiDiagonalHandle == null) {
            this.antiDiagonalHandle = createAntiDiagonalHandle(-65281);
        }
        if (this.antiDiagonalHandleActive == null) {
            this.antiDiagonalHandleActive = createAntiDiagonalHandle(-16711681);
        }
        // The view is its own touch listener, so all gesture handling runs in onTouch.
        setOnTouchListener(this);
    }

    @Nullable
    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Takes fractions such as those returned by getRelativeRectToCrop. They take effect on the
     * next resetLayout that has a bitmap and a size, so call this before setBitmap or before the
     * first layout. The restored rect is applied as given and skips the ratio-mode fit.
     */
    public final void setRelativeRectFtoRestore(@Nullable RectF rect) {
        this.relativeRectToRestore = rect;
    }

    /**
     * Maps cropRect into fractions of imageRect. Example: imageRect with left 40 and width 400,
     * and cropRect.left 140, gives (140 - 40) / 400 = 0.25.
     */
    @Nullable
    public final RectF getRelativeRectToCrop() {
        float width = this.imageRect.width();
        float height = this.imageRect.height();
        float offsetX = this.imageRect.left;
        float offsetY = this.imageRect.top;
        // Before the first layout imageRect is empty; returning null here avoids dividing by zero.
        if (width == 0.0f || height == 0.0f) {
            return null;
        }
        RectF relativeRect = new RectF((this.cropRect.left - offsetX) / width, (this.cropRect.top - offsetY) / height, (this.cropRect.right - offsetX) / width, (this.cropRect.bottom - offsetY) / height);
        // Fractions are clamped to the range 0 to 1, so float error at the image border cannot put
        // the result just outside the image.
        float lowerBound = 0;
        relativeRect.left = Math.max(lowerBound, relativeRect.left);
        relativeRect.top = Math.max(lowerBound, relativeRect.top);
        float upperBound = 1;
        relativeRect.right = Math.min(upperBound, relativeRect.right);
        relativeRect.bottom = Math.min(upperBound, relativeRect.bottom);
        relativeRect.toString();
        return relativeRect;
    }

    @NotNull
    public final AspectRatio getWidthHeightRationMode() {
        return this.widthHeightRatioMode;
    }

    /**
     * In a fixed mode, cropRect is replaced by the largest rect of that ratio centered in
     * imageRect, and the user's crop is discarded.
     */
    public final void setWidthHeightRationMode(@NotNull AspectRatio ratioMode) {
        float widthRatio;
        float heightRatio;
        // Choosing WH_FREE resets cropRect to the whole image only when the mode already was
        // WH_FREE; switching from a fixed mode to free keeps the current rect.
        if (ratioMode == AspectRatio.WH_FREE) {
            if (this.widthHeightRatioMode == AspectRatio.WH_FREE) {
                this.cropRect.set(this.imageRect);
            }
            this.widthHeightRatioMode = ratioMode;
            return;
        }
        this.widthHeightRatioMode = ratioMode;
        float containerWidth = this.imageRect.width();
        float containerHeight = this.imageRect.height();
        // Maps the enum's ordinal to a width:height pair. Ordinal 0 and any ordinal past 5 store
        // the mode but leave cropRect unchanged.
        switch (this.widthHeightRatioMode.ordinal()) {
            case 0:
                return;
            case 1:
                widthRatio = 9;
                heightRatio = 16;
                break;
            case 2:
                widthRatio = 3;
                heightRatio = 4;
                break;
            case 3:
                widthRatio = 1;
                heightRatio = 1;
                break;
            case 4:
                widthRatio = 4;
                heightRatio = 3;
                break;
            case 5:
                widthRatio = 16;
                heightRatio = 9;
                break;
            default:
                return;
        }
        float ratio = widthRatio / heightRatio;
        float cropWidth = containerWidth;
        float cropHeight = 0.0f;
        float offsetX = 0.0f;
        float offsetY = 0.0f;
        // If the target ratio is wider than the image, the crop takes the full width and is
        // centered vertically; otherwise it takes the full height. Example: a 400x300 image (ratio
        // 1.33) with 16:9 (1.78) gives 400x225 with offsetY 37.5; with 1:1 it gives 300x300 with
        // offsetX 50.
        if (ratio > containerWidth / containerHeight) {
            cropWidth = containerWidth;
            cropHeight = (heightRatio * containerWidth) / widthRatio;
            offsetY = (containerHeight - cropHeight) / 2;
        } else {
            cropWidth = (widthRatio * containerHeight) / heightRatio;
            cropHeight = containerHeight;
            offsetX = (containerWidth - cropWidth) / 2;
        }
        // The same offset is removed from both sides of an axis, which keeps the rect centered.
        this.cropRect.set(this.imageRect.left + offsetX, this.imageRect.top + offsetY, this.imageRect.right - offsetX, this.imageRect.bottom - offsetY);
    }

    /**
     * Draws a left-right double-headed arrow on a 6x6 grid of cells inside a square bitmap of
     * twice handleRadius. The arrow is filled with the given color and then outlined with a second
     * stroke one density unit wide. With handleRadius 24 the bitmap is 48 pixels square and
     * cellSize is 8.
     */
    @Nullable
    public final Bitmap createHorizontalHandle(int color) {
        Bitmap bitmap;
        float radius = this.handleRadius;
        int sizePx = (int) radius * 2;
        int cellSize = (int) ((this.handleRadius * 2) / 6.0f);
        Bitmap b = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        Paint handlePaint = new Paint();
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(color);
        handlePaint.setAntiAlias(true);
        int offset = 0;
        Path pPath = new Path();
        // The path starts at the left tip (0, 3 cells), runs through the upper shaft and the right
        // tip (6 cells, 3 cells), and returns along the lower shaft. With cellSize 8 the tips are
        // at y 24, the head corners are at y 8 and 40, and the shaft runs from y 16 to 32.
        pPath.moveTo(0 + offset, (cellSize * 3) + offset);
        pPath.lineTo((cellSize * 2) + offset, (cellSize * 1) + offset);
        pPath.lineTo((cellSize * 2) + offset, (cellSize * 2) + offset);
        pPath.lineTo((cellSize * 4) + offset, (cellSize * 2) + offset);
        pPath.lineTo((cellSize * 4) + offset, (cellSize * 1) + offset);
        pPath.lineTo((cellSize * 6) + offset, (cellSize * 3) + offset);
        pPath.lineTo((cellSize * 4) + offset, (cellSize * 5) + offset);
        pPath.lineTo((cellSize * 4) + offset, (cellSize * 4) + offset);
        pPath.lineTo((cellSize * 2) + offset, (cellSize * 4) + offset);
        pPath.lineTo((cellSize * 2) + offset, (cellSize * 5) + offset);
        pPath.lineTo(0 + offset, (cellSize * 3) + offset);
        pPath.close();
        canvas.drawPath(pPath, handlePaint);
        // The same paint is switched to a stroke so that the outline traces the filled shape
        // exactly.
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setColor(-1);
        handlePaint.setStrokeWidth(this.density);
        handlePaint.setStrokeCap(Paint.Cap.ROUND);
        handlePaint.setStrokeJoin(Paint.Join.ROUND);
        canvas.drawPath(pPath, handlePaint);
        bitmap = b;
        return bitmap;
    }

    /**
     * Same arrow as createHorizontalHandle with x and y swapped, so its tips are at the top and
     * bottom centre of the bitmap.
     */
    @Nullable
    public final Bitmap createVerticalHandle(int color) {
        float radius = this.handleRadius;
        int sizePx = (int) radius * 2;
        int cellSize = (int) ((this.handleRadius * 2) / 6.0f);
        Bitmap b = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        Paint handlePaint = new Paint();
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(color);
        handlePaint.setAntiAlias(true);
        int offset = 0;
        Path pPath = new Path();
        pPath.moveTo((cellSize * 3) + offset, 0 + offset);
        pPath.lineTo((cellSize * 1) + offset, (cellSize * 2) + offset);
        pPath.lineTo((cellSize * 2) + offset, (cellSize * 2) + offset);
        pPath.lineTo((cellSize * 2) + offset, (cellSize * 4) + offset);
        pPath.lineTo((cellSize * 1) + offset, (cellSize * 4) + offset);
        pPath.lineTo((cellSize * 3) + offset, (cellSize * 6) + offset);
        pPath.lineTo((cellSize * 5) + offset, (cellSize * 4) + offset);
        pPath.lineTo((cellSize * 4) + offset, (cellSize * 4) + offset);
        pPath.lineTo((cellSize * 4) + offset, (cellSize * 2) + offset);
        pPath.lineTo((cellSize * 5) + offset, (cellSize * 2) + offset);
        pPath.lineTo((cellSize * 3) + offset, 0 + offset);
        pPath.close();
        canvas.drawPath(pPath, handlePaint);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setColor(-1);
        handlePaint.setStrokeWidth(this.density);
        handlePaint.setStrokeCap(Paint.Cap.ROUND);
        handlePaint.setStrokeJoin(Paint.Join.ROUND);
        canvas.drawPath(pPath, handlePaint);
        return b;
    }

    /**
     * Builds the vertical arrow on a canvas rotated 45 degrees counter-clockwise about the grid
     * centre, so the arrow runs from top-left to bottom-right to suit those two corners.
     */
    @Nullable
    public final Bitmap createDiagonalHandle(int color) {
        float radius = this.handleRadius;
        int sizePx = (int) radius * 2;
        int cellSize = (int) ((this.handleRadius * 2) / 6.0f);
        Bitmap b = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        // The pivot sits three cells in on each axis, the centre of the 6x6 grid the arrow is
        // drawn on.
        float pivotX = (cellSize * 3) + 0;
        float pivotY = (cellSize * 3) + 0;
        canvas.rotate(-45.0f, pivotX, pivotY);
        Paint handlePaint = new Paint();
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(color);
        handlePaint.setAntiAlias(true);
        int offset = 0;
        Path pPath = new Path();
        pPath.moveTo((cellSize * 3) + offset, 0 + offset);
        pPath.lineTo((cellSize * 1) + offset, (cellSize * 2) + offset);
        pPath.lineTo((cellSize * 2) + offset, (cellSize * 2) + offset);
        pPath.lineTo((cellSize * 2) + offset, (cellSize * 4) + offset);
        pPath.lineTo((cellSize * 1) + offset, (cellSize * 4) + offset);
        pPath.lineTo((cellSize * 3) + offset, (cellSize * 6) + offset);
        pPath.lineTo((cellSize * 5) + offset, (cellSize * 4) + offset);
        pPath.lineTo((cellSize * 4) + offset, (cellSize * 4) + offset);
        pPath.lineTo((cellSize * 4) + offset, (cellSize * 2) + offset);
        pPath.lineTo((cellSize * 5) + offset, (cellSize * 2) + offset);
        pPath.lineTo((cellSize * 3) + offset, 0 + offset);
        pPath.close();
        canvas.drawPath(pPath, handlePaint);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setColor(-1);
        handlePaint.setStrokeWidth(this.density);
        handlePaint.setStrokeCap(Paint.Cap.ROUND);
        handlePaint.setStrokeJoin(Paint.Join.ROUND);
        canvas.drawPath(pPath, handlePaint);
        return b;
    }

    /**
     * Like createDiagonalHandle but rotated 45 degrees clockwise, so the arrow runs from top-right
     * to bottom-left to suit those two corners.
     */
    @Nullable
    public final Bitmap createAntiDiagonalHandle(int color) {
        float radius = this.handleRadius;
        int sizePx = (int) radius * 2;
        int cellSize = (int) ((this.handleRadius * 2) / 6.0f);
        Bitmap b = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        float pivotX = (cellSize * 3) + 0;
        float pivotY = (cellSize * 3) + 0;
        canvas.rotate(45.0f, pivotX, pivotY);
        Paint handlePaint = new Paint();
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(color);
        handlePaint.setAntiAlias(true);
        int offset = 0;
        Path pPath = new Path();
        pPath.moveTo((cellSize * 3) + offset, 0 + offset);
        pPath.lineTo((cellSize * 1) + offset, (cellSize * 2) + offset);
        pPath.lineTo((cellSize * 2) + offset, (cellSize * 2) + offset);
        pPath.lineTo((cellSize * 2) + offset, (cellSize * 4) + offset);
        pPath.lineTo((cellSize * 1) + offset, (cellSize * 4) + offset);
        pPath.lineTo((cellSize * 3) + offset, (cellSize * 6) + offset);
        pPath.lineTo((cellSize * 5) + offset, (cellSize * 4) + offset);
        pPath.lineTo((cellSize * 4) + offset, (cellSize * 4) + offset);
        pPath.lineTo((cellSize * 4) + offset, (cellSize * 2) + offset);
        pPath.lineTo((cellSize * 5) + offset, (cellSize * 2) + offset);
        pPath.lineTo((cellSize * 3) + offset, 0 + offset);
        pPath.close();
        canvas.drawPath(pPath, handlePaint);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setColor(-1);
        handlePaint.setStrokeWidth(this.density);
        handlePaint.setStrokeCap(Paint.Cap.ROUND);
        handlePaint.setStrokeJoin(Paint.Join.ROUND);
        canvas.drawPath(pPath, handlePaint);
        return b;
    }

    /**
     * Swapping the image lays the view out again, so cropRect is reset or restored against the new
     * imageRect. Passing null leaves both rects as they were, and drawing and touch handling stop.
     */
    public final void setBitmap(@Nullable Bitmap mBitmap) {
        this.bitmap = mBitmap;
        resetLayout();
        invalidate();
    }

    /**
     * Does nothing until both a bitmap and a non-zero view size are known. setBitmap and
     * onSizeChanged both call it, so whichever comes last does the layout. The bitmap is fit
     * inside the view minus an inset of 20 times density on every side, then centered. Unless a
     * restore rect is pending, the crop is reset on every call to the whole image, or in a fixed
     * ratio mode to the largest rect of that ratio, so a size change discards the current crop.
     */
    public final void resetLayout() {
        float displayHeight;
        if (this.bitmap != null) {
            if (this.viewWidth > 0.0f && this.viewHeight > 0.0f) {
                Bitmap bitmap = this.bitmap;
                float bitmapWidth = bitmap.getWidth();
                float bitmapHeight = bitmap.getHeight();
                // Example: a 1080x1920 view at density 3 gives an inset of 60 and an available
                // area of 960x1800. A 4000x3000 bitmap (aspect 1.33, wider than 0.53) is drawn at
                // 960x720, so imageRect is (60, 600, 1020, 1320).
                float insetPx = 20.0f * this.density;
                float availableWidth = this.viewWidth - (insetPx * 2.0f);
                float availableHeight = this.viewHeight - (2.0f * insetPx);
                float bitmapAspect = bitmapWidth / bitmapHeight;
                float availableAspect = availableWidth / availableHeight;
                float displayWidth = availableWidth;
                // A wider image fills the available width and a taller one the available height,
                // so the whole bitmap stays visible and keeps its aspect.
                if (bitmapAspect > availableAspect) {
                    displayWidth = availableWidth;
                    displayHeight = (availableWidth * bitmapHeight) / bitmapWidth;
                } else {
                    displayWidth = (availableHeight * bitmapWidth) / bitmapHeight;
                    displayHeight = availableHeight;
                }
                this.imageRect.set((this.viewWidth / 2.0f) - (displayWidth / 2.0f), (this.viewHeight / 2.0f) - (displayHeight / 2.0f), (this.viewWidth / 2.0f) + (displayWidth / 2.0f), (this.viewHeight / 2.0f) + (displayHeight / 2.0f));
                // A pending restore wins over the ratio mode and is used only once, so later size
                // changes go back to the default reset.
                if (this.relativeRectToRestore != null) {
                    RectF restoreRect = this.relativeRectToRestore;
                    float left = this.imageRect.left + (this.imageRect.width() * restoreRect.left);
                    float top = this.imageRect.top + (this.imageRect.height() * restoreRect.top);
                    float right = this.imageRect.left + (this.imageRect.width() * restoreRect.right);
                    float bottom = this.imageRect.top + (this.imageRect.height() * restoreRect.bottom);
                    this.cropRect.set(left, top, right, bottom);
                    this.relativeRectToRestore = null;
                    return;
                }
                // The crop starts as the whole image; the setter then narrows it for a fixed
                // ratio, or leaves it at the whole image for WH_FREE.
                this.cropRect.set(this.imageRect);
                setWidthHeightRationMode(this.widthHeightRatioMode);
            }
        }
    }

    @Override // android.view.View
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        this.viewWidth = w;
        this.viewHeight = h;
        resetLayout();
        invalidate();
        super.onSizeChanged(w, h, oldW, oldH);
    }

    @Override // android.view.View
    public final void onDraw(@NotNull Canvas canvas) {
        if (this.bitmap != null) {
            float centerX = this.cropRect.centerX();
            float centerY = this.cropRect.centerY();
            Bitmap bitmap = this.bitmap;
            // A null source rect makes the whole bitmap scale into imageRect.
            canvas.drawBitmap(bitmap, null, this.imageRect, this.bitmapPaint);
            this.clipPath.reset();
            // The outer contour runs clockwise around the image and the inner one
            // counter-clockwise around the crop. Under Path's default non-zero winding the inner
            // area cancels out, so the overlay dims only the image outside the crop. Reversing
            // either contour's direction would dim the crop too.
            this.clipPath.moveTo(this.imageRect.left, this.imageRect.top);
            this.clipPath.lineTo(this.imageRect.right, this.imageRect.top);
            this.clipPath.lineTo(this.imageRect.right, this.imageRect.bottom);
            this.clipPath.lineTo(this.imageRect.left, this.imageRect.bottom);
            this.clipPath.close();
            this.clipPath.moveTo(this.cropRect.left, this.cropRect.top);
            this.clipPath.lineTo(this.cropRect.left, this.cropRect.bottom);
            this.clipPath.lineTo(this.cropRect.right, this.cropRect.bottom);
            this.clipPath.lineTo(this.cropRect.right, this.cropRect.top);
            this.clipPath.close();
            canvas.drawPath(this.clipPath, this.overlayPaint);
            if (this.widthHeightRatioMode == AspectRatio.WH_1_1) {
                Paint circlePaint = this.borderPaint;
                // The circle is inscribed in the crop using its width. The 1:1 mode offers no edge
                // drags, so the square stays square.
                canvas.drawCircle(centerX, centerY, this.cropRect.width() / 2.0f, circlePaint);
            }
            canvas.drawRect(this.cropRect, this.borderPaint);
            Bitmap topLeftHandle = this.dragMode == 1 ? this.diagonalHandle : this.diagonalHandleActive;
            // Each handle bitmap is shifted up and left by handleRadius so that its centre sits on
            // the corner.
            canvas.drawBitmap(topLeftHandle, this.cropRect.left - this.handleRadius, this.cropRect.top - this.handleRadius, (Paint) null);
            Bitmap topRightHandle = this.dragMode == 1 ? this.antiDiagonalHandle : this.antiDiagonalHandleActive;
            canvas.drawBitmap(topRightHandle, this.cropRect.right - this.handleRadius, this.cropRect.top - this.handleRadius, (Paint) null);
            Bitmap bottomLeftHandle = this.dragMode == 1 ? this.antiDiagonalHandle : this.antiDiagonalHandleActive;
            canvas.drawBitmap(bottomLeftHandle, this.cropRect.left - this.handleRadius, this.cropRect.bottom - this.handleRadius, (Paint) null);
            Bitmap bottomRightHandle = this.dragMode == 1 ? this.diagonalHandle : this.diagonalHandleActive;
            canvas.drawBitmap(bottomRightHandle, this.cropRect.right - this.handleRadius, this.cropRect.bottom - this.handleRadius, (Paint) null);
            // Edge handles are only shown in free ratio mode
            if (this.widthHeightRatioMode != AspectRatio.WH_FREE) {
                return;
            }
            // Edge handles sit at the midpoint of their edge, using the crop centre for the other
            // coordinate.
            Bitmap leftHandle = this.dragMode == 1 ? this.horizontalHandle : this.horizontalHandleActive;
            canvas.drawBitmap(leftHandle, this.cropRect.left - this.handleRadius, centerY - this.handleRadius, (Paint) null);
            Bitmap rightHandle = this.dragMode == 1 ? this.horizontalHandle : this.horizontalHandleActive;
            canvas.drawBitmap(rightHandle, this.cropRect.right - this.handleRadius, centerY - this.handleRadius, (Paint) null);
            Bitmap topHandle = this.dragMode == 1 ? this.verticalHandle : this.verticalHandleActive;
            canvas.drawBitmap(topHandle, centerX - this.handleRadius, this.cropRect.top - this.handleRadius, (Paint) null);
            Bitmap bottomHandle = this.dragMode == 1 ? this.verticalHandle : this.verticalHandleActive;
            canvas.drawBitmap(bottomHandle, centerX - this.handleRadius, this.cropRect.bottom - this.handleRadius, (Paint) null);
        }
    }

    /**
     * Without a bitmap no touch is consumed. Returns true for a down on a handle or the interior,
     * for up or cancel, and for move. Other actions return false.
     */
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(@NotNull View v, @NotNull MotionEvent event) {
        if (this.bitmap == null) {
            return false;
        }
        float ex = event.getX();
        float ey = event.getY();
        // Actions 0 to 3 are MotionEvent's ACTION_DOWN, ACTION_UP, ACTION_MOVE and ACTION_CANCEL.
        switch (event.getAction()) {
            case 0:
                float sX = this.cropRect.centerX();
                float sY = this.cropRect.centerY();
                // Starts idle; the checks below pick the first target that was hit.
                this.dragMode = 1;
                // Edge handles are tested before corners, so where hit boxes overlap the edge
                // wins. Example with touchTolerance 50 and a crop 160 high: the left-edge midpoint
                // is 80 below the top-left corner, so a touch 30 to 50 pixels below that corner
                // selects the left edge.
                if (this.widthHeightRatioMode == AspectRatio.WH_FREE) {
                    if (isWithinTouchRange(ex, ey, this.cropRect.left, sY)) {
                        this.dragMode = 2;
                    } else if (isWithinTouchRange(ex, ey, sX, this.cropRect.top)) {
                        this.dragMode = 3;
                    } else if (isWithinTouchRange(ex, ey, this.cropRect.right, sY)) {
                        this.dragMode = 4;
                    } else if (isWithinTouchRange(ex, ey, sX, this.cropRect.bottom)) {
                        this.dragMode = 5;
                    }
                }
                if (this.dragMode == 1) {
                    if (isWithinTouchRange(ex, ey, this.cropRect.left, this.cropRect.top)) {
                        this.dragMode = 6;
                    } else if (isWithinTouchRange(ex, ey, this.cropRect.right, this.cropRect.top)) {
                        this.dragMode = 7;
                    } else if (isWithinTouchRange(ex, ey, this.cropRect.left, this.cropRect.bottom)) {
                        this.dragMode = 8;
                    } else if (isWithinTouchRange(ex, ey, this.cropRect.right, this.cropRect.bottom)) {
                        this.dragMode = 9;
                    } else if (ex > this.cropRect.left && ex < this.cropRect.right && ey > this.cropRect.top && ey < this.cropRect.bottom) {
                        this.dragMode = 10;
                    }
                }
                // A touch that hits nothing is not consumed and leaves the crop unchanged.
                if (this.dragMode == 1) {
                    return false;
                }
                // While a drag is under way the border uses the active color, and onDraw shows
                // every handle in its active bitmap. ACTION_UP or ACTION_CANCEL switches both back.
                this.borderPaint.setColor(-16711681);
                this.dimBorderPaint.setColor(-16711681);
                this.dimBorderPaint.setAlpha(128);
                invalidate();
                this.touchDownX = ex;
                this.touchDownY = ey;
                // The snapshot and the touch-down point are the basis for every ACTION_MOVE of
                // this gesture.
                this.cropRectAtTouch.set(this.cropRect);
                return true;
            case 1:
            case 3:
                // Lifting or cancelling returns to idle and the normal color, and still consumes
                // the event.
                this.dragMode = 1;
                this.borderPaint.setColor(-65281);
                this.dimBorderPaint.setColor(-65281);
                this.dimBorderPaint.setAlpha(128);
                invalidate();
                return true;
            // Moves are only acted on while a drag is under way; in idle mode the switch below
            // matches nothing and only a redraw happens.
            case 2:
                switch (this.dragMode) {
                    case 2:
                        // Each edge drag clamps twice: first to the image border, then to keep
                        // minCropSize from the opposite edge as it was at touch-down. Example:
                        // left 100, right 400 and minCropSize 160 mean the left edge stops at 240.
                        this.cropRect.left = Math.max(this.cropRectAtTouch.left + ex - this.touchDownX, this.imageRect.left);
                        this.cropRect.left = Math.min(this.cropRect.left, this.cropRectAtTouch.right - this.minCropSize);
                        break;
                    case 3:
                        this.cropRect.top = Math.max(this.cropRectAtTouch.top + ey - this.touchDownY, this.imageRect.top);
                        this.cropRect.top = Math.min(this.cropRect.top, this.cropRectAtTouch.bottom - this.minCropSize);
                        break;
                    case 4:
                        this.cropRect.right = Math.min(this.cropRectAtTouch.right + ex - this.touchDownX, this.imageRect.right);
                        this.cropRect.right = Math.max(this.cropRect.right, this.cropRectAtTouch.left + this.minCropSize);
                        break;
                    case 5:
                        this.cropRect.bottom = Math.min(this.cropRectAtTouch.bottom + ey - this.touchDownY, this.imageRect.bottom);
                        this.cropRect.bottom = Math.max(this.cropRect.bottom, this.cropRectAtTouch.top + this.minCropSize);
                        break;
                    // Corner drags scale the touch-down rect about the opposite corner, which
                    // stays fixed, by the ratio of the finger's current distance to its starting
                    // distance from that corner, so the aspect ratio holds.
                    case 6: {
                        float originalWidth = this.cropRectAtTouch.width();
                        float originalHeight = this.cropRectAtTouch.height();
                        float startX = this.touchDownX - this.cropRectAtTouch.right;
                        float startY = this.touchDownY - this.cropRectAtTouch.bottom;
                        float currentX = ex - this.cropRectAtTouch.right;
                        float currentY = ey - this.cropRectAtTouch.bottom;
                        float startDist = (float) Math.sqrt((startX * startX) + (startY * startY));
                        float currentDist = (float) Math.sqrt((currentX * currentX) + (currentY * currentY));
                        // If either distance is zero the ratio is undefined, so that event leaves
                        // cropRect unchanged.
                        if (!(startDist == 0.0f)) {
                            if (!(currentDist == 0.0f)) {
                                // The scale is first raised so that both sides reach minCropSize,
                                // then lowered so the rect stays inside imageRect; the image bound
                                // applies last. Example: 300x200 scaled by 300/200 = 1.5 becomes
                                // 450x300 if the image has room, and with minCropSize 160 the
                                // scale cannot drop below 160/200 = 0.8.
                                float mScale = Math.min(Math.min(Math.max(Math.max(currentDist / startDist, this.minCropSize / originalWidth), this.minCropSize / originalHeight), (this.cropRectAtTouch.right - this.imageRect.left) / originalWidth), (this.cropRectAtTouch.bottom - this.imageRect.top) / originalHeight);
                                this.cropRect.left = (float) (this.cropRectAtTouch.right - (originalWidth * mScale));
                                this.cropRect.top = (float) (this.cropRectAtTouch.bottom - (originalHeight * mScale));
                                break;
                            }
                        }
                        break;
                    }
                    // Top-right corner: the bottom-left corner of the touch-down rect stays fixed.
                    case 7: {
                        float originalWidth2 = this.cropRectAtTouch.width();
                        float originalHeight2 = this.cropRectAtTouch.height();
                        float startX2 = this.touchDownX - this.cropRectAtTouch.left;
                        float startY2 = this.touchDownY - this.cropRectAtTouch.bottom;
                        float currentX2 = ex - this.cropRectAtTouch.left;
                        float currentY2 = ey - this.cropRectAtTouch.bottom;
                        float startDist2 = (float) Math.sqrt((startX2 * startX2) + (startY2 * startY2));
                        float currentDist2 = (float) Math.sqrt((currentX2 * currentX2) + (currentY2 * currentY2));
                        if (!(startDist2 == 0.0f)) {
                            if (!(currentDist2 == 0.0f)) {
                                float mScale2 = Math.min(Math.min(Math.max(Math.max(currentDist2 / startDist2, this.minCropSize / originalWidth2), this.minCropSize / originalHeight2), (this.imageRect.right - this.cropRectAtTouch.left) / originalWidth2), (this.cropRectAtTouch.bottom - this.imageRect.top) / originalHeight2);
                                this.cropRect.right = (float) (this.cropRectAtTouch.left + (originalWidth2 * mScale2));
                                this.cropRect.top = (float) (this.cropRectAtTouch.bottom - (originalHeight2 * mScale2));
                                break;
                            }
                        }
                        break;
                    }
                    // Bottom-left corner: the top-right corner of the touch-down rect stays fixed.
                    case 8: {
                        float originalWidth3 = this.cropRectAtTouch.width();
                        float originalHeight3 = this.cropRectAtTouch.height();
                        float startX3 = this.touchDownX - this.cropRectAtTouch.right;
                        float startY3 = this.touchDownY - this.cropRectAtTouch.top;
                        float currentX3 = ex - this.cropRectAtTouch.right;
                        float currentY3 = ey - this.cropRectAtTouch.top;
                        float startDist3 = (float) Math.sqrt((startX3 * startX3) + (startY3 * startY3));
                        float currentDist3 = (float) Math.sqrt((currentX3 * currentX3) + (currentY3 * currentY3));
                        if (!(startDist3 == 0.0f)) {
                            if (!(currentDist3 == 0.0f)) {
                                float mScale3 = Math.min(Math.min(Math.max(Math.max(currentDist3 / startDist3, this.minCropSize / originalWidth3), this.minCropSize / originalHeight3), (this.cropRectAtTouch.right - this.imageRect.left) / originalWidth3), (this.imageRect.bottom - this.cropRectAtTouch.top) / originalHeight3);
                                this.cropRect.left = (float) (this.cropRectAtTouch.right - (originalWidth3 * mScale3));
                                this.cropRect.bottom = (float) (this.cropRectAtTouch.top + (originalHeight3 * mScale3));
                                break;
                            }
                        }
                        break;
                    }
                    // Bottom-right corner: the top-left corner of the touch-down rect stays fixed.
                    case 9: {
                        float originalWidth4 = this.cropRectAtTouch.width();
                        float originalHeight4 = this.cropRectAtTouch.height();
                        float startX4 = this.touchDownX - this.cropRectAtTouch.left;
                        float startY4 = this.touchDownY - this.cropRectAtTouch.top;
                        float currentX4 = ex - this.cropRectAtTouch.left;
                        float currentY4 = ey - this.cropRectAtTouch.top;
                        float startDist4 = (float) Math.sqrt((startX4 * startX4) + (startY4 * startY4));
                        float currentDist4 = (float) Math.sqrt((currentX4 * currentX4) + (currentY4 * currentY4));
                        if (!(startDist4 == 0.0f)) {
                            if (!(currentDist4 == 0.0f)) {
                                float mScale4 = Math.min(Math.min(Math.max(Math.max(currentDist4 / startDist4, this.minCropSize / originalWidth4), this.minCropSize / originalHeight4), (this.imageRect.right - this.cropRectAtTouch.left) / originalWidth4), (this.imageRect.bottom - this.cropRectAtTouch.top) / originalHeight4);
                                this.cropRect.right = (float) (this.cropRectAtTouch.left + (originalWidth4 * mScale4));
                                this.cropRect.bottom = (float) (this.cropRectAtTouch.top + (originalHeight4 * mScale4));
                                break;
                            }
                        }
                        break;
                    }
                    // Moving shifts the touch-down rect by the finger's displacement and keeps its
                    // size. Each axis is clamped on its own, so at a border the rect slides along
                    // it. Example: an image left edge at 60, a rect left at 100 and a drag of -70
                    // pins left at 60 and keeps the width.
                    case 10:
                        if (this.cropRectAtTouch.left + ex - this.touchDownX < this.imageRect.left) {
                            this.cropRect.left = this.imageRect.left;
                            this.cropRect.right = this.imageRect.left + this.cropRectAtTouch.right - this.cropRectAtTouch.left;
                        } else if (ex + this.cropRectAtTouch.right - this.touchDownX > this.imageRect.right) {
                            this.cropRect.left = this.imageRect.right - this.cropRectAtTouch.right + this.cropRectAtTouch.left;
                            this.cropRect.right = this.imageRect.right;
                        } else {
                            this.cropRect.left = this.cropRectAtTouch.left + ex - this.touchDownX;
                            this.cropRect.right = ex + this.cropRectAtTouch.right - this.touchDownX;
                        }
                        // The vertical axis follows the same rule as the horizontal one, checking
                        // the top border before the bottom.
                        if (this.cropRectAtTouch.top + ey - this.touchDownY < this.imageRect.top) {
                            this.cropRect.top = this.imageRect.top;
                            this.cropRect.bottom = this.imageRect.top + this.cropRectAtTouch.bottom - this.cropRectAtTouch.top;
                        } else if (ey + this.cropRectAtTouch.bottom - this.touchDownY > this.imageRect.bottom) {
                            this.cropRect.top = this.imageRect.bottom - this.cropRectAtTouch.bottom + this.cropRectAtTouch.top;
                            this.cropRect.bottom = this.imageRect.bottom;
                        } else {
                            this.cropRect.top = this.cropRectAtTouch.top + ey - this.touchDownY;
                            this.cropRect.bottom = ey + this.cropRectAtTouch.bottom - this.touchDownY;
                        }
                        break;
                }
                // Redraws once per move event, after whichever case changed cropRect.
                invalidate();
                return true;
            default:
                return false;
        }
    }

    /**
     * Tests an open square of side twice touchTolerance centred on the check point; points exactly
     * on its border miss. Example with tolerance 50 around (200, 300): x must lie strictly between
     * 150 and 250.
     */
    public final boolean isWithinTouchRange(float x, float y, float checkX, float checkY) {
        return x > checkX - this.touchTolerance && x < checkX + this.touchTolerance && y > checkY - this.touchTolerance && y < checkY + this.touchTolerance;
    }

    @Override // android.view.View
    public final boolean performClick() {
        super.performClick();
        return false;
    }
}
