package com.ixdator.android.photolayers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ixdator.android.plslibrary.PLsConsentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a phone's launcher does, under Robolectric (PLsApplication comes from the
 * manifest): MainActivity in a new task, then the screens it shows first on a first start. Writes
 * a PNG of each screen under target/screens/. Not a test: run it with
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        File dir = screensDir();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        idle(0);

        // A first start asks for consent: the main screen starts the consent screen for a result.
        Intent started = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        main.pause().stop();
        ActivityController<PLsConsentActivity> consent = Robolectric.buildActivity(PLsConsentActivity.class, started).setup();
        consent.windowFocusChanged(true);
        idle(500);
        shoot(consent.get(), new File(dir, "1-consent.png"));

        consent.get().binding.adTypeSelectPersonalizedAdButton.performClick();
        idle(500);
        shoot(consent.get(), new File(dir, "2-consent-analytics.png"));
        consent.get().binding.analyticsAllowButton.performClick();
        idle(0);

        consent.pause();
        main.restart().start();
        shadowOf(main.get()).receiveResult(started, shadowOf(consent.get()).getResultCode(),
                shadowOf(consent.get()).getResultIntent());
        main.resume();
        consent.stop().destroy();
        idle(500);
        shoot(main.get(), new File(dir, "3-main.png"));
        System.out.println("Screens written to " + dir.getAbsolutePath() + ": " + String.join(", ", dir.list()));
    }

    static void idle(long ms) throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File screensDir() {
        // surefire puts the native library in <build directory>/native on java.library.path
        File dir = new File(new File(System.getProperty("java.library.path")).getParentFile(), "screens");
        dir.mkdirs();
        return dir;
    }

    static void shoot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
