/*
 * Native conversions between byte buffers and int pixel arrays of given width and height, plus a
 * sharpen pass from one int array into another, reached through one shared instance.
 */
package com.ixdator.android.photolayers;

public final class NativeBridge {

    public static final NativeBridge INSTANCE = new NativeBridge();

    public final native void nativeBitmapBytesToPixels(
            byte[] buff, int[] pixels, int width, int height);

    public final native void nativePixelsToBitmapBytes(
            int[] pixels, byte[] buff, int width, int height);

    public final native void nativeMarkerBitmapBytesToPixels(
            byte[] buff, int[] pixels, int width, int height);

    public final native void nativePixelsToMarkerBitmapBytes(
            int[] pixels, byte[] buff, int width, int height);

    public final native void nativeSharpenCalc(int[] src, int[] dst, int length);

    static {
        // Runs when the class initializes, so the library is loaded before any native method is
        // called; if loading fails, class initialization fails.
        System.loadLibrary("eraser");
    }

}
