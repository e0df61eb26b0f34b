/*
 * Groups the colour panel's nine seek bars with nine cancel buttons, each bar matching one button
 * by name suffix: alpha, blur, brightness, contrast, hue, saturation, sepia, temperature and tint.
 * All fields are final and set once by the constructor. The canvas binding reaches this panel
 * through its colorEditorPanel field.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.appcompat.widget.LinearLayoutCompat;

/** The views of the colour editor panel in layout activity_canvas, found once by CanvasActivity. */
public final class ColorEditorPanelBinding {
    /**
     * The panel's root is a LinearLayoutCompat, the same type that PanelAnimatorListener takes as
     * the panel it hides or re-enables.
     */
    public final LinearLayoutCompat root;
    /**
     * The nine cancel buttons follow the suffix order alpha, blur, brightness, contrast, hue,
     * saturation, sepia, temperature, tint.
     */
    public final ImageButton cancelButtonAlpha;
    public final ImageButton cancelButtonBlur;
    public final ImageButton cancelButtonBrightness;
    public final ImageButton cancelButtonContrast;
    public final ImageButton cancelButtonHue;
    public final ImageButton cancelButtonSaturation;
    public final ImageButton cancelButtonSepia;
    public final ImageButton cancelButtonTemperature;
    public final ImageButton cancelButtonTint;
    /**
     * The nine seek bars repeat the cancel buttons' suffix order exactly, so the n-th bar and the
     * n-th button share a suffix.
     */
    public final SeekBar seekBarAlpha;
    public final SeekBar seekBarBlur;
    public final SeekBar seekBarBrightness;
    public final SeekBar seekBarContrast;
    public final SeekBar seekBarHue;
    public final SeekBar seekBarSaturation;
    public final SeekBar seekBarSepia;
    public final SeekBar seekBarTemperature;
    public final SeekBar seekBarTint;

    /**
     * All nine ImageButtons come before all nine SeekBars, each run in the same suffix order.
     * Swapping two arguments within a run still compiles, but the field named for one property
     * then holds the other property's view.
     */
    public ColorEditorPanelBinding(LinearLayoutCompat root, ImageButton cancelButtonAlpha,
            ImageButton cancelButtonBlur, ImageButton cancelButtonBrightness, ImageButton cancelButtonContrast,
            ImageButton cancelButtonHue, ImageButton cancelButtonSaturation, ImageButton cancelButtonSepia,
            ImageButton cancelButtonTemperature, ImageButton cancelButtonTint, SeekBar seekBarAlpha,
            SeekBar seekBarBlur, SeekBar seekBarBrightness, SeekBar seekBarContrast, SeekBar seekBarHue,
            SeekBar seekBarSaturation, SeekBar seekBarSepia, SeekBar seekBarTemperature, SeekBar seekBarTint) {
        this.root = root;
        this.cancelButtonAlpha = cancelButtonAlpha;
        this.cancelButtonBlur = cancelButtonBlur;
        this.cancelButtonBrightness = cancelButtonBrightness;
        this.cancelButtonContrast = cancelButtonContrast;
        this.cancelButtonHue = cancelButtonHue;
        this.cancelButtonSaturation = cancelButtonSaturation;
        this.cancelButtonSepia = cancelButtonSepia;
        this.cancelButtonTemperature = cancelButtonTemperature;
        this.cancelButtonTint = cancelButtonTint;
        this.seekBarAlpha = seekBarAlpha;
        this.seekBarBlur = seekBarBlur;
        this.seekBarBrightness = seekBarBrightness;
        this.seekBarContrast = seekBarContrast;
        this.seekBarHue = seekBarHue;
        this.seekBarSaturation = seekBarSaturation;
        this.seekBarSepia = seekBarSepia;
        this.seekBarTemperature = seekBarTemperature;
        this.seekBarTint = seekBarTint;
    }
}
