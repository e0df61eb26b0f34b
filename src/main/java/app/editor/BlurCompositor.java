/*
 * Renders sourceBitmap into targetBitmap according to blendAmount, either cross-fading with
 * secondBitmap, copying the source unchanged or blurring it through RenderScript. The constructor
 * prepares both paints, builds the input and output allocations through setBitmaps and wraps the
 * target in a canvas, and drawComposite reuses those objects on every call. release destroys the
 * RenderScript objects and nulls every reference; afterwards drawComposite returns without
 * drawing, and setBitmaps cannot be used because renderScript is null.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

import com.ixdator.android.plslibrary.PLsApplication;

public final class BlurCompositor {
    public Canvas canvas;
    public Bitmap sourceBitmap;
    public Bitmap targetBitmap = null;
    /**
     * 255 is the neutral point: drawComposite copies the source unchanged at exactly this value.
     */
    public float blendAmount = 255.0f;
    /**
     * Multiplies the blur radius computed from blendAmount, before the cap of 25 is applied.
     */
    public float blurScale = 1.0f;
    /**
     * Created from the application context when the object is built, so that context must already
     * be set.
     */
    public RenderScript renderScript = RenderScript.create(PLsApplication.appContext);
    public ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(this.renderScript, Element.U8_4(this.renderScript));
    public Bitmap secondBitmap;
    public Allocation inputAllocation = null;
    public Allocation outputAllocation = null;
    public final Paint opaquePaint = new Paint();
    public final Paint fadePaint = new Paint();

    public BlurCompositor(Bitmap bitmap, Bitmap bitmap2, Bitmap bitmap3) {
        this.opaquePaint.setAntiAlias(true);
        this.opaquePaint.setFilterBitmap(true);
        this.opaquePaint.setAlpha(255);
        this.fadePaint.setAntiAlias(true);
        this.fadePaint.setFilterBitmap(true);
        // Starts invisible; drawComposite sets its alpha before each cross-fade draw.
        this.fadePaint.setAlpha(0);
        // ADD sums the second bitmap's channels onto what is already drawn instead of painting
        // over it.
        this.fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        setBitmaps(bitmap, bitmap2);
        this.targetBitmap = bitmap3;
        this.canvas = new Canvas(bitmap3);
    }

    public final void release() {
        RenderScript renderScript = this.renderScript;
        if (renderScript != null) {
            renderScript.destroy();
        }
        ScriptIntrinsicBlur scriptIntrinsicBlur = this.blurScript;
        if (scriptIntrinsicBlur != null) {
            scriptIntrinsicBlur.destroy();
        }
        Allocation allocation = this.inputAllocation;
        if (allocation != null) {
            allocation.destroy();
        }
        Allocation allocation2 = this.outputAllocation;
        if (allocation2 != null) {
            allocation2.destroy();
        }
        this.renderScript = null;
        this.blurScript = null;
        this.inputAllocation = null;
        this.outputAllocation = null;
        this.sourceBitmap = null;
        this.secondBitmap = null;
        this.targetBitmap = null;
        this.canvas = null;
    }

    // Below 255 the source fades into the second bitmap, above 255 the source is blurred.
    public final void drawComposite() {
        if (this.sourceBitmap != null && this.targetBitmap != null && this.canvas != null) {
            float f = this.blendAmount;
            if (f < 255.0f) {
                // For blendAmount 200, i is 55: the source is drawn at alpha 200 and the second
                // bitmap is added at alpha 55; at 0, only the second bitmap shows.
                int i = (int) (255.0f - f);
                this.opaquePaint.setAlpha(255 - i);
                this.fadePaint.setAlpha(i);
                Canvas canvas = this.canvas;
                // Clearing first stops earlier target pixels from showing through transparent
                // parts of the source.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                Canvas canvas2 = this.canvas;
                Bitmap bitmap = this.sourceBitmap;
                canvas2.drawBitmap(bitmap, 0.0f, 0.0f, this.opaquePaint);
                Canvas canvas3 = this.canvas;
                Bitmap bitmap2 = this.secondBitmap;
                canvas3.drawBitmap(bitmap2, 0.0f, 0.0f, this.fadePaint);
                return;
            }
            if (!(f == 255.0f)) {
                // The radius grows by 10/255 for each step above 255, times blurScale, and is
                // capped at 25, the largest radius ScriptIntrinsicBlur accepts; blendAmount 380
                // with scale 1 gives 1250/255, about 4.9.
                float min = Math.min(((f - 255.0f) * 10.0f) / 255.0f * this.blurScale, 25.0f);
                ScriptIntrinsicBlur scriptIntrinsicBlur2 = this.blurScript;
                scriptIntrinsicBlur2.setRadius(min);
                ScriptIntrinsicBlur scriptIntrinsicBlur3 = this.blurScript;
                Allocation allocation = this.inputAllocation;
                scriptIntrinsicBlur3.setInput(allocation);
                ScriptIntrinsicBlur scriptIntrinsicBlur4 = this.blurScript;
                Allocation allocation2 = this.outputAllocation;
                scriptIntrinsicBlur4.forEach(allocation2);
                Allocation allocation3 = this.outputAllocation;
                Bitmap bitmap3 = this.targetBitmap;
                // The output allocation has the source's type, so the target must match the
                // source's size; copyTo overwrites the whole target, which is why this branch
                // needs no clear.
                allocation3.copyTo(bitmap3);
                return;
            }
            Canvas canvas4 = this.canvas;
            canvas4.drawColor(0, PorterDuff.Mode.CLEAR);
            Canvas canvas5 = this.canvas;
            Bitmap bitmap4 = this.sourceBitmap;
            canvas5.drawBitmap(bitmap4, 0.0f, 0.0f, null);
        }
    }

    public final void setBitmaps(Bitmap bitmap, Bitmap bitmap2) {
        this.sourceBitmap = bitmap;
        this.secondBitmap = bitmap2;
        Allocation allocation = this.inputAllocation;
        if (allocation != null) {
            allocation.destroy();
            this.inputAllocation = null;
        }
        Allocation allocation2 = this.outputAllocation;
        if (allocation2 != null) {
            allocation2.destroy();
            this.outputAllocation = null;
        }
        RenderScript renderScript = this.renderScript;
        // Old allocations are destroyed first so repeated calls do not keep stale ones; only the
        // first bitmap feeds the blur, and the second is used only for cross-fading.
        this.inputAllocation = Allocation.createFromBitmap(renderScript, bitmap);
        RenderScript renderScript2 = this.renderScript;
        Allocation allocation3 = this.inputAllocation;
        this.outputAllocation = Allocation.createTyped(renderScript2, allocation3.getType());
    }
}
