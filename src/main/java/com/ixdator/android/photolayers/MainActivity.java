/*
 * Hosts the start screen. onCreate may first relaunch the activity as a new launcher task or hand
 * off to a Play services check. Otherwise it starts ads, binds the layout by hand, wires four
 * buttons and requests a consent-info update whose callback, onConsentChecked, logs state events
 * and shows a native ad. Choosing a background takes two result steps: the image picker (request
 * 1) returns a URI that goes to CropActivity (request 3), and a successful crop opens
 * CanvasActivity. onActivityResult records success in woap, and onResume reads and clears it to
 * set the load button.
 */
package com.ixdator.android.photolayers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.internal.mlkit_vision_mediapipe.e7_2;
import com.google.android.gms.internal.mlkit_vision_mediapipe.x3_2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixdator.android.plslibrary.PLsApplication;
import com.ixdator.android.plslibrary.PLsConsentActivity;

import androidx.viewbinding.ViewBindings;

import app.media.AppUtils;

import app.consent2.ConsentStore;

import app.support.SupportHelper;

import java.util.Objects;

import app.editor.ActionClickListener;
import app.editor.EraserFileLoadRunnable;
import app.editor.MainResultCallback;
import app.editor.NavigationClickListener;
import app.editor.ActionClickListener2;
import app.editor.ToolbarClickListener;

import app.consent.BottomInsetsListener;
import app.consent.ConsentUpdateListener;
import app.consent.NativeAdHolder;
import app.consent.WindowInsetsHelper;

import base.ActivityHolder;
import app.databinding.ActivityMainBinding;
import app.dialogs.LowStorageDialog;
import app.support.AppLinks;
import android.preference.PreferenceManager;
import admob.AdMobStatus;

import kotlin.Unit;

import analytics.AnalyticsTracker;
import ads.AdsInitializer;

import callbacks.BackgroundTask;

public final class MainActivity extends ActivityHolder
{
    /**
     * Fallback for the stored previous version code when the key is absent, so any positive
     * version code on a first run counts as newer and is written.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * Assigned in onCreate only once every required view is found; onResume and onConsentChecked
     * read it without a null check.
     */
    public ActivityMainBinding vb;

    /**
     * True only when the latest onActivityResult got RESULT_OK. onResume consumes it and resets it
     * to false, so it affects a single resume.
     */
    public boolean woap;
    /**
     * Final and set in the constructor because a result launcher has to be registered before the
     * activity reaches STARTED. It is shared by the consent update flow and the consent menu item.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Created lazily on the first onConsentChecked; resumed there and on non-result resumes, and
     * destroyed in onDestroy.
     */
    public NativeAdHolder adHolder;

    /**
     * Remembers the low-storage dialog so onDestroy can act on it.
     */
    public AlertDialog storageDialog;

    public MainActivity()
    {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        this.activityResultLauncher = registerForActivityResult(contract, new MainResultCallback(this));
    }

