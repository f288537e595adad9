/*
 * Carries a book's bid and its introduction text through Android Parcels, writing the two strings
 * in the order the protected constructor reads them back.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BookIntroduction implements Parcelable {

    private String bid;
    private String Introduction;

    /**
     * Reads bid and then Introduction; swapping the order on one side only would put the
     * introduction text into bid.
     */
    protected BookIntroduction(Parcel in) {
        bid = in.readString();
        Introduction = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bid);
        dest.writeString(Introduction);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR, and it only forwards to the Parcel
     * constructor.
     */
    public static final Creator<BookIntroduction> CREATOR = new Creator<BookIntroduction>() {
        @Override
        public BookIntroduction createFromParcel(Parcel in) {
            return new BookIntroduction(in);
        }

        @Override
        public BookIntroduction[] newArray(int size) {
            return new BookIntroduction[size];
        }
    };

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }
}
