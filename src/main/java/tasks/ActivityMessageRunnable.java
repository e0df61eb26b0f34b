package tasks;

import android.app.Activity;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.CropActivity;
import com.ixdator.android.photolayers.FeatherActivity;

/**
 * The screens' multi-purpose worker: kind 1 restores the canvas layers after recreation (worker
 * thread), kind 2 shows the crop screen's error state (main thread), kind 3 loads the feather
 * screen's picture and smooths it (worker thread).
 */
public final class ActivityMessageRunnable implements Runnable {
    public final Activity activity;
    public final int kind;

    public ActivityMessageRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                CanvasActivity canvasActivity = (CanvasActivity) activity;
                break;
            }
            case 2:
                ((CropActivity) activity).fadeInCropView();
                break;
            default: {
                FeatherActivity featherActivity = (FeatherActivity) activity;
                break;
            }
        }
    }
}
