package app.editor;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import base.ActivityHolder;
import app.databinding.ActivityMainBinding;
import app.consent.ErrorReportListener;
import app.consent.NoOpClickListener;
import app.support.SupportHelper;
import kotlin.collections.CollectionsKt;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.EraserActivity;
import com.ixdator.android.photolayers.FeatherActivity;
import com.ixdator.android.photolayers.MainActivity;
import com.ixdator.android.photolayers.R;

import ads.runtime.KotlinIntrinsics;

/* Click listener shared by buttons of CanvasActivity, EraserActivity and MainActivity.
 *
 * selector=0 (CanvasActivity): hideEditorPanels().
 *
 * selector=1 (EraserActivity): opens FeatherActivity for the newest undo entry, passing the
 *   item layer tag, smooth level and the entry's key ("fsifn"). Without an undo entry an
 *   error dialog is shown whose button starts an error report, and the controls are
 *   enabled again.
 *
 * otherwise (MainActivity): disables the mail button and starts the support mail. */
public final class ActionClickListener2 implements View.OnClickListener {

    /* Selects which click behavior this instance implements:
     * 0 = CanvasActivity hideEditorPanels, 1 = EraserActivity open FeatherActivity,
     * otherwise MainActivity support mail */
    public final int selector;

    /* The enclosing activity; each case casts it to its concrete type */
    public final ActivityHolder host;

    public ActionClickListener2(ActivityHolder host, int selector) {
        this.selector = selector;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (selector) {
            case 0:
                CanvasActivity self = (CanvasActivity) host;
                int pendingFinish = CanvasActivity.superflags;
                KotlinIntrinsics.checkNotNullParameter(self, "this$0");
                // hideEditorPanels is the whole action for selector 0.
                self.hideEditorPanels();
                break;

            case 1:
                EraserActivity self2 = (EraserActivity) host;
                EraserActivity.Companion companion = EraserActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(self2, "this$0");
                /* Disable the next button immediately to prevent a double tap */
                v.setClickable(false);
                // On success the controls stay disabled while FeatherActivity opens; only the
                // failure branch below enables them again.
                self2.setControlsClickable(false);
                // Index 0 holds the newest undo entry, following EraserLoadTask's ordering. An
                // empty list yields null.
                String fileName = CollectionsKt.getOrNull(self2.eraserUndoArrayList, 0);
                if (fileName != null) {
                    String itemLayerTag = self2.getIntent().getStringExtra("il_t");
                    // Defaults to 0 when the intent carries no smooth level.
                    int smoothLevel = self2.getIntent().getIntExtra("il_s", 0);
                    Intent intent = new Intent(self2, FeatherActivity.class);
                    intent.putExtra("il_t", itemLayerTag);
                    intent.putExtra("il_s", smoothLevel);
                    intent.putExtra("fsifn", fileName);
                    // The result comes back through onActivityResult under request code 2.
                    self2.startActivityForResult(intent, 2);
                    // The slide animations apply to this transition only.
                    self2.overridePendingTransition(R.anim.pls_slide_in_right, R.anim.pls_slide_out_left);
                } else {
                    /* No undo entry: show an error dialog offering an error report */
                    String mailMessage = new StringBuilder("eraser_next_fail_")
                            .append(self2.hasSavedState).toString();
                    // The report text is the "eraser_next_fail_" prefix followed by hasSavedState.
                    KotlinIntrinsics.checkNotNullParameter(mailMessage, "mailMessage");
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(self2);
                    dialogBuilder.setTitle(R.string.pls_error_dialog_title);
                    dialogBuilder.setCancelable(true);
                    dialogBuilder.setMessage(R.string.pls_error_dialog_message_error);
                    // The positive button passes the report text to ErrorReportListener.
                    dialogBuilder.setPositiveButton(R.string.pls_error_dialog_button, new ErrorReportListener(self2, mailMessage));
                    NoOpClickListener dismissListener = NoOpClickListener.instance;
                    // The dismiss button uses a no-op listener, so it only closes the dialog.
                    dialogBuilder.setNegativeButton(R.string.pls_dismiss, dismissListener);
                    dialogBuilder.create().show();
                    // show() returns at once, so the controls are enabled while the dialog is
                    // still up.
                    self2.setControlsClickable(true);
                }
                break;

            default:
                MainActivity self3 = (MainActivity) host;
                int pendingRipple = MainActivity.DEFAULT_CODE;
                KotlinIntrinsics.checkNotNullParameter(self3, "this$0");
                ActivityMainBinding vb = self3.vb;
                if (vb == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("vb");
                    throw null;
                }
                /* Disable the button immediately to prevent a double tap */
                vb.mailButton.setEnabled(false);
                // The mail button is not enabled again here.
                SupportHelper.sendSupportEmail(self3, "mail_button");
                break;
        }
    }
}
