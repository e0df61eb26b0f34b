/*
 * Base for a local binder object: the constructor registers the object under the given descriptor,
 * and onTransact checks each call before passing it to onCustomTransact, which subclasses
 * override.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    public RemoteStub(String str) {
        attachInterface(this, str);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Returning false, the default, tells Binder that the code was not handled.
     */
    public boolean onCustomTransact(int code, Parcel parcel, Parcel reply) {
        return false;
    }

    // Codes above the user range go to Binder first; others must carry this interface's token.
    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code > 16777215) {
            // System codes that the base Binder does not handle still fall through to
            // onCustomTransact, without the token check.
            if (super.onTransact(code, parcel, reply, flags)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return onCustomTransact(code, parcel, reply);
    }
}
