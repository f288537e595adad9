/*
 * Parcelable book entry with four strings, id, booktitle, author and cover, copied through a
 * Parcel in that fixed order.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleChoiceInfo implements Parcelable {

    private String id;
    private String booktitle;
    private String author;
    private String cover;

    public SimpleChoiceInfo() {
    }

    /**
     * Must read in the order writeToParcel writes. Since every field is a String, a mismatch
     * raises no error and just shifts values, for example putting the author into booktitle.
     */
    protected SimpleChoiceInfo(Parcel in) {
        id = in.readString();
        booktitle = in.readString();
        author = in.readString();
        cover = in.readString();
    }

    /**
     * The flags argument is unused; the four writeString calls set the layout that the constructor
     * reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(booktitle);
        dest.writeString(author);
        dest.writeString(cover);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances and arrays; newArray returns only nulls.
     */
    public static final Creator<SimpleChoiceInfo> CREATOR = new Creator<SimpleChoiceInfo>() {
        @Override
        public SimpleChoiceInfo createFromParcel(Parcel in) {
            return new SimpleChoiceInfo(in);
        }

        @Override
        public SimpleChoiceInfo[] newArray(int size) {
            return new SimpleChoiceInfo[size];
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
}
