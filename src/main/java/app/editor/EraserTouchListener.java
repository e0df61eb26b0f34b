/*
 * The binding is read on every touch rather than cached, so the listener follows whatever binding
 * the activity holds at event time; its return value decides whether Android treats each event as
 * consumed.
 */
package app.editor;

import android.view.MotionEvent;
import android.view.View;

import databinding.ShareActivityBinding;

import com.ixdator.android.photolayers.EraserImageView;
import com.ixdator.android.photolayers.ShareActivity;

import ads.runtime.KotlinIntrinsics;

/* Forwards touch events in ShareActivity to the binding's EraserImageView. */
public final class EraserTouchListener implements View.OnTouchListener {
    public EraserTouchListener(ShareActivity activity) {
        this.activity = activity;
    }

    public final ShareActivity activity;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ShareActivity activity2 = activity;
        int frameState = ShareActivity.DEFAULT_STATE;
        KotlinIntrinsics.checkNotNullParameter(activity2, "this$0");
        ShareActivityBinding vb = activity2.vb;
        // Touches arriving before the binding is assigned throw instead of being passed on or
        // ignored.
        if (vb == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
            throw null;
        }
        EraserImageView eraserImageView = vb.imageView;
        KotlinIntrinsics.checkNotNullExpressionValue(event, "event");
        // Returning true consumes the event, so the touched view's own onTouchEvent is skipped.
        return eraserImageView.handleTouch(event);
    }
}