    /**
     * Static helper that opens the system image picker only when internal storage looks large
     * enough; otherwise it shows the low-storage dialog. Any exception during the check or the
     * launch is swallowed.
     */
    public static final void pickBackgroundImage(MainActivity activity)
    {
        Objects.requireNonNull(activity);
        // Starts at Long.MAX_VALUE so that if StatFs fails, the space check passes and the picker
        // still opens.
        long availableKb = Long.MAX_VALUE;
        try {
            String absolutePath = activity.getFilesDir().getAbsolutePath();
            StatFs fs = new StatFs(absolutePath);
            // Available blocks times block size gives bytes; dividing by 1024 gives KB to compare
            // against the bitmap estimate.
            availableKb = fs.getAvailableBlocksLong() * fs.getBlockSizeLong() / 1024;
        } catch (Throwable ignored) {

        }
        try {
            Point point = WindowInsetsHelper.getRealScreenSize(activity);
            // Free space (KB) must cover 16 ARGB bitmaps of the screen size, capped at 3686400 pixels
            if (availableKb > (long) Math.min((int) ((double) point.x * point.y * 1.05), 3686400) * 4 / 1024 * 16) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1 routes the picked image back to the case 1 branch of
                // onActivityResult.
                activity.startActivityForResult(Intent.createChooser(intent, null), 1);
                activity.overridePendingTransition(R.anim.pls_slide_in_right, R.anim.pls_slide_out_left);
            } else {
                activity.storageDialog = LowStorageDialog.show(activity);
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Runs as the consent-update callback set up in onCreate. It logs consent and environment
     * events, then creates or resumes the native ad in adFrame. Each analytics call is wrapped so
     * logging failures cannot stop the ad setup.
     */
    public final void onConsentChecked()
    {
        StringBuilder builder = new StringBuilder("main_2nd_");
        ConsentStore store = ConsentStore.shared;
        // Produces e.g. "main_2nd_true_false_true": EEA flag, then whether AdMob status is 2, then
        // whether analytics status is 2. This mirrors the "main_1st_" event logged in onCreate.
        String msg = builder.append(store.isInEeaRegion()).append('_').append(store.getAdMobStatus() == 2)
                .append('_').append(store.getAnalyticsStatus() == 2).toString();
        try {
            AnalyticsTracker.getInstance().logEvent(msg, null);
        } catch (Throwable ignored) {

        }
        // The holder is built only once per activity instance; a later consent callback reuses it.
        if (adHolder == null) {
            FrameLayout adFrame = vb.adFrame;
            adHolder = new NativeAdHolder(adFrame, "pBBEu2l", R.layout.pls_native_ad_large);
        }
        NativeAdHolder holder = adHolder;
        if (holder != null) {
            holder.resume();
        }
        Context context = PLsApplication.appContext;
        String nightEvent = context.getResources().getBoolean(R.bool.pls_is_night)
                ? "info_is_night_true" : "info_is_night_false";
        try {
            AnalyticsTracker.getInstance().logEvent(nightEvent, null);
        } catch (Throwable ignored) {

        }
        // Unlike the analytics calls, this one is not guarded.
        FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
        String crashEvent;
        // After a crash in the previous run, the rating flag is set to denied before the crash
        // state is logged.
        if (crashReporter.didCrashOnPreviousExecution()) {
            Context appContext = PLsApplication.appContext;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
            editor.putBoolean("KEY_OF_RATING_IS_DENIED", true);
            editor.apply();
            crashEvent = "info_crashed_true";
        } else {
            crashEvent = "info_crashed_false";
        }
        try {
            AnalyticsTracker.getInstance().logEvent(crashEvent, null);
        } catch (Throwable ignored) {

        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // super.onCreate must run before any early finish() so the activity is in a valid state.
        super.onCreate(bundle);
        // Relaunch as the launcher task when not started in a new task
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), MainActivity.class.getName());
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
            finish();
            return;
        }
        Objects.toString(MainActivity.class);
        int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // Any result other than 0 (ConnectionResult.SUCCESS) hands off to the check activity,
        // passing this class so that screen knows where it was started from.
        if (availability != 0) {
            Intent intent = new Intent(this, PLsGPSCheckActivity.class);
            intent.putExtra("src_activity_class", MainActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // The first pass initializes and then starts ads. Later passes only start them,
        // re-initializing if start throws. The flag is set even when the first initialization
        // fails.
        if (!x3_2.s) {
            try {
                AdsInitializer.initialize(PLsApplication.appContext);
                AdsInitializer.start();
            } catch (Throwable ignored) {

            }
            x3_2.s = true;
        } else {
            try {
                AdsInitializer.start();
            } catch (Throwable t) {
                try {
                    AdsInitializer.initialize(PLsApplication.appContext);
                    AdsInitializer.start();
                } catch (Throwable ignored) {

                }
            }
        }
        // The layout is inflated and bound manually. Each lookup first stores its id, so if a view
        // is missing, the exception after the nested ifs names the first id that failed.
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        int id = R.id.adFrame;
        FrameLayout adFrame = (FrameLayout) ViewBindings.findChildViewById(view, R.id.adFrame);
        if (adFrame != null) {
            id = R.id.helpButton;
            TextView helpButton = (TextView) ViewBindings.findChildViewById(view, R.id.helpButton);
            if (helpButton != null) {
                id = R.id.loadButton;
                TextView loadButton = (TextView) ViewBindings.findChildViewById(view, R.id.loadButton);
                if (loadButton != null) {
                    id = R.id.mailButton;
                    TextView mailButton = (TextView) ViewBindings.findChildViewById(view, R.id.mailButton);
                    if (mailButton != null) {
                        id = R.id.marginBottomView;
                        View marginBottomView = ViewBindings.findChildViewById(view, R.id.marginBottomView);
                        if (marginBottomView != null) {
                            id = R.id.spaceTop;
                            Space spaceTop = (Space) ViewBindings.findChildViewById(view, R.id.spaceTop);
                            // spaceTop is only checked for presence; it is not passed to the
                            // binding.
                            if (spaceTop != null) {
                                id = R.id.troubleButton;
                                TextView troubleButton = (TextView) ViewBindings.findChildViewById(view, R.id.troubleButton);
                                if (troubleButton != null) {
                                    {
                                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                        ActivityMainBinding binding = new ActivityMainBinding(constraintLayout, adFrame, helpButton, loadButton, mailButton, marginBottomView, troubleButton);
                                        setContentView(constraintLayout);
                                        this.vb = binding;
                                        {
                                            Window window = getWindow();
                                            View decorView = window.getDecorView();

                                            marginBottomView = this.vb.marginBottomView;
                                            // The bottom-insets listener is attached only on API
                                            // 29 and up, so on older versions marginBottomView
                                            // keeps its layout size.
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                BottomInsetsListener listener = new BottomInsetsListener(this, marginBottomView);
                                                decorView.setOnApplyWindowInsetsListener(listener);
                                            }
                                        }
                                        {
                                            PackageManager packageManager = getPackageManager();
                                            String packageName = getPackageName();

                                            PackageInfo packageInfo;
                                            long longVersionCode;
                                            int versionCode;
                                            try {
                                                // noinspection deprecation
                                                packageInfo = packageManager.getPackageInfo(packageName, 0);
                                                // getLongVersionCode needs API 28. Any failure,
                                                // including on older devices, leaves the code at 0.
                                                longVersionCode = packageInfo.getLongVersionCode();
                                            } catch (Throwable ignored) {
                                                longVersionCode = 0;
                                            }
                                            // The cast keeps only the low 32 bits of the long
                                            // version code.
                                            versionCode = (int)longVersionCode;

                                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                                            int prevCode = prefs.getInt("KEY_OF_PREVIOUS_VERSION_CODE", DEFAULT_CODE);
                                            // The stored code only moves upward, so installing an
                                            // older version leaves the higher value in place.
                                            if (versionCode > prevCode) {
                                                SharedPreferences.Editor editor = prefs.edit();
                                                editor.putInt("KEY_OF_PREVIOUS_VERSION_CODE", versionCode);
                                                editor.apply();
                                            }
                                        }
                                        {
                                            this.vb.helpButton.setOnClickListener(new NavigationClickListener(this, 2));

                                            this.vb.troubleButton.setOnClickListener(new ToolbarClickListener(this, 2));

                                            this.vb.mailButton.setOnClickListener(new ActionClickListener2(this, 2));

                                            this.vb.loadButton.setOnClickListener(new ActionClickListener(this, 1));
                                            // Starts disabled; onResume, which follows onCreate,
                                            // decides when it becomes enabled.
                                            this.vb.loadButton.setEnabled(false);
                                        }
                                        {
                                            StringBuilder sb = new StringBuilder().append("main_1st_");

                                            ConsentStore prefs = ConsentStore.shared;
                                            sb.append(prefs.isInEeaRegion()).append('_');
                                            boolean adMobStatus = prefs.getAdMobStatus() == 2;
                                            sb.append(adMobStatus).append('_');
                                            boolean analyticsStatus = prefs.getAnalyticsStatus() == 2;
                                            sb.append(analyticsStatus);
                                            String msg = sb.toString();
                                            try {
                                                AnalyticsTracker.getInstance().logEvent(msg, null);
                                            } catch (Throwable ignored) {

                                            }
                                        }
                                        ActivityResultLauncher<Intent> activityResultLauncher = this.activityResultLauncher;
                                        {
                                            BackgroundTask<Unit> callback = () -> onConsentChecked();
                                            ConsentInformation information = ConsentInformation.getInstance(this);
                                            ConsentUpdateListener listener = new ConsentUpdateListener(information, this, activityResultLauncher, callback);
                                            // The listener receives the launcher and
                                            // onConsentChecked as a callback, so the ad and the
                                            // second-stage events wait until the consent info has
                                            // been updated.
                                            information.requestConsentInfoUpdate(new String[]{"pub-0000000000000000"}, listener);
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; e.g. a missing loadButton yields "Missing
        // required view with ID: " followed by that resource's full name.
        String resourceName = view.getResources().getResourceName(id);
        String concat = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(concat);
    }

    @Override
    public final void onResume()
    {
        {
            // Buttons are re-enabled on every resume.
            vb.helpButton.setEnabled(true);

            vb.troubleButton.setEnabled(true);

            vb.mailButton.setEnabled(true);

            // After a successful result the load button is enabled at once and no background load
            // or ad resume happens.
            if (woap) {
                vb.loadButton.setEnabled(true);
            }
            else {
                vb.loadButton.setEnabled(false);
                {
                    // Otherwise the button stays disabled until EraserFileLoadRunnable, on its own
                    // thread, posts this callback through a main-looper handler, so the enable
                    // runs on the UI thread.
                    BackgroundTask<Unit> callback = () -> vb.loadButton.setEnabled(true);
                    Handler handler = new Handler(Looper.getMainLooper());
                    Runnable r = new EraserFileLoadRunnable(handler, callback, 1);
                    new Thread(r).start();
                }

                NativeAdHolder holder = adHolder;
                {

                    if (holder != null) {
                        holder.resume();
                    }
                }
            }
            // Cleared on every resume, so the next resume without a new result takes the
            // background-load path.
            woap = false;
        }

        super.onResume();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns false if inflation throws, so no menu is shown instead of the activity crashing.
        try {
            MenuInflater inflater = getMenuInflater();

            int menuRes = R.menu.pls_main;
            inflater.inflate(menuRes, menu);
            return true;
        } catch (Throwable ignored) {

        }
        return false;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        try {
            MenuItem miAgreement = null;
            if (menu != null) {
                miAgreement = menu.findItem(R.id.pls_menu_consent);
            }
            if (miAgreement != null) {
                Context context = PLsApplication.appContext;
                // Reads the stored region status directly from the "consent" preferences,
                // defaulting to "Unknown".
                SharedPreferences consentPrefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
                String storedStatus = consentPrefs.getString("region_status", "Unknown");
                String regionStatus = storedStatus != null ? storedStatus : "Unknown";
                // Starts at 1 so a fromKey failure leaves the consent item visible.
                int region = 1;
                try {
                    region = AdMobStatus.fromKey(regionStatus);
                } catch (Throwable ignored) {

                }
                // The consent item is hidden only when the stored status maps to 2.
                boolean flag = region != 2;
                miAgreement.setVisible(flag);
            }
            {
                MenuItem miDebug = null;
                if (menu != null) {
                    miDebug = menu.findItem(R.id.pls_menu_debug);
                }
                if (miDebug != null) {
                    // Debug and app-settings items are always hidden, although
                    // onOptionsItemSelected still handles them.
                    miDebug.setVisible(false);
                }
            }
            {
                MenuItem miSettingsApp = null;
                if (menu != null) {
                    miSettingsApp = menu.findItem(R.id.pls_menu_settings_app);
                }
                if (miSettingsApp != null) {
                    miSettingsApp.setVisible(false);
                }
            }
            return true;
        } catch (Throwable ignored) {

        }
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        switch (itemId) {
        case R.id.pls_menu_share_this_app:
            String replacement = "";
            String name = getString(R.string.app_name);

            // Remove the spaces from the app name for the hashtag
            char separator = ' ';
            // Strips every space from the app name to form the hashtag. Example: "A B C" appends
            // "A", then "B" (next space at 3), then the tail "C", giving "ABC". If no space is
            // found, the name is used unchanged.
            int index = name.indexOf(String.valueOf(separator), 0);
            if (index >= 0) {
                int capacity = name.length() - 1 + 0;
                if (capacity < 0) {
                    throw new OutOfMemoryError();
                }
                StringBuilder nameSB = new StringBuilder(capacity);
                int begin = 0;
                do {
                    nameSB.append(name, begin, index).append(replacement);
                    begin = index + 1;
                    String sep = String.valueOf(separator);
                    if (index >= name.length()) break;

                    index = name.indexOf(sep, begin);
                } while (index > 0);
                nameSB.append(name, begin, name.length());
                name = nameSB.toString();
            }
            // Produces e.g. "#ABC : " followed by the Play Store details link for this package,
            // used as both title and text of the share intent.
            String subject = '#' +
                    name + " : " +
                    "https://play.google.com/store/apps/details?id=" +
                    getPackageName();
            try {
                String text = subject;

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TITLE, text);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                Intent chooser = Intent.createChooser(intent, null);
                startActivity(chooser);
            } catch (Throwable t) {
                String str = t.toString();
            }
            // Share failures are caught, and the item is still reported as handled.
            return true;
        case R.id.pls_menu_privacy_policy:
            AppLinks.openPrivacyPolicy(this);
            return true;
        case R.id.pls_menu_report_a_problem_ask:
            // A null subject is passed explicitly to the support mail helper.
            String reportSubject = null;
            SupportHelper.sendSupportEmail(this, reportSubject);
            return true;
        case R.id.pls_menu_consent:
            ActivityResultLauncher<Intent> activityResultLauncher = this.activityResultLauncher;

            Intent intent = new Intent(this, PLsConsentActivity.class);
            intent.putExtra("app_name_res", R.string.app_name);
            intent.putExtra("app_icon_res", R.mipmap.ic_launcher);
            // Launched through the registered launcher, so its result goes to MainResultCallback
            // rather than onActivityResult.
            activityResultLauncher.launch(intent);
            return true;
        case R.id.pls_menu_settings_app:
            try {
                Intent settingsIntent = new Intent();
                settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The "package:" URI points the system's app-details screen at this app.
                Uri uri = Uri.parse("package:" + getPackageName());
                settingsIntent.setData(uri);
                startActivity(settingsIntent);
            } catch (Throwable ignored) {

            }
            return true;
        case R.id.pls_menu_debug:
            // Consumed with no action.
            return true;
        }
        // Unknown items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever the permission outcome, this callback, which runs the storage check and image
        // picker, is handed to the storage permission helper.
        BackgroundTask<Unit> callback = () -> pickBackgroundImage(MainActivity.this);
        AppUtils.requestStoragePermission(this, callback);
    }

    @Override
    public final void onDestroy()
    {
        // The ad holder is destroyed before super.onDestroy.
        NativeAdHolder holder = adHolder;
        {
            if (holder != null) {
                holder.destroy();
            }
        }
        AlertDialog dialog = storageDialog;
        {
            if (dialog != null) {
                e7_2.c(dialog);
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        boolean isOk = false;
        super.onActivityResult(requestCode, resultCode, data);
        int okCode = -1;
        // -1 is RESULT_OK. woap records it for onResume, which runs after this callback when the
        // activity returns to the foreground.
        isOk = resultCode == okCode;
        woap = isOk;
        isOk = resultCode == okCode;
        // Non-OK results, such as a cancelled pick or crop, do nothing beyond leaving woap false.
        if (isOk) { switch (requestCode) {
        case 3:
            {
                // Request 3 is the crop step; once it succeeds, the canvas screen opens.
                Intent intent = new Intent(this, CanvasActivity.class);
                startActivity(intent);
                int enterAnim = R.anim.pls_slide_in_right;
                int exitAnim = R.anim.pls_slide_out_left;
                overridePendingTransition(enterAnim, exitAnim);
                return;
            }
        case 1:
            // A picker result without data or without a URI is ignored.
            if (data == null)
                return;

            Uri uri = data.getData();
            if (uri == null)
                return;

            {
                Intent intent = new Intent(this, CropActivity.class);
                intent.setData(uri);
                // Marks the image as the background, then asks CropActivity for a result under
                // request code 3, which leads to the canvas step.
                intent.putExtra("INTENT_EXTRA_IS_BACKGROUND", true);
                startActivityForResult(intent, 3);
                int enterAnim = R.anim.pls_slide_in_right;
                int exitAnim = R.anim.pls_slide_out_left;
                overridePendingTransition(enterAnim, exitAnim);
                return;
            }
        }}
    }
}
