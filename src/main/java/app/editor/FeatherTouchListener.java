/*
 * Passes each touch on the attached view to the feather screen's image view, and the result of
 * handleTouch decides whether Android treats the event as consumed.
 */
package app.editor;

import android.view.MotionEvent;
import android.view.View;

import com.ixdator.android.photolayers.FeatherActivity;

public final class FeatherTouchListener implements View.OnTouchListener {
    public final FeatherActivity activity;

    public FeatherTouchListener(FeatherActivity featherActivity) {
        this.activity = featherActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return activity.vb.imageView.handleTouch(motionEvent);
    }
}
