package app.editor;

import android.view.View;

import com.ixdator.android.photolayers.CanvasActivity;

/**
 * Sets the shadow offset Y seek bar to 255. The bar's own change listener applies the new value.
 */
public final class ResetShadowOffsetYClickListener implements View.OnClickListener {
    public final CanvasActivity activity;

    public ResetShadowOffsetYClickListener(CanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewBinding.shadowEditorPanel.seekBarShadowOffsetY.setProgress(255);
    }
}
