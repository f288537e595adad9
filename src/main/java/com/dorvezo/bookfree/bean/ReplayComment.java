/*
 * Parcelable comment with four string fields: id, username, contents and postTime. All four go
 * through a Parcel as Strings in that order, and plain accessors set and read them.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplayComment implements Parcelable {

    /**
     * The id here is a String, not an int as in NoticeInfo, and it travels through the Parcel with
     * writeString.
     */
    private String id;
    private String username;
    private String contents;
    private String postTime;

    public ReplayComment() {
    }

    /**
     * Reads the four strings in the write order. Since all are Strings, a reordering would not
     * fail but would quietly swap values, for example putting the username into contents.
     */
    protected ReplayComment(Parcel in) {
        id = in.readString();
        username = in.readString();
        contents = in.readString();
        postTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(username);
        dest.writeString(contents);
        dest.writeString(postTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReplayComment> CREATOR = new Creator<ReplayComment>() {
        @Override
        public ReplayComment createFromParcel(Parcel in) {
            return new ReplayComment(in);
        }

        @Override
        public ReplayComment[] newArray(int size) {
            return new ReplayComment[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }
}
