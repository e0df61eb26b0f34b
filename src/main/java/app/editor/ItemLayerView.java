/*
 * Keeps one editable image layer for the editor: reduced-size working bitmaps, colour adjustments,
 * a drop shadow, a transform, and the geometry used for hit tests. Either constructor scales the
 * source bitmap down, hands three bitmaps to a BlurCompositor and prepares a
 * ColorMatrixFilterBuilder. The colour setters only rewrite matrices in that builder. updateImage
 * then composites into bitmapWork and filters it into bitmapResult, and updateShadow derives the
 * shadow from bitmapWork. updateMatrices must run after any change to center, scale, rotation or
 * shadow offset, because matrix, shadowMatrix, bounds and the corner points that isInside and
 * isNearHandle read are set only there. The handle bitmaps are static and are drawn once, by the
 * first instance created, for all layers.
 */
package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Bundle;

import app.consent.BitmapCache;
import app.media.AppUtils;
import app.media.ErrorReporter;
import app.util.BitmapCopier;
import app.util.MathClamp;

public final class ItemLayerView {
    /**
     * Base stroke width for handle drawing; initResources replaces it with the first context's
     * scaledDensity.
     */
    public static float strokeWidthBase = 3.0F;
    /**
     * Half the side of each handle bitmap; initResources sets it to 12 times strokeWidthBase, for
     * example 36 at a scaledDensity of 3.
     */
    public static float handleSize = 36.0F;
    /**
     * One Paint shared by all handle drawing; its style, width and colour are reset before every
     * shape.
     */
    public static Paint handlePaint;

    /**
     * Visible handle images, each a square of side handleSize * 2, drawn once and shared by all
     * instances.
     */
    public static Bitmap dotBitmap;
    public static Bitmap ringBitmap;
    public static Bitmap crossBitmap;
    public static Bitmap arrowBitmap;
    public static Bitmap starBitmap;
    public static Bitmap diamondBitmap;
    public static Bitmap rotateBitmap;

    /**
     * Companion images drawn with the same shapes as the handle bitmaps above, but with the
     * outline and inner colours swapped.
     */
    public static Bitmap dotMaskBitmap;
    public static Bitmap ringMaskBitmap;
    public static Bitmap crossMaskBitmap;
    public static Bitmap arrowMaskBitmap;
    public static Bitmap starMaskBitmap;
    public static Bitmap diamondMaskBitmap;
    public static Bitmap rotateMaskBitmap;

    /**
     * Static guard that makes initResources draw the handle bitmaps only for the first instance.
     */
    public static boolean handlesInitialized;

    /**
     * Builds the three per-layer cache names from a tag.
     */
    public static final FileNames fileNames = new FileNames();

    /**
     * Reduced-size bitmaps of halfFitWidth by halfFitHeight; all three are handed to the
     * compositor, and bitmapWork is the one drawResult and updateShadow read.
     */
    public Bitmap smallBitmap, bitmapCopy, bitmapWork;
    /**
     * Receives the colour-filtered copy of bitmapWork on each drawResult; canvasResult draws into
     * it.
     */
    public final Bitmap bitmapResult;
    public final Canvas canvasResult;
    public final BlurCompositor compositor;
    public final ColorMatrixFilterBuilder adjuster;

    /**
     * fitWidth and fitHeight are the source size. The half values are floor(size / 2.1), for
     * example 1000 gives 476, and they size every working bitmap.
     */
    public final float fitWidth, fitHeight, halfFitWidth, halfFitHeight;

    /**
     * Key for the three cache entries; new layers build it from the clock, restored layers read it
     * from the bundle.
     */
    public final String tag;
    public final int type;

    /**
     * Set only from the bundle here, under the key "smooth".
     */
    public int smoothLevel;

    /**
     * alphaBitmap holds only the alpha of bitmapWork, and shadowBitmap holds that alpha tinted and
     * blurred. Both are created lazily by updateShadow.
     */
    public Bitmap alphaBitmap;
    public Bitmap shadowBitmap;
    public Canvas canvasAlpha, canvasShadow;

    public final Paint paintOriginal = new Paint();
    public final Paint paintShadow = new Paint();

    public final Paint paintSmooth = new Paint();

    /**
     * Not assigned anywhere in this class.
     */
    public Paint paintSmooth2;

    /**
     * Plain state flags; nothing in this class reads them.
     */
    public boolean dirty;
    public boolean selected;
    public boolean flipped;

    /**
     * Maps bitmapResult into view space: centred on centerX and centerY, then scaled and rotated
     * about that point.
     */
    public Matrix matrix = new Matrix();
    /**
     * Same transform for shadowBitmap, shifted by its margin and the user shadow offset.
     */
    public Matrix shadowMatrix = new Matrix();

    /**
     * Rotation in degrees and layer center in view space. touchRadius is the half side of the
     * square that counts as a hit on a handle.
     */
    public float degrees, centerX, centerY, touchRadius;
    /**
     * A negative scaleX marks a horizontal flip; setScale and fitScale keep scaleY positive.
     */
    public float scaleX = 1, scaleY = 1;

    /**
     * Screen scaledDensity of this instance's context, multiplied into all on-screen sizes.
     */
    public float density;
    /**
     * Smallest side given to rotatedBounds, so that small layers still have a usable frame.
     */
    public float minBoundsSize;

    /**
     * Axis-aligned box of the scaled layer around its center, before rotation.
     */
    public final RectF bounds = new RectF();

    public final Paint borderPaint = new Paint();

    /**
     * Like bounds but at least minBoundsSize on each side. It is not rotated itself; its corners,
     * once rotated, give cornerA to cornerD.
     */
    public final RectF rotatedBounds = new RectF();

    public final Paint dashedPaint = new Paint();

    /**
     * shadowAlpha is the user shadow opacity, 0 to 255. applyShadowAlpha folds it together with
     * the layer alpha into the alpha of shadowColor.
     */
    public int shadowAlpha, shadowColor;

    /**
     * shadowBlur scales the blur radius, with 255 giving a radius equal to shadowOffset.
     * shadowOffset is the density-based margin. shadowOffsetX and shadowOffsetY are user offsets
     * where 255 means no shift.
     */
    public float shadowBlur, shadowOffset, shadowOffsetX, shadowOffsetY;

    /**
     * Corners of the rotated frame in view space, in order: top-left, top-right, bottom-right,
     * bottom-left before rotation. updateMatrices sets them.
     */
    public final PointF cornerA = new PointF();
    public final PointF cornerB = new PointF();
    public final PointF cornerC = new PointF();
    public final PointF cornerD = new PointF();

