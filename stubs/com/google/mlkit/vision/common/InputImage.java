// Stand-in for ML Kit's InputImage (com.google.mlkit.vision.common): the on-device ML Kit library can't
// be had here. An image from a bitmap, turned upright by the given rotation.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class InputImage
{
    private final Bitmap bitmap;

    private InputImage( Bitmap bitmap )
    {
        this.bitmap = bitmap;
    }

    public static InputImage fromBitmap( Bitmap bitmap, int rotationDegrees )
    {
        if( rotationDegrees == 0 )
        {
            return new InputImage( bitmap );
        }
        Matrix matrix = new Matrix();
        matrix.postRotate( rotationDegrees );
        return new InputImage( Bitmap.createBitmap( bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true ) );
    }

    public Bitmap getBitmapInternal()
    {
        return bitmap;
    }

    public int getWidth()
    {
        return bitmap.getWidth();
    }

    public int getHeight()
    {
        return bitmap.getHeight();
    }
}
