package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/** Error reports (sent only while enabled) and the private bitmap files that BitmapCache reads. */
public final class ErrorReporter {
    /** Set by ConsentStore.applyConsent. */
    public static boolean enabled;

    /** Width and height as big-endian ints, then the big-endian ARGB pixels row by row. */
    public static byte[] encodeBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        ByteBuffer buffer = ByteBuffer.allocate((pixels.length + 2) * Integer.BYTES);
        buffer.putInt(w).putInt(h);
        buffer.asIntBuffer().put(pixels);
        return buffer.array();
    }

    /** Writes the bytes as a private file; false when that fails. */
    public static boolean writeFile(byte[] bytes, Context context, String fileName) {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(bytes);
            return true;
        } catch (Throwable t) {
            report(t, "write_file");
            return false;
        }
    }

    public static void report(Throwable t, String tag) {
        if (enabled) {
            Log.e("ErrorReporter", tag, t);
        }
    }
}
