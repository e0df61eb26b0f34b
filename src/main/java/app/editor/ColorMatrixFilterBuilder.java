package app.editor;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Combines the per-channel and adjustment matrices into one color filter.
 */
public final class ColorMatrixFilterBuilder {
    public final ColorMatrix combinedMatrix = new ColorMatrix();
    public final ColorMatrix redMatrix = new ColorMatrix();
    public final ColorMatrix greenMatrix = new ColorMatrix();
    public final ColorMatrix blueMatrix = new ColorMatrix();
    public final ColorMatrix saturationMatrix = new ColorMatrix();
    public final ColorMatrix brightnessMatrix = new ColorMatrix();
    public final ColorMatrix contrastMatrix = new ColorMatrix();
    public final ColorMatrix hueMatrix = new ColorMatrix();
    public final ColorMatrix alphaMatrix = new ColorMatrix();
    public final Paint paint = new Paint();
    public float redValue = 255.0f;
    public float greenValue = 255.0f;
    public float blueValue = 255.0f;
    public float saturationValue = 100.0f;
    public float brightnessValue = 255.0f;
    public float contrastValue = 255.0f;
    public float hueValue = 180.0f;
    public float alphaValue = 255.0f;

    public ColorMatrixFilterBuilder() {
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
    }

    /**
     * Each call starts from identity and builds a new filter from the current matrices.
     */
    public final ColorMatrixColorFilter buildFilter() {
        this.combinedMatrix.reset();
        // postConcat applies each matrix after the ones before it, so alpha comes first and red
        // last. Changing this order changes the result.
        this.combinedMatrix.postConcat(this.alphaMatrix);
        this.combinedMatrix.postConcat(this.hueMatrix);
        this.combinedMatrix.postConcat(this.brightnessMatrix);
        this.combinedMatrix.postConcat(this.contrastMatrix);
        this.combinedMatrix.postConcat(this.saturationMatrix);
        this.combinedMatrix.postConcat(this.blueMatrix);
        this.combinedMatrix.postConcat(this.greenMatrix);
        this.combinedMatrix.postConcat(this.redMatrix);
        return new ColorMatrixColorFilter(this.combinedMatrix);
    }
}
