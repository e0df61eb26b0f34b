/*
 * Drives the app's start-up under Robolectric as a user would. Before each test a fake Play
 * services package is installed, then startMain builds MainActivity from a launcher intent and
 * waits until its load button is enabled. Tests click buttons or pick menu items, then check the
 * intents the shadow activity recorded, the dialogs shown, the "consent" shared preferences and
 * the logs. Consent tests start with no stored decision, take the consent intent the main screen
 * started for a result, and build PLsConsentActivity from it. The main field keeps the controller
 * so a test can drive MainActivity's lifecycle after start.
 */
package com.ixdator.android.photolayers;

import static com.ixdator.android.photolayers.CanvasTest.animate;
import static com.ixdator.android.photolayers.CanvasTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.ixdator.android.plslibrary.PLsConsentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Arrays;

import app.consent2.ConsentStore;

/** The main screen, the consent screen and the Play-services check, driven as a user does. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Tests that grant both let the load button skip the permission request;
     * permissionDeniedForGoodShowsDialog does not grant them and so sees the request.
     */
    static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    Context app;
    /**
     * Set by startMain; resumeDeletesEarlierEditFiles uses it to pause and resume the same
     * activity.
     */
    ActivityController<MainActivity> main;

    /**
     * Runs before each test so the main screen finds the services package; playServicesCheck
     * removes it to reach the check screen.
     */
    @Before
    public void playServices() {
        app = RuntimeEnvironment.getApplication();
        installPlayServices();
    }

    void installPlayServices() {
        // A bare PackageInfo carrying only the package name is registered with the shadow package
        // manager.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
    }

    /** The launcher's intent for the app. */
    Intent launch() {
        // MAIN, LAUNCHER and NEW_TASK match the intent the main screen restarts itself with when
        // started otherwise, as relaunchGuardRestartsInNewTask shows, so a screen built from this
        // intent is not restarted.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, MainActivity.class.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Starts the main screen; with decided=true the user chose personalized ads and analytics before. */
    MainActivity startMain(boolean decided) {
        // Status 2 is stored for both before the screen starts, so it finds a decision and does
        // not open the consent screen, as noConsentUpdateContinuesWithStoredConsent checks.
        if (decided) {
            ConsentStore.shared.setAdMobStatus(2);
            ConsentStore.shared.setAnalyticsStatus(2);
        }
        main = Robolectric.buildActivity(MainActivity.class, launch()).setup();
        MainActivity activity = main.get();
        // Polls until the load button is enabled, which the tests take as the screen being ready.
        waitFor(() -> activity.vb.loadButton.isEnabled());
        return activity;
    }

    /** The consent screen as a first start opens it. */
    ActivityController<PLsConsentActivity> openConsent() {
        // startMain(false) leaves no stored decision, so the main screen starts the consent screen
        // for a result; that intent carries the extras the consent screen reads.
        Intent intent = shadowOf(startMain(false)).getNextStartedActivityForResult().intent;
        ActivityController<PLsConsentActivity> consent = Robolectric.buildActivity(PLsConsentActivity.class, intent).setup();
        // Gives the consent window focus after setup, as a shown window would have.
        consent.windowFocusChanged(true);
        return consent;
    }

    static Menu menu(Activity activity) {
        // MenuBuilder gives a real menu without an action bar; calling prepare after create lets
        // visibility set at prepare time show in the result.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    static void back(Activity activity) {
        // Down then up, as a hardware key sends it; animate then lets page transitions end before
        // the test looks at the layouts.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        animate();
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the latest dialog is not showing, before its message view is read.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String prefs(String key) {
        // Returns null for an absent key, which nonPersonalizedThenDeny uses to show admob_status
        // is not written yet.
        return RuntimeEnvironment.getApplication().getSharedPreferences("consent", Context.MODE_PRIVATE).getString(key, null);
    }

    static boolean logged(String tag, String message) {
        // True when any message logged under the tag equals the text exactly.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(message));
    }

    /** The free space MainActivity reads (StatFs of filesDir). */
    void freeSpace(long bytes) {
        // ShadowStatFs reports 4096-byte blocks, so bytes / 4096 gives the free and available
        // block counts: 1L << 32 becomes 1048576 blocks and 1L << 20 becomes 256. The total stays
        // at 1 << 20 blocks, and the counts must fit an int after the cast.
        ShadowStatFs.registerStats(app.getFilesDir(), 1 << 20, (int) (bytes / 4096), (int) (bytes / 4096));
    }

    // A first start opens the consent screen for a result; its OK result brings the main screen's ad
    @Test
    public void firstStartAsksConsentThenShowsAd() {
        MainActivity activity = startMain(false);
        // Starting without a decision must start the consent screen for a result, with the app
        // name resource as an extra.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PLsConsentActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(R.string.app_name, started.intent.getIntExtra("app_name_res", 0));
        // No ad view is added while consent is still open.
        assertEquals(0, activity.vb.adFrame.getChildCount());
        // Delivering RESULT_OK, as if the consent screen had finished, must add exactly one ad
        // view.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(1, activity.vb.adFrame.getChildCount());
    }

    // Error path: no consent update (no server) with consent given before: the main screen goes on with its ad
    @Test
    public void noConsentUpdateContinuesWithStoredConsent() {
        MainActivity activity = startMain(true);
        // With a stored decision nothing is started for a result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(1, activity.vb.adFrame.getChildCount());
        // The stored choice turns analytics collection on, as seen under the Firebase Analytics
        // log tag.
        assertTrue(logged("FirebaseAnalytics", "analytics collection on"));
    }

    // Started without a new task, the screen restarts itself as the launcher does
    @Test
    public void relaunchGuardRestartsInNewTask() {
        // A plain intent without the launcher category or NEW_TASK; only create is run, which is
        // enough for the guard to act.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).create().get();
        // The guard must finish this instance and start a launcher-style intent in a new task.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertTrue(next.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // Services missing -> the check screen shows its error dialog; once present it opens the main screen
    @Test
    public void playServicesCheck() throws Exception {
        // Removing the package makes the start-up check fail on create.
        shadowOf(app.getPackageManager()).removePackage("com.google.android.gms");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch()).create().get();
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        // The check screen receives the class it is to reopen once services are present.
        assertEquals(MainActivity.class, check.getSerializableExtra("src_activity_class"));
        ActivityController<PLsGPSCheckActivity> gps = Robolectric.buildActivity(PLsGPSCheckActivity.class, check).setup();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The error dialog cannot be cancelled, so the check screen stays on it until services
        // appear.
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());

        // Installing the package between pause and resume makes the check succeed when it runs
        // again on resume.
        gps.pause();
        installPlayServices();
        gps.resume();
        // The check must then start the main screen in a new task and finish itself.
        Intent next = shadowOf(gps.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(gps.get().isFinishing());
    }

    // Load -> picker -> crop as background (1 -> 3) -> canvas
    @Test
    public void loadPhotoGoesThroughCropToCanvas() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // 4 GiB free, enough for the load check to pass; lowStorageShowsDialog uses 1 MiB instead.
        freeSpace(1L << 32);
        MainActivity activity = startMain(true);
        activity.vb.loadButton.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is a chooser wrapping a GET_CONTENT intent for images, read back from
        // EXTRA_INTENT.
        Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(1, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Returning a content URI from the picker must start the crop screen for that URI as a
        // background crop, with request code 3.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(photo, crop.intent.getData());
        assertTrue(crop.intent.getBooleanExtra("INTENT_EXTRA_IS_BACKGROUND", false));
        assertEquals(3, crop.requestCode);

        // A successful crop result with no data is enough to open the canvas.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals(CanvasActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // Error path: storage permission denied for good -> the permission dialog, whose button opens the app's settings
    @Test
    public void permissionDeniedForGoodShowsDialog() {
        MainActivity activity = startMain(true);
        activity.vb.loadButton.performClick();
        // Storage is not granted here, so the click requests permissions with request code 1
        // instead of opening the picker.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // Both permissions are denied, and the dialog shown must carry the storage permission
        // message.
        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.pls_permission_dialog_storage_message), dialogMessage());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the button's click handling runs before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Settings must open on the details page of this app's own package.
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
    }

    // Too little free space -> the low-storage dialog instead of the picker
    @Test
    public void lowStorageShowsDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // 1 MiB free, 256 blocks, is too little for the load button to go on.
        freeSpace(1L << 20);
        MainActivity activity = startMain(true);
        activity.vb.loadButton.performClick();
        // Null means the picker was never started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(app.getString(R.string.pls_low_storage_message), dialogMessage());
    }

    // Help and trouble buttons open their help links
    @Test
    public void helpAndTroubleOpenHelpLinks() {
        MainActivity activity = startMain(true);
        activity.vb.helpButton.performClick();
        assertEquals("https://app.example/help/main", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.vb.troubleButton.performClick();
        assertEquals("https://app.example/help/trouble", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    // The mail button opens the support mail, which opens a mail chooser with the report and the message
    @Test
    public void mailButtonOpensSupportMail() {
        MainActivity activity = startMain(true);
        activity.vb.mailButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The mail screen is built from the intent the button started; at setup it starts a
        // chooser around a SENDTO intent and then finishes.
        SupportMailActivity mail = Robolectric.buildActivity(SupportMailActivity.class, intent).setup().get();
        Intent chooser = shadowOf(mail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.report_a_problem_ask), chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("mailto:support@app.example", send.getDataString());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The mail text must hold the report's app line and the message mail_button.
        assertTrue(text.contains("App : PhotoLayers for Android") && text.contains("mail_button"));
        assertTrue(mail.isFinishing());

        // Started from the menu instead, the mail screen gets no message extra.
        activity.onOptionsItemSelected(menu(activity).findItem(R.id.pls_menu_report_a_problem_ask));
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupportMailActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getStringExtra("INTENT_EXTRA_SUPPORT_MAIL_MESSAGE"));
    }

    // Menu "share this app"
    @Test
    public void shareThisApp() {
        MainActivity activity = startMain(true);
        activity.onOptionsItemSelected(menu(activity).findItem(R.id.pls_menu_share_this_app));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is a tag line followed by the store details address built from the
        // package name.
        assertEquals("#PhotoLayers : https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // Menu "privacy policy"
    @Test
    public void privacyPolicyMenu() {
        MainActivity activity = startMain(true);
        activity.onOptionsItemSelected(menu(activity).findItem(R.id.pls_menu_privacy_policy));
        assertEquals("https://app.example/privacy", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    // Menu "consent" (in the EEA or unknown) opens the consent screen for a result
    @Test
    public void consentMenuOpensConsentScreen() {
        MainActivity activity = startMain(true);
        Menu menu = menu(activity);
        // With no stored region the settings item stays hidden and the consent item shows.
        assertFalse(menu.findItem(R.id.pls_menu_settings_app).isVisible());
        assertTrue(menu.findItem(R.id.pls_menu_consent).isVisible());
        activity.onOptionsItemSelected(menu.findItem(R.id.pls_menu_consent));
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PLsConsentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.string.app_name, intent.getIntExtra("app_name_res", 0));
    }

    // Outside the EEA (stored region) the consent menu item is hidden
    @Test
    public void consentMenuHiddenOutsideEea() {
        // commit writes region_status synchronously, before the screen reads it at start.
        app.getSharedPreferences("consent", Context.MODE_PRIVATE).edit().putString("region_status", "Yes").commit();
        assertFalse(menu(startMain(false)).findItem(R.id.pls_menu_consent).isVisible());
    }

    // On resume the cache files of an earlier edit are deleted and the load button comes back
    @Test
    public void resumeDeletesEarlierEditFiles() throws Exception {
        MainActivity activity = startMain(true);
        // Three of the names follow the patterns of an edit's files and keep does not; only keep
        // may remain after the resume.
        for (String name : new String[]{"picked.imagecopy", "ItemLayer-1.bitmapbytes", "UndoRedo-2", "keep"}) {
            new File(app.getFilesDir(), name).createNewFile();
        }
        // Takes the same activity through a full stop and restart so its resume path runs again.
        main.pause().stop().restart().start().resume();
        waitFor(() -> activity.vb.loadButton.isEnabled());
        assertEquals(Arrays.asList("keep"), Arrays.asList(app.fileList()));
    }

    // Personalized -> analytics -> allow: statuses stored, consent applied, RESULT_OK
    @Test
    public void personalizedThenAllow() {
        PLsConsentActivity consent = openConsent().get();
        // The personalized choice moves straight to the analytics page and hides the ad-type page.
        consent.binding.adTypeSelectPersonalizedAdButton.performClick();
        animate();
        assertEquals(View.VISIBLE, consent.binding.analyticsLayout.getVisibility());
        assertEquals(View.GONE, consent.binding.adTypeSelectLayout.getVisibility());
        consent.binding.analyticsAllowButton.performClick();
        // Allowing stores Yes for both keys, turns analytics on and finishes with RESULT_OK.
        assertEquals("Yes", prefs("admob_status"));
        assertEquals("Yes", prefs("analytics_status"));
        assertTrue(logged("FirebaseAnalytics", "analytics collection on"));
        assertEquals(Activity.RESULT_OK, shadowOf(consent).getResultCode());
        assertTrue(consent.isFinishing());
    }

    // Non-personalized page -> agree -> analytics -> deny
    @Test
    public void nonPersonalizedThenDeny() {
        PLsConsentActivity consent = openConsent().get();
        consent.binding.adTypeSelectNonPersonalizedAdButton.performClick();
        animate();
        assertEquals(View.VISIBLE, consent.binding.nonPersonalizedLayout.getVisibility());
        // Opening the non-personalized page alone must not store admob_status; only agreeing
        // writes No.
        assertNull(prefs("admob_status"));
        consent.binding.npaAgreeButton.performClick();
        animate();
        assertEquals(View.VISIBLE, consent.binding.analyticsLayout.getVisibility());
        assertEquals("No", prefs("admob_status"));
        consent.binding.analyticsDenyButton.performClick();
        assertEquals("No", prefs("analytics_status"));
        // Denying stores No and turns analytics collection off, still finishing with RESULT_OK.
        assertTrue(logged("FirebaseAnalytics", "analytics collection off"));
        assertEquals(Activity.RESULT_OK, shadowOf(consent).getResultCode());
    }

    // With no ad providers the partners page shows the "partners failed" text; back returns
    @Test
    public void partnersPageWithoutProviders() {
        PLsConsentActivity consent = openConsent().get();
        consent.binding.adTypeSelectPartnersButton.performClick();
        animate();
        assertEquals(View.VISIBLE, consent.binding.partnersLayout.getVisibility());
        // Waits for the partners text to appear before comparing it with the failure string.
        waitFor(() -> consent.binding.partnersTextView.getText().length() > 0);
        assertEquals(consent.getString(R.string.pls_consent_partners_fail), consent.binding.partnersTextView.getText().toString());
        // The partners back button must return to the ad-type page and hide the partners page.
        consent.binding.partnersBackButton.performClick();
        animate();
        assertEquals(View.VISIBLE, consent.binding.adTypeSelectLayout.getVisibility());
        assertEquals(View.GONE, consent.binding.partnersLayout.getVisibility());
    }

    // The privacy-policy buttons of the partners, non-personalized and analytics pages
    @Test
    public void privacyPolicyButtons() {
        PLsConsentActivity consent = openConsent().get();
        // Each of the three pages has its own privacy policy button, and all of them open the same
        // privacy page.
        for (View button : new View[]{consent.binding.partnersPrivacyPolicyButton,
                consent.binding.npaPrivacyPolicyButton, consent.binding.analyticsPrivacyPolicyButton}) {
            button.performClick();
            assertEquals("https://app.example/privacy", shadowOf(consent).getNextStartedActivity().getDataString());
        }
    }

    // The back key moves between pages and never leaves without a choice; the page survives recreation
    @Test
    public void backKeyAndRecreation() {
        ActivityController<PLsConsentActivity> controller = openConsent();
        PLsConsentActivity consent = controller.get();
        // On the first page Back must not close the screen.
        back(consent);
        assertFalse(consent.isFinishing());
        consent.binding.adTypeSelectNonPersonalizedAdButton.performClick();
        animate();
        consent.binding.npaAgreeButton.performClick();
        animate();
        // From the analytics page Back goes to the non-personalized page, then on to the ad-type
        // page.
        back(consent);
        assertEquals(View.VISIBLE, consent.binding.nonPersonalizedLayout.getVisibility());
        assertEquals(View.GONE, consent.binding.analyticsLayout.getVisibility());
        back(consent);
        assertEquals(View.VISIBLE, consent.binding.adTypeSelectLayout.getVisibility());

        consent.binding.adTypeSelectPartnersButton.performClick();
        animate();
        // Recreation must restore the partners page both as currentScreen and as the visible
        // layout, without finishing.
        consent = controller.recreate().get();
        assertEquals(PLsConsentActivity.Launcher.ConsentScreen.Partners, consent.currentScreen);
        assertEquals(View.VISIBLE, consent.binding.partnersLayout.getVisibility());
        assertFalse(consent.isFinishing());
    }
}