    /**
     * Edge midpoints derived from the corners in updateMatrices; see there for which pair each one
     * holds.
     */
    public final PointF midAB = new PointF();
    public final PointF midBC = new PointF();
    public final PointF midCD = new PointF();
    public final PointF midDA = new PointF();

    /**
     * Creates a new layer from a bitmap. It also stores the full-size bitmap in the cache, so a
     * later restore can rebuild the layer from the smoothed name.
     */
    public ItemLayerView(Context context, Bitmap bitmap) {
        this.paintOriginal.setAntiAlias( true );
        this.paintOriginal.setFilterBitmap( true );

        this.paintShadow.setAntiAlias( true );
        this.paintShadow.setFilterBitmap( true );

        this.paintSmooth.setAntiAlias( true );
        this.paintSmooth.setFilterBitmap( true );

        this.borderPaint.setAntiAlias( true );
        this.borderPaint.setStyle( Paint.Style.STROKE );
        this.borderPaint.setColor( 0xffff00ff );
        this.borderPaint.setStrokeCap( Paint.Cap.ROUND );
        this.borderPaint.setStrokeJoin( Paint.Join.ROUND );

        this.dashedPaint.setAntiAlias( true );
        this.dashedPaint.setStyle( Paint.Style.STROKE );
        this.dashedPaint.setColor( 0xffff00ff );
        this.dashedPaint.setStrokeCap( Paint.Cap.ROUND );
        this.dashedPaint.setStrokeJoin( Paint.Join.ROUND );

        // Starting shadow: colour fully transparent, blur 100, and offsets at 255, which
        // updateMatrices treats as no shift.
        this.shadowColor = Color.argb((int) 0, (int) 0, (int) 0, (int) 0);
        this.shadowBlur = 100;
        this.shadowOffsetX = 255;
        this.shadowOffsetY = 255;

        initResources(context);

        // Two clock readings form a per-layer key, for example "1700000000000-123456789", so the
        // cache names of different layers differ.
        tag = System.currentTimeMillis() + "-" + System.nanoTime();
        type = 0;

        // Example: a 1000 by 600 source gives half sizes 476 and 285 (600 / 2.1 = 285.7, floored).
        this.fitWidth = bitmap.getWidth();
        this.fitHeight = bitmap.getHeight();
        this.halfFitWidth = (float) Math.floor(this.fitWidth / 2.1f);
        this.halfFitHeight = (float) Math.floor(this.fitHeight / 2.1f);

        int intWidth = (int) this.halfFitWidth;
        int intHeight = (int) this.halfFitHeight;

        // the source image is stored under all three layer file names
        byte[] bytes = ErrorReporter.encodeBitmap(bitmap);
        // Each name gets the same encoded bytes, so the original, erased and smoothed entries all
        // start out equal.
        ErrorReporter.writeFile(bytes, context, fileNames.originalFileName(tag));
        ErrorReporter.writeFile(bytes, context, fileNames.erasedFileName(tag));
        ErrorReporter.writeFile(bytes, context, getSmoothedFileName());
        // The bundle constructor looks the bitmap up by this smoothed name.
        BitmapCache.memoryCache.put(getSmoothedFileName(), bitmap);

        // smallBitmap and bitmapCopy are both reduced to intWidth by intHeight. The temporary
        // full-size copy is recycled as soon as scaleBitmap has used it.
        smallBitmap = AppUtils.scaleBitmap(bitmap, intWidth, intHeight);
        Bitmap copy = BitmapCopier.copy(bitmap);
        bitmapCopy = AppUtils.scaleBitmap(copy, intWidth, intHeight);
        copy.recycle();

        // Blank ARGB_8888 bitmaps of the reduced size: bitmapWork goes to the compositor,
        // bitmapResult is the filtered output.
        bitmapWork = Bitmap.createBitmap( intWidth, intHeight, Bitmap.Config.ARGB_8888 );
        bitmapResult = Bitmap.createBitmap( intWidth, intHeight, Bitmap.Config.ARGB_8888 );
        canvasResult = new Canvas(bitmapResult);

        // The compositor must exist before updateImage. The adjuster's matrices are not set here,
        // so whatever the builder starts with is used until a setter runs.
        compositor = new BlurCompositor(smallBitmap, bitmapCopy, bitmapWork);
        adjuster = new ColorMatrixFilterBuilder();
        // Builds bitmapResult first, then computes the matrices and corners for the still-zero
        // center and unit scale. No shadow is built until updateShadow is called.
        updateImage();
        updateMatrices();
    }

