package app.editor;

import android.view.View;

import com.ixdator.android.photolayers.CanvasActivity;

/**
 * Resets the shadow alpha seek bar to 150. The bar's own change listener applies the new value.
 */
public final class Progress150ClickListener implements View.OnClickListener {
    public final CanvasActivity activity;

    public Progress150ClickListener(CanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewBinding.shadowEditorPanel.seekBarShadowAlpha.setProgress(150);
    }
}
