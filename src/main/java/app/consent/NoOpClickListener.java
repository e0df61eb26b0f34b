/*
 * Shared, stateless dialog button listener that does nothing, usable wherever a dialog button
 * needs a listener but no action.
 */
package app.consent;

import android.content.DialogInterface;

public final class NoOpClickListener
    implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        /* No-op */
    }

    public static final NoOpClickListener instance;
    static
    {
        instance = new NoOpClickListener();
    }
}
