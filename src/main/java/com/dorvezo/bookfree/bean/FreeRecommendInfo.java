/*
 * Holds a remaining-seconds value and a list of RecommendBookInfo items, and makes them
 * Parcelable. The Parcel constructor reads the string and then the list, matching the order
 * writeToParcel writes them.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FreeRecommendInfo implements Parcelable{

    /**
     * remainSeconds : 10000
     * bookList : []
     */

    private String remainSeconds;
    /**
     * Each element goes through the Parcel with RecommendBookInfo.CREATOR, so that class must stay
     * Parcelable for this list to round-trip.
     */
    private List<RecommendBookInfo> bookList;

    protected FreeRecommendInfo(Parcel in) {
        // Kept as a String, as in the field comment's sample "10000"; no conversion to a number
        // happens here.
        remainSeconds = in.readString();
        bookList = in.createTypedArrayList(RecommendBookInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remainSeconds);
        dest.writeTypedList(bookList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FreeRecommendInfo> CREATOR = new Creator<FreeRecommendInfo>() {
        @Override
        public FreeRecommendInfo createFromParcel(Parcel in) {
            return new FreeRecommendInfo(in);
        }

        @Override
        public FreeRecommendInfo[] newArray(int size) {
            return new FreeRecommendInfo[size];
        }
    };

    public String getRemainSeconds() {
        return remainSeconds;
    }

    public void setRemainSeconds(String remainSeconds) {
        this.remainSeconds = remainSeconds;
    }

    public List<RecommendBookInfo> getBookList() {
        return bookList;
    }

    public void setBookList(List<RecommendBookInfo> bookList) {
        this.bookList = bookList;
    }
}
