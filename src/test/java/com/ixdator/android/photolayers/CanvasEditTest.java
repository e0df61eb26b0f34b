/*
 * Robolectric tests that open the canvas with a background and add a layer through the real
 * add-photo flow. They then open an editor panel and drive its seek bars, reset buttons and touch
 * events. Results are checked on the layer's own fields, on the rendered canvas from
 * CanvasTest.screen, and for blur on a sharpness score of the layer's bitmap. Each panel is opened
 * by its toolbar button followed by animate(), because the slide-in runs on the paused main
 * looper's clock. All setup comes from CanvasTest's static helpers, so their call order applies
 * here too.
 */
package com.ixdator.android.photolayers;

import static com.ixdator.android.photolayers.CanvasTest.addLayer;
import static com.ixdator.android.photolayers.CanvasTest.animate;
import static com.ixdator.android.photolayers.CanvasTest.openCanvas;
import static com.ixdator.android.photolayers.CanvasTest.picture;
import static com.ixdator.android.photolayers.CanvasTest.screen;
import static com.ixdator.android.photolayers.CanvasTest.tap;
import static com.ixdator.android.photolayers.CanvasTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.editor.ItemLayerView;
import databinding.CanvasBinding;
import databinding.ColorEditorPanelBinding;
import databinding.ShadowEditorPanelBinding;

/** The canvas screen's editor panels: the colour editor and the shadow editor. */
@RunWith(RobolectricTestRunner.class)
public class CanvasEditTest {

    /** Vertical stripes of two mid colours, 10 px wide. */
    static Bitmap stripes() {
        // The base colour is red 180; each stripe has red 70, so every stripe edge is a red step
        // of 110.
        Bitmap bitmap = picture(100, 100, Color.rgb(180, 100, 60));
        Canvas canvas = new Canvas(bitmap);
        // x takes 10, 30, 50, 70 and 90, giving five stripes 10 px wide with 10 px gaps; the last
        // runs to the right edge at 99.
        for (int x = 10; x < 100; x += 20) {
            // save and restore scope each clip to one stripe. Without them the clips would
            // intersect, and two disjoint stripes intersect to nothing, so later stripes would not
            // be drawn.
            canvas.save();
            canvas.clipRect(x, 0, x + 10, 100);
            canvas.drawColor(Color.rgb(70, 130, 200));
            canvas.restore();
        }
        return bitmap;
    }

    /** How sharp the middle row is: the sum of the red steps between neighbours. */
    static int edges(Bitmap bitmap) {
        int sum = 0;
        // The stripes are vertical, so any row would do; the middle one is y = 50 for a height of
        // 100.
        int y = bitmap.getHeight() / 2;
        // Starts at 1 so each pixel has a left neighbour. For the unblurred stripes picture the
        // nine edges at x = 10, 20, ..., 90 give 9 × 110 = 990.
        for (int x = 1; x < bitmap.getWidth(); x++) {
            sum += Math.abs(Color.red(bitmap.getPixel(x, y)) - Color.red(bitmap.getPixel(x - 1, y)));
        }
        return sum;
    }

    /**
     * Walks all nine colour sliders. Each is pushed off its neutral value, the layer and the
     * screen must change, and its reset must restore both exactly.
     */
    @Test
    public void eachColourSliderChangesTheLayerAndItsResetSetsItBack() {
        CanvasActivity activity = openCanvas(200, 100);
        ItemLayerView layer = addLayer(activity, stripes());
        activity.viewBinding.colorButton.performClick();
        animate();
        ColorEditorPanelBinding p = activity.viewBinding.colorEditorPanel;
        // bars, resets and neutral are parallel arrays; index i names one slider, its reset button
        // and its expected starting progress.
        SeekBar[] bars = {p.seekBarAlpha, p.seekBarBlur, p.seekBarSepia, p.seekBarHue, p.seekBarTemperature,
                p.seekBarTint, p.seekBarBrightness, p.seekBarContrast, p.seekBarSaturation};
        View[] resets = {p.cancelButtonAlpha, p.cancelButtonBlur, p.cancelButtonSepia, p.cancelButtonHue,
                p.cancelButtonTemperature, p.cancelButtonTint, p.cancelButtonBrightness, p.cancelButtonContrast,
                p.cancelButtonSaturation};
        // Starting progress per slider in the same order: 255 for most, 180 for hue and 100 for
        // saturation.
        int[] neutral = {255, 255, 255, 180, 255, 255, 255, 255, 100};
        Bitmap plain = screen(activity);
        for (int i = 0; i < bars.length; i++) {
            assertEquals(neutral[i], bars[i].getProgress());
            // Alpha goes to 0 and every other bar to its maximum, so each value moves away from
            // its neutral value.
            bars[i].setProgress(i == 0 ? 0 : bars[i].getMax());
            // each slider sets its own value of the layer
            float[] own = {layer.adjuster.alphaLevel, layer.compositor.blendAmount, layer.adjuster.sepia,
                    layer.adjuster.hue, layer.adjuster.temperature, layer.adjuster.tint, layer.adjuster.brightness,
                    layer.adjuster.contrast, layer.adjuster.saturation};
            // The progress is copied into the layer with no scaling (delta 0); for example, alpha
            // at 0 gives alphaLevel 0. The blur bar writes compositor.blendAmount, not a field of
            // adjuster.
            assertEquals("slider " + i, bars[i].getProgress(), own[i], 0);
            assertFalse("slider " + i, screen(activity).sameAs(plain));
            resets[i].performClick();
            assertEquals(neutral[i], bars[i].getProgress());
            // sameAs needs identical pixels, so a neutral value must render exactly as the
            // untouched layer did, not just close to it.
            assertTrue("reset " + i, screen(activity).sameAs(plain));
        }
    }