    /**
     * Rebuilds a layer from a saved bundle. The bitmap comes from BitmapCache under the smoothed
     * name for the bundle's tag, so the cached entry must still exist.
     */
    public ItemLayerView(Context context, Bundle bundle) {
        this.paintOriginal.setAntiAlias( true );
        this.paintOriginal.setFilterBitmap( true );

        this.paintShadow.setAntiAlias( true );
        this.paintShadow.setFilterBitmap( true );

        this.paintSmooth.setAntiAlias( true );
        this.paintSmooth.setFilterBitmap( true );

        this.borderPaint.setAntiAlias( true );
        this.borderPaint.setStyle( Paint.Style.STROKE );
        this.borderPaint.setColor( 0xffff00ff );
        this.borderPaint.setStrokeCap( Paint.Cap.ROUND );
        this.borderPaint.setStrokeJoin( Paint.Join.ROUND );

        this.dashedPaint.setAntiAlias( true );
        this.dashedPaint.setStyle( Paint.Style.STROKE );
        this.dashedPaint.setColor( 0xffff00ff );
        this.dashedPaint.setStrokeCap( Paint.Cap.ROUND );
        this.dashedPaint.setStrokeJoin( Paint.Join.ROUND );

        this.shadowColor = Color.argb((int) 0, (int) 0, (int) 0, (int) 0);
        this.shadowBlur = 100;
        this.shadowOffsetX = 255;
        this.shadowOffsetY = 255;

        initResources(context);

        // tag must be restored before getSmoothedFileName is called just below.
        tag = bundle.getString("tag");
        type = bundle.getInt("type");

        // Sizes follow the cached smoothed bitmap, not any value in the bundle.
        Bitmap bitmap = BitmapCache.instance.getBitmap(getSmoothedFileName());
        this.fitWidth = bitmap.getWidth();
        this.fitHeight = bitmap.getHeight();
        this.halfFitWidth = (float) Math.floor(this.fitWidth / 2.1f);
        this.halfFitHeight = (float) Math.floor(this.fitHeight / 2.1f);

        int intWidth = (int) this.halfFitWidth;
        int intHeight = (int) this.halfFitHeight;

        smallBitmap = AppUtils.scaleBitmap(bitmap, intWidth, intHeight);
        Bitmap copy = BitmapCopier.copy(bitmap);
        bitmapCopy = AppUtils.scaleBitmap(copy, intWidth, intHeight);
        copy.recycle();

        bitmapWork = Bitmap.createBitmap( intWidth, intHeight, Bitmap.Config.ARGB_8888 );
        bitmapResult = Bitmap.createBitmap( intWidth, intHeight, Bitmap.Config.ARGB_8888 );
        canvasResult = new Canvas(bitmapResult);

        // Restoring the values needs compositor and adjuster, so it happens after both are built.
        smoothLevel = bundle.getInt("smooth");
        compositor = new BlurCompositor(smallBitmap, bitmapCopy, bitmapWork);
        adjuster = new ColorMatrixFilterBuilder();

        // The blur amount is written straight into the compositor, while each colour value goes
        // through its setter, which clamps it and rebuilds its matrix.
        compositor.blendAmount = bundle.getFloat("blur");
        // setAlpha also rewrites shadowColor from the still-zero shadowAlpha. The shadowColor read
        // a few lines below replaces that value.
        setAlpha(bundle.getFloat("alpha"));
        setSepia(bundle.getFloat("sepia"));
        setHue(bundle.getFloat("hue"));
        setTemperature(bundle.getFloat("temperature"));
        setTint(bundle.getFloat("tint"));
        setBrightness(bundle.getFloat("brightness"));
        setContrast(bundle.getFloat("contrast"));
        setSaturation(bundle.getFloat("saturation"));
        // Runs once, after all colour values, so bitmapResult reflects the full set.
        updateImage();

        // The shadow is restored after updateImage because updateShadow copies the alpha of
        // bitmapWork.
        this.shadowAlpha = bundle.getInt("shadowAlpha");
        this.shadowColor = bundle.getInt("shadowColor");
        this.shadowBlur = bundle.getFloat("shadowBlur");
        this.shadowOffsetX = bundle.getFloat("shadowOffsetX");
        this.shadowOffsetY = bundle.getFloat("shadowOffsetY");
        // true forces alphaBitmap to be redrawn if it already exists. On a fresh instance it is
        // created either way.
        updateShadow( true );

        // Transform values come last. updateMatrices reads them together with the shadow offsets,
        // so it must be the final step.
        this.scaleX = bundle.getFloat("scaleX");
        this.scaleY = bundle.getFloat("scaleY");
        this.centerX = bundle.getFloat("centerX");
        this.centerY = bundle.getFloat("centerY");
        this.degrees = bundle.getFloat("degrees");
        updateMatrices();
    }

    /**
     * Asks BitmapCache to delete all three entries named from this layer's tag.
     */
    public final void deleteCachedFiles() {
        BitmapCache instance = BitmapCache.instance;
        instance.deleteBitmap(fileNames.originalFileName(tag));
        instance.deleteBitmap(fileNames.erasedFileName(tag));
        instance.deleteBitmap(getSmoothedFileName());
    }

