/*
 * Parcelable creator whose createFromParcel reads nothing from the parcel and returns a
 * no-argument ItemSearchImageCompareData; newArray returns null for every size.
 */
package com.meltelix.tchy.consignee.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * the creator of item search image data object
 * 
 * 
 */
class ItemSearchImageCompareDataCreator implements Parcelable.Creator<ItemSearchImageCompareData> {
    @Override
    public ItemSearchImageCompareData createFromParcel(final Parcel source) {
        return new ItemSearchImageCompareData( );
    }

    @Override
    public ItemSearchImageCompareData[] newArray(final int size) {
        return null;
    }
}
