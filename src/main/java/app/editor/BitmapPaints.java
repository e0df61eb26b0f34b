/*
 * Holds two shared Paint objects, both anti-aliased and bitmap-filtered. The first draws a source
 * bitmap as it is, and the second uses DST_IN so that drawing a mask afterwards cuts that source
 * down to the mask's alpha.
 */
package app.editor;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public final class BitmapPaints {
    public static final BitmapPaints instance = new BitmapPaints();
    public static final Paint srcPaint;
    public static final Paint maskPaint;

    static {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        srcPaint = paint;
        // Keeps the destination only where the mask is opaque
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        maskPaint = paint;
    }
}
