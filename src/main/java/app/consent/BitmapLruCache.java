/*
 * LRU cache of bitmaps whose capacity is measured in bytes, because each entry is weighed by its
 * pixel byte count.
 */
package app.consent;

import android.graphics.Bitmap;
import android.util.LruCache;

import ads.runtime.KotlinIntrinsics;

public final class BitmapLruCache
    extends LruCache<String,Bitmap>
{
    public BitmapLruCache( final int maxSize )
    {
        super( maxSize );
    }

    @Override
    public final int sizeOf( final String key, final Bitmap value )
    {
        KotlinIntrinsics.checkNotNullParameter( key, "key" );
        KotlinIntrinsics.checkNotNullParameter( value, "value" );

        // Example: an ARGB_8888 bitmap of 100 by 100 pixels weighs 40,000.
        return value.getByteCount();
    }
}