    /**
     * Measures sharpness on layer.bitmapResult rather than on the screen, so the canvas scaling
     * does not smear the stripe edges.
     */
    @Test
    public void blurSliderSharpensBelowTheMiddleAndBlursAbove() {
        CanvasActivity activity = openCanvas(200, 100);
        ItemLayerView layer = addLayer(activity, stripes());
        activity.viewBinding.colorButton.performClick();
        animate();
        SeekBar blur = activity.viewBinding.colorEditorPanel.seekBarBlur;
        int plain = edges(layer.bitmapResult);
        // 510 is well above the neutral 255 and must at least halve the edge sum; 0 must raise it
        // above the unblurred sum, that is, sharpen.
        blur.setProgress(510);
        assertTrue(edges(layer.bitmapResult) < plain / 2);
        blur.setProgress(0);
        assertTrue(edges(layer.bitmapResult) > plain);
    }

    @Test
    public void brightnessBelowTheMiddleDarkensTheLayer() {
        CanvasActivity activity = openCanvas(200, 100);
        // A near-white layer (240 in each channel), so any darkening is easy to see.
        ItemLayerView layer = addLayer(activity, picture(100, 100, Color.rgb(240, 240, 240)));
        activity.viewBinding.colorButton.performClick();
        animate();
        activity.viewBinding.colorEditorPanel.seekBarBrightness.setProgress(0);
        // The sample is taken at the layer's centre, which the layer covers, so the pixel is the
        // layer's and not the background's.
        int shown = screen(activity).getPixel((int) layer.bounds.centerX(), (int) layer.bounds.centerY());
        // With brightness at 0, each channel must drop from 240 to below 40.
        assertTrue(Color.red(shown) < 40 && Color.green(shown) < 40 && Color.blue(shown) < 40);
    }

    @Test
    public void panelSlidesInFromTheSelectedLayerAndOutGivingTheControlsBack() {
        CanvasActivity activity = openCanvas(200, 100);
        CanvasBinding vb = activity.viewBinding;
        ItemLayerView background = activity.layerManager.highlightedLayer;
        ItemLayerView layer = addLayer(activity, stripes());
        ColorEditorPanelBinding p = vb.colorEditorPanel;
        vb.colorButton.performClick();
        animate();
        assertEquals(View.VISIBLE, p.root.getVisibility());
        // Translation 0 means the slide-in has ended; without animate() above it would still be
        // offset.
        assertEquals(0, p.root.getTranslationY(), 0);
        assertEquals(activity.getString(R.string.color_editor), vb.actionCloseButton.getText().toString());
        assertEquals(View.VISIBLE, vb.bottomCloseButton.getVisibility());
        assertTrue(p.seekBarHue.isEnabled());
        // While a panel is open, adding photos, cutting and touching the canvas are disabled;
        // closing it re-enables all three below.
        assertFalse(vb.addPhotoButton.isEnabled());
        assertFalse(vb.cutButton.isEnabled());
        assertFalse(vb.canvasView.isEnabled());

        // while a slider is dragged only that slider shows, over the canvas without handles
        SeekBar hue = p.seekBarHue;
        // A drag from x = 5 to the bar's far end, at mid height, moves hue close to its maximum.
        touch(hue, MotionEvent.ACTION_DOWN, 5, hue.getHeight() / 2f);
        touch(hue, MotionEvent.ACTION_MOVE, hue.getWidth() - 5, hue.getHeight() / 2f);
        // During the drag the other sliders (sepia is sampled) fade to alpha 0 while the dragged
        // one stays opaque, and the canvas hides its handles. ACTION_UP restores both.
        assertEquals(0, p.seekBarSepia.getAlpha(), 0);
        assertEquals(1, hue.getAlpha(), 0);
        assertFalse(vb.canvasView.showHandles);
        touch(hue, MotionEvent.ACTION_UP, hue.getWidth() - 5, hue.getHeight() / 2f);
        assertEquals(1, p.seekBarSepia.getAlpha(), 0);
        assertTrue(vb.canvasView.showHandles);
        assertTrue(layer.adjuster.hue > 300);

        vb.bottomCloseButton.performClick();
        animate();
        assertEquals(View.GONE, p.root.getVisibility());
        assertEquals(View.GONE, vb.actionCloseButton.getVisibility());
        assertEquals(View.GONE, vb.bottomCloseButton.getVisibility());
        assertTrue(vb.addPhotoButton.isEnabled());
        assertTrue(vb.cutButton.isEnabled());
        assertTrue(vb.canvasView.isEnabled());

        // opened for the background, the sliders show the background's values
        tap(vb.canvasView, background.bounds.left + 5, background.bounds.top + 5);
        assertSame(background, activity.layerManager.selectedLayer);
        vb.colorButton.performClick();
        animate();
        // Reopened for the background, the hue bar shows the background's neutral 180, while the
        // layer keeps its hue above 300.
        assertEquals(180, hue.getProgress());
        assertTrue(layer.adjuster.hue > 300);
    }

