/*
 * Keeps one ColorMatrix per colour adjustment, each starting as the identity, along with float
 * settings and a filtering paint. createColorFilter multiplies the matrices together into
 * combinedMatrix and wraps the product in a ColorMatrixColorFilter. Matrices left at the identity
 * have no effect on the product.
 */
package app.editor;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public final class ColorMatrixFilterBuilder {
    public final ColorMatrix combinedMatrix = new ColorMatrix();
    public final ColorMatrix sepiaMatrix = new ColorMatrix();
    public final ColorMatrix temperatureMatrix = new ColorMatrix();
    public final ColorMatrix tintMatrix = new ColorMatrix();
    public final ColorMatrix saturationMatrix = new ColorMatrix();
    public final ColorMatrix brightnessMatrix = new ColorMatrix();
    public final ColorMatrix contrastMatrix = new ColorMatrix();
    public final ColorMatrix hueMatrix = new ColorMatrix();
    public final ColorMatrix alphaMatrix = new ColorMatrix();
    public final Paint paint = new Paint();
    /**
     * Default values of the adjustment settings: saturation starts at 100, hue at 180, and the
     * others at 255.
     */
    public float sepia = 255.0f;
    public float temperature = 255.0f;
    public float tint = 255.0f;
    public float saturation = 100.0f;
    public float brightness = 255.0f;
    public float contrast = 255.0f;
    public float hue = 180.0f;
    public float alphaLevel = 255.0f;

    public ColorMatrixFilterBuilder() {
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
    }

    public final ColorMatrixColorFilter createColorFilter() {
        // combinedMatrix is reused, so it is reset to the identity first; without this, each call
        // would stack onto the previous product.
        this.combinedMatrix.reset();
        // postConcat applies each matrix after the ones before it, so alpha comes first and sepia
        // last. Changing this order changes the result.
        this.combinedMatrix.postConcat(this.alphaMatrix);
        this.combinedMatrix.postConcat(this.hueMatrix);
        this.combinedMatrix.postConcat(this.brightnessMatrix);
        this.combinedMatrix.postConcat(this.contrastMatrix);
        this.combinedMatrix.postConcat(this.saturationMatrix);
        this.combinedMatrix.postConcat(this.tintMatrix);
        this.combinedMatrix.postConcat(this.temperatureMatrix);
        this.combinedMatrix.postConcat(this.sepiaMatrix);
        // A new filter object is returned on every call.
        return new ColorMatrixColorFilter(this.combinedMatrix);
    }
}
