package app.editor;

import android.view.View;

import com.ixdator.android.photolayers.CanvasActivity;

/**
 * Sets the shadow offset X seek bar to 255. The bar's own change listener applies the new value.
 */
public final class ResetShadowOffsetXClickListener implements View.OnClickListener {
    public final CanvasActivity activity;

    public ResetShadowOffsetXClickListener(CanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewBinding.shadowEditorPanel.seekBarShadowOffsetX.setProgress(255);
    }
}
