package app.editor;

import android.view.View;

import com.ixdator.android.photolayers.CanvasActivity;

/**
 * Resets the shadow blur seek bar to 100. The bar's own change listener applies the new value.
 */
public final class Progress100ClickListener implements View.OnClickListener {
    public final CanvasActivity activity;

    public Progress100ClickListener(CanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewBinding.shadowEditorPanel.seekBarShadowBlur.setProgress(100);
    }
}
