/*
 * Plain Parcelable holder for a banner entry. The Parcel constructor reads the fields in the same
 * order that writeToParcel writes them (id, title, cover, type, extendData), and CREATOR rebuilds
 * instances through that constructor.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerInfo implements Parcelable {

    private int id;
    private String title;
    private String cover;
    private int type;
    private String extendData;

    public BannerInfo() {
    }

    /**
     * The read order must match writeToParcel. A new field has to be added at the same position in
     * both methods, or every later read is misaligned.
     */
    protected BannerInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        cover = in.readString();
        type = in.readInt();
        extendData = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeInt(type);
        dest.writeString(extendData);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel in) {
            return new BannerInfo(in);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }
}
