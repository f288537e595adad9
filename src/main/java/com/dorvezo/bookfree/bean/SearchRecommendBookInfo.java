/*
 * Adds Parcelable support to SearchResultInfo. It copies the parent's eight string fields through
 * the inherited accessors, because the fields themselves are private to the parent.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recommended book of the search page: a search result row that can travel in a Bundle.
 */
public class SearchRecommendBookInfo extends SearchResultInfo implements Parcelable {

    public SearchRecommendBookInfo() {
    }

    /**
     * Sets the fields in the order writeToParcel writes them: id, booktitle, author, cover,
     * introduction, tclass, state, booklength. All are Strings, so a slip in the order only swaps
     * values.
     */
    protected SearchRecommendBookInfo(Parcel in) {
        setId(in.readString());
        setBooktitle(in.readString());
        setAuthor(in.readString());
        setCover(in.readString());
        setIntroduction(in.readString());
        setTclass(in.readString());
        setState(in.readString());
        setBooklength(in.readString());
    }

    /**
     * A field added to SearchResultInfo is lost in a Parcel round trip unless it is written here
     * and read back in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getBooktitle());
        dest.writeString(getAuthor());
        dest.writeString(getCover());
        dest.writeString(getIntroduction());
        dest.writeString(getTclass());
        dest.writeString(getState());
        dest.writeString(getBooklength());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchRecommendBookInfo> CREATOR = new Creator<SearchRecommendBookInfo>() {
        @Override
        public SearchRecommendBookInfo createFromParcel(Parcel in) {
            return new SearchRecommendBookInfo(in);
        }

        @Override
        public SearchRecommendBookInfo[] newArray(int size) {
            return new SearchRecommendBookInfo[size];
        }
    };
}
