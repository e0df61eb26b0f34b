// Stand-in for ML Kit's Segmentation entry point (com.google.mlkit.vision.segmentation): the on-device
// ML Kit library and its selfie model can't be had here.
package com.google.mlkit.vision.segmentation;

import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

public final class Segmentation
{
    private Segmentation()
    {
    }

    public static Segmenter getClient( SelfieSegmenterOptions options )
    {
        return new Segmenter();
    }
}
