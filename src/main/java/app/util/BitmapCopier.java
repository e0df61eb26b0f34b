package app.util;

import android.graphics.Bitmap;

/** Makes the second input of BlurCompositor's fade: a sharpened copy, so the lower half of the slider sharpens. */
public final class BitmapCopier {

    /** A 3x3 sharpen (centre 5, edges -1) of the colour channels; alpha is kept. */
    public static Bitmap copy(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] src = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        int[] dst = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = src[y * w + x];
                int l = src[y * w + Math.max(x - 1, 0)];
                int r = src[y * w + Math.min(x + 1, w - 1)];
                int u = src[Math.max(y - 1, 0) * w + x];
                int d = src[Math.min(y + 1, h - 1) * w + x];
                int out = c & 0xff000000;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int v = 5 * ((c >> shift) & 0xff) - ((l >> shift) & 0xff) - ((r >> shift) & 0xff)
                            - ((u >> shift) & 0xff) - ((d >> shift) & 0xff);
                    out |= Math.max(0, Math.min(255, v)) << shift;
                }
                dst[y * w + x] = out;
            }
        }
        Bitmap copy = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        copy.setPixels(dst, 0, w, 0, 0, w, h);
        return copy;
    }
}
