/*
 * Parcelable item with an int id, a title, an icon string and an int price, kept in that order
 * whenever it goes through a Parcel.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PropInfo implements Parcelable {

    private int id;
    private String title;
    private String icon;
    /**
     * The price is an int with no bounds check; setPrice stores negatives or zero as given.
     */
    private int price;

    public PropInfo() {
    }

    /**
     * Mirrors writeToParcel: int, String, String, int. Swapping the two int reads would silently
     * exchange id and price.
     */
    protected PropInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        icon = in.readString();
        price = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeInt(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild PropInfo objects; newArray returns an array of nulls.
     */
    public static final Creator<PropInfo> CREATOR = new Creator<PropInfo>() {
        @Override
        public PropInfo createFromParcel(Parcel in) {
            return new PropInfo(in);
        }

        @Override
        public PropInfo[] newArray(int size) {
            return new PropInfo[size];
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
