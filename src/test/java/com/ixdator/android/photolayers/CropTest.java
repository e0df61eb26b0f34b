/*
 * Robolectric tests that drive the crop screen from a picked image to its result. Each test builds
 * an image, registers its bytes with the shadow content resolver under a fresh content Uri, and
 * starts CropActivity with that Uri and the background flag. focusAndLoad then waits for loading
 * to finish before the assertions run. The tests check the EXIF-rotated bitmap on screen, the
 * ratio buttons and drag gestures on CropImageView, the state restored after recreation, the
 * bitmap that done stores in the BitmapCache singleton, the help intent and Back, and the error
 * layout for unreadable bytes.
 */
package com.ixdator.android.photolayers;

import static com.ixdator.android.photolayers.CanvasTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.consent.BitmapCache;
import app.consent.WindowInsetsHelper;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

    /** Left half red, right half blue, as JPEG (with the EXIF orientation) or PNG bytes. */
    static byte[] image(int w, int h, int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // The red rectangle covers x from 0 up to w/2 and the rest stays blue: for 200x100,
        // columns 0 to 99 are red and 100 to 199 blue.
        new Canvas(bitmap).drawRect(0, 0, w / 2f, h, red);
        // Orientation 0 selects PNG; any other value selects JPEG, because only the JPEG path gets
        // an EXIF orientation tag below.
        File file = File.createTempFile("pick", orientation == 0 ? ".png" : ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the JPEG colours near pure red and blue, which the later checks
            // need for their thresholds of over 200 and under 50.
            bitmap.compress(orientation == 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The tag is added after compress has written the file, and saveAttributes rewrites that
        // file, so the bytes must be read only afterwards.
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return Files.readAllBytes(file.toPath());
    }

    /** Serves the bytes as a picked content Uri. */
    static Uri serve(byte[] bytes) {
        // The nanoTime suffix gives each served image its own Uri, so a registration from an
        // earlier call is not reused.
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        // The supplier builds a new stream on each open, so the activity can read the same bytes
        // more than once, for example again after recreation.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    /** Focuses the screen, waits for its worker and lets the 500 ms fade end. */
    static void focusAndLoad(ActivityController<CropActivity> controller) throws InterruptedException {
        controller.windowFocusChanged(true);
        CropActivity activity = controller.get();
        // A GONE progress bar is the signal that loading ended, whether it succeeded or failed;
        // the error test relies on this too.
        waitFor(() -> activity.vb.progressBar.getVisibility() == View.GONE);
        // 700 ms of main-looper time is more than the 500 ms fade, so the alpha checks see the end
        // value 1.0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** Starts the crop screen as MainActivity (background) or CanvasActivity (layer) does. */
    static ActivityController<CropActivity> open(Uri uri, boolean background) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
        intent.setData(uri);
        // The extra key must match the one CropActivity reads; true takes the background path and
        // false the layer path.
        intent.putExtra("INTENT_EXTRA_IS_BACKGROUND", background);
        ActivityController<CropActivity> controller = Robolectric.buildActivity(CropActivity.class, intent).setup();
        focusAndLoad(controller);
        return controller;
    }

    /**
     * Sends one finger as down, move and up, all sharing downTime t and 10 ms apart, so the view
     * sees a single gesture that ends where it moved to.
     */
    static void drag(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void pickedExifRotatedJpegIsCopiedRotatedAndShown() throws Exception {
        // A 200x100 JPEG tagged as rotated by 90 degrees, opened on the background path.
        CropActivity activity = open(serve(image(200, 100, ExifInterface.ORIENTATION_ROTATE_90)), true).get();

        // The picked bytes are copied into the app's files directory as picked.imagecopy, and
        // copiedPath records that location.
        assertTrue(activity.getFileStreamPath("picked.imagecopy").exists());
        assertEquals(activity.getFileStreamPath("picked.imagecopy").getAbsolutePath(), activity.copiedPath);
        Bitmap shown = activity.vb.cropImageView.getBitmap();
        // Width and height are swapped from 200x100 to 100x200, which shows the rotation was
        // applied before display.
        assertEquals(100, shown.getWidth());
        assertEquals(200, shown.getHeight());
        // turned a quarter clockwise: the red left half is now on top
        assertTrue(Color.red(shown.getPixel(50, 40)) > 200 && Color.blue(shown.getPixel(50, 40)) < 50);
        assertTrue(Color.blue(shown.getPixel(50, 160)) > 200);
        assertEquals(1.0f, activity.vb.cropImageView.getAlpha(), 0f);
        assertTrue(activity.vb.doneButton.isEnabled() && activity.vb.cropButton1x1.isEnabled());
    }

    @Test
    public void ratioButtonsGesturesAndRecreation() throws Exception {
        ActivityController<CropActivity> controller = open(serve(image(300, 200, 0)), true);
        CropActivity activity = controller.get();
        CropImageView view = activity.vb.cropImageView;

        activity.vb.cropButton16x9.performClick();
        RectF r = view.getRelativeRectToCrop();
        assertTrue(activity.vb.cropButton16x9.isSelected() && !activity.vb.cropButtonFree.isSelected());
        // The relative rect is scaled by the 300x200 image size to get a pixel ratio. A selection
        // spanning the full width is 300 px wide, needs 168.75 px of height, and so has a relative
        // height of 0.84375.
        assertEquals(16f / 9f, r.width() * 300 / (r.height() * 200), 0.01f);
        // a new view size keeps the chosen ratio
        view.layout(0, 0, view.getWidth(), view.getHeight() - 40);
        RectF resized = view.getRelativeRectToCrop();
        assertEquals(16f / 9f, resized.width() * 300 / (resized.height() * 200), 0.01f);

        // a drag inside moves the selection and keeps its size
        drag(view, view.cropRect.centerX(), view.cropRect.centerY(), 0, 10);
        RectF moved = view.getRelativeRectToCrop();
        assertTrue(moved.top > r.top);
        // An unchanged height shows that the drag moved the selection and did not resize it.
        assertEquals(r.height(), moved.height(), 0.001f);

        // free keeps the selection; free again resets it to the whole image
        activity.vb.cropButtonFree.performClick();
        // RectF equality compares exact floats, so the first Free click must leave the selection
        // untouched.
        assertEquals(moved, view.getRelativeRectToCrop());
        activity.vb.cropButtonFree.performClick();
        assertEquals(new RectF(0, 0, 1, 1), view.getRelativeRectToCrop());

        // in free mode an edge moves alone
        drag(view, view.cropRect.left, view.cropRect.centerY(), 30, 0);
        RectF edged = view.getRelativeRectToCrop();
        assertTrue(edged.left > 0);
        // Top, right and bottom stay at 0, 1 and 1, so only left changed.
        assertEquals(new RectF(edged.left, 0, 1, 1), edged);

        activity.vb.cropButton1x1.performClick();
        RectF square = view.getRelativeRectToCrop();
        // recreate destroys this activity and builds a new one from the saved state, and the new
        // instance has to load again before it can be checked.
        controller.recreate();
        focusAndLoad(controller);
        CropActivity recreated = controller.get();
        assertTrue(recreated != activity && recreated.vb.cropButton1x1.isSelected());
        RectF restored = recreated.vb.cropImageView.getRelativeRectToCrop();
        // Only left and right are compared, each within 0.001 of the square chosen before
        // recreation.
        assertEquals(square.left, restored.left, 0.001f);
        assertEquals(square.right, restored.right, 0.001f);
    }

    @Test
    public void doneSavesTheCropOfTheChosenRatioScaledForTheBackground() throws Exception {
        CropActivity activity = open(serve(image(400, 300, 0)), true).get();

        activity.vb.cropButton16x9.performClick();
        activity.vb.doneButton.performClick();
        // Done works asynchronously, so the test waits for the screen to finish before reading the
        // result.
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap cropped = BitmapCache.instance.getBitmap("cropped.bitmapbytes");
        Point screen = WindowInsetsHelper.getRealScreenSize(activity);
        // Expected pixel count: the screen area plus 5%, capped at 3686400. A 1080x1920 screen
        // gives 2073600 * 1.05 = 2177280, which is under the cap.
        double budget = Math.min(screen.x * screen.y * 1.05, 3686400);
        assertEquals(16.0 / 9.0, (double) cropped.getWidth() / cropped.getHeight(), 0.02);
        // Width times height must be within 1% of that budget, so the crop was scaled to fit it
        // whatever its source size.
        assertEquals(1.0, cropped.getWidth() * cropped.getHeight() / budget, 0.01);
    }

    @Test
    public void layerCropOfAnExifRotatedJpegMapsTheSelectionToTheStoredPixels() throws Exception {
        // False takes the layer path, which the checks below show is not scaled to the screen.
        CropActivity activity = open(serve(image(200, 100, ExifInterface.ORIENTATION_ROTATE_90)), false).get();

        activity.vb.cropButton1x1.performClick();
        activity.vb.doneButton.performClick();
        waitFor(activity::isFinishing);

        Bitmap cropped = BitmapCache.instance.getBitmap("cropped.bitmapbytes");
        // A 1x1 crop of the 100x200 displayed image is 100x100.
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        // The result keeps the displayed orientation: the red/blue boundary sits at displayed row
        // 100, so crop row 20 must be red and row 80 blue.
        assertTrue(Color.red(cropped.getPixel(50, 20)) > 200 && Color.blue(cropped.getPixel(50, 20)) < 50);
        assertTrue(Color.blue(cropped.getPixel(50, 80)) > 200 && Color.red(cropped.getPixel(50, 80)) < 50);
    }

    @Test
    public void helpOpensTheCropPageAndBackKeyCancels() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .setData(serve(image(40, 40, 0))).putExtra("INTENT_EXTRA_IS_BACKGROUND", true);
        // No focusAndLoad here: help and Back are tested without waiting for the image to load.
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();

        activity.vb.helpButton.performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertTrue(help.getDataString().endsWith("help/crop"));

        // A true return means the activity handled the Back key itself.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void unreadableImageShowsTheLoadErrorWithOnlyBack() throws Exception {
        // These bytes decode as no image, so loading fails.
        ActivityController<CropActivity> controller = open(serve("not an image".getBytes()), true);
        CropActivity activity = controller.get();

        assertEquals(View.GONE, activity.vb.cropImageView.getVisibility());
        assertEquals(View.VISIBLE, activity.vb.cropLoadErrorTextView.getVisibility());
        assertEquals(1.0f, activity.vb.cropLoadErrorTextView.getAlpha(), 0f);
        // After a failed load, done is hidden and the ratio buttons are disabled; Back stays
        // enabled as the only way out.
        assertEquals(View.GONE, activity.vb.doneButton.getVisibility());
        assertFalse(activity.vb.cropButtonFree.isEnabled());
        assertTrue(activity.vb.backButton.isEnabled());

        controller.recreate();
        focusAndLoad(controller);
        CropActivity recreated = controller.get();
        // After recreation the error text changes to load_restore_error, unlike the text shown on
        // the first failed load.
        assertEquals(recreated.getString(R.string.load_restore_error), recreated.vb.cropLoadErrorTextView.getText().toString());
        assertTrue(recreated.vb.backButton.isEnabled());

        recreated.vb.backButton.performClick();
        assertTrue(recreated.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recreated).getResultCode());
    }
}
