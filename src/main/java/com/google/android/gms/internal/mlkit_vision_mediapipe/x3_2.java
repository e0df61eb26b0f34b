package com.google.android.gms.internal.mlkit_vision_mediapipe;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.android.gms.ads.AdRequest;
import com.ixdator.android.plslibrary.PLsApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;

import app.consent.CountingOutputStream;
import app.media.ErrorReporter;
import app.task.ProgressCallback;

/** The ads start-up flag, the ad request, and the writer of images into the shared pictures storage. */
public final class x3_2 {
    /** Set once the ads start-up was attempted in this process. */
    public static boolean s;

    /** The saved image's Uri; null when saving failed. */
    public Uri q;

    /** An ad request, or null while the ads start-up has not been attempted. */
    public static AdRequest b() {
        return s ? new AdRequest.Builder().build() : null;
    }

    /**
     * Writes the bitmap as a PNG into the folder of the pictures storage, reporting (bytes written,
     * bytes in all) to progress when it is given.
     */
    public static x3_2 c(Bitmap bitmap, String folder, ProgressCallback progress) {
        x3_2 result = new x3_2();
        ContentResolver resolver = PLsApplication.appContext.getContentResolver();
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            byte[] bytes = png.toByteArray();

            String name = System.currentTimeMillis() + ".png";
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            if (Build.VERSION.SDK_INT >= 29) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folder);
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
                dir.mkdirs();
                values.put(MediaStore.MediaColumns.DATA, new File(dir, name).getAbsolutePath());
            }
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream target = resolver.openOutputStream(uri);
                 CountingOutputStream out = new CountingOutputStream(target)) {
                if (progress != null) {
                    out.listener_ = new CountingOutputStream.ByteCountListener() {
                        @Override
                        public void onBytesWritten(int byteCount) {
                            progress.postProgressUpdate(byteCount, bytes.length);
                        }

                        @Override
                        public void onStreamClosed(int byteCount) {
                        }
                    };
                }
                for (int i = 0; i < bytes.length; i += 65536) {
                    out.write(bytes, i, Math.min(65536, bytes.length - i));
                }
            }
            result.q = uri;
        } catch (Throwable t) {
            ErrorReporter.report(t, "save_to_pictures");
        }
        return result;
    }
}
