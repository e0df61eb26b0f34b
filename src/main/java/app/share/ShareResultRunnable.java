package app.share;

import android.graphics.Bitmap;

import com.google.android.gms.internal.mlkit_vision_mediapipe.e7_2;
import com.ixdator.android.photolayers.EraserImageView;
import com.ixdator.android.photolayers.ShareActivity;

import app.editor.ShareEnableTask;
import databinding.ShareActivityBinding;
import ads.runtime.KotlinIntrinsics;

/**
 * Posted by ShareDecodeRunnable on the main thread (kind 1): hides the progress bar, shows the
 * decoded image in the preview (a null bitmap leaves it empty) and re-enables the buttons once the
 * preview is laid out.
 */
public final class ShareResultRunnable implements Runnable {
    public final ShareActivity activity;
    public final Bitmap bitmap;
    public final int kind;

    public ShareResultRunnable(ShareActivity shareActivity, Bitmap bitmap, int i) {
        this.activity = shareActivity;
        this.bitmap = bitmap;
        this.kind = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ShareActivityBinding shareActivityBinding = this.activity.vb;
        if (shareActivityBinding == null) {
            KotlinIntrinsics.throwUninitializedProperty("vb");
            throw null;
        }
        e7_2.e(shareActivityBinding.progressBar);
        EraserImageView eraserImageView = shareActivityBinding.imageView;
        if (this.bitmap != null) {
            eraserImageView.setCurrentBitmap(this.bitmap);
            eraserImageView.invalidate();
        }
        e7_2.k(eraserImageView, new ShareEnableTask(this.activity));
    }
}
