/*
 * Holds a switch flag, a chapter value and a creation time, all as received, and makes them
 * Parcelable. The flag goes through the Parcel as a byte and both strings as strings. They travel
 * in the fixed order onOff, chapter, createTime.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ForceLoginInfo implements Parcelable {

    /**
     * onOff : true
     * chapter : 3
     * createTime : 2018-22-22 12:22:33
     */

    private boolean onOff;
    /**
     * Kept as a String rather than a number; anything that needs it as a count has to parse it.
     */
    private String chapter;
    private String createTime;

    protected ForceLoginInfo(Parcel in) {
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        onOff = in.readByte() != 0;
        chapter = in.readString();
        createTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (onOff ? 1 : 0));
        dest.writeString(chapter);
        dest.writeString(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ForceLoginInfo> CREATOR = new Creator<ForceLoginInfo>() {
        @Override
        public ForceLoginInfo createFromParcel(Parcel in) {
            return new ForceLoginInfo(in);
        }

        @Override
        public ForceLoginInfo[] newArray(int size) {
            return new ForceLoginInfo[size];
        }
    };

    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
