/*
 * Parcelable author record: an int id plus name, avatar and intro strings, copied in and out of a
 * Parcel in one fixed order.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ManitoInfo implements Parcelable {

    private int id;
    private String authorName;
    private String avatar;
    private String intro;

    public ManitoInfo() {
    }

    /**
     * Must read int, String, String, String in the order writeToParcel writes them. ManitoListInfo
     * calls this constructor through super, so a change here alters how both types are rebuilt.
     */
    protected ManitoInfo(Parcel in) {
        id = in.readInt();
        authorName = in.readString();
        avatar = in.readString();
        intro = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(authorName);
        dest.writeString(avatar);
        dest.writeString(intro);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds only ManitoInfo; ManitoListInfo declares its own CREATOR, so its instances come
     * back as their own type.
     */
    public static final Creator<ManitoInfo> CREATOR = new Creator<ManitoInfo>() {
        @Override
        public ManitoInfo createFromParcel(Parcel in) {
            return new ManitoInfo(in);
        }

        @Override
        public ManitoInfo[] newArray(int size) {
            return new ManitoInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