    @Test
    public void eachShadowSliderChangesTheShadowAndItsResetSetsItBack() {
        CanvasActivity activity = openCanvas(200, 100);
        // A solid red 60 × 60 layer, so any shadow shows clearly against the background.
        ItemLayerView layer = addLayer(activity, picture(60, 60, CanvasTest.RED));
        CanvasBinding vb = activity.viewBinding;
        vb.shadowButton.performClick();
        animate();
        ShadowEditorPanelBinding p = vb.shadowEditorPanel;
        assertEquals(activity.getString(R.string.shadow_editor), vb.actionCloseButton.getText().toString());
        Bitmap none = screen(activity);
        // The alpha reset sets 150, not 0, so after it the shadow is visible and the screen
        // differs from none.
        p.cancelButtonShadowAlpha.performClick();
        assertEquals(150, p.seekBarShadowAlpha.getProgress());
        Bitmap shadow = screen(activity);
        assertFalse(shadow.sameAs(none));

        SeekBar[] bars = {p.seekBarShadowBlur, p.seekBarShadowRed, p.seekBarShadowGreen, p.seekBarShadowBlue,
                p.seekBarShadowOffsetX, p.seekBarShadowOffsetY};
        View[] resets = {p.cancelButtonShadowBlur, p.cancelButtonShadowRed, p.cancelButtonShadowGreen,
                p.cancelButtonShadowBlue, p.cancelButtonShadowOffsetX, p.cancelButtonShadowOffsetY};
        // Neutral progress for each bar in order; both offsets sit at 255, which the checks after
        // the loop confirm the layer ends on.
        int[] neutral = {100, 0, 0, 0, 255, 255};
        // Each value differs from its neutral, so every setProgress is a real change.
        int[] value = {255, 200, 200, 200, 400, 120};
        for (int i = 0; i < bars.length; i++) {
            // with the shadow transparent, any change makes it show at alpha 150
            p.seekBarShadowAlpha.setProgress(0);
            bars[i].setProgress(value[i]);
            float[] own = {layer.shadowBlur, Color.red(layer.shadowColor), Color.green(layer.shadowColor),
                    Color.blue(layer.shadowColor), layer.shadowOffsetX, layer.shadowOffsetY};
            assertEquals("slider " + i, value[i], own[i], 0);
            assertEquals(150, layer.shadowAlpha);
            assertEquals(150, p.seekBarShadowAlpha.getProgress());
            assertFalse("slider " + i, screen(activity).sameAs(shadow));
            resets[i].performClick();
            assertEquals(neutral[i], bars[i].getProgress());
            // After a reset, the screen must equal the alpha-150 shadow image, so the other values
            // must be neutral again and alpha must have stayed at 150.
            assertTrue("reset " + i, screen(activity).sameAs(shadow));
        }
        assertEquals(255, layer.shadowOffsetX, 0);
        assertEquals(255, layer.shadowOffsetY, 0);

        // Closed with the top close button this time, whose text is the panel title checked above.
        vb.actionCloseButton.performClick();
        animate();
        assertEquals(View.GONE, p.root.getVisibility());
        assertTrue(vb.shadowButton.isEnabled());
    }
}
