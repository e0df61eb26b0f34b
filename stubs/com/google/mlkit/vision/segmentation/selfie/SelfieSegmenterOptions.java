// Stand-in for ML Kit's selfie segmenter options (com.google.mlkit.vision.segmentation.selfie): the
// on-device ML Kit library can't be had here.
package com.google.mlkit.vision.segmentation.selfie;

public class SelfieSegmenterOptions
{
    public static final int SINGLE_IMAGE_MODE = 2;

    public static class Builder
    {
        public Builder setDetectorMode( int detectorMode )
        {
            return this;
        }

        public SelfieSegmenterOptions build()
        {
            return new SelfieSegmenterOptions();
        }
    }
}
