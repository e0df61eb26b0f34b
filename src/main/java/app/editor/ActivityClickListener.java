/*
 * One click handler serves three screens, and its mode decides both the action and the type the
 * stored host is cast to. Mode 0 treats the host as the canvas screen and resets its tint slider.
 * Mode 1 treats it as the feather screen and opens the "feather" help page. Every other mode
 * treats it as the share screen and opens the "save" help page. If the host's class does not match
 * the mode, the first click fails with a ClassCastException.
 */
package app.editor;

import android.view.View;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.FeatherActivity;
import com.ixdator.android.photolayers.ShareActivity;

import base.ActivityHolder;
import databinding.CanvasBinding;
import ads.runtime.KotlinIntrinsics;
import app.support.AppLinks;

public final class ActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityHolder host;

    /**
     * Nothing checks that the host and mode match, so each caller must pass a host of the type its
     * mode expects.
     */
    public ActivityClickListener(ActivityHolder host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                CanvasActivity act = (CanvasActivity) host;
                int flags = CanvasActivity.superflags;
                KotlinIntrinsics.checkNotNullParameter(act, "this$0");
                CanvasBinding binding = act.viewBinding;
                // The view binding must already be set. If it is null, the branch ends in an
                // exception.
                if (binding != null) {
                    // Mode 0 puts the tint slider back at 255.
                    binding.colorEditorPanel.seekBarTint.setProgress(255);
                    return;
                } else {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
            }

            case 1: {
                FeatherActivity act = (FeatherActivity) host;
                int level = FeatherActivity.DEFAULT_SMOOTH_LEVEL;
                KotlinIntrinsics.checkNotNullParameter(act, "this$0");
                // The view is made unclickable before the help page opens, and nothing here
                // restores it.
                view.setClickable(false);
                AppLinks.openHelp(act, "feather");
                break;
            }

            default: {
                ShareActivity act = (ShareActivity) host;
                int state = ShareActivity.DEFAULT_STATE;
                KotlinIntrinsics.checkNotNullParameter(act, "this$0");
                // This branch disables the view rather than only making it unclickable, and this
                // handler never enables it again.
                view.setEnabled(false);
                AppLinks.openHelp(act, "save");
                break;
            }
        }

    }
}
