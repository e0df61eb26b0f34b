/*
 * Drives the feather screen under Robolectric. cutOut builds a small red shape with a spike and a
 * hole, and feather saves it in BitmapCache under a fresh state name. It then starts
 * FeatherActivity with that name and a level, and waits until the screen is ready or closing.
 * assertLevel checks the smoothed result against fixed alpha values at a few pixels, so each test
 * can check the screen's result, its buttons and the pictures done stores. Each feather call uses
 * a fresh tag and state name, so cache entries from one test do not clash with another's.
 */
package com.ixdator.android.photolayers;

import static android.os.Looper.getMainLooper;
import static com.ixdator.android.photolayers.EraserTest.alpha;
import static com.ixdator.android.photolayers.CanvasTest.waitFor;
import static com.ixdator.android.photolayers.EraserTest.click;
import static com.ixdator.android.photolayers.EraserTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.consent.BitmapCache;
import app.editor.ItemLayerView;

@RunWith(RobolectricTestRunner.class)
public class FeatherTest {
    /**
     * Opaque red in ARGB; assertLevel masks off the alpha byte so it compares only the colour
     * channels.
     */
    static final int RED = 0xFFFF0000;

    /** 20 x 20: a red square at 4..15 with a one-pixel spike at (16, 5) and a hole at (10, 10). */
    static Bitmap cutOut() {
        Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (int y = 4; y <= 15; y++) for (int x = 4; x <= 15; x++) b.setPixel(x, y, RED);
        b.setPixel(16, 5, RED);
        // Setting 0 makes the centre pixel fully transparent, which assertLevel expects to be
        // filled at every level above 0.
        b.setPixel(10, 10, 0);
        return b;
    }

    /** Opens the feather screen as the eraser's done does, for a state stored the eraser's way. */
    static FeatherActivity feather(String state, int level) throws Exception {
        // The nanoTime suffix gives each call its own tag, so pictures stored for one screen's
        // layer are not read back by another.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeatherActivity.class)
                .putExtra("il_t", "t" + System.nanoTime()).putExtra("il_s", level).putExtra("fsifn", state);
        FeatherActivity a = Robolectric.buildActivity(FeatherActivity.class, intent).setup().visible().windowFocusChanged(true).get();
        // isFinishing is tested first so the wait also ends for a screen that closes during start,
        // as closesWithoutStartImage expects.
        waitFor(() -> a.isFinishing() || a.vb.progressBar.getVisibility() == View.GONE && a.vb.doneButton.isClickable());
        return a;
    }

    static FeatherActivity feather(int level) throws Exception {
        String state = "UndoRedo-" + System.nanoTime() + ".bitmapbytes";
        BitmapCache.instance.saveBitmap(state, cutOut());
        return feather(state, level);
    }

    /** Level n: the left edge of row 9 sits at 3 + n (n spike, n - 1 clip passes) with alpha 170 after smoothing. */
    static void assertLevel(Bitmap b, int level) {
        // Worked case: level 3 gives edge 6, so (5, 9) must be transparent and (6, 9) must have
        // alpha 170. Level 0 keeps the raw cut-out, with edge 4 at alpha 255.
        int edge = level == 0 ? 4 : 3 + level;
        assertEquals(0, alpha(b, edge - 1, 9));
        assertEquals(level == 0 ? 255 : 170, alpha(b, edge, 9));
        assertEquals(RED & 0xFFFFFF, b.getPixel(edge, 9) & 0xFFFFFF);
        // The spike must vanish and the hole must be filled at any level above 0, while level 0
        // leaves both as cutOut drew them.
        assertEquals(level == 0 ? 255 : 0, alpha(b, 16, 5));
        assertEquals(level == 0 ? 0 : 255, alpha(b, 10, 10));
    }

