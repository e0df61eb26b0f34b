/*
 * Robolectric tests for the eraser screen, driven through its views. eraser() builds an
 * ItemLayerView from a generated picture, can write an erased picture under the file name derived
 * from the layer tag, and then starts EraserActivity with that tag. touch() turns image-pixel
 * positions into screen coordinates using the view's own screenToImage mapping plus the cursor
 * offset, so strokes land on chosen pixels. Erase steps are saved in the background into
 * eraserUndoArrayList; saved() and drain() wait for that before checking pixels. The tests cover
 * loading and recreation, the brush, auto, magic and AI modes, zoom, undo/redo from memory and
 * from files, the back flow, and done passing its result through FeatherActivity.
 */
package com.ixdator.android.photolayers;

import static android.os.Looper.getMainLooper;
import static com.ixdator.android.photolayers.CanvasTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.consent.BitmapCache;
import app.editor.ItemLayerView;
import app.media.ErrorReporter;

@RunWith(RobolectricTestRunner.class)
public class EraserTest {
    /**
     * Opaque ARGB colours; GREY is used as a right half that differs from white by a set amount
     * per channel.
     */
    static final int WHITE = 0xFFFFFFFF, BLACK = 0xFF000000, GREY = 0xFFC8C8C8;

    /** A square picture, white on the left half and the given colour on the right, a black square in the middle 40%. */
    static Bitmap picture(int size, int right) {
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(WHITE);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        p.setColor(right);
        // Integer division splits the picture: for size 100, the right half starts at x 50 and the
        // black square spans 30 to 69 on both axes, since drawRect excludes its right and bottom
        // edges.
        c.drawRect(size / 2, 0, size, size, p);
        p.setColor(BLACK);
        c.drawRect(size * 3 / 10, size * 3 / 10, size * 7 / 10, size * 7 / 10, p);
        return b;
    }

