/*
 * On click, asks the canvas activity to animate the color editor panel's root view with the flag
 * true, which is all this listener does.
 */
package app.editor;

import android.view.View;

import com.ixdator.android.photolayers.CanvasActivity;

public final class CanvasColorPanelOpener implements View.OnClickListener {
    public final CanvasActivity activity;

    public CanvasColorPanelOpener(CanvasActivity canvasActivity) {
        this.activity = canvasActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        activity.animateEditorPanel(activity.viewBinding.colorEditorPanel.root, true);
    }
}
