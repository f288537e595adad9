/*
 * Parcelable holder for one reward prop: an int id, title, icon and an int amount, written and
 * read in that order.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FansRewardProps implements Parcelable {

    private int id;
    private String title;
    private String icon;
    private int amount;

    public FansRewardProps() {
    }

    /**
     * Must read in the order writeToParcel writes. id and amount are both ints, so swapping them
     * in only one method would silently exchange their values.
     */
    protected FansRewardProps(Parcel in) {
        id = in.readInt();
        title = in.readString();
        icon = in.readString();
        amount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeInt(amount);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Lets a Parcel rebuild an instance through the protected constructor, which is the route
     * Android uses to restore one from an Intent or Bundle.
     */
    public static final Creator<FansRewardProps> CREATOR = new Creator<FansRewardProps>() {
        @Override
        public FansRewardProps createFromParcel(Parcel in) {
            return new FansRewardProps(in);
        }

        @Override
        public FansRewardProps[] newArray(int size) {
            return new FansRewardProps[size];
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

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
