/*
 * Dialog button handler that leaves the canvas editor for MainActivity and plays a slide-in-left,
 * slide-out-right transition. Which button was pressed is not checked.
 */
package app.editor;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixdator.android.photolayers.CanvasActivity;
import com.ixdator.android.photolayers.MainActivity;
import com.ixdator.android.photolayers.R;

public final class ExitToMainDialogListener implements DialogInterface.OnClickListener {
    public final CanvasActivity activity;

    public ExitToMainDialogListener(CanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(activity, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP closes every activity above it, the
        // canvas screen included, instead of stacking a new copy.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        i.setFlags(flags);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.pls_slide_in_left, R.anim.pls_slide_out_right);
    }
}
