/*
 * Reports every touch as handled, so a view using it swallows all touches; it holds no state, so
 * one shared INSTANCE serves every view.
 */
package app.editor;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {

    public static final ConsumeTouchListener INSTANCE = new ConsumeTouchListener();

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
