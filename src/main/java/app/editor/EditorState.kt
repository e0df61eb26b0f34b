/*
 * Carries editor state (two string lists, an enabled flag and an index) through an Android Parcel.
 * The parcel constructor and writeToParcel must keep the same field order.
 */
package app.editor

import android.os.Parcel
import android.os.Parcelable

class EditorState() : Parcelable {
    @JvmField
    var paths = arrayListOf<String>()
    @JvmField
    var labels = arrayListOf<String>()
    @JvmField
    var enabled = true
    @JvmField
    var index = 0

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel has no field
     * names and reordering either side would misassign values.
     */
    constructor(source: Parcel) : this() {
        paths = source.createStringArrayList() as ArrayList<String>
        labels = source.createStringArrayList() as ArrayList<String>
        // The flag travels as an int: 1 means true, and any other value means false.
        enabled = source.readInt() == 1
        index = source.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(paths)
        dest.writeStringList(labels)
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeInt(index)
    }

    companion object CREATOR : Parcelable.Creator<EditorState> {
        override fun createFromParcel(parcel: Parcel): EditorState {
            return EditorState(parcel)
        }

        override fun newArray(size: Int): Array<EditorState?> {
            return arrayOfNulls(size)
        }
    }
}