    /** Stores the layer as the canvas does (erased picture too, if given) and opens the eraser for it. */
    static ActivityController<EraserActivity> eraser(Bitmap original, Bitmap erased) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ItemLayerView layer = new ItemLayerView(app, original);
        if (erased != null) {
            // The erased picture is written under the name that erasedFileName gives for this
            // layer's tag, so the activity finds it from the "il_t" extra.
            ErrorReporter.writeFile(ErrorReporter.encodeBitmap(erased), app, ItemLayerView.fileNames.erasedFileName(layer.tag));
        }
        // The "il_s" value of 2 is later checked to reach FeatherActivity unchanged.
        return open(new Intent(app, EraserActivity.class).putExtra("il_t", layer.tag).putExtra("il_s", 2));
    }

    static ActivityController<EraserActivity> open(Intent intent) throws Exception {
        ActivityController<EraserActivity> c = Robolectric.buildActivity(EraserActivity.class, intent).setup().visible();
        c.windowFocusChanged(true);
        EraserActivity a = c.get();
        // The || lets the wait end for a screen that closes itself, as closesWithoutPictures
        // needs; otherwise "ready" means done is clickable and the progress bar is gone.
        waitFor(() -> a.isFinishing() || a.vb.doneButton.isClickable() && a.vb.progressBar.getVisibility() == View.GONE);
        return c;
    }

    /** Waits until the snapshot queue is idle. */
    static void drain(EraserActivity a) throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        // The handler runs posted tasks in order, so this countdown runs only after every snapshot
        // task queued before it; the main looper is then idled to run what those tasks posted
        // back.
        a.taskQueue.handler.post(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the undo list to reach steps + 1 entries with undo clickable again. */
    static void saved(EraserActivity a, int steps) throws Exception {
        // The list holds one entry more than the step count shown on the undo button, so one
        // stroke on a fresh layer gives two entries and the label "1".
        waitFor(() -> a.eraserUndoArrayList.size() == steps + 1 && a.vb.eraserUndoButton.isClickable());
        assertEquals(String.valueOf(steps), a.vb.eraserUndoButton.getText().toString());
    }

    static void click(View v) {
        // Clicking a locked or disabled control fails here instead of being silently ignored.
        assertTrue(v.isClickable() && v.isEnabled());
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** A touch whose cursor lands on the image pixels given (one pair per finger); fingers sit the cursor offset lower. */
    static void touch(EraserImageView v, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        // The mapping is linear: ax is the image x at screen 0 and sx the image pixels per screen
        // pixel, so screen = (image - ax) / sx. For example, ax = -10 and sx = 0.5 put image x 20
        // at screen 60.
        float ax = v.screenToImageX(0), sx = v.screenToImageX(1) - ax;
        float ay = v.screenToImageY(0), sy = v.screenToImageY(1) - ay;
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = (xy[2 * i] - ax) / sx;
            // The finger goes the cursor offset, converted from dip to pixels, below the target,
            // so the cursor drawn above it lands on the given pixel.
            coords[i].y = (xy[2 * i + 1] - ay) / sy + v.cursorOffsetDip * v.density;
        }
        // Pointer ids run 0 to n-1, and precision 1 keeps the coordinates unscaled.
        MotionEvent e = MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static void stroke(EraserImageView v, float x1, float y1, float x2, float y2) {
        touch(v, MotionEvent.ACTION_DOWN, x1, y1);
        // Equal start and end points make a tap of just down and up, with no move.
        if (x1 != x2 || y1 != y2) touch(v, MotionEvent.ACTION_MOVE, x2, y2);
        touch(v, MotionEvent.ACTION_UP, x2, y2);
    }

    static int alpha(Bitmap b, int x, int y) {
        return Color.alpha(b.getPixel(x, y));
    }

    // The layer's original and erased pictures load; after recreation the saved undo state does.
    @Test
    public void loadsLayerPicturesAndSavedState() throws Exception {
        // A newly created ARGB_8888 bitmap is fully transparent, which stands for a layer erased
        // everywhere.
        Bitmap erased = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ActivityController<EraserActivity> c = eraser(picture(100, WHITE), erased);
        EraserActivity a = c.get();
        assertTrue(a.editBitmap.sameAs(erased));
        assertEquals(BLACK, a.originalBitmap.getPixel(50, 50));
        // Identity and not equality: the view must show the activity's editBitmap object itself.
        assertTrue(a.vb.imageView.getCurrentBitmap() == a.editBitmap && a.vb.selectButtonManual.isSelected());
        assertEquals("1", a.vb.eraserUndoButton.getText().toString());
        ArrayList<String> undo = new ArrayList<>(a.eraserUndoArrayList);

        // The recreated screen loads again in the background, so the wait also needs editBitmap to
        // be set before the restored list is compared.
        c.recreate().windowFocusChanged(true);
        EraserActivity b = c.get();
        waitFor(() -> b.vb.doneButton.isClickable() && b.editBitmap != null);
        assertEquals(undo, b.eraserUndoArrayList);
        assertTrue(b.editBitmap.sameAs(erased));
        assertEquals(BLACK, b.originalBitmap.getPixel(50, 50));
    }

    // Without the layer's pictures the screen closes.
    @Test
    public void closesWithoutPictures() throws Exception {
        // No files exist for the tag "none", so the screen finishes instead of showing an editor.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EraserActivity.class).putExtra("il_t", "none");
        assertTrue(open(intent).get().isFinishing());
    }

    // The manual brush erases under the cursor, which sits the offset above the finger.
    @Test
    public void manualBrushErases() throws Exception {
        EraserActivity a = eraser(picture(100, WHITE), null).get();
        a.vb.widthSeekBar.setProgress(49);
        // A horizontal stroke across row 50 erases through the middle; row 20, 30 px above the
        // stroke, must stay white.
        stroke(a.vb.imageView, 20, 50, 80, 50);
        saved(a, 1);
        assertEquals(0, alpha(a.editBitmap, 50, 50));
        assertEquals(0, alpha(a.editBitmap, 25, 50));
        assertEquals(WHITE, a.editBitmap.getPixel(50, 20));
    }

    // The repair brush paints the original back.
    @Test
    public void repairBrushRestoresOriginal() throws Exception {
        Bitmap erased = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        EraserActivity a = eraser(picture(100, WHITE), erased).get();
        click(a.vb.selectButtonRepair);
        a.vb.widthSeekBar.setProgress(49);
        stroke(a.vb.imageView, 20, 50, 80, 50);
        // Two steps: the erased picture loaded from file already counts as one, and the stroke
        // adds the second.
        saved(a, 2);
        assertEquals(BLACK, a.editBitmap.getPixel(50, 50));
        assertEquals(WHITE, a.editBitmap.getPixel(25, 50));
        // Row 10 lies off the stroke, so it stays transparent as it was loaded.
        assertEquals(0, alpha(a.editBitmap, 50, 10));
    }

    // Auto erase fills from the tap within the tolerance; releasing the slider re-runs it on the step before.
    @Test
    public void autoEraseAndRerunWithTolerance() throws Exception {
        ActivityController<EraserActivity> c = eraser(picture(100, GREY), null);
        EraserActivity a = c.get();
        click(a.vb.selectButtonAuto);
        a.vb.autoSeekBar.setProgress(10);
        // A tap on the white left half; the fill spreads through connected pixels within the
        // tolerance of 10.
        stroke(a.vb.imageView, 10, 50, 10, 50);
        // leaving and coming back while the erase runs keeps the controls locked
        c.pause().resume();
        assertFalse(a.vb.doneButton.isClickable());
        saved(a, 1);
        assertEquals(0, alpha(a.editBitmap, 10, 10));
        // Grey is outside the tolerance of 10, so the right half survives the first fill.
        assertEquals(GREY, a.editBitmap.getPixel(90, 10));

        a.vb.autoSeekBar.setProgress(30);
        // setProgress does not report a release, so the listener's onStopTrackingTouch is called
        // directly to trigger the re-run.
        shadowOf(a.vb.autoSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(a.vb.autoSeekBar);
        waitFor(() -> a.vb.progressBar.getVisibility() == View.GONE && a.vb.doneButton.isClickable());
        assertEquals(0, alpha(a.editBitmap, 90, 10));
        assertEquals(BLACK, a.editBitmap.getPixel(50, 50));
        // Still two entries: the re-run replaced the last step instead of adding one, and entry 0
        // holds the newest state.
        assertEquals(2, a.eraserUndoArrayList.size());
        assertTrue(BitmapCache.instance.getBitmap(a.eraserUndoArrayList.get(0)).sameAs(a.editBitmap));
    }

    // The magic eraser clears the colour under the cursor's centre inside its circle.
    @Test
    public void magicEraseClearsMatchingColour() throws Exception {
        EraserActivity a = eraser(picture(100, WHITE), null).get();
        click(a.vb.selectButtonMagic);
        shadowOf(getMainLooper()).idle();
        // In magic mode the offset slider is laid out and sits above the magic slider without
        // overlapping it.
        assertTrue(a.vb.offsetSeekBar.getHeight() > 0 && a.vb.offsetSeekBar.getBottom() <= a.vb.magicSeekBar.getTop());
        int r = a.vb.imageView.getMagicRadiusOnImageCompensated();
        stroke(a.vb.imageView, 50, 25, 50, 25);
        saved(a, 1);
        // The tap at (50, 25) is on white; (50, 20) and the pixel just inside the radius to the
        // left are cleared.
        assertEquals(0, alpha(a.editBitmap, 50, 20));
        assertEquals(0, alpha(a.editBitmap, 50 - r + 1, 25));
        // Two pixels beyond the radius lies outside the circle, so it stays white.
        assertEquals(WHITE, a.editBitmap.getPixel(50, 25 - r - 2));
        // Black differs from the white under the centre, so it is kept.
        assertEquals(BLACK, a.editBitmap.getPixel(50, 32));
    }

    // The zoom tool pans and pinches; in a drawing tool an early second finger drops the stroke.
    @Test
    public void panZoomAndSecondFinger() throws Exception {
        EraserActivity a = eraser(picture(100, WHITE), null).get();
        EraserImageView v = a.vb.imageView;
        touch(v, MotionEvent.ACTION_DOWN, 50, 10);
        // The default manual mode erases as soon as the finger goes down.
        assertEquals(0, alpha(a.editBitmap, 50, 10));
        touch(v, MotionEvent.ACTION_MOVE, 50, 10, 60, 10);
        // A second finger before the stroke ends drops it, and the pixel is back to white.
        assertEquals(WHITE, a.editBitmap.getPixel(50, 10));
        touch(v, MotionEvent.ACTION_UP, 50, 10);
        drain(a);
        // After the dropped stroke, only the starting entry is in the list and no step was saved.
        assertEquals(1, a.eraserUndoArrayList.size());

        click(a.vb.selectButtonZoom);
        // The image x under screen x 100 is recorded so the pan can be measured against it.
        float before = v.screenToImageX(100);
        touch(v, MotionEvent.ACTION_DOWN, 50, 50);
        touch(v, MotionEvent.ACTION_MOVE, 60, 50);
        // A one-finger move of 10 image pixels to the right shifts the view, so the image x under
        // screen x 100 falls by 10.
        assertEquals(before - 10, v.screenToImageX(100), 0.01f);
        touch(v, MotionEvent.ACTION_MOVE, 40, 50, 60, 50);
        // The two fingers spread from 20 to 40 image pixels apart, which doubles the zoom, checked
        // below as scale 2.
        touch(v, MotionEvent.ACTION_MOVE, 30, 50, 70, 50);
        touch(v, MotionEvent.ACTION_UP, 30, 50);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2f, v.scale, 0.01f);
    }

    // The AI button cuts the subject out of a plain background.
    @Test
    public void aiCutsOutSubject() throws Exception {
        EraserActivity a = eraser(picture(100, WHITE), null).get();
        click(a.vb.selectButtonAI);
        saved(a, 1);
        // aiResultBitmap is kept after the cut, and the progress bar is gone.
        assertTrue(a.aiResultBitmap != null && a.vb.progressBar.getVisibility() == View.GONE);
        assertEquals(0, alpha(a.editBitmap, 10, 10));
        assertEquals(BLACK, a.editBitmap.getPixel(50, 50));
    }

    // A picture the segmenter refuses (under 32 px) shows the error text, also on the next tap.
    @Test
    public void aiErrorShowsText() throws Exception {
        // A 20 px picture, below the segmenter's 32 px minimum.
        EraserActivity a = eraser(picture(20, WHITE), null).get();
        click(a.vb.selectButtonAI);
        waitFor(() -> a.vb.aiErrorTextView.getVisibility() == View.VISIBLE && a.vb.doneButton.isClickable());
        // The failed cut leaves the pixels unchanged.
        assertEquals(WHITE, a.editBitmap.getPixel(1, 1));
        click(a.vb.selectButtonManual);
        assertEquals(View.GONE, a.vb.aiErrorTextView.getVisibility());
        click(a.vb.selectButtonAI);
        // Another AI tap shows the error again at once, without a second wait.
        assertEquals(View.VISIBLE, a.vb.aiErrorTextView.getVisibility());
    }

    // Undo and redo with their step counts, from memory and read back from the files.
    @Test
    public void undoRedoFromMemoryAndFiles() throws Exception {
        EraserActivity a = eraser(picture(100, WHITE), null).get();
        stroke(a.vb.imageView, 20, 20, 20, 20);
        saved(a, 1);
        stroke(a.vb.imageView, 80, 80, 80, 80);
        saved(a, 2);
        for (int fromFile = 0; fromFile < 2; fromFile++) {
            drain(a);
            // On the second pass the memory cache is emptied after drain has let the files be
            // written, so undo and redo must read their states back from files.
            if (fromFile == 1) BitmapCache.memoryCache.evictAll();
            click(a.vb.eraserUndoButton);
            waitFor(() -> a.vb.progressBar.getVisibility() == View.GONE && a.vb.eraserRedoButton.isClickable());
            // Undo removes the second tap at (80, 80) and keeps the first at (20, 20).
            assertEquals(WHITE, a.editBitmap.getPixel(80, 80));
            assertEquals(0, alpha(a.editBitmap, 20, 20));
            assertEquals("1", a.vb.eraserUndoButton.getText().toString());
            assertEquals("1", a.vb.eraserRedoButton.getText().toString());

            drain(a);
            if (fromFile == 1) BitmapCache.memoryCache.evictAll();
            click(a.vb.eraserRedoButton);
            waitFor(() -> a.vb.progressBar.getVisibility() == View.GONE && a.vb.eraserUndoButton.isClickable());
            assertEquals(0, alpha(a.editBitmap, 80, 80));
            assertEquals("2", a.vb.eraserUndoButton.getText().toString());
            // With nothing left to redo, the redo button shows the plain label and is disabled, so
            // the second pass starts from the same state as the first.
            assertEquals(a.getString(R.string.redo), a.vb.eraserRedoButton.getText().toString());
            assertFalse(a.vb.eraserRedoButton.isEnabled());
        }
    }

    // Background toggle, help page, back button and Back key with the stop-editing dialog.
    @Test
    public void backgroundHelpAndBack() throws Exception {
        EraserActivity a = eraser(picture(100, WHITE), null).get();
        click(a.vb.bgColorButton);
        // Each click switches the transparency pattern between the dark and bright drawables.
        assertEquals(R.drawable.pls_transparent_repeat_dark, shadowOf(a.vb.transparentView.getBackground()).getCreatedFromResId());
        click(a.vb.bgColorButton);
        assertEquals(R.drawable.pls_transparent_repeat_bright, shadowOf(a.vb.transparentView.getBackground()).getCreatedFromResId());

        click(a.vb.helpButton);
        assertEquals("https://app.example/help/eraser", shadowOf(a).getNextStartedActivity().getDataString());

        click(a.vb.backButton);
        // Back opens the stop-editing dialog instead of closing; its negative button keeps the
        // screen open.
        assertTrue(a.stopEditingDialog.isShowing());
        click(a.stopEditingDialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(a.isFinishing());
        // The Back key is consumed and shows the dialog again; its positive button closes the
        // screen with RESULT_CANCELED.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        click(a.stopEditingDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    // Done opens the feather screen with the newest state; its result goes back with frsv.
    @Test
    public void doneOpensFeatherAndPassesResult() throws Exception {
        EraserActivity a = eraser(picture(100, WHITE), null).get();
        stroke(a.vb.imageView, 20, 20, 20, 20);
        saved(a, 1);
        click(a.vb.doneButton);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(FeatherActivity.class.getName(), started.intent.getComponent().getClassName());
        // FeatherActivity is started for a result with request code 2 and gets the same "il_t" tag
        // and "il_s" value.
        assertEquals(2, started.requestCode);
        assertEquals(a.getIntent().getStringExtra("il_t"), started.intent.getStringExtra("il_t"));
        assertEquals(2, started.intent.getIntExtra("il_s", 0));
        String state = started.intent.getStringExtra("fsifn");
        // "fsifn" carries the cache key of entry 0, the newest state, whose bitmap holds the tap.
        assertEquals(a.eraserUndoArrayList.get(0), state);
        assertEquals(0, alpha(BitmapCache.instance.getBitmap(state), 20, 20));

        // A RESULT_OK from FeatherActivity closes this screen with RESULT_OK and passes the "frsv"
        // value on.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("frsv", 3));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(3, shadowOf(a).getResultIntent().getIntExtra("frsv", 0));
    }

    // With no state to pass on, done shows the error dialog whose button sends a report.
    @Test
    public void doneWithoutStateOffersReport() throws Exception {
        EraserActivity a = eraser(picture(100, WHITE), null).get();
        // An empty undo list leaves done no state to pass on.
        a.eraserUndoArrayList.clear();
        click(a.vb.doneButton);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The error dialog appears and done stays clickable, so the user can try again.
        assertTrue(dialog.isShowing() && a.vb.doneButton.isClickable());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(SupportMailActivity.class.getName(), mail.getComponent().getClassName());
        // The dialog's button opens SupportMailActivity with the message key
        // "eraser_next_fail_false".
        assertEquals("eraser_next_fail_false", mail.getStringExtra("INTENT_EXTRA_SUPPORT_MAIL_MESSAGE"));
    }
}
