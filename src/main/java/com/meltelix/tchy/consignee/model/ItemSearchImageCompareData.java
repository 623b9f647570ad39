/*
 * Parcelable with no fields: writeToParcel writes nothing, describeContents returns 0 (no file
 * descriptors), and the separate creator class rebuilds instances.
 */
package com.meltelix.tchy.consignee.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * item search image data object
 */
public class ItemSearchImageCompareData implements Parcelable {

    public static final Parcelable.Creator<ItemSearchImageCompareData> CREATOR = new ItemSearchImageCompareDataCreator();

    public ItemSearchImageCompareData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
