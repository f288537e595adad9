/*
 * Three int figures, bookLength, bookCount and days, made Parcelable so ManitoData can carry them
 * through readParcelable and writeParcelable.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ManitoProductInfo implements Parcelable {
    private int bookLength;
    private int bookCount;
    private int days;

    /**
     * Reads bookLength, bookCount and days in the same order writeToParcel writes them. All three
     * are ints, so a change of order on one side would not fail but would quietly put one number
     * in another's field. This is the only constructor, so outside this package and subclasses an
     * instance comes only from CREATOR.
     */
    protected ManitoProductInfo(Parcel in) {
        bookLength = in.readInt();
        bookCount = in.readInt();
        days = in.readInt();
    }

    public static final Creator<ManitoProductInfo> CREATOR = new Creator<ManitoProductInfo>() {
        @Override
        public ManitoProductInfo createFromParcel(Parcel in) {
            return new ManitoProductInfo(in);
        }

        @Override
        public ManitoProductInfo[] newArray(int size) {
            return new ManitoProductInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bookLength);
        dest.writeInt(bookCount);
        dest.writeInt(days);
    }

    public int getBookLength() {
        return bookLength;
    }

    public void setBookLength(int bookLength) {
        this.bookLength = bookLength;
    }

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
