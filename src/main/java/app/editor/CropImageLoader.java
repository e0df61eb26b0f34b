/*
 * Loads the image for the crop screen and posts the outcome through the given handler. It reuses
 * the activity's copiedPath when one is set; otherwise it first copies the picked content URI into
 * a private file. The file is decoded under a pixel budget taken from the screen size and turned
 * upright by its EXIF rotation. The bitmap, or null on failure, is wrapped in a TextHolder and
 * handed to CropResultRunnable on the handler's thread.
 */
package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;

import com.ixdator.android.photolayers.CropActivity;
import com.ixdator.android.plslibrary.PLsApplication;

import java.io.FileOutputStream;
import java.io.InputStream;

import app.media.AppUtils;
import refs.TextHolder;
import ads.runtime.KotlinIntrinsics;
import app.consent.WindowInsetsHelper;

public final class CropImageLoader implements Runnable {
    public final CropActivity activity;
    /**
     * Receives the CropResultRunnable; run posts to it at the end, including when no bitmap was
     * made.
     */
    public final Handler handler;

    public CropImageLoader(CropActivity cropActivity, Handler handler) {
        this.activity = cropActivity;
        this.handler = handler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CropActivity cropActivity = this.activity;
        Handler handler = this.handler;
        int i = CropActivity.DEFAULT_VALUE;
        KotlinIntrinsics.checkNotNullParameter(cropActivity, "this$0");
        KotlinIntrinsics.checkNotNullParameter(handler, "$handler");
        // Its value stays null unless a bitmap is decoded, and CropResultRunnable treats null as a
        // load failure.
        TextHolder textHolder = new TextHolder();
        String str = cropActivity.copiedPath;
        // An earlier successful load leaves copiedPath set, so the content is not copied again.
        if (str == null) {
            Uri uri = cropActivity.imageUri;
            if (uri != null) {
                // Copy the picked content into a private file so it can be decoded by path
                try {
                    PLsApplication.ApplicationHolder applicationHolder = PLsApplication.holder;
                    Context context = PLsApplication.appContext;
                    KotlinIntrinsics.checkNotNull(context);
                    // Mode 0 is MODE_PRIVATE, so each pick overwrites the earlier copy of the same
                    // name. Both streams are closed also when the copy fails.
                    try (InputStream openInputStream = context.getContentResolver().openInputStream(uri);
                         FileOutputStream openFileOutput = context.openFileOutput("picked.imagecopy", 0)) {
                        // Copies in 4096-byte chunks until read returns -1 at the end of the
                        // stream.
                        byte[] bArr = new byte[4096];
                        while (true) {
                            KotlinIntrinsics.checkNotNull(openInputStream);
                            int read = openInputStream.read(bArr);
                            if (-1 == read) {
                                break;
                            }
                            openFileOutput.write(bArr, 0, read);
                        }
                        openFileOutput.flush();
                    }
                    str = context.getFileStreamPath("picked.imagecopy").getAbsolutePath();
                } catch (Throwable th) {
                    str = null;
                }
            } else {
                str = null;
            }
        }
        if (str != null) {
            int readExifRotation = AppUtils.readExifRotation(str);
            Point realScreenSize = WindowInsetsHelper.getRealScreenSize(cropActivity);
            // The budget is 1.05 times the real screen area, capped at 921600 * 4 = 3,686,400; for
            // example, a 1080x2400 screen gives 2,721,600, which is under the cap.
            Bitmap decodeSampledBitmap = AppUtils.decodeSampledBitmap(str, Math.min((int) ((double) realScreenSize.x * realScreenSize.y * 1.05d), 921600 * 4));
            Bitmap bitmap = null;
            if (decodeSampledBitmap != null) {
                // If the rotation throws, bitmap stays null and the whole load counts as failed;
                // the image is not shown unrotated.
                if (readExifRotation != 0) {
                    try {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(readExifRotation);
                        bitmap = Bitmap.createBitmap(decodeSampledBitmap, 0, 0, decodeSampledBitmap.getWidth(), decodeSampledBitmap.getHeight(), matrix, true);
                    } catch (Throwable th2) {
                    }
                    decodeSampledBitmap = bitmap;
                }
                textHolder.value = decodeSampledBitmap;
                if (decodeSampledBitmap != null) {
                    // Only a path that produced a bitmap is stored in copiedPath.
                    cropActivity.copiedPath = str;
                }
            }
        }
        handler.post(new CropResultRunnable(cropActivity, textHolder));
    }
}
