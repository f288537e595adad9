/*
 * Bundles four nested Parcelable objects, RewardPropInfo, TicketInfo, RecommendTicket and
 * GradeInfo, so they travel together in one Parcel. writeToParcel writes them in the order Reward,
 * Ticket, Recomm, Grade, and the constructor reads them back in that same order.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserConsumeInfo implements Parcelable {

    private RewardPropInfo Reward;
    private TicketInfo Ticket;
    private RecommendTicket Recomm;
    private GradeInfo Grade;

    protected UserConsumeInfo(Parcel in) {
        // Each readParcelable call uses the class loader of the expected type to find the stored
        // class. A field that was written as null is read back as null.
        Reward = in.readParcelable(RewardPropInfo.class.getClassLoader());
        Ticket = in.readParcelable(TicketInfo.class.getClassLoader());
        Recomm = in.readParcelable(RecommendTicket.class.getClassLoader());
        Grade = in.readParcelable(GradeInfo.class.getClassLoader());
    }

    public static final Creator<UserConsumeInfo> CREATOR = new Creator<UserConsumeInfo>() {
        @Override
        public UserConsumeInfo createFromParcel(Parcel in) {
            return new UserConsumeInfo(in);
        }

        @Override
        public UserConsumeInfo[] newArray(int size) {
            return new UserConsumeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is passed on unchanged to every nested write. Reordering these four
        // calls without changing the constructor to match would hand each object another object's
        // bytes.
        parcel.writeParcelable(Reward, i);
        parcel.writeParcelable(Ticket, i);
        parcel.writeParcelable(Recomm, i);
        parcel.writeParcelable(Grade, i);
    }

    public RewardPropInfo getReward() {
        return Reward;
    }

    public void setReward(RewardPropInfo Reward) {
        this.Reward = Reward;
    }

    public TicketInfo getTicket() {
        return Ticket;
    }

    public void setTicket(TicketInfo Ticket) {
        this.Ticket = Ticket;
    }

    public RecommendTicket getRecomm() {
        return Recomm;
    }

    public void setRecomm(RecommendTicket Recomm) {
        this.Recomm = Recomm;
    }

    public GradeInfo getGrade() {
        return Grade;
    }

    public void setGrade(GradeInfo Grade) {
        this.Grade = Grade;
    }

}
