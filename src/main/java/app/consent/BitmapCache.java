/*
 * Two-level store for bitmaps keyed by file name: an in-memory LRU sized from free heap at class
 * load, backed by files in the app's private storage. getBitmap checks memory first; on a miss it
 * decodes a raw width, height and ARGB file and caches the result. saveBitmap writes through both
 * levels, and deleteBitmap and deleteBitmapsWithPrefix evict from both.
 */
package app.consent;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixdator.android.plslibrary.PLsApplication;

import java.io.FileInputStream;
import java.util.ArrayList;

import ads.runtime.KotlinIntrinsics;
import app.media.ErrorReporter;

public final class BitmapCache
{
    public final static BitmapCache instance;
    public final static BitmapLruCache memoryCache;

    public final static ArrayList<String> fileNames;

    public final Bitmap getBitmap( final String fileName )
    {
        KotlinIntrinsics.checkNotNullParameter( fileName, "fileName" );

        Bitmap result = memoryCache.get( fileName );
        // Null results are never cached, so a missing or malformed file is read again on every
        // call.
        if( result == null )
        {
            byte buffer[];

            {
                PLsApplication.ApplicationHolder holder = PLsApplication.holder;
                Context appCtx = PLsApplication.appContext;
                KotlinIntrinsics.checkNotNull( appCtx );

                buffer = null;

                try
                {
                    long t = System.currentTimeMillis();

                    // Any failure opening or reading the file, such as a name that was never
                    // saved, leaves buffer null and makes the method return null.
                    FileInputStream fileInputStream = appCtx.openFileInput( fileName );
                    buffer = new byte[fileInputStream.available()];
                    fileInputStream.read( buffer );
                    fileInputStream.close();

                    t = System.currentTimeMillis();
                } catch( Throwable ignored ) { buffer = null; }
            }

            result = null;

            if( buffer != null )
            {
                long t = System.currentTimeMillis();

                // Layout: width and height as big-endian ints, followed by big-endian ARGB pixels.
                if( buffer.length >= 2 * Integer.BYTES )
                {
                    int w, h;
                    // Each byte is masked after shifting because Java bytes are signed and would
                    // otherwise sign-extend into the upper bits. Example: header bytes 00 00 00 02
                    // 00 00 00 01 give w = 2 and h = 1.
                    w = ( ( buffer[0] << 24 ) & 0xff000000 ) | ( ( buffer[1] << 16 ) & 0x00ff0000 ) | ( ( buffer[2] << 8 ) & 0x0000ff00 ) | ( buffer[3] & 0x000000ff );
                    h = ( ( buffer[4] << 24 ) & 0xff000000 ) | ( ( buffer[5] << 16) & 0x00ff0000 ) | ( ( buffer[6] << 8) & 0x0000ff00 ) | ( buffer[7] & 0x000000ff );

                    int len = ( w * h );
                    // The file must hold exactly the header plus four bytes per pixel; for w = 2
                    // and h = 1 that is 8 + 2 * 4 = 16 bytes, and any other length yields null.
                    if( buffer.length == ( len * Integer.BYTES ) + ( 2 * Integer.BYTES ) )
                    {
                        int[] pixels = new int[len];

                        for( int i = 0; i < len; i++ )
                        {
                            // Pixel i starts after the 8-byte header, so i = 1 reads bytes 12 to
                            // 15.
                            int b = ( i * Integer.BYTES ) + ( 2 * Integer.BYTES );

                            pixels[i] =
                                ( ( buffer[b + 0] << 24 ) & 0xff000000 ) |
                                ( ( buffer[b + 1] << 16 ) & 0x00ff0000 ) |
                                ( ( buffer[b + 2] << 8 ) & 0x0000ff00 ) |
                                ( buffer[b + 3] & 0x000000ff );
                        }

                        result = Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_8888 );
                        // Stride equals width because the pixel array is packed row after row with
                        // no padding.
                        result.setPixels( pixels, 0, w, 0, 0, w, h );

                        t = System.currentTimeMillis();
                    }
                }
            }

            if( result != null )
            {
                memoryCache.put( fileName, result );
            }
        }

        return result;
    }

    public final boolean saveBitmap( final String fileName, final Bitmap bitmap )
    {
        KotlinIntrinsics.checkNotNullParameter( fileName, "fileName" );

        // The memory cache is updated before the write, so the bitmap is served from memory even
        // if writing the file fails; the return value reports only the file write.
        memoryCache.put( fileName, bitmap );

        byte[] buffer = ErrorReporter.encodeBitmap( bitmap );

        PLsApplication.ApplicationHolder holder = PLsApplication.holder;
        Context appCtx = PLsApplication.appContext;
        KotlinIntrinsics.checkNotNull( appCtx );

        return ErrorReporter.writeFile( buffer, appCtx, fileName );
    }

    public final void deleteBitmap( final String fileName )
    {
        KotlinIntrinsics.checkNotNullParameter( fileName, "fileName" );

        // Evicted first, so a later getBitmap cannot return the old image even if the file
        // deletion fails.
        memoryCache.remove( fileName );

        try
        {
            PLsApplication.ApplicationHolder holder = PLsApplication.holder;
            Context appCtx = PLsApplication.appContext;
            KotlinIntrinsics.checkNotNull( appCtx );

            // deleteFile's result is ignored and exceptions are swallowed, so deleting a name that
            // was never saved is harmless.
            appCtx.deleteFile( fileName );
        }
        catch( Throwable ignored ) { }
    }

    public final void deleteBitmapsWithPrefix( final String prefix )
    {
        try
        {
            PLsApplication.ApplicationHolder holder = PLsApplication.holder;
            Context appCtx = PLsApplication.appContext;
            KotlinIntrinsics.checkNotNull( appCtx );

            String[] fileNames = appCtx.fileList();
            KotlinIntrinsics.checkNotNullExpressionValue( fileNames, "fileNames" );

            for( final String fn : fileNames )
            {
                KotlinIntrinsics.checkNotNullExpressionValue( fn, "fn" );

                // Every file in the app's files directory is tested, not only those written by
                // saveBitmap, and each match also leaves the memory cache through deleteBitmap.
                if( fn.startsWith( prefix ) )
                {
                    deleteBitmap( fn );
                }
            }
        }
        catch( Throwable e )
        {
            // An exception stops the loop where it occurred, files already deleted stay deleted,
            // and the error is reported under this tag instead of propagating.
            ErrorReporter.report( e, "bc_r_b_pf" );
        }
    }

    static
    {
        instance = new BitmapCache();

        long totalMemory = Runtime.getRuntime().totalMemory();
        // A quarter of the heap still available to grow into, meaning the maximum heap minus the
        // part in use. Example: max 512 MB, total 200 MB and free 50 MB give (512 - 150) / 4 =
        // 90.5 MB, or 94,896,128 bytes, matching the byte sizes from BitmapLruCache.sizeOf.
        int bitmapCacheSize = (int ) ( ( Runtime.getRuntime().maxMemory() - ( totalMemory - Runtime.getRuntime().freeMemory() ) ) / 4 );

        memoryCache = new BitmapLruCache( bitmapCacheSize );

        // Initialize filenames.
        fileNames = new ArrayList<>();
    }
}
