/*
 * Parcelable pair of an int amount and a notice string, copied through a Parcel as an int, then a
 * String.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendTicket implements Parcelable {

    private int amount;
    private String notice;

    public RecommendTicket() {
    }

    /**
     * Reads amount before notice to match writeToParcel. Any new field must be added at the same
     * position on both sides.
     */
    protected RecommendTicket(Parcel in) {
        amount = in.readInt();
        notice = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(amount);
        dest.writeString(notice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances from a Parcel; newArray gives an array of the requested size that holds
     * only nulls.
     */
    public static final Creator<RecommendTicket> CREATOR = new Creator<RecommendTicket>() {
        @Override
        public RecommendTicket createFromParcel(Parcel in) {
            return new RecommendTicket(in);
        }

        @Override
        public RecommendTicket[] newArray(int size) {
            return new RecommendTicket[size];
        }
    };

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