    /**
     * Draws the shared handle bitmaps once per process, then sets this instance's density-based
     * sizes on every call. Each handle is drawn twice on both of its bitmaps: a wide outline pass,
     * then a narrower inner pass on top. The visible bitmap gets outline 0xffff00ff and inner -1
     * (white), while the mask bitmap gets outline -1 and inner 0xff00ffff.
     */
    public final void initResources(Context context) {
        // the shared handle bitmaps are drawn only once
        if (!handlesInitialized) {
            handlesInitialized = true;

            // Handle sizes depend on the first context seen. Later instances keep these values
            // even if their density differs.
            strokeWidthBase = context.getResources().getDisplayMetrics().scaledDensity;
            handleSize = strokeWidthBase * 12;

            if (handlePaint == null ) {
                handlePaint = new Paint();
                handlePaint.setAntiAlias( true );

                handlePaint.setStrokeCap(Paint.Cap.ROUND);
                handlePaint.setStrokeJoin(Paint.Join.ROUND);
                handlePaint.setStrokeWidth(strokeWidthBase);
            }

            // The cast binds to handleSize before the multiply: a handleSize of 36 gives a 72 by
            // 72 bitmap with its center at (36, 36).
            int handleDiameter = (int) handleSize * 2;
            dotBitmap = Bitmap.createBitmap( handleDiameter, handleDiameter, Bitmap.Config.ARGB_8888);
            Canvas drawCanvas2 = new Canvas(dotBitmap);
            dotMaskBitmap = Bitmap.createBitmap( handleDiameter, handleDiameter, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas2 = new Canvas(dotMaskBitmap);

            // Filled disk of radius handleSize / 2 plus half the stroke width, then a narrower
            // white disk over it, leaving a coloured rim.
            handlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            handlePaint.setStrokeWidth((handleSize / 2) + (2 * strokeWidthBase));
            handlePaint.setColor(0xffff00ff);
            drawCanvas2.drawCircle(handleSize, handleSize, handleSize / 2, handlePaint);
            handlePaint.setColor(-1);
            maskCanvas2.drawCircle(handleSize, handleSize, handleSize / 2, handlePaint);

            // The second, narrower pass draws over the first, so its stroke width decides how wide
            // the rim stays.
            handlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            handlePaint.setStrokeWidth(handleSize / 2);
            handlePaint.setColor(-1);
            drawCanvas2.drawCircle(handleSize, handleSize, handleSize / 2, handlePaint);
            handlePaint.setColor(0xff00ffff);
            maskCanvas2.drawCircle(handleSize, handleSize, handleSize / 2, handlePaint);

            // An L-shaped line from near the top center down to the center, then right to near the
            // edge, drawn over the disk.
            Path path2 = new Path();
            path2.moveTo(handleSize * 1, 3 * strokeWidthBase);
            path2.lineTo(handleSize * 1, handleSize * 1);
            path2.lineTo((2 * handleSize) - (3 * strokeWidthBase), handleSize * 1);
            handlePaint.setStyle(Paint.Style.STROKE);
            handlePaint.setStrokeWidth(strokeWidthBase);
            handlePaint.setColor(0xffff00ff);
            drawCanvas2.drawPath(path2, handlePaint);
            handlePaint.setColor(-1);
            maskCanvas2.drawPath(path2, handlePaint);

            int ringDiameter = (int) handleSize * 2;
            ringBitmap = Bitmap.createBitmap(ringDiameter, ringDiameter, Bitmap.Config.ARGB_8888);
            Canvas drawCanvas3 = new Canvas(ringBitmap);
            ringMaskBitmap = Bitmap.createBitmap(ringDiameter, ringDiameter, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas3 = new Canvas(ringMaskBitmap);

            // Same two passes as the dot but with STROKE only, so the center stays transparent.
            handlePaint.setStyle(Paint.Style.STROKE);
            handlePaint.setStrokeWidth((handleSize / 2) + (2 * strokeWidthBase));
            handlePaint.setColor(0xffff00ff);
            drawCanvas3.drawCircle(handleSize, handleSize, handleSize / 2, handlePaint);
            handlePaint.setColor(-1);
            maskCanvas3.drawCircle(handleSize, handleSize, handleSize / 2, handlePaint);

            handlePaint.setStrokeWidth(handleSize / 2);
            handlePaint.setColor(-1);
            drawCanvas3.drawCircle(handleSize, handleSize, handleSize / 2, handlePaint);
            handlePaint.setColor(0xff00ffff);
            maskCanvas3.drawCircle(handleSize, handleSize, handleSize / 2, handlePaint);

            int crossDiameter = (int) handleSize * 2;
            crossBitmap = Bitmap.createBitmap(crossDiameter, crossDiameter, Bitmap.Config.ARGB_8888);
            Canvas drawCanvas4 = new Canvas(crossBitmap);
            crossMaskBitmap = Bitmap.createBitmap(crossDiameter, crossDiameter, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas4 = new Canvas(crossMaskBitmap);

            // Outline on a grid of handleSize / 5, 10 cells across the bitmap: a double-headed
            // arrow running diagonally from cell (1,1) to cell (9,9).
            float crossSegment = handleSize / 5;
            Path crossPath = new Path();
            crossPath.moveTo(crossSegment * 1, crossSegment * 1);
            crossPath.lineTo(5 * crossSegment, 1 * crossSegment);
            crossPath.lineTo(5 * crossSegment, 1 * crossSegment);
            crossPath.lineTo(4 * crossSegment, 2 * crossSegment);
            crossPath.lineTo(8 * crossSegment, 6 * crossSegment);
            crossPath.lineTo(9 * crossSegment, 5 * crossSegment);
            crossPath.lineTo(9 * crossSegment, 9 * crossSegment);
            crossPath.lineTo(5 * crossSegment, 9 * crossSegment);
            crossPath.lineTo(6 * crossSegment, 8 * crossSegment);
            crossPath.lineTo(2 * crossSegment, 4 * crossSegment);
            crossPath.lineTo(1 * crossSegment, 5 * crossSegment);
            crossPath.lineTo(1 * crossSegment, 1 * crossSegment);
            crossPath.close();

            handlePaint.setStyle(Paint.Style.STROKE);
            handlePaint.setStrokeWidth(2 * strokeWidthBase);
            handlePaint.setColor(0xffff00ff);
            drawCanvas4.drawPath(crossPath, handlePaint);
            handlePaint.setColor(-1);
            maskCanvas4.drawPath(crossPath, handlePaint);

            handlePaint.setStyle(Paint.Style.FILL);
            handlePaint.setColor(-1);
            drawCanvas4.drawPath(crossPath, handlePaint);
            handlePaint.setColor(0xff00ffff);
            maskCanvas4.drawPath(crossPath, handlePaint);

            int arrowDiameter = ((int) handleSize) * 2;
            arrowBitmap = Bitmap.createBitmap(arrowDiameter, arrowDiameter, Bitmap.Config.ARGB_8888);
            Canvas drawCanvas5 = new Canvas(arrowBitmap);
            arrowMaskBitmap = Bitmap.createBitmap(arrowDiameter, arrowDiameter, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas5 = new Canvas(arrowMaskBitmap);

            // Grid of handleSize / 4, 8 cells across: an arrowhead at the top joined to two arcs
            // around the center, forming a curved arrow.
            float slice = handleSize / 4;
            Path arrowPath = new Path();
            arrowPath.moveTo(slice * 4, slice * 1);
            arrowPath.lineTo(slice * 4, strokeWidthBase * 1);
            arrowPath.lineTo(slice * 6, 2 * slice);
            arrowPath.lineTo(slice * 4, (slice * 4) - (1 * strokeWidthBase));
            arrowPath.lineTo(slice * 4, slice * 3);
            // Negative sweep: 270 degrees counter-clockwise around the small inner circle of
            // radius one cell.
            arrowPath.arcTo(new RectF(slice * 3, slice * 3, 5 * slice, 5 * slice), 270, -270);
            arrowPath.lineTo(slice * 7, slice * 4);
            arrowPath.arcTo(new RectF(slice * 1, slice * 1, 7 * slice, 7 * slice), 0, 270 );
            arrowPath.lineTo(4 * slice, slice * 1);
            arrowPath.close();

            handlePaint.setStyle(Paint.Style.STROKE);
            handlePaint.setStrokeWidth(strokeWidthBase * 2);
            handlePaint.setColor(0xffff00ff);
            drawCanvas5.drawPath(arrowPath, handlePaint);
            handlePaint.setColor(-1);
            maskCanvas5.drawPath(arrowPath, handlePaint);

            handlePaint.setStyle(Paint.Style.FILL);
            handlePaint.setColor(-1);
            drawCanvas5.drawPath(arrowPath, handlePaint);
            handlePaint.setColor(0xff00ffff);
            maskCanvas5.drawPath(arrowPath, handlePaint);

            int starDiameter = (int) handleSize * 2;
            starBitmap = Bitmap.createBitmap(starDiameter, starDiameter, Bitmap.Config.ARGB_8888);
            Canvas drawCanvas6 = new Canvas(starBitmap);
            starMaskBitmap = Bitmap.createBitmap(starDiameter, starDiameter, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas6 = new Canvas(starMaskBitmap);

            // Double-headed horizontal arrow on a quarter grid, with points at cells (1,4) and
            // (7,4) and a shaft between rows 3 and 5.
            float starSlice = handleSize / 4;
            Path starPath = new Path();
            starPath.moveTo(starSlice * 1, starSlice * 4);
            starPath.lineTo(starSlice * 3, starSlice * 1);
            starPath.lineTo(starSlice * 3, starSlice * 3);
            starPath.lineTo(starSlice * 5, starSlice * 3);
            starPath.lineTo(starSlice * 5, starSlice * 1);
            starPath.lineTo(starSlice * 7, starSlice * 4);
            starPath.lineTo(starSlice * 5, starSlice * 7);
            starPath.lineTo(starSlice * 5, starSlice * 5);
            starPath.lineTo(starSlice * 3, starSlice * 5);
            starPath.lineTo(starSlice * 3, starSlice * 7);
            starPath.lineTo(starSlice * 1, starSlice * 4);
            starPath.close();

            handlePaint.setStyle(Paint.Style.STROKE);
            handlePaint.setStrokeWidth(strokeWidthBase * 2);
            handlePaint.setColor(0xffff00ff);
            drawCanvas6.drawPath(starPath, handlePaint);
            handlePaint.setColor(-1);
            maskCanvas6.drawPath(starPath, handlePaint);

            handlePaint.setStyle(Paint.Style.FILL);
            handlePaint.setColor(-1);
            drawCanvas6.drawPath(starPath, handlePaint);
            handlePaint.setColor(0xff00ffff);
            maskCanvas6.drawPath(starPath, handlePaint);

            int diamondDiameter = (int) handleSize * 2;
            diamondBitmap = Bitmap.createBitmap(diamondDiameter, diamondDiameter, Bitmap.Config.ARGB_8888);
            Canvas drawCanvas7 = new Canvas(diamondBitmap);
            diamondMaskBitmap = Bitmap.createBitmap(diamondDiameter, diamondDiameter, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas7 = new Canvas(diamondMaskBitmap);

            float diamondSlice = handleSize / 4 ;
            Path diamondPath = new Path();
            diamondPath.moveTo(diamondSlice * 1, diamondSlice * 4);
            diamondPath.lineTo(diamondSlice * 3, diamondSlice * 1);
            diamondPath.lineTo(diamondSlice * 3, diamondSlice * 3);
            diamondPath.lineTo(diamondSlice * 5, diamondSlice * 3);
            diamondPath.lineTo(diamondSlice * 5, diamondSlice * 1);
            diamondPath.lineTo(diamondSlice * 7, diamondSlice * 4);
            diamondPath.lineTo(diamondSlice * 5, diamondSlice * 7);
            diamondPath.lineTo(diamondSlice * 5, diamondSlice * 5);
            diamondPath.lineTo(diamondSlice * 3, diamondSlice * 5);
            diamondPath.lineTo(diamondSlice * 3, diamondSlice * 7);
            diamondPath.lineTo(diamondSlice * 1, diamondSlice * 4);
            diamondPath.close();

            // same shape as the star handle, drawn rotated by 90 degrees
            drawCanvas7.rotate(90, handleSize, handleSize);
            maskCanvas7.rotate(90, handleSize, handleSize);

            handlePaint.setStyle(Paint.Style.STROKE);
            handlePaint.setStrokeWidth(strokeWidthBase * 2);
            handlePaint.setColor(0xffff00ff);
            drawCanvas7.drawPath(diamondPath, handlePaint);
            handlePaint.setColor(-1);
            maskCanvas7.drawPath(diamondPath, handlePaint);

            handlePaint.setStyle(Paint.Style.FILL);
            handlePaint.setColor(-1);
            drawCanvas7.drawPath(diamondPath, handlePaint);
            handlePaint.setColor(0xff00ffff);
            maskCanvas7.drawPath(diamondPath, handlePaint);

            drawCanvas7.rotate(-90, handleSize, handleSize);
            maskCanvas7.rotate(-90, handleSize, handleSize);

            int rotateDiameter = (int) handleSize * 2;
            rotateBitmap = Bitmap.createBitmap( rotateDiameter, rotateDiameter, Bitmap.Config.ARGB_8888);
            Canvas drawCanvas8 = new Canvas(rotateBitmap);
            rotateMaskBitmap = Bitmap.createBitmap( rotateDiameter, rotateDiameter, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(rotateMaskBitmap);

            // Two crossing diagonals from cell 2.5 to 5.5, stroked 6 units wide and then 4 units
            // wide, giving an outlined X.
            float starSlice4 = handleSize / 4 ;
            Path rotatePath = new Path();
            rotatePath.moveTo(starSlice4 * 2.5f, starSlice4 * 2.5f);
            rotatePath.lineTo(starSlice4 * 5.5f, starSlice4 * 5.5f);
            rotatePath.moveTo(starSlice4 * 2.5f, starSlice4 * 5.5f);
            rotatePath.lineTo(starSlice4 * 5.5f, starSlice4 * 2.5f);

            handlePaint.setStyle(Paint.Style.STROKE);
            handlePaint.setStrokeWidth(strokeWidthBase * 6);
            handlePaint.setColor(0xffff00ff);
            drawCanvas8.drawPath(rotatePath, handlePaint);
            handlePaint.setColor(-1);
            maskCanvas.drawPath(rotatePath, handlePaint);

            handlePaint.setStrokeWidth(strokeWidthBase * 4);
            handlePaint.setColor(-1);
            drawCanvas8.drawPath(rotatePath, handlePaint);
            handlePaint.setColor(0xff00ffff);
            maskCanvas.drawPath(rotatePath, handlePaint);
        }
        // Per-instance sizes. Example at density 3: minBoundsSize 270, touchRadius 66,
        // shadowOffset 99, dashes 9 on and 18 off.
        density = context.getResources().getDisplayMetrics().scaledDensity;
        minBoundsSize = density * 90;
        touchRadius = 22.0f * density;
        shadowOffset = 33.0f * density;
        this.borderPaint.setStrokeWidth(density);
        this.dashedPaint.setStrokeWidth(this.density);
        this.dashedPaint.setPathEffect(new DashPathEffect(new float[]{this.density * 3.0f, this.density * 6.0f}, 0.0f));
    }

    /**
     * Clamps to 0 to 255 and scales only the alpha row, for example 127.5 gives alpha times 0.5.
     * It then recomputes the shadow alpha, so the shadow fades with the layer.
     */
    public final void setAlpha(float alpha) {
        adjuster.alphaLevel = MathClamp.clamp(alpha, 0.0f, 255.0f);
        adjuster.alphaMatrix.set(new float[]{
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, adjuster.alphaLevel / 255.0f, 0});
        // Reuses the stored shadowAlpha; only the combined shadowColor changes.
        applyShadowAlpha(this.shadowAlpha);
    }

    /**
     * Stores the user shadow opacity and rebuilds shadowColor with alpha = alphaLevel * alpha /
     * 255, keeping its RGB. Example: alphaLevel 128 and alpha 200 give 100.39, truncated to 100.
     */
    public final void applyShadowAlpha(int alpha){
        this.shadowAlpha = alpha;

        this.shadowColor = Color.argb(
                (int) (adjuster.alphaLevel * alpha / 255.0f ),
                Color.red(this.shadowColor),
                Color.green(this.shadowColor),
                Color.blue(this.shadowColor));
    }

    public final float getAbsScaleX() {
        return Math.abs(scaleX);
    }

    public final float getAbsScaleY() {
        return Math.abs(scaleY);
    }

    /**
     * Composites first, because drawResult copies bitmapWork, one of the bitmaps handed to the
     * compositor.
     */
    public final void updateImage() {
        compositor.drawComposite();
        drawResult();
    }

    /**
     * Applies the current combined colour filter while copying bitmapWork into bitmapResult.
     */
    public final void drawResult() {
        adjuster.paint.setColorFilter(adjuster.createColorFilter());
        // Clearing first matters: drawing a translucent bitmap over the previous result would
        // blend with the old pixels.
        canvasResult.drawColor(0, PorterDuff.Mode.CLEAR);
        canvasResult.drawBitmap(bitmapWork, 0.0f, 0.0f, adjuster.paint);
    }

    /**
     * Recycles the owned working bitmaps and nulls them, then releases the compositor. After this,
     * updateImage and updateShadow must not be called on this instance.
     */
    public final void release() {
        if (smallBitmap != null) {
            smallBitmap.recycle();
            smallBitmap = null;
        }
        if (this.bitmapCopy != null) {
            this.bitmapCopy.recycle();
            this.bitmapCopy = null;
        }
        if (this.bitmapWork != null) {
            this.bitmapWork.recycle();
            this.bitmapWork = null;
        }
        if (this.alphaBitmap != null) {
            this.alphaBitmap.recycle();
            this.alphaBitmap = null;
        }
        if (this.shadowBitmap != null) {
            this.shadowBitmap.recycle();
            this.shadowBitmap = null;
        }
        this.compositor.release();
    }

    /**
     * Centres the layer in the rectangle and fits its scale to it. The caller still has to run
     * updateMatrices.
     */
    public final void setBoundsCenter(RectF rectF) {
        centerX = rectF.centerX();
        centerY = rectF.centerY();
        fitScale(rectF.width(), rectF.height());
    }

    public final String getSmoothedFileName() {
        return fileNames.smoothedFileName(tag);
    }

    /**
     * Hit test against the four rotated frame corners. A point exactly on an edge gives a cross
     * product of 0 and counts as inside. Because the corners come from rotatedBounds, even a tiny
     * layer has a hit area of at least minBoundsSize square.
     */
    public final boolean isInside(float touchX, float touchY) {
        // the point has to lie on the inner side of every edge of the rotated frame
        if ((cornerB.x - cornerA.x) * (touchY - cornerA.y) - (cornerB.y - cornerA.y) * (touchX - cornerA.x) < 0.0f) {
            return false;
        }
        if ((cornerC.x - cornerB.x) * (touchY - cornerB.y) - (cornerC.y - cornerB.y) * (touchX - cornerB.x) < 0.0f) {
            return false;
        }
        if ((cornerD.x - cornerC.x) * (touchY - cornerC.y) - (cornerD.y - cornerC.y) * (touchX - cornerC.x) < 0.0f) {
            return false;
        }
        // Last edge, D back to A; the expression is negated so that true means inside.
        return !((cornerA.x - cornerD.x) * (touchY - cornerD.y) - (cornerA.y - cornerD.y) * (touchX - cornerD.x) < 0.0f);
    }

    /**
     * Square test, not a circle: the point must lie strictly within touchRadius of the handle on
     * both axes, for example within 44 pixels at density 2.
     */
    public final boolean isNearHandle(PointF pointF, float touchX, float touchY) {
        return touchX > pointF.x - touchRadius && touchX < pointF.x + touchRadius && touchY > pointF.y - touchRadius && touchY < pointF.y + touchRadius;
    }

    /**
     * 255 is neutral. Example: 382.5 gives amount 0.5, so scale 0.5 and offset 127.5 move each
     * channel halfway to white; 510 gives pure white. Below 255 only the scale drops, toward
     * black: 127.5 gives scale 0.5 and 0 pure black.
     */
    public final void setBrightness(float brightness) {
        adjuster.brightness = MathClamp.clamp(brightness, 0.0f, 510.0f);
        float amount = (adjuster.brightness - 255.0f) / 255.0f;
        float scale = 1.0f - Math.abs(amount);
        float offset = Math.max(amount, 0.0f) * 255.0f;
        adjuster.brightnessMatrix.set(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0});
    }

    /**
     * 255 is neutral (scale 1, offset 0). 510 gives scale 2 and offset -127.5, pushing values away
     * from mid-grey. 0 gives scale 0 and offset 127.5, so every channel becomes 127.5.
     */
    public final void setContrast(float contrast) {
        adjuster.contrast = MathClamp.clamp(contrast, 0.0f, 510.0f);
        float scale = (adjuster.contrast - 255.0f) / 255.0f + 1.0f;
        float offset = (1.0f - scale) * 127.5f;
        adjuster.contrastMatrix.set(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0});
    }

    /**
     * 180 is neutral. Other values map linearly to an angle from -pi at 0 to pi at 360, for
     * example 270 gives pi / 2.
     */
    public final void setHue(float hue) {
        float level = MathClamp.clamp(hue, 0.0f, 360.0f);
        adjuster.hue = level;
        // Exact neutral takes the identity path. With cos 1 and sin 0 the formula below would also
        // give the identity.
        if (level == 180.0f) {
            adjuster.hueMatrix.reset();
        } else {
            // rotation of the hue around the luminance axis
            double angle = (level - 180.0f) / 180.0f * 3.1415927f;
            // The constants 0.213, 0.715 and 0.072 are luminance weights for red, green and blue.
            // The alpha row stays 0, 0, 0, 1, 0, so transparency is untouched.
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            float[] values = new float[20];
            float oneMinusRed = 1.0f - 0.213f;
            values[0] = sin * -0.213f + (cos * oneMinusRed + 0.213f);
            float greenTerm = cos * -0.715f + 0.715f;
            values[1] = -0.715f * sin + greenTerm;
            float blueTerm = -0.072f * cos + 0.072f;
            float oneMinusBlue = 1.0f - 0.072f;
            values[2] = sin * oneMinusBlue + blueTerm;
            values[3] = 0.0f;
            values[4] = 0.0f;
            float redTerm = -0.213f * cos + 0.213f;
            values[5] = 0.143f * sin + redTerm;
            values[6] = 0.14f * sin + ((1.0f - 0.715f) * cos + 0.715f);
            values[7] = -0.283f * sin + blueTerm;
            values[8] = 0.0f;
            values[9] = 0.0f;
            values[10] = -oneMinusRed * sin + redTerm;
            values[11] = 0.715f * sin + greenTerm;
            values[12] = sin * 0.072f + (cos * oneMinusBlue + 0.072f);
            values[13] = 0.0f;
            values[14] = 0.0f;
            values[15] = 0.0f;
            values[16] = 0.0f;
            values[17] = 0.0f;
            values[18] = 1.0f;
            values[19] = 0.0f;
            adjuster.hueMatrix.set(values);
        }
    }

    /**
     * Clamped to 0 to 200 and divided by 100, so 100 is neutral, 0 gives greyscale and 200 doubles
     * saturation.
     */
    public final void setSaturation(float saturation) {
        adjuster.saturation = MathClamp.clamp(saturation, 0.0f, 200.0f);
        float level = adjuster.saturation / 100.0f;
        adjuster.saturationMatrix.reset();
        adjuster.saturationMatrix.setSaturation(level);
    }

    /**
     * Only scaleX keeps its sign, so a flip is stored as a negative scaleX.
     */
    public final void setScale(float xScale, float yScale) {
        scaleX = xScale;
        scaleY = Math.abs(yScale);
    }

    /**
     * Fits the reduced layer size inside width by height, keeping its aspect ratio and its flip.
     */
    public final void fitScale(float width, float height) {
        float newY;
        // If the layer is relatively wider than the target, width limits the scale. Example: a 476
        // by 238 layer (ratio 2) in a 300 by 300 target (ratio 1) gives 300 / 476 = 0.63.
        if (halfFitWidth / halfFitHeight > width / height) {
            newY = width / halfFitWidth;
        } else {
            newY = height / halfFitHeight;
        }
        scaleY = newY;
        // The sign of scaleX is kept, so a flipped layer stays flipped after fitting.
        scaleX = scaleX > 0 ? newY : -newY;
    }

    /**
     * Clamped to 0 to 510, where 255 is neutral. Below and above 255 it applies two different
     * effects.
     */
    public final void setSepia(float sepia) {
        float level = MathClamp.clamp(sepia, 0.0f, 510.0f);
        adjuster.sepia = level;
        if (level == 255.0f) {
            adjuster.sepiaMatrix.reset();
        } else if (level < 255.0f) {
            float offset = 255.0f - level;
            float scale = 1.0f - offset / 255.0f;
            adjuster.sepiaMatrix.set(new float[]{
                    scale, 0, 0, 0, offset,
                    0, scale, 0, 0, 0,
                    0, 0, scale, 0, 0,
                    0, 0, 0, 1, 0});
        } else {
            // Above neutral, each row blends from the identity toward a fixed mixing matrix. At
            // 510 the amount is 1 and the first row becomes 0.213, 0.715, 0.072.
            float amount = (level - 255.0f) / 255.0f;
            adjuster.sepiaMatrix.set(new float[]{
                    1.0f - 0.787f * amount, 0.715f * amount, 0.072f * amount, 0, 0,
                    0.202f * amount, 1.0f - 0.321f * amount, 0.068f * amount, 0, 0,
                    0.175f * amount, 0.586f * amount, 1.0f - amount * 0.941f, 0, 0,
                    0, 0, 0, 1, 0});
        }
    }

    /**
     * amount ranges from -0.2 to 0.2, with 255 neutral. Example: 510 multiplies red by 1.2 and
     * blue by 0.8.
     */
    public final void setTemperature(float temperature) {
        adjuster.temperature = MathClamp.clamp(temperature, 0.0f, 510.0f);
        float amount = (adjuster.temperature - 255.0f) / 255.0f / 5.0f;
        adjuster.temperatureMatrix.set(new float[]{
                amount + 1.0f, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1.0f - amount, 0, 0,
                0, 0, 0, 1, 0});
    }

    /**
     * Same range as temperature but it moves three channels. Example: 510 gives red 1.2, green
     * 0.8, blue 1.4, and 0 gives red 0.8, green 1.2, blue 0.6.
     */
    public final void setTint(float tint) {
        adjuster.tint = MathClamp.clamp(tint, 0.0f, 510.0f);
        float amount = (adjuster.tint - 255.0f) / 255.0f / 5.0f;
        adjuster.tintMatrix.set(new float[]{
                amount + 1.0f, 0, 0, 0, 0,
                0, 1.0f - amount, 0, 0, 0,
                0, 0, amount * 2.0f + 1.0f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /**
     * -16711681 is 0xff00ffff (Color.CYAN), used when selected. -65281 is 0xffff00ff
     * (Color.MAGENTA), the colour the constructors start with.
     */
    public final void setSelected(boolean z) {
        selected = z;
        borderPaint.setColor(z ? -16711681 : -65281);
        dashedPaint.setColor(selected ? -16711681 : -65281);
    }

    /**
     * Recomputes every derived geometry value from center, scale, degrees and the shadow offsets,
     * in a fixed order: matrices, bounds, rotatedBounds, corners, then midpoints.
     */
    public final void updateMatrices() {
        // Places the reduced bitmap centred on the layer center, then scales and rotates it about
        // that same point.
        matrix.setTranslate(centerX - halfFitWidth / 2f, centerY - halfFitHeight / 2f);
        matrix.postScale(scaleX, scaleY, centerX, centerY);
        matrix.postRotate(degrees, centerX, centerY);

        // Shifts left and up by shadowOffset to cancel the shadow bitmap's margin, then adds the
        // user offset. Example: shadowOffsetX 300 at density 3 moves the shadow (300 - 255) * 3 /
        // 3 = 45 pixels right before scaling.
        shadowMatrix.setTranslate((centerX - halfFitWidth / 2f) - shadowOffset + ((shadowOffsetX - 255.0f) * this.density / 3.0f),
                (centerY - halfFitHeight / 2f) - shadowOffset + ((shadowOffsetY - 255.0f) * this.density / 3.0f));
        shadowMatrix.postScale(scaleX, scaleY, centerX, centerY);
        shadowMatrix.postRotate(degrees, centerX, centerY);

        // Absolute scales, so a flipped layer still gets a positive-size box.
        float scaledWidth = halfFitWidth * Math.abs(scaleX);
        float scaledHeight = halfFitHeight * Math.abs(scaleY);

        bounds.set(centerX - scaledWidth / 2, centerY - scaledHeight / 2,
                centerX + scaledWidth / 2, centerY + scaledHeight / 2);

        // Example at density 3: a layer scaled to 100 by 400 gets a 270 by 400 frame.
        float boundsWidth2 = Math.max(scaledWidth, this.minBoundsSize);
        float boundsHeight2 = Math.max(scaledHeight, this.minBoundsSize);
        rotatedBounds.set(centerX - (boundsWidth2 / 2), centerY - (boundsHeight2 / 2),
                centerX + (boundsWidth2 / 2), centerY + (boundsHeight2 / 2));

        // Standard 2D rotation of the frame's offset from the center: x' = x cos - y sin and y' =
        // x sin + y cos.
        double angleRadians = (float) Math.toRadians(degrees);
        float sin = (float) Math.sin(angleRadians);
        float cos = (float) Math.cos(angleRadians);
        // Negative half sizes, so cornerA starts at (-w/2, -h/2), the top-left before rotation.
        float halfBoundsWidth = rotatedBounds.width() / -2;
        float halfBoundsHeight = rotatedBounds.height() / -2;
        // cornerA: rotated (-w/2, -h/2).
        cornerA.set(centerX + (halfBoundsWidth * cos) - (halfBoundsHeight * sin),
                centerY + (halfBoundsWidth * sin) + (halfBoundsHeight * cos));

        // cornerB: rotated (+w/2, -h/2).
        cornerB.set(((halfBoundsWidth * -1) * cos) + centerX - (halfBoundsHeight * sin),
                centerY + ((halfBoundsWidth * -1) * sin) + (halfBoundsHeight * cos));

        // cornerC: rotated (+w/2, +h/2).
        cornerC.set(((halfBoundsWidth * -1) * cos) + centerX - ((halfBoundsHeight * -1) * sin),
                centerY + ((halfBoundsWidth * -1) * sin) + ((halfBoundsHeight * -1) * cos));

        // cornerD: rotated (-w/2, +h/2).
        cornerD.set((halfBoundsWidth * cos) + centerX - ((halfBoundsHeight * -1) * sin),
                (halfBoundsWidth * sin) + centerY + ((halfBoundsHeight * -1) * cos));

        // midAB holds the midpoint of D and A, midBC of A and B, midCD of B and C, and midDA of C
        // and D.
        midAB.set((cornerD.x + cornerA.x) / 2, (cornerD.y + cornerA.y) / 2);
        midBC.set((cornerA.x + cornerB.x) / 2, (cornerA.y + cornerB.y) / 2);
        midCD.set((cornerB.x + cornerC.x) / 2, (cornerB.y + cornerC.y) / 2);
        midDA.set((cornerC.x + cornerD.x) / 2, (cornerC.y + cornerD.y) / 2);
    }

    /**
     * Rebuilds shadowBitmap as the alpha of bitmapWork, blurred and tinted with shadowColor.
     * redraw only matters once alphaBitmap exists; pass true after bitmapWork has changed.
     */
    public final void updateShadow(boolean redraw) {
        Canvas canvas;
        Bitmap bitmap;
        // ALPHA_8 keeps only coverage, so the shadow follows the layer's shape whatever its
        // colours.
        if (this.alphaBitmap == null) {
            this.alphaBitmap = Bitmap.createBitmap(this.bitmapWork.getWidth(), this.bitmapWork.getHeight(), Bitmap.Config.ALPHA_8);
            canvas = new Canvas(this.alphaBitmap);
            this.canvasAlpha = canvas;
            bitmap = this.bitmapWork;
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        } else if (redraw) {
            this.canvasAlpha.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas = this.canvasAlpha;
            bitmap = this.bitmapWork;
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        }

        // the shadow bitmap gets a margin of shadowOffset on every side for the blur
        if (this.shadowBitmap == null) {
            // Sized once from bitmapWork and this instance's shadowOffset, and not rebuilt on
            // later calls.
            this.shadowBitmap = Bitmap.createBitmap(((int) shadowOffset * 2) + this.bitmapWork.getWidth(),
                    ((int) shadowOffset * 2) + this.bitmapWork.getHeight(), Bitmap.Config.ARGB_8888);
            this.canvasShadow = new Canvas(this.shadowBitmap);
        }

        // The radius is shadowOffset * shadowBlur / 255, for example 99 * 100 / 255 = 38.8.
        // BlurMaskFilter rejects a radius of 0, so a zero blur removes the filter instead.
        if ( shadowBlur > 0 ) {
            this.paintShadow.setMaskFilter( new BlurMaskFilter( ( shadowOffset * shadowBlur / 255 ), BlurMaskFilter.Blur.NORMAL ) );
        } else {
            this.paintShadow.setMaskFilter( null );
        }

        // Drawing an ALPHA_8 bitmap with a paint fills its coverage with the paint colour, so
        // shadowColor and its alpha decide the shadow's look.
        paintShadow.setColor(shadowColor);
        this.canvasShadow.drawColor(0, PorterDuff.Mode.CLEAR);
        Canvas canvas2 = this.canvasShadow;
        // Drawn inset by the margin, so the blur can spread outward without being clipped.
        canvas2.drawBitmap(this.alphaBitmap, (int) shadowOffset, (int) shadowOffset, paintShadow);
    }

    /**
     * Produces the three cache names of a layer, each of the form "ItemLayer-" + tag +
     * "-<kind>.bitmapbytes".
     */
    public static final class FileNames {
        public final String originalFileName(String itemLayerTag) {
            return "ItemLayer-" + itemLayerTag + "-original.bitmapbytes";
        }

        public final String erasedFileName(String itemLayerTag) {
            return "ItemLayer-" + itemLayerTag + "-erased.bitmapbytes";
        }

        public final String smoothedFileName(String itemLayerTag) {
            return "ItemLayer-" + itemLayerTag + "-smoothed.bitmapbytes";
        }
    }
}
