package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchRecommendBookInfo implements Parcelable {

    private String id;
    private String booktitle;
    private String author;
    private String cover;
    private String introduction;
    private String tclass;
    private String state;
    private String booklength;

    public SearchRecommendBookInfo() {
    }

    protected SearchRecommendBookInfo(Parcel in) {
        id = in.readString();
        booktitle = in.readString();
        author = in.readString();
        cover = in.readString();
        introduction = in.readString();
        tclass = in.readString();
        state = in.readString();
        booklength = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(booktitle);
        dest.writeString(author);
        dest.writeString(cover);
        dest.writeString(introduction);
        dest.writeString(tclass);
        dest.writeString(state);
        dest.writeString(booklength);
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBooklength() {
        return booklength;
    }

    public void setBooklength(String booklength) {
        this.booklength = booklength;
    }
}
