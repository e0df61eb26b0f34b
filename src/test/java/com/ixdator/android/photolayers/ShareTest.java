/*
 * Robolectric tests of the share screen that opens after an image is saved. The open helper starts
 * it on a served image URI and blocks until the share button is enabled. The tests then check the
 * preview and its pan, error reporting for an unreadable URI, the send chooser, the done, back-key
 * and back-button navigation, and the buttons that start other apps and the help page. Shared
 * static switches are set only inside a test and restored there.
 */
package com.ixdator.android.photolayers;

import static com.ixdator.android.photolayers.CropTest.drag;
import static com.ixdator.android.photolayers.CropTest.image;
import static com.ixdator.android.photolayers.CropTest.serve;
import static com.ixdator.android.photolayers.CanvasTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import app.consent.AdManager;
import app.media.ErrorReporter;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** Starts the share screen as CanvasSaveShareRunnable does and waits for the preview. */
    static ShareActivity open(Uri saved) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).setData(saved);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().windowFocusChanged(true).get();
        // The share button turning enabled is the sign that loading has settled, so the
        // unreadable-URI test also passes through this wait.
        waitFor(() -> activity.vb.shareButton.isEnabled());
        return activity;
    }

    @Test
    public void previewShowsTheSavedImageWithPan() throws Exception {
        // The served image is 60 by 40, so the bitmap size checks below show the preview holds the
        // saved image unscaled.
        ShareActivity activity = open(serve(image(60, 40, 0)));
        EraserImageView preview = activity.vb.imageView;

        assertEquals(View.GONE, activity.vb.progressBar.getVisibility());
        assertEquals(60, preview.getCurrentBitmap().getWidth());
        assertEquals(40, preview.getCurrentBitmap().getHeight());
        // The offsets checked next equal the drag's last two arguments, so a pan moves the image
        // by exactly the drag distance.
        drag(preview, 100, 100, 30, 10);
        assertEquals(30f, preview.offsetX, 0f);
        assertEquals(10f, preview.offsetY, 0f);
    }

    @Test
    public void unreadableUriIsReportedAndTheScreenStaysUsable() throws Exception {
        // The switch is static and shared by every test in this JVM, so it is turned on only here
        // and reset in the finally block even when an assertion fails.
        ErrorReporter.enabled = true;
        try {
            ShareActivity activity = open(Uri.parse("file:///nowhere/missing.png"));
            assertNull(activity.vb.imageView.getCurrentBitmap());
            assertEquals(View.GONE, activity.vb.progressBar.getVisibility());
            assertTrue(activity.vb.doneButton.isEnabled() && activity.vb.backButton.isEnabled());
            // Only the first log line under this tag is read, so an earlier report from the same
            // run would make this check fail.
            assertEquals("decode_file_from_uri", ShadowLog.getLogsForTag("ErrorReporter").get(0).msg);
        } finally {
            ErrorReporter.enabled = false;
        }
    }

    @Test
    public void shareStartsTheSendChooserWithTheImage() throws Exception {
        Uri saved = serve(image(20, 20, 0));
        ShareActivity activity = open(saved);

        activity.vb.shareButton.performClick();
        // The click is expected to disable the button at once, before the chooser result is read.
        assertFalse(activity.vb.shareButton.isEnabled());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The text is built from the running package name, so it matches whatever application id
        // the test build uses.
        assertEquals("#PhotoLayers : https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
        // Without this flag the receiving app could not read the saved URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void doneAndBackKeyOpenMainAndBackButtonReturnsToTheCanvas() throws Exception {
        ShareActivity activity = open(serve(image(20, 20, 0)));
        ShadowActivity shadow = shadowOf(activity);
        // No ad is held at the start, so the done button below is expected to start the main
        // screen directly.
        assertNull(AdManager.companion.getInstance().ad);

        activity.vb.doneButton.performClick();
        Intent main = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags are compared whole, so adding any other flag to that intent fails this test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        // The back key is reported as handled and starts the main screen instead of finishing,
        // which the next two checks confirm.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());

        // The back button only finishes the screen, so no further activity is started.
        activity.vb.backButton.performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void promoButtonsOpenTheSiblingAppsAndHelpTheSavePage() throws Exception {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        // The package is installed before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        ShareActivity activity = open(serve(image(20, 20, 0)));
        ShadowActivity shadow = shadowOf(activity);

        assertEquals(View.VISIBLE, activity.vb.appButtonStickers.getVisibility());
        // Only a difference between the two visibilities is checked, not which of the buttons is
        // shown.
        assertTrue(activity.vb.appButtonJpeg.getVisibility() != activity.vb.appButtonEraser.getVisibility());
        activity.vb.appButtonStickers.performClick();
        assertEquals("com.ixdator.android.stickers.EntryActivity", shadow.getNextStartedActivity().getComponent().getClassName());
        activity.vb.appButtonJpeg.performClick();
        assertEquals("com.ixdator.android.jpeg.MainActivity", shadow.getNextStartedActivity().getComponent().getClassName());
        activity.vb.appButtonEraser.performClick();
        assertEquals("com.ixdator.android.eraser.MainActivity", shadow.getNextStartedActivity().getComponent().getClassName());
        // After its click the eraser button stays disabled.
        assertFalse(activity.vb.appButtonEraser.isEnabled());

        activity.vb.helpButton.performClick();
        // Only the end of the opened address is checked, so the host can vary.
        assertTrue(shadow.getNextStartedActivity().getDataString().endsWith("help/save"));
    }
}
