// Stand-in for ML Kit's SegmentationMask (com.google.mlkit.vision.segmentation): the on-device ML Kit
// library can't be had here. One float confidence (0..1) per pixel, row by row, in a direct buffer in
// native byte order.
package com.google.mlkit.vision.segmentation;

import java.nio.ByteBuffer;

public class SegmentationMask
{
    private final ByteBuffer buffer;
    private final int width;
    private final int height;

    SegmentationMask( ByteBuffer buffer, int width, int height )
    {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
    }

    public ByteBuffer getBuffer()
    {
        return buffer;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }
}
