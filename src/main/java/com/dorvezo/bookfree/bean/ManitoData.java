/*
 * Holds one record made of an info object, a product-info object and a list of recommended books,
 * and passes it between Android components as a Parcelable. The parcel constructor reads the three
 * values back in the same order writeToParcel writes them: info, then data, then books.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ManitoData implements Parcelable {
    private ManitoInfo info;
    private ManitoProductInfo data;
    private List<RecommendBook> books;

    protected ManitoData(Parcel in) {
        info = in.readParcelable(ManitoInfo.class.getClassLoader());
        data = in.readParcelable(ManitoProductInfo.class.getClassLoader());
        // The list is written with writeList and read back with readArrayList. Each RecommendBook
        // goes in as a Serializable value. A null list is written as a null marker and comes back
        // as null rather than as an empty list.
        books = in.readArrayList(RecommendBook.class.getClassLoader());
    }

    public static final Creator<ManitoData> CREATOR = new Creator<ManitoData>() {
        @Override
        public ManitoData createFromParcel(Parcel in) {
            return new ManitoData(in);
        }

        @Override
        public ManitoData[] newArray(int size) {
            return new ManitoData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(info, flags);
        dest.writeParcelable(data, flags);
        dest.writeList(books);
    }

    public ManitoInfo getInfo() {
        return info;
    }

    public void setInfo(ManitoInfo info) {
        this.info = info;
    }

    public ManitoProductInfo getData() {
        return data;
    }

    public void setData(ManitoProductInfo data) {
        this.data = data;
    }

    public List<RecommendBook> getBooks() {
        return books;
    }

    public void setBooks(List<RecommendBook> books) {
        this.books = books;
    }
}
