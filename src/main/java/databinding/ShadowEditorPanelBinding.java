/*
 * Holds the shadow editor panel's views as final public fields: the root layout, a seek bar for
 * each of seven shadow values (alpha, blue, blur, green, offset X, offset Y, red) and a reset
 * button for each. The constructor only stores what it is given, so the caller must look every
 * view up first. The tests set a bar with setProgress and read the layer's shadow fields back.
 * They then click the matching reset button and check that the bar returns to its neutral value.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.appcompat.widget.LinearLayoutCompat;

/** The views of the shadow editor panel in layout activity_canvas, found once by CanvasActivity. */
public final class ShadowEditorPanelBinding {
    /**
     * The panel container; the tests read its visibility to see whether the panel is open, and it
     * is GONE after the panel closes.
     */
    public final LinearLayoutCompat root;
    public final ImageButton cancelButtonShadowAlpha;
    public final ImageButton cancelButtonShadowBlue;
    public final ImageButton cancelButtonShadowBlur;
    public final ImageButton cancelButtonShadowGreen;
    public final ImageButton cancelButtonShadowOffsetX;
    public final ImageButton cancelButtonShadowOffsetY;
    public final ImageButton cancelButtonShadowRed;
    public final SeekBar seekBarShadowAlpha;
    public final SeekBar seekBarShadowBlue;
    public final SeekBar seekBarShadowBlur;
    public final SeekBar seekBarShadowGreen;
    public final SeekBar seekBarShadowOffsetX;
    public final SeekBar seekBarShadowOffsetY;
    public final SeekBar seekBarShadowRed;

    /**
     * Parameters follow the field order: root, then the seven buttons, then the seven bars, each
     * group alphabetical. Arguments of the same type that are swapped still compile and silently
     * wire a button or bar to the wrong value.
     */
    public ShadowEditorPanelBinding(LinearLayoutCompat root, ImageButton cancelButtonShadowAlpha,
            ImageButton cancelButtonShadowBlue, ImageButton cancelButtonShadowBlur,
            ImageButton cancelButtonShadowGreen, ImageButton cancelButtonShadowOffsetX,
            ImageButton cancelButtonShadowOffsetY, ImageButton cancelButtonShadowRed, SeekBar seekBarShadowAlpha,
            SeekBar seekBarShadowBlue, SeekBar seekBarShadowBlur, SeekBar seekBarShadowGreen,
            SeekBar seekBarShadowOffsetX, SeekBar seekBarShadowOffsetY, SeekBar seekBarShadowRed) {
        this.root = root;
        this.cancelButtonShadowAlpha = cancelButtonShadowAlpha;
        this.cancelButtonShadowBlue = cancelButtonShadowBlue;
        this.cancelButtonShadowBlur = cancelButtonShadowBlur;
        this.cancelButtonShadowGreen = cancelButtonShadowGreen;
        this.cancelButtonShadowOffsetX = cancelButtonShadowOffsetX;
        this.cancelButtonShadowOffsetY = cancelButtonShadowOffsetY;
        this.cancelButtonShadowRed = cancelButtonShadowRed;
        this.seekBarShadowAlpha = seekBarShadowAlpha;
        this.seekBarShadowBlue = seekBarShadowBlue;
        this.seekBarShadowBlur = seekBarShadowBlur;
        this.seekBarShadowGreen = seekBarShadowGreen;
        this.seekBarShadowOffsetX = seekBarShadowOffsetX;
        this.seekBarShadowOffsetY = seekBarShadowOffsetY;
        this.seekBarShadowRed = seekBarShadowRed;
    }
}
