/*
 * Carries the eraser screen's settings and four string lists of layer data through an Android
 * Parcel, so they can travel in an Intent or saved state. The parcel constructor reads the fields
 * in exactly the order that writeToParcel writes them, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.ixdator.android.photolayers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class EraserActivityInfo implements Parcelable {

    public static final Companion Companion = new Companion((byte) 0);

    @NotNull
    ArrayList<String> layerNames = new ArrayList<String>();

    @NotNull
    ArrayList<String> layerPaths = new ArrayList<String>();

    @NotNull
    ArrayList<String> layerIds = new ArrayList<String>();

    @NotNull
    ArrayList<String> layerTags = new ArrayList<String>();

    boolean enabled = true;

    int eraserRadius;

    int eraserMode;

    public EraserActivityInfo() {
    }

    /**
     * Reads must match the write order in writeToParcel: the four lists, then enabled, radius and
     * mode. Reordering either side shifts every later value.
     */
    public EraserActivityInfo(@NotNull Parcel source) {
        layerNames = source.createStringArrayList();
        layerPaths = source.createStringArrayList();
        layerIds = source.createStringArrayList();
        layerTags = source.createStringArrayList();
        // The flag travels as an int: 1 reads back as true, and any other value reads back as
        // false.
        enabled = source.readInt() == 1;
        eraserRadius = source.readInt();
        eraserMode = source.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel out, int flags) {
        out.writeStringList(layerNames);
        out.writeStringList(layerPaths);
        out.writeStringList(layerIds);
        out.writeStringList(layerTags);
        out.writeInt(enabled ? 1 : 0);
        out.writeInt(eraserRadius);
        out.writeInt(eraserMode);
    }

    public static final Parcelable.Creator<EraserActivityInfo> CREATOR = new Parcelable.Creator<EraserActivityInfo>() {
        @NotNull
        public EraserActivityInfo createFromParcel(@NotNull Parcel source) {
            return new EraserActivityInfo(source);
        }

        @NotNull
        public EraserActivityInfo[] newArray(int size) {
            return new EraserActivityInfo[size];
        }
    };

    public static final class Companion {
        private Companion() {
        }

        /**
         * The byte argument is ignored. It only gives the public constructor a signature distinct
         * from the private one.
         */
        public Companion(byte marker) {
            this();
        }
    }
}
