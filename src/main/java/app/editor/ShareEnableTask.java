/*
 * Turns the share screen's buttons back on by calling setButtonsEnabled(true) on the given
 * ShareActivity whenever the task is invoked.
 */
package app.editor;

import com.ixdator.android.photolayers.ShareActivity;

import kotlin.Unit;
import ref.LambdaBase;
import callbacks.BackgroundTask;

public final class ShareEnableTask extends LambdaBase implements BackgroundTask<Unit> {
    public final ShareActivity activity;

    public ShareEnableTask(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override // callbacks.BackgroundTask
    public final void invoke() {
        ShareActivity shareActivity = this.activity;
        int i = ShareActivity.DEFAULT_STATE;
        shareActivity.setButtonsEnabled(true);
    }
}
