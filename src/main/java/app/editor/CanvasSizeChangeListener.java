/*
 * Forwards each size change of the watched layout to the canvas screen's drawing view, so the
 * canvas takes on the layout's new width and height.
 */
package app.editor;

import com.ixdator.android.photolayers.CanvasActivity;

import app.consent.CanvasView2;

public final class CanvasSizeChangeListener implements SizeAwareLayout.SizeChangeListener {
    public final CanvasActivity activity;

    public CanvasSizeChangeListener(CanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(int w, int h) {
        CanvasView2 it = activity.canvasView;
        // Size changes that arrive before the canvas view exists are dropped, not queued.
        if (it != null) {
            it.resize(w, h);
        }
    }
}
