/*
 * Robolectric tests of the canvas screen, plus the helpers the editor tests share. openCanvas
 * seeds the bitmap cache with a background and starts the activity; pickPhoto, cropped and
 * addLayer replay the chooser and crop results; touch and tap build finger events; screen renders
 * the canvas into a bitmap. Loading and saving run on worker threads, so waitFor alternates short
 * sleeps with idling the paused main looper until a condition holds, and animate advances the
 * looper clock by 400 ms. The static controller is shared: openCanvas replaces it and pickPhoto
 * pauses and resumes it, so any test must call openCanvas before the other helpers.
 */
package com.ixdator.android.photolayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.consent.BitmapCache;
import app.editor.ItemLayerView;
import app.editor.LayerButton;
import databinding.CanvasBinding;

/** The canvas screen's jobs besides the editor panels, driven as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class CanvasTest {
    /**
     * Opaque colours, so getPixel on an ARGB_8888 shot can be compared with assertEquals.
     */
    static final int BACKGROUND = 0xFF2060A0;
    static final int RED = 0xFFFF0000;
    static final int GREEN = 0xFF00FF00;
    /**
     * The photo the fake chooser returns; the tests only check that it is passed on to the crop
     * screen.
     */
    static final Uri PHOTO = Uri.parse("content://photos/1");
    /** Where the first image saved into the pictures storage goes. */
    static final Uri SAVED = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");

    /** The controller of the screen that openCanvas opened last. */
    static ActivityController<CanvasActivity> controller;

    /**
     * Opens the canvas as the app does after the background crop: the crop in the cache, then
     * MainActivity's intent; the window gets its size and focus and the background loads.
     */
    static CanvasActivity openCanvas(int bgWidth, int bgHeight) {
        // The canvas takes its background from the cache key cropped.bitmapbytes, so it must be
        // stored before setup. opensWithTheFittedBackground checks that the key is empty once the
        // background has loaded.
        BitmapCache.instance.saveBitmap("cropped.bitmapbytes", picture(bgWidth, bgHeight, BACKGROUND));
        // setup() runs the activity through create, start, post-create, resume and visible.
        controller = Robolectric.buildActivity(CanvasActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CanvasActivity.class)).setup();
        controller.windowFocusChanged(true);
        CanvasActivity activity = controller.get();
        // The canvas is ready when a background (highlighted) layer exists and no progress dialog
        // is shown.
        waitFor(() -> activity.layerManager.highlightedLayer != null && activity.progressDialog == null);
        return activity;
    }

    /** A picture of one colour. */
    static Bitmap picture(int width, int height, int color) {
        // ARGB_8888 keeps every channel exact, so eraseColor(RED) reads back as exactly
        // 0xFFFF0000.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Runs the main looper until the condition holds (worker threads may be running). */
    static void waitFor(BooleanSupplier condition) {
        // A 20-second deadline, so a condition that never holds fails the test instead of hanging
        // it.
        long end = System.currentTimeMillis() + 20000;
        // Idles once before the first check, so work already posted to the main looper counts
        // without a needless 20 ms sleep.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // The sleep gives worker threads time to run; the idle then runs what they posted to
            // the main looper, such as the step that clears the progress dialog.
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, because the loop also stops at the deadline; a false
        // condition here fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets animations run to their end. */
    static void animate() {
        // Advances the paused looper clock by 400 ms, which ends only animations no longer than
        // that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** What the canvas shows. */
    static Bitmap screen(CanvasActivity activity) {
        CanvasView view = activity.viewBinding.canvasView;
        // The shot has the view's size, so its coordinates are the view coordinates the layer
        // fields use; draw() renders it synchronously.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }


    /**
     * Clicks the button, picks a photo in the chooser it opens (request pickRequest) and returns
     * the crop screen's request that follows.
     */
    static ShadowActivity.IntentForResult pickPhoto(CanvasActivity activity, View button, int pickRequest) {
        ShadowActivity shadow = shadowOf(activity);
        button.performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(pickRequest, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // The result is delivered between pause and resume, the order in which Android calls
        // onActivityResult on a returning activity.
        controller.pause();
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(PHOTO));
        controller.resume();
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop request code is the pick code + 2: adding a photo (0) leads to 2, the
        // background (1) leads to 3.
        assertEquals(pickRequest + 2, crop.requestCode);
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(PHOTO, crop.intent.getData());
        // The default passed is the opposite of the expected value, so a missing extra fails the
        // check. Request 1 needs the extra true and request 0 needs it false.
        assertEquals(pickRequest == 1, crop.intent.getBooleanExtra("INTENT_EXTRA_IS_BACKGROUND", pickRequest != 1));
        return crop;
    }

    /** Returns OK from the crop screen, which leaves the cropped picture in the cache. */
    static void cropped(CanvasActivity activity, ShadowActivity.IntentForResult crop, Bitmap picture) {
        // Stands in for the crop screen's output: the canvas reads the picture from this cache key
        // when it gets the OK.
        BitmapCache.instance.saveBitmap("cropped.bitmapbytes", picture);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Loading the cropped picture shows a progress dialog; its removal marks the new layer as
        // ready.
        waitFor(() -> activity.progressDialog == null);
    }

    /** Adds a layer through the add-photo button, the chooser and the crop screen. */
    static ItemLayerView addLayer(CanvasActivity activity, Bitmap picture) {
        cropped(activity, pickPhoto(activity, activity.viewBinding.addPhotoButton, 0), picture);
        // Index 0 is the top of the stack: layers are ordered top first, with the background last.
        return activity.layerManager.layers.get(0);
    }

    /** One touch event with a finger at each (x, y) pair; finger i has pointer id i. */
    static void touch(View view, int action, float... xy) {
        // Values come in (x, y) pairs; an odd last value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids equal the indices, which lets tests put the pointer index into the action, as
            // the pinch in selectsAndTransformsALayerOnTheCanvas does for finger 1.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // downTime and eventTime are both now; meta state, button state, device, edge flags,
        // source and flags are 0, and the x and y precision is 1.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // The event comes from MotionEvent's pool and goes back to it once dispatched.
        event.recycle();
    }

    /**
     * A down and an up at the same point, with no move in between, so the view sees a tap rather
     * than a drag.
     */
    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Presses the positive button of a dialog. */
    static void confirm(AlertDialog dialog) {
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that whatever the button's handler posts runs before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(AlertDialog dialog) {
        // Reads the dialog's message text view by the framework id android.R.id.message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void opensWithTheFittedBackground() {
        CanvasActivity activity = openCanvas(200, 100);
        CanvasView view = activity.viewBinding.canvasView;
        ItemLayerView background = activity.layerManager.highlightedLayer;
        assertEquals(1, activity.layerManager.layers.size());
        assertNull(BitmapCache.instance.getBitmap("cropped.bitmapbytes"));
        // fitted into the canvas (the wide picture fills its width), centred
        assertEquals(view.canvasRect.width(), background.bounds.width(), 1);
        assertEquals(view.getHeight() / 2f, background.bounds.centerY(), 1);

        Bitmap shot = screen(activity);
        assertEquals(BACKGROUND, shot.getPixel((int) background.bounds.centerX(), (int) background.bounds.centerY()));
        int margin = activity.getColor(R.color.canvas_margin);
        // 4 px above the background's top edge, the canvas margin colour shows.
        assertEquals(margin, shot.getPixel((int) background.bounds.centerX(), (int) background.bounds.top - 4));
        // the black border along the top edge
        int x = (int) background.bounds.centerX();
        int darkest = 255;
        // Scans 2 px either side of the top edge, taking red + green as the darkness measure. The
        // background alone gives 0x20 + 0x60 = 32 + 96 = 128, and the margin is sampled too, so a
        // value below 60 needs a dark line on the edge.
        for (int y = (int) background.bounds.top - 2; y <= background.bounds.top + 2; y++) {
            darkest = Math.min(darkest, Color.red(shot.getPixel(x, y)) + Color.green(shot.getPixel(x, y)));
        }
        assertTrue("border " + darkest, darkest < 60);
    }

    @Test
    public void addsALayerOnTopUpToTheLimit() {
        CanvasActivity activity = openCanvas(200, 100);
        CanvasView view = activity.viewBinding.canvasView;
        ItemLayerView layer = addLayer(activity, picture(60, 60, RED));
        assertEquals(2, activity.layerManager.layers.size());
        assertSame(layer, activity.layerManager.selectedLayer);
        // A new layer is centred in the canvas view.
        assertEquals(view.getWidth() / 2f, layer.centerX, 0.01);
        assertEquals(view.getHeight() / 2f, layer.centerY, 0.01);
        assertEquals(RED, screen(activity).getPixel(view.getWidth() / 2, view.getHeight() / 2));
        // The layer list's first button belongs to the top layer, the one just added.
        assertTrue(activity.viewBinding.layerSelector.buttons.get(0).isSelected());
        assertTrue(activity.viewBinding.cutButton.isEnabled());

        // with the background and ten layers no photo is picked any more
        for (int i = 0; i < 9; i++) {
            addLayer(activity, picture(20, 20, GREEN));
        }
        activity.viewBinding.addPhotoButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(activity.stopEditingDialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_message_max_layers), message(activity.stopEditingDialog));
    }

    @Test
    public void changesTheBackground() {
        CanvasActivity activity = openCanvas(200, 100);
        CanvasBinding vb = activity.viewBinding;
        ItemLayerView old = activity.layerManager.highlightedLayer;
        ItemLayerView layer = addLayer(activity, picture(60, 60, RED));

        // the selected background turns the remove button into a change button
        tap(vb.canvasView, old.bounds.left + 5, old.bounds.top + 5);
        assertSame(old, activity.layerManager.selectedLayer);
        assertEquals(activity.getString(R.string.change), vb.removeButton.getText().toString());
        // For a selected background the remove button reads "change" and starts the background
        // flow, request 1.
        cropped(activity, pickPhoto(activity, vb.removeButton, 1), picture(100, 200, GREEN));

        ItemLayerView background = activity.layerManager.highlightedLayer;
        assertNotSame(old, background);
        assertEquals(2, activity.layerManager.layers.size());
        assertSame(layer, activity.layerManager.layers.get(0));
        assertSame(background, activity.layerManager.layers.get(1));
        // The replaced background's smoothed file is deleted, not kept beside the new one.
        assertFalse(activity.getFileStreamPath(ItemLayerView.fileNames.smoothedFileName(old.tag)).exists());
        assertEquals(GREEN, screen(activity).getPixel((int) background.bounds.left + 5, (int) background.bounds.top + 5));

        // the change-background button starts the same flow
        pickPhoto(activity, vb.changeBackgroundButton, 1);
    }

    @Test
    public void selectsAndTransformsALayerOnTheCanvas() {
        CanvasActivity activity = openCanvas(200, 100);
        CanvasView view = activity.viewBinding.canvasView;
        ItemLayerView layer = addLayer(activity, picture(100, 100, RED));
        float x = layer.centerX;
        float y = layer.centerY;
        // a tap on the selected layer deselects it, the next one selects it again
        tap(view, x, y);
        assertNull(activity.layerManager.selectedLayer);
        assertFalse(activity.viewBinding.cutButton.isEnabled());
        tap(view, x, y);
        assertSame(layer, activity.layerManager.selectedLayer);
        assertTrue(activity.viewBinding.cutButton.isEnabled());

        // move with one finger
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // One finger moves by (20, 10), and the layer's centre moves by exactly that.
        touch(view, MotionEvent.ACTION_MOVE, x + 20, y + 10);
        touch(view, MotionEvent.ACTION_UP, x + 20, y + 10);
        x += 20;
        y += 10;
        assertEquals(x, layer.centerX, 0.01);
        assertEquals(y, layer.centerY, 0.01);

        // pinch: the fingers move twice as far apart
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // The second finger goes down 20 px to the right; ACTION_POINTER_DOWN carries its index 1
        // in the pointer-index bits. The move to 40 px apart doubles the distance, so both scales
        // become 2.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 20, y);
        touch(view, MotionEvent.ACTION_MOVE, x, y, x + 40, y);
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 40, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        assertEquals(2, layer.scaleX, 0.01);
        assertEquals(2, layer.scaleY, 0.01);

        // the right-edge handle doubles the width
        float half = layer.halfFitWidth;
        // A drag from x + half to x + 2·half on the right edge takes scaleX from 2 to 4 and leaves
        // scaleY at 2.
        touch(view, MotionEvent.ACTION_DOWN, x + half, y);
        touch(view, MotionEvent.ACTION_MOVE, x + 2 * half, y);
        touch(view, MotionEvent.ACTION_UP, x + 2 * half, y);
        assertEquals(4, layer.scaleX, 0.01);
        assertEquals(2, layer.scaleY, 0.01);

        // a tap on the left-edge handle gives the width the height's scale again
        tap(view, x - 2 * half, y);
        animate();
        assertEquals(2, layer.scaleX, 0.01);

        // a tap on the top-left corner turns the layer to the next 90 degrees
        tap(view, x - half, y - half);
        animate();
        assertEquals(90, layer.degrees, 0.01);
        assertTrue(view.isEnabled());
    }

    @Test
    public void aMirroredLayerOfEvenScalesHasNoAspectHandles() {
        CanvasActivity activity = openCanvas(200, 100);
        ItemLayerView layer = addLayer(activity, picture(100, 100, RED));
        activity.viewBinding.flipButton.performClick();
        animate();
        // the left edge is then a plain part of the frame: a tap there deselects the layer
        tap(activity.viewBinding.canvasView, layer.centerX - layer.rotatedBounds.width() / 2, layer.centerY);
        assertNull(activity.layerManager.selectedLayer);
        assertEquals(-1, layer.scaleX, 0.01);
    }

    @Test
    public void selectsAndReordersInTheLayerList() {
        CanvasActivity activity = openCanvas(200, 100);
        CanvasView view = activity.viewBinding.canvasView;
        ItemLayerView background = activity.layerManager.highlightedLayer;
        ItemLayerView first = addLayer(activity, picture(60, 60, RED));
        ItemLayerView second = addLayer(activity, picture(60, 60, GREEN));
        animate();
        LayerSelector selector = activity.viewBinding.layerSelector;
        LayerButton button = selector.buttons.get(1);
        // The tap lands near the button's right end, away from the drag handle at x = 5 used next,
        // and selects the second layer from the top.
        tap(button, button.getWidth() - 5, 10);
        assertSame(first, activity.layerManager.selectedLayer);

        // dragging the top button's handle one slot down swaps the two layers
        LayerButton top = selector.buttons.get(0);
        // One slot is a button's height plus its margin; dragging the top button by one slot swaps
        // the top two layers.
        float slot = selector.buttonHeight + selector.buttonMargin;
        touch(top, MotionEvent.ACTION_DOWN, 5, 10);
        touch(top, MotionEvent.ACTION_MOVE, 5, 10 + slot);
        assertSame(first, activity.layerManager.layers.get(0));
        assertSame(second, activity.layerManager.layers.get(1));
        // After the swap, the red layer is on top at the canvas centre.
        assertEquals(RED, screen(activity).getPixel(view.getWidth() / 2, view.getHeight() / 2));
        // never below the background
        touch(top, MotionEvent.ACTION_MOVE, 5, 10 + 2 * slot);
        touch(top, MotionEvent.ACTION_UP, 5, 10 + 2 * slot);
        assertSame(second, activity.layerManager.layers.get(1));
        assertSame(background, activity.layerManager.layers.get(2));
    }

    @Test
    public void fitsAndFlipsTheLayer() {
        CanvasActivity activity = openCanvas(200, 100);
        CanvasView view = activity.viewBinding.canvasView;
        Bitmap photo = picture(60, 60, RED);
        Canvas right = new Canvas(photo);
        // The right half of the photo is green, so a mirror shows as the two colours swapping
        // sides.
        right.clipRect(30, 0, 60, 60);
        right.drawColor(GREEN);
        ItemLayerView layer = addLayer(activity, photo);
        int x = view.getWidth() / 2;
        int y = view.getHeight() / 2;

        activity.viewBinding.fitButton.performClick();
        animate();
        // Fit scales the layer so its height matches the item area's height, within 1 px.
        assertEquals(view.itemBounds.height(), layer.bounds.height(), 1);
        // Samples 10 px either side of the centre: red on the left and green on the right before
        // the flip, the other way round after it.
        assertEquals(RED, screen(activity).getPixel(x - 10, y));
        assertEquals(GREEN, screen(activity).getPixel(x + 10, y));

        activity.viewBinding.flipButton.performClick();
        animate();
        assertTrue(layer.scaleX < 0);
        assertEquals(GREEN, screen(activity).getPixel(x - 10, y));
        assertEquals(RED, screen(activity).getPixel(x + 10, y));
    }

    @Test
    public void removesALayerThroughItsDialog() {
        CanvasActivity activity = openCanvas(200, 100);
        CanvasView view = activity.viewBinding.canvasView;
        ItemLayerView layer = addLayer(activity, picture(60, 60, RED));
        activity.viewBinding.removeButton.performClick();
        // Confirming removes the layer, its list button, and its original and smoothed files. With
        // only the background left, the remove button is disabled.
        confirm(activity.stopEditingDialog);
        assertEquals(1, activity.layerManager.layers.size());
        assertEquals(1, activity.viewBinding.layerSelector.buttons.size());
        assertFalse(activity.getFileStreamPath(ItemLayerView.fileNames.originalFileName(layer.tag)).exists());
        assertFalse(activity.getFileStreamPath(ItemLayerView.fileNames.smoothedFileName(layer.tag)).exists());
        assertFalse(activity.viewBinding.removeButton.isEnabled());
        assertEquals(BACKGROUND, screen(activity).getPixel(view.getWidth() / 2, view.getHeight() / 2));
    }

    @Test
    public void cutsTheLayerInTheEraser() {
        CanvasActivity activity = openCanvas(200, 100);
        CanvasView view = activity.viewBinding.canvasView;
        ItemLayerView layer = addLayer(activity, picture(60, 60, RED));
        activity.viewBinding.cutButton.performClick();
        ShadowActivity.IntentForResult eraser = shadowOf(activity).getNextStartedActivityForResult();
        // The eraser is started with request 4 and gets the layer's tag in the extra "il_t".
        assertEquals(4, eraser.requestCode);
        assertEquals(EraserActivity.class.getName(), eraser.intent.getComponent().getClassName());
        assertEquals(layer.tag, eraser.intent.getStringExtra("il_t"));

        // what the eraser and the feather screen leave behind
        BitmapCache.instance.saveBitmap("UndoRedo-1.bitmapbytes", picture(4, 4, RED));
        BitmapCache.instance.saveBitmap(ItemLayerView.fileNames.smoothedFileName(layer.tag), picture(60, 60, GREEN));
        shadowOf(activity).receiveResult(eraser.intent, Activity.RESULT_OK, new Intent().putExtra("frsv", 3));
        // Three things must all happen: the dialog is gone, an image was inserted into MediaStore,
        // and the undo file was deleted.
        waitFor(() -> activity.progressDialog == null && !shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty()
                && !activity.getFileStreamPath("UndoRedo-1.bitmapbytes").exists());

        assertEquals(3, layer.smoothLevel);
        assertEquals(GREEN, screen(activity).getPixel(view.getWidth() / 2, view.getHeight() / 2));
        ContentValues history = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The inserted image's RELATIVE_PATH is the history folder under Pictures/.
        assertEquals("Pictures/" + activity.getString(R.string.save_directory_history),
                history.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    }

    @Test
    public void savesTheCompositeAndOpensTheShareScreen() {
        CanvasActivity activity = openCanvas(400, 200);
        CanvasBinding vb = activity.viewBinding;
        ItemLayerView background = activity.layerManager.highlightedLayer;
        ItemLayerView layer = addLayer(activity, picture(100, 100, RED));
        // a black shadow to the right of the layer
        vb.shadowButton.performClick();
        animate();
        // Alpha 255 makes the shadow opaque; offset X 300 is 45 above the neutral 255.
        vb.shadowEditorPanel.seekBarShadowAlpha.setProgress(255);
        vb.shadowEditorPanel.seekBarShadowOffsetX.setProgress(300);
        vb.bottomCloseButton.performClick();
        animate();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Routes the insert at SAVED into an in-memory buffer, so the written PNG can be decoded
        // below.
        shadowOf(activity.getContentResolver()).registerOutputStream(SAVED, png);

        // Empties the started-activity queue, so later reads see only what the done button leads
        // to.
        shadowOf(activity).clearNextStartedActivities();
        vb.doneButton.performClick();
        confirm(activity.stopEditingDialog);
        // the storage permission comes first
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Takes one entry off the started-activity queue before the grant, so the share screen is
        // what the wait below finds.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // 0 is PackageManager.PERMISSION_GRANTED, so both permissions count as granted.
        activity.onRequestPermissionsResult(1, shadowOf(activity).getLastRequestedPermission().requestedPermissions, new int[]{0, 0});
        // Saving runs on a worker, so the test waits until the share screen has been started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(SAVED, share.getData());
        assertEquals("Pictures/" + activity.getString(R.string.save_directory_superimpose), shadowOf(activity.getContentResolver())
                .getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        Bitmap saved = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        // The composite has the background's full 400 × 200 size, not its on-screen size.
        assertEquals(400, saved.getWidth());
        assertEquals(200, saved.getHeight());
        assertEquals(BACKGROUND, saved.getPixel(10, 10));
        // The 100 px red layer is centred, so (200, 100) is inside it.
        assertEquals(RED, saved.getPixel(200, 100));
        // the layer is 100 px at full size; its shadow lies (300 - 255) / 3 * 2.1 px further right
        float scale = layer.scaleX / background.scaleX;
        int shadow = saved.getPixel((int) (200 + (50 + 31.5f / 2) * scale), 100);
        // The background's blue is 0xA0 = 160, so the shadow pixel must have blue below 80.
        assertTrue(Integer.toHexString(shadow), Color.blue(shadow) < Color.blue(BACKGROUND) / 2);
    }

    @Test
    public void showsTheFailureDialogWhenTheImageCannotBeWritten() {
        CanvasActivity activity = openCanvas(200, 100);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Every write fails, standing in for full storage.
        shadowOf(activity.getContentResolver()).registerOutputStream(SAVED, new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("storage full");
            }
        });
        // Permissions are granted beforehand, so saving starts without a permission request.
        activity.viewBinding.doneButton.performClick();
        confirm(activity.stopEditingDialog);
        // The failure dialog appears and no share screen is started.
        waitFor(() -> activity.messageDialog != null);
        assertTrue(activity.messageDialog.isShowing());
        assertEquals(activity.getString(R.string.pls_failed_to_save), message(activity.messageDialog));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void restoresTheLayersAfterRecreation() {
        CanvasActivity activity = openCanvas(200, 100);
        ItemLayerView background = activity.layerManager.highlightedLayer;
        ItemLayerView first = addLayer(activity, picture(60, 60, RED));
        ItemLayerView second = addLayer(activity, picture(40, 40, GREEN));
        activity.viewBinding.flipButton.performClick();
        animate();
        activity.viewBinding.colorButton.performClick();
        animate();
        activity.viewBinding.colorEditorPanel.seekBarAlpha.setProgress(128);
        activity.viewBinding.bottomCloseButton.performClick();
        animate();

        // recreate() saves the state, destroys the activity and builds a new one. The layers then
        // come back through ActivityMessageRunnable kind 1: tags in saved order, the selected tag
        // selected, and the background tag highlighted.
        controller.recreate();
        controller.windowFocusChanged(true);
        CanvasActivity restored = controller.get();
        // Three layers: the background plus the two added ones.
        waitFor(() -> restored.layerManager.layers.size() == 3 && restored.progressDialog == null);
        assertEquals(second.tag, restored.layerManager.layers.get(0).tag);
        assertEquals(first.tag, restored.layerManager.layers.get(1).tag);
        assertEquals(background.tag, restored.layerManager.highlightedLayer.tag);
        ItemLayerView layer = restored.layerManager.selectedLayer;
        assertEquals(second.tag, layer.tag);
        // The flip (negative scaleX) and the alpha of 128 set before recreation survive.
        assertTrue(layer.scaleX < 0);
        assertEquals(128, layer.adjuster.alphaLevel, 0);
        assertEquals(3, restored.viewBinding.layerSelector.buttons.size());
        // Restoring clears savedLayersData, so later state saves write the live layers.
        assertNull(restored.savedLayersData);
    }

    @Test
    public void addsALayerCroppedWhileTheCanvasWasRecreated() {
        CanvasActivity activity = openCanvas(200, 100);
        ShadowActivity.IntentForResult crop = pickPhoto(activity, activity.viewBinding.addPhotoButton, 0);
        // the system drops the canvas behind the crop screen and makes a new one for the result
        Bundle state = new Bundle();
        controller.pause().stop().saveInstanceState(state).destroy();
        controller = Robolectric.buildActivity(CanvasActivity.class, activity.getIntent())
                .create(state).start().restoreInstanceState(state).postCreate(state);
        CanvasActivity restored = controller.get();
        // The crop result arrives after the new activity's create but before its resume, with the
        // cropped picture already in the cache.
        BitmapCache.instance.saveBitmap("cropped.bitmapbytes", picture(60, 60, RED));
        restored.onActivityResult(crop.requestCode, Activity.RESULT_OK, null);

        // The layer is added only after resume and window focus; the wait below covers the
        // worker's load.
        controller.resume().visible().windowFocusChanged(true);
        waitFor(() -> restored.layerManager.layers.size() == 2 && restored.progressDialog == null);
        CanvasView view = restored.viewBinding.canvasView;
        assertEquals(RED, screen(restored).getPixel(view.getWidth() / 2, view.getHeight() / 2));
        // The cache key is emptied once the cropped picture has been used.
        assertNull(BitmapCache.instance.getBitmap("cropped.bitmapbytes"));
    }

    @Test
    public void leavesThroughTheStopEditingDialogAndOpensHelp() {
        CanvasActivity activity = openCanvas(200, 100);
        // Help opens a view intent whose data ends with "/canvas".
        activity.viewBinding.helpButton.performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertTrue(help.getDataString(), help.getDataString().endsWith("/canvas"));

        activity.viewBinding.backButton.performClick();
        confirm(activity.stopEditingDialog);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Exactly NEW_TASK and CLEAR_TOP; any other flag would fail this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
    }
}