    // The eraser's state loads and shows smoothed at the level it came with.
    @Test
    public void loadsStateAtGivenLevel() throws Exception {
        FeatherActivity a = feather(2);
        // Identity comparison, not sameAs: the view must show the very same result bitmap object.
        assertTrue(a.vb.imageView.getCurrentBitmap() == a.resultBitmap && a.vb.smoothButton2.isSelected());
        // The source must still equal the input, so smoothing is expected to write its output into
        // a separate bitmap.
        assertTrue(a.sourceBitmap.sameAs(cutOut()));
        assertLevel(a.resultBitmap, 2);
    }

    // Without the state the screen closes.
    @Test
    public void closesWithoutStartImage() throws Exception {
        assertTrue(feather("UndoRedo-missing.bitmapbytes", 0).isFinishing());
    }

    // Each level button re-smooths the picture with its passes.
    @Test
    public void levelsSmoothTheEdge() throws Exception {
        FeatherActivity a = feather(0);
        assertLevel(a.resultBitmap, 0);
        // Level 0 comes last, so the loop ends back at the unsmoothed picture, which the final
        // assertion confirms.
        View[] buttons = {a.vb.smoothButton1, a.vb.smoothButton2, a.vb.smoothButton3, a.vb.smoothButton4, a.vb.smoothButton5, a.vb.smoothButton0};
        for (View button : buttons) {
            click(button);
            waitFor(() -> a.vb.progressBar.getVisibility() == View.GONE && a.vb.doneButton.isClickable());
            assertTrue(button.isSelected());
            // The pixels are checked against the level the activity itself holds after the click,
            // while the selected state ties that level to the clicked button.
            assertLevel(a.resultBitmap, a.smoothLevel);
        }
        assertEquals(0, a.smoothLevel);
    }

    // One finger pans the preview.
    @Test
    public void pansPreview() throws Exception {
        FeatherActivity a = feather(1);
        EraserImageView v = a.vb.imageView;
        float before = v.screenToImageX(100);
        touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        touch(v, MotionEvent.ACTION_MOVE, 12, 10);
        touch(v, MotionEvent.ACTION_UP, 12, 10);
        // Dragging 2 pixels to the right must lower the image x under screen x 100 by 2, for
        // example from 50 to 48, within 0.01.
        assertEquals(before - 2, v.screenToImageX(100), 0.01f);
    }

    // Background toggle and help page.
    @Test
    public void backgroundAndHelp() throws Exception {
        FeatherActivity a = feather(1);
        click(a.vb.bgColorButton);
        assertEquals(R.drawable.pls_transparent_repeat_dark, shadowOf(a.vb.transparentView.getBackground()).getCreatedFromResId());
        click(a.vb.helpButton);
        // The help button must start a view intent for the feather help page.
        assertEquals("https://app.example/help/feather", shadowOf(a).getNextStartedActivity().getDataString());
    }

    // Done stores the smoothed and erased pictures for the layer and returns the level.
    @Test
    public void doneStoresPicturesAndReturnsLevel() throws Exception {
        FeatherActivity a = feather(3);
        click(a.vb.doneButton);
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Done returns the level in the "frsv" extra; the default 0 would make a missing extra
        // fail for level 3.
        assertEquals(3, shadowOf(a).getResultIntent().getIntExtra("frsv", 0));
        String tag = a.getIntent().getStringExtra("il_t");
        // Clearing the in-memory cache makes the following reads load what done stored, rather
        // than bitmaps still held in memory.
        BitmapCache.memoryCache.evictAll();
        assertLevel(BitmapCache.instance.getBitmap(ItemLayerView.fileNames.smoothedFileName(tag)), 3);
        // The erased picture is stored unsmoothed, equal to the input cut-out.
        assertTrue(BitmapCache.instance.getBitmap(ItemLayerView.fileNames.erasedFileName(tag)).sameAs(cutOut()));
    }

    // The back button and the Back key cancel.
    @Test
    public void backCancels() throws Exception {
        FeatherActivity a = feather(1);
        click(a.vb.backButton);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        FeatherActivity b = feather(1);
        // onKeyDown must report the Back key as handled.
        assertTrue(b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(b.isFinishing());
        // Idling the main looper runs anything the key handling queued before the result code is
        // read.
        shadowOf(getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
    }
}
