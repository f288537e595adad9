/*
 * Carries an int amount and a notice string and can travel in an Android Parcel. writeToParcel
 * writes the int then the string, and the parcel constructor reads them back in that order.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketInfo implements Parcelable {

    private int amount;
    private String notice;

    public TicketInfo() {
    }

    /**
     * Reads in the order writeToParcel writes, int then string; swapping either side would read
     * each value from the other's slot.
     */
    protected TicketInfo(Parcel in) {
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
     * Used by Android to rebuild TicketInfo objects from a parcel; newArray only allocates an
     * array of nulls of the asked size.
     */
    public static final Creator<TicketInfo> CREATOR = new Creator<TicketInfo>() {
        @Override
        public TicketInfo createFromParcel(Parcel in) {
            return new TicketInfo(in);
        }

        @Override
        public TicketInfo[] newArray(int size) {
            return new TicketInfo[size];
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
