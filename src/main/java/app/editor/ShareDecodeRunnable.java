package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;

import app.media.ErrorReporter;
import app.share.ShareResultRunnable;

import com.ixdator.android.photolayers.ShareActivity;
import com.ixdator.android.plslibrary.PLsApplication;

import java.io.InputStream;

import ads.runtime.KotlinIntrinsics;

/* Decodes the image URI of ShareActivity and posts the resulting Bitmap to the given
 * Handler via ShareResultRunnable. The result is null when imageUri is absent or decoding
 * fails; a decoding exception is passed to ErrorReporter.report. */
public final class ShareDecodeRunnable implements Runnable {
    public ShareDecodeRunnable(ShareActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /* Activity whose imageUri is decoded and which receives the result */
    public final ShareActivity activity;
    /* Handler on which the resulting Bitmap is delivered via post() */
    public final Handler handler;

    @Override
    public final void run() {
        ShareActivity activity2 = activity;
        Handler handler2 = handler;
        int stateRestored = ShareActivity.DEFAULT_STATE;
        KotlinIntrinsics.checkNotNullParameter(activity2, "this$0");
        KotlinIntrinsics.checkNotNullParameter(handler2, "$handler");
        Uri uri = activity2.imageUri;
        Bitmap bitmap = null;
        if (uri != null) {
            try {
                // The content resolver comes from the application context, not from the activity.
                Context context = PLsApplication.appContext;
                KotlinIntrinsics.checkNotNull(context);
                android.content.ContentResolver resolver = context.getContentResolver();
                try (InputStream stream = resolver.openInputStream(uri)) {
                    // decodeStream returns null without throwing when the data is not a decodable
                    // image.
                    bitmap = BitmapFactory.decodeStream(stream);
                }
            } catch (Throwable t) {
                // The error is reported and bitmap stays null.
                ErrorReporter.report(t, "decode_file_from_uri");
            }
        }
        Bitmap finalBitmap = bitmap;
        // Posted in every case, including a null bitmap, so the receiver always gets an answer for
        // this decode.
        handler2.post(new ShareResultRunnable(activity2, finalBitmap, 1));
    }
}
