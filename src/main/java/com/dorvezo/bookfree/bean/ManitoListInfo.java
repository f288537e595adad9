package com.dorvezo.bookfree.bean;

import android.os.Parcel;

/**
 * An author row of the "manito" (top author) list: the fields of ManitoInfo, parcelled as its own
 * type.
 */
public class ManitoListInfo extends ManitoInfo {

    public ManitoListInfo() {
    }

    protected ManitoListInfo(Parcel in) {
        super(in);
    }

    public static final Creator<ManitoListInfo> CREATOR = new Creator<ManitoListInfo>() {
        @Override
        public ManitoListInfo createFromParcel(Parcel in) {
            return new ManitoListInfo(in);
        }

        @Override
        public ManitoListInfo[] newArray(int size) {
            return new ManitoListInfo[size];
        }
    };
}
