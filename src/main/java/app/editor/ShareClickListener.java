package app.editor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import base.ActivityHolder;
import databinding.CanvasBinding;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.CropActivity;
import com.ixdator.android.photolayers.ShareActivity;

import ads.runtime.KotlinIntrinsics;
import app.support.AppLinks;

/* Click listener shared by buttons of CanvasActivity (selector=0: hue seek bar to 180),
 * CropActivity (selector=1) and ShareActivity (otherwise: shares the image with a text
 * holding the app's store link via an ACTION_SEND chooser). */
public final class ShareClickListener implements View.OnClickListener {

    /* Selects which click behavior this instance implements:
     * 0 = hue seek bar to 180, 1 = CropActivity "crop" action, otherwise share the image */
    public final int selector;

    /* The enclosing activity; each case casts it to its concrete type */
    public final ActivityHolder host;

    public ShareClickListener(ActivityHolder host, int selector) {
        this.selector = selector;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (selector) {
            case 0:
                CanvasActivity self = (CanvasActivity) host;
                int pendingSkew = CanvasActivity.superflags;
                KotlinIntrinsics.checkNotNullParameter(self, "this$0");
                CanvasBinding vb = self.viewBinding;
                if (vb == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                vb.colorEditorPanel.seekBarHue.setProgress(180);
                break;

            case 1:
                CropActivity self2 = (CropActivity) host;
                int pendingFlip = CropActivity.DEFAULT_VALUE;
                KotlinIntrinsics.checkNotNullParameter(self2, "this$0");
                AppLinks.openHelp(self2, "crop");
                break;

            default:
                ShareActivity self4 = (ShareActivity) host;
                int pendingView = ShareActivity.DEFAULT_STATE;
                KotlinIntrinsics.checkNotNullParameter(self4, "this$0");
                /* Disable the button immediately to prevent a double tap */
                v.setEnabled(false);
                // The shared text is the hashtag followed by the store details address, which ends
                // in this app's package name.
                String hashtagLink = new StringBuilder("https://play.google.com/store/apps/details?id=")
                        .append(self4.getPackageName()).toString();
                String shareText = "#PhotoLayers : " + hashtagLink;
                Uri shareUri = self4.imageUri;
                // imageUri is checked before the try block, so a missing URI is not swallowed by
                // the catch below.
                KotlinIntrinsics.checkNotNull(shareUri);
                KotlinIntrinsics.checkNotNullParameter(shareText, "text");
                try {
                    Intent sendIntent = new Intent("android.intent.action.SEND");
                    sendIntent.setFlags(268435456);
                    // The image is passed as a stream URI, and the receiving app reads it through
                    // that URI.
                    sendIntent.putExtra("android.intent.extra.STREAM", shareUri);
                    sendIntent.setType("image/*");
                    /* FLAG_GRANT_READ_URI_PERMISSION for the shared URI */
                    sendIntent.setFlags(1);
                    sendIntent.putExtra("android.intent.extra.TITLE", shareText);
                    sendIntent.putExtra("android.intent.extra.TEXT", shareText);
                    // A null chooser title leaves the system's default title.
                    self4.startActivity(Intent.createChooser(sendIntent, null));
                } catch (Throwable t) {
                    /* Failures to start the chooser are ignored */
                    t.toString();
                }
                break;
        }
    }
}
