/*
 * Lighter book record of ten strings (id, title, author, cover, introduction, category, state,
 * length and two reading-label texts), made Parcelable for passing between Android components.
 * Unlike RecommendBook, it has a public no-argument constructor and does not override equals or
 * hashCode, so two instances are equal only when they are the same object.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendBookInfo implements Parcelable {
    /**
     * Creates an empty record with every field null, to be filled through the setters. The parcel
     * constructor is the other way to get an instance.
     */
    public RecommendBookInfo() {
    }

    private String readTxt;
    private String readLable;
    private String id;
    private String booktitle;
    private String author;
    private String cover;
    private String Introduction;
    private String tclass;
    private String state;
    private String booklength;


    /**
     * Reads the ten strings in the same order writeToParcel writes them, starting with readTxt and
     * readLable. Every value is a String, so a change of order on one side would not fail; it
     * would silently move text into the wrong field, such as the author showing as the title.
     */
    protected RecommendBookInfo(Parcel in) {
        readTxt = in.readString();
        readLable = in.readString();
        id = in.readString();
        booktitle = in.readString();
        author = in.readString();
        cover = in.readString();
        Introduction = in.readString();
        tclass = in.readString();
        state = in.readString();
        booklength = in.readString();
    }

    public static final Creator<RecommendBookInfo> CREATOR = new Creator<RecommendBookInfo>() {
        @Override
        public RecommendBookInfo createFromParcel(Parcel in) {
            return new RecommendBookInfo(in);
        }

        @Override
        public RecommendBookInfo[] newArray(int size) {
            return new RecommendBookInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns null for it, so unset fields come back
        // as null after a round trip.
        dest.writeString(readTxt);
        dest.writeString(readLable);
        dest.writeString(id);
        dest.writeString(booktitle);
        dest.writeString(author);
        dest.writeString(cover);
        dest.writeString(Introduction);
        dest.writeString(tclass);
        dest.writeString(state);
        dest.writeString(booklength);
    }

    public String getReadTxt() {
        return readTxt;
    }

    public void setReadTxt(String readTxt) {
        this.readTxt = readTxt;
    }

    public String getReadLable() {
        return readLable;
    }

    public void setReadLable(String readLable) {
        this.readLable = readLable;
    }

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
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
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
