/*
 * Pairs a hot string with a list of SearchRecommendBookInfo and makes the pair Parcelable.
 * writeToParcel writes hot and then the typed list, and the protected constructor reads them back
 * in that order.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchKeywordsInfo implements Parcelable {

    private String hot;
    private List<SearchRecommendBookInfo> book;

    protected SearchKeywordsInfo(Parcel in) {
        hot = in.readString();
        // createTypedArrayList expects the form that writeTypedList produces, so a null book list
        // comes back as null and an empty one comes back as an empty ArrayList.
        book = in.createTypedArrayList(SearchRecommendBookInfo.CREATOR);
    }

    public static final Creator<SearchKeywordsInfo> CREATOR = new Creator<SearchKeywordsInfo>() {
        @Override
        public SearchKeywordsInfo createFromParcel(Parcel in) {
            return new SearchKeywordsInfo(in);
        }

        @Override
        public SearchKeywordsInfo[] newArray(int size) {
            return new SearchKeywordsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(hot);
        parcel.writeTypedList(book);
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public List<SearchRecommendBookInfo> getBook() {
        return book;
    }

    public void setBook(List<SearchRecommendBookInfo> book) {
        this.book = book;
    }

}
