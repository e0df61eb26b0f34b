/*
 * Feeds a seek bar's progress into the CanvasActivity's edited layer as its temperature, has the
 * layer redraw its result and invalidates the canvas view. Touch start and stop call
 * setEditorPanelFocus on the colour editor panel with true and false.
 */
package app.editor;

import android.widget.SeekBar;

import com.ixdator.android.photolayers.CanvasActivity;

/**
 * Pushes seek bar changes into the edited layer's temperature and redraws the canvas.
 */
public final class CanvasTemperatureSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CanvasActivity activity;

    public CanvasTemperatureSeekListener(CanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Returning here means progress set while updatingControls is raised never reaches the
        // layer and causes no redraw.
        if (activity.updatingControls) {
            return;
        }
        // With no layer being edited there is nothing to apply the value to.
        if (activity.editedLayer == null) {
            return;
        }
        activity.editedLayer.setTemperature(progress);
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
