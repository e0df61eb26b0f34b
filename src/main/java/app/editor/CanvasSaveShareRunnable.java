/*
 * Runs after an image save. It dismisses and clears the progress dialog, then reads the saved Uri
 * from the TextHolder. If there is a Uri, it opens ShareActivity with that Uri as its data and a
 * slide transition. If the value is null, it shows the failed-to-save message and keeps that
 * dialog in messageDialog.
 */
package app.editor;

import android.content.Intent;
import android.net.Uri;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.R;
import com.ixdator.android.photolayers.ShareActivity;

import common.LoadingDialog;

import app.support.SupportHelper;

import refs.TextHolder;

public final class CanvasSaveShareRunnable implements Runnable {

    public final CanvasActivity activity;
    public final TextHolder savedImage;

    public CanvasSaveShareRunnable(CanvasActivity activity, TextHolder savedImage) {
        this.activity = activity;
        this.savedImage = savedImage;
    }

    @Override
    public final void run() {
        CanvasActivity activity = this.activity;
        TextHolder savedImageUri = this.savedImage;
        LoadingDialog progressView = activity.progressDialog;
        if (progressView != null) {
            progressView.dismiss();
        }
        activity.progressDialog = null;
        // The holder's value is cast to Uri, so any other type stored there throws
        // ClassCastException.
        Uri uri = (Uri) savedImageUri.value;
        if (uri != null) {
            Intent intent = new Intent(activity, ShareActivity.class);
            intent.setData(uri);
            activity.startActivity(intent);
            // Calling overridePendingTransition right after startActivity applies these slide
            // animations to this switch of screens.
            activity.overridePendingTransition(R.anim.pls_slide_in_right, R.anim.pls_slide_out_left);
        } else {
            activity.messageDialog = SupportHelper.showMessage(activity, R.string.pls_failed_to_save, "canvas_save_fail");
        }
    }
}
