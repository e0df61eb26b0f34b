/*
 * Draws one row of the layer selector for its layer: a thumbnail of the layer bitmap at the right
 * end, scaled, flipped and rotated like the layer, plus a selection frame and outline and two
 * arrow triangles on the left. The constructor builds the paints, buttonRect and arrowPath once
 * from dimension resources and scaledDensity. onDraw reads bitmapResult, degrees, scaleX, scaleY,
 * flipped and selected from the layer on every pass, so a redraw is enough to reflect layer
 * changes. setOrderButtonTouched and setSelected change only the arrow style or the view's state
 * and then invalidate.
 */
package app.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.ixdator.android.photolayers.R;

@SuppressLint("ViewConstructor")
public final class LayerButton extends View {
    public final Paint arrowPaint;
    public final Path arrowPath;
    public final RectF buttonRect;
    public final float buttonWidth;
    public final Paint bitmapPaint;
    public final float buttonHeight;
    public final Paint selectionPaint;
    public final RectF selectionRect;
    public final Paint outlinePaint;
    public final Matrix matrix;
    public final ItemLayerView layer;
    /**
     * Refreshed from layer.degrees on each draw.
     */
    public float rotation;

    public LayerButton(Context context, ItemLayerView itemLayerView) {
        super(context);
        this.layer = itemLayerView;
        // Stroke widths are multiples of scaledDensity, so lines keep a similar thickness across
        // screens; the outline is twice as wide as the other strokes.
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        buttonWidth = getResources().getDimension(R.dimen.layer_selector_button_width);
        buttonHeight = getResources().getDimension(R.dimen.layer_selector_button_height);
        matrix = new Matrix();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        bitmapPaint = paint;
        selectionRect = new RectF();
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(-65281);
        paint2.setStrokeWidth(scaledDensity);
        selectionPaint = paint2;
        buttonRect = new RectF(0.0f, 0.0f, buttonWidth, buttonHeight);
        Paint paint3 = new Paint();
        paint3.setAntiAlias(true);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setColor(-65281);
        paint3.setStrokeWidth(2 * scaledDensity);
        outlinePaint = paint3;
        arrowPath = new Path();
        Paint paint4 = new Paint();
        paint4.setAntiAlias(true);
        paint4.setStyle(Paint.Style.STROKE);
        paint4.setColor(-65281);
        paint4.setStrokeWidth(scaledDensity);
        paint4.setStrokeCap(Paint.Cap.ROUND);
        paint4.setStrokeJoin(Paint.Join.ROUND);
        arrowPaint = paint4;
        this.setClickable(true);
        this.setFocusable(true);
        this.setTag(itemLayerView.tag);
        // Up and down arrow triangles of the reorder handle on the left side
        float height = buttonHeight;
        // With buttonHeight 60: unit 6, upper triangle apex (18,15) and base (6,27)-(30,27), lower
        // apex (18,45) and base (6,33)-(30,33), all within x 6 to 30.
        float unit = height / 10;
        arrowPath.moveTo(3 * unit, 2.5f * unit);
        float leftX = 1 * unit;
        float upperBaseY = 4.5f * unit;
        arrowPath.lineTo(leftX, upperBaseY);
        float rightX = 5 * unit;
        arrowPath.lineTo(rightX, upperBaseY);
        arrowPath.close();
        arrowPath.moveTo(3 * unit, 7.5f * unit);
        float lowerBaseY = 5.5f * unit;
        arrowPath.lineTo(leftX, lowerBaseY);
        arrowPath.lineTo(rightX, lowerBaseY);
        arrowPath.close();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (layer.flipped) {
            // Rows of flipped layers are darkened with black at alpha 90 of 255.
            canvas.drawColor(Color.argb(90, 0, 0, 0));
        }
        float bitmapWidth = layer.bitmapResult.getWidth();
        float bitmapHeight = layer.bitmapResult.getHeight();
        rotation = layer.degrees;
        // The thumbnail centres in a square of side buttonHeight at the right end: width 200 and
        // height 60 give centre (170, 30).
        float centerX = buttonWidth - buttonHeight / 2.0f;
        float centerY = buttonHeight / 2.0f;
        float layerScaleX = layer.scaleX;
        float layerScaleY = layer.scaleY;
        float absWidth = Math.abs(layerScaleX) * bitmapWidth;
        float absHeight = Math.abs(layerScaleY) * bitmapHeight;
        float targetSize = buttonHeight * 0.7f;
        float scaleX;
        float scaleY;
        // Fit the longer side of the layer into the thumbnail, keeping its aspect and flip
        if (absWidth > absHeight) {
            // Example: 400x200 bitmap, layer scales 1 and 1, height 60: targetSize 42, scaleX
            // 0.105 and scaleY 0.105, giving a 42x21 thumbnail.
            scaleX = targetSize / bitmapWidth;
            if (layerScaleX < 0.0f) {
                scaleX *= -1.0f;
            }
            // Dividing by the layer's own scaleX carries its x-to-y scale ratio and sign over to
            // the other axis.
            scaleY = layerScaleY * scaleX / layerScaleX;
        } else {
            scaleY = targetSize / bitmapHeight;
            if (layerScaleY < 0.0f) {
                scaleY *= -1.0f;
            }
            scaleX = layerScaleX * scaleY / layerScaleY;
        }
        float absWidth2 = Math.abs(scaleX) * bitmapWidth;
        float absHeight2 = Math.abs(scaleY) * bitmapHeight;
        // The bitmap centre is moved onto the thumbnail centre first, so the later scale and
        // rotate pivot about that point.
        matrix.setTranslate(centerX - bitmapWidth / 2.0f, centerY - bitmapHeight / 2.0f);
        matrix.postScale(scaleX, scaleY, centerX, centerY);
        matrix.postRotate(rotation, centerX, centerY);
        canvas.drawBitmap(layer.bitmapResult, matrix, bitmapPaint);
        // Stroke colours follow the layer's own selected flag, while whether the frame is drawn at
        // all follows the view's selected state.
        if (layer.selected) {
            selectionPaint.setColor(-16711681);
            outlinePaint.setColor(-16711681);
        } else {
            selectionPaint.setColor(-65281);
            outlinePaint.setColor(-65281);
        }
        if (isSelected()) {
            selectionRect.set(centerX - absWidth2 / 2.0f, centerY - absHeight2 / 2.0f, absWidth2 / 2.0f + centerX, absHeight2 / 2.0f + centerY);
            // The frame is rotated with the thumbnail; the canvas is rotated back so the outline
            // of buttonRect stays axis-aligned.
            canvas.rotate(rotation, centerX, centerY);
            canvas.drawRect(selectionRect, selectionPaint);
            canvas.rotate(-rotation, centerX, centerY);
            canvas.drawRect(buttonRect, outlinePaint);
        }
        // Arrows appear only for unflipped layers; they are filled here only when both the view
        // and the layer are selected.
        if (!layer.flipped) {
            if (isSelected()) {
                if (layer.selected) {
                    arrowPaint.setColor(-16711681);
                    arrowPaint.setStyle(Paint.Style.FILL);
                } else {
                    arrowPaint.setColor(-65281);
                }
            } else {
                arrowPaint.setColor(-16777216);
            }
            canvas.drawPath(arrowPath, arrowPaint);
            // Resetting to STROKE means a fill set here or by setOrderButtonTouched lasts for one
            // draw only.
            arrowPaint.setStyle(Paint.Style.STROKE);
        }
    }

    public final void setOrderButtonTouched(boolean touched) {
        arrowPaint.setStyle(touched ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }
}
