/*
 * Parcelable book record with an int id, a booktitle, a cover string and an int hit, written and
 * read in that order.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SameBook implements Parcelable {

    private int id;
    private String booktitle;
    private String cover;
    private int hit;

    public SameBook() {
    }

    /**
     * Mirrors writeToParcel: int, String, String, int. Because id and hit are both ints, reading
     * them in swapped order would raise no error, only give wrong values.
     */
    protected SameBook(Parcel in) {
        id = in.readInt();
        booktitle = in.readString();
        cover = in.readString();
        hit = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(booktitle);
        dest.writeString(cover);
        dest.writeInt(hit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's hook to rebuild SameBook objects; newArray only allocates an array of the given
     * size that holds nulls.
     */
    public static final Creator<SameBook> CREATOR = new Creator<SameBook>() {
        @Override
        public SameBook createFromParcel(Parcel in) {
            return new SameBook(in);
        }

        @Override
        public SameBook[] newArray(int size) {
            return new SameBook[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getHit() {
        return hit;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }
}
