/*
 * Stateless button handler that does nothing on click. A single shared instance serves the OK and
 * Cancel buttons of the layer-limit, remove-layer and save dialogs.
 */
package app.editor;

import android.content.DialogInterface;

import com.ixdator.android.photolayers.CanvasActivity;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public static final EmptyDialogClickListener instance = new EmptyDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int flags = CanvasActivity.superflags;
    }
}
