/*
 * Stateless cancel handler for dialogs whose cancellation needs no action. A single shared
 * instance is reused by the save dialog.
 */
package app.editor;

import android.content.DialogInterface;

import com.ixdator.android.photolayers.CanvasActivity;

public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    public static final NoOpCancelListener instance = new NoOpCancelListener();

    @Override
    public final void onCancel(DialogInterface dialog) {
        int flags = CanvasActivity.superflags;
    }
}
