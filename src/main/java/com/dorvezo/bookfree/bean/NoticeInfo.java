/*
 * Parcelable notice with an int id, a title and a url, written to and read from a Parcel in that
 * order.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeInfo implements Parcelable {

    private int id;
    private String title;
    private String url;

    public NoticeInfo() {
    }

    /**
     * Reads an int, then two Strings, to mirror writeToParcel. The title and url may come back
     * null, since writeString accepts null.
     */
    protected NoticeInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        url = in.readString();
    }

    /**
     * Writes id first. Any field added to the class must be written here and read at the same
     * position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild NoticeInfo objects and arrays from a Parcel.
     */
    public static final Creator<NoticeInfo> CREATOR = new Creator<NoticeInfo>() {
        @Override
        public NoticeInfo createFromParcel(Parcel in) {
            return new NoticeInfo(in);
        }

        @Override
        public NoticeInfo[] newArray(int size) {
            return new NoticeInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
