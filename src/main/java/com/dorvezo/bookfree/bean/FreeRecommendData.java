/*
 * Groups a FreeRecommendInfo with a list of new RecommendBookInfo items and makes the pair
 * Parcelable. The nested object is written with writeParcelable and the list with writeTypedList,
 * in that order. The Parcel constructor reads them back in the same order.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FreeRecommendData implements Parcelable {
    private FreeRecommendInfo free;
    private List<RecommendBookInfo> newBooks;

    protected FreeRecommendData(Parcel in) {
        // readParcelable needs a class loader that can find FreeRecommendInfo; passing that
        // class's loader lets the class name written by writeParcelable resolve, and a null free
        // is restored as null.
        free = in.readParcelable(FreeRecommendInfo.class.getClassLoader());
        newBooks = in.createTypedArrayList(RecommendBookInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(free, flags);
        dest.writeTypedList(newBooks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FreeRecommendData> CREATOR = new Creator<FreeRecommendData>() {
        @Override
        public FreeRecommendData createFromParcel(Parcel in) {
            return new FreeRecommendData(in);
        }

        @Override
        public FreeRecommendData[] newArray(int size) {
            return new FreeRecommendData[size];
        }
    };

    public FreeRecommendInfo getFree() {
        return free;
    }

    public void setFree(FreeRecommendInfo free) {
        this.free = free;
    }

    public List<RecommendBookInfo> getNewBooks() {
        return newBooks;
    }

    public void setNewBooks(List<RecommendBookInfo> newBooks) {
        this.newBooks = newBooks;
    }
}
