/*
 * Parcelable creator that rebuilds ParcelState objects from a Parcel. newArray clamps a negative
 * size to zero, so it returns an empty array instead of throwing.
 */
package ads.runtime;

import android.os.Parcel;
import android.os.Parcelable;

public final class StateParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelState(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ParcelState[Math.max(size, 0)];
    }
}
