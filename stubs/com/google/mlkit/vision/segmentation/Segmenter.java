// Stand-in for ML Kit's selfie Segmenter (com.google.mlkit.vision.segmentation): the on-device ML Kit
// library and its selfie model can't be had here. Instead of the model, a pixel's confidence is its
// colour distance from the image's border colour (the mean of the outermost pixels), divided by the
// largest such distance in the image. The mask is computed on a worker thread and handed out through a
// play-services Task, as the library does.
package com.google.mlkit.vision.segmentation;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class Segmenter
{
    private static final Executor worker = Executors.newSingleThreadExecutor( runnable -> {
        Thread thread = new Thread( runnable, "segmenter" );
        thread.setDaemon( true );
        return thread;
    } );

    private final AtomicBoolean closed = new AtomicBoolean();

    Segmenter()
    {
    }

    // A closed segmenter, or an image under 32 px on a side, gives a failed task.
    public Task<SegmentationMask> process( InputImage image )
    {
        if( closed.get() )
        {
            return Tasks.forException( new IllegalStateException( "This detector is already closed!" ) );
        }
        if( image.getWidth() < 32 || image.getHeight() < 32 )
        {
            return Tasks.forException( new IllegalArgumentException( "InputImage width and height should be at least 32!" ) );
        }
        return Tasks.call( worker, () -> segment( image.getBitmapInternal() ) );
    }

    public void close()
    {
        closed.set( true );
    }

    private static SegmentationMask segment( Bitmap bitmap )
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels( pixels, 0, width, 0, 0, width, height );

        long red = 0, green = 0, blue = 0;
        int count = 0;
        for( int y = 0; y < height; y++ )
        {
            for( int x = 0; x < width; x++ )
            {
                if( y == 0 || y == height - 1 || x == 0 || x == width - 1 )
                {
                    red += Color.red( pixels[y * width + x] );
                    green += Color.green( pixels[y * width + x] );
                    blue += Color.blue( pixels[y * width + x] );
                    count++;
                }
            }
        }
        float borderRed = (float) red / count, borderGreen = (float) green / count, borderBlue = (float) blue / count;

        float[] distances = new float[pixels.length];
        float maxDistance = 0.0f;
        for( int i = 0; i < pixels.length; i++ )
        {
            float dr = Color.red( pixels[i] ) - borderRed;
            float dg = Color.green( pixels[i] ) - borderGreen;
            float db = Color.blue( pixels[i] ) - borderBlue;
            distances[i] = (float) Math.sqrt( dr * dr + dg * dg + db * db );
            maxDistance = Math.max( maxDistance, distances[i] );
        }

        ByteBuffer buffer = ByteBuffer.allocateDirect( pixels.length * 4 ).order( ByteOrder.nativeOrder() );
        for( float distance : distances )
        {
            buffer.putFloat( maxDistance > 0.0f ? distance / maxDistance : 0.0f );
        }
        buffer.rewind();
        return new SegmentationMask( buffer, width, height );
    }
}
