/*
 * Runs through the handler once a crop attempt has finished. A successful save sets RESULT_OK and
 * finishes the CropActivity, otherwise the crop view fades back in; the progress bar is hidden
 * either way.
 */
package app.editor;

import android.app.Activity;
import android.view.View;

import com.ixdator.android.photolayers.CropActivity;

import model.CropResult;

public final class CropFinishRunnable implements Runnable {
    public final CropResult result;
    public final CropActivity activity;

    public CropFinishRunnable(CropResult result, CropActivity activity) {
        this.result = result;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (result.value) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.fadeInCropView();
        }
        activity.vb.progressBar.setVisibility(View.GONE);
    }
}
