// Stand-in for the RenderScript support library (androidx.renderscript.Allocation): no artifact serves it
// here. The cells are a bitmap's raw pixel bytes (four per pixel, premultiplied) held in Java memory.
package androidx.renderscript;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class Allocation
{
    private final Type type;
    byte[] data;

    private Allocation( Type type )
    {
        this.type = type;
        data = new byte[type.x * type.y * 4];
    }

    public static Allocation createFromBitmap( RenderScript rs, Bitmap bitmap )
    {
        Allocation allocation = new Allocation( new Type( bitmap.getWidth(), bitmap.getHeight() ) );
        bitmap.copyPixelsToBuffer( ByteBuffer.wrap( allocation.data ) );
        return allocation;
    }

    public static Allocation createTyped( RenderScript rs, Type type )
    {
        return new Allocation( type );
    }

    public Type getType()
    {
        return type;
    }

    public void copyTo( Bitmap bitmap )
    {
        bitmap.copyPixelsFromBuffer( ByteBuffer.wrap( data ) );
    }

    public void destroy()
    {
        data = null;
    }
}
