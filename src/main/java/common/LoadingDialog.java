package common;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

/** The non-cancelable progress dialog that the canvas shows while a worker runs. */
public final class LoadingDialog extends Dialog {
    private final ProgressBar progressBar;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LoadingDialog(Activity activity) {
        super(activity);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        setContentView(progressBar);
        setCancelable(false);
    }

    /** Dismisses the dialog if it shows. */
    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }

    /** Shows done of total steps; main thread. */
    public void onProgress(int done, int total) {
        progressBar.setIndeterminate(false);
        progressBar.setMax(total);
        progressBar.setProgress(done);
    }

    /** The same from a worker thread. */
    public void setProgress(int done, int total) {
        mainHandler.post(() -> onProgress(done, total));
    }
}
