package app.editor;

import com.ixdator.android.photolayers.ShareActivity;

import core.Unit;
import ref.LambdaBase;
import task.BackgroundTask;

/**
 * Always re-enables the share screen's buttons, passing true; it reads no input.
 */
public final class ShareEnableTask extends LambdaBase implements BackgroundTask<Unit> {
    public final ShareActivity activity;

    public ShareEnableTask(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override // task.BackgroundTask
    public final void execute() {
        ShareActivity shareActivity = this.activity;
        int i = ShareActivity.DEFAULT_STATE;
        shareActivity.setButtonsEnabled(true);
    }
}
