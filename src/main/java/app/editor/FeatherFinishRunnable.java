/*
 * Closes the feather screen: changes the progress bar's visibility, returns smoothLevel under the
 * extra key "frsv" with result code -1, and finishes the activity so the caller receives the
 * chosen level.
 */
package app.editor;

import android.content.Intent;

import com.ixdator.android.photolayers.FeatherActivity;

public final class FeatherFinishRunnable implements Runnable {
    public final FeatherActivity activity;

    public FeatherFinishRunnable(FeatherActivity featherActivity) {
        this.activity = featherActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FeatherActivity featherActivity = this.activity;
        featherActivity.vb.progressBar.setVisibility(8);
        Intent intent = new Intent();
        intent.putExtra("frsv", featherActivity.smoothLevel);
        featherActivity.setResult(-1, intent);
        featherActivity.finish();
    }
}
