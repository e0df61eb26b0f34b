/*
 * Routes the hue seek bar to the canvas screen's edited layer: a progress change sets the hue,
 * redraws the layer's result and invalidates the canvas view, and a drag marks the colour editor
 * panel from start to stop.
 */
package app.editor;

import android.widget.SeekBar;

import com.ixdator.android.photolayers.CanvasActivity;

public final class CanvasHueSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CanvasActivity activity;

    public CanvasHueSeekListener(CanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Skips changes made while the activity syncs its controls, so a layer's own value is not
        // written back into it.
        if (activity.updatingControls) {
            return;
        }
        if (activity.editedLayer == null) {
            return;
        }
        // The raw progress becomes the hue, and only the result is redrawn, with no shadow update.
        activity.editedLayer.setHue(progress);
        activity.editedLayer.drawResult();
        activity.viewBinding.canvasView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        CanvasActivity.setEditorPanelFocus(activity, activity.viewBinding.colorEditorPanel.root, seekBar, true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        CanvasActivity.setEditorPanelFocus(activity, activity.viewBinding.colorEditorPanel.root, seekBar, false);
    }
}
