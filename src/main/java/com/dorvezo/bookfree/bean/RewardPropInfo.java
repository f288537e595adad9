/*
 * Carries a notice string, a float amount and a list of PropInfo, and flattens them into an
 * Android Parcel so the bundle can pass between components. The protected constructor rebuilds the
 * object by reading the Parcel in the same order that writeToParcel writes it.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RewardPropInfo implements Parcelable {

    private String notice;
    private float VipMoney;
    private List<PropInfo> Props;

    /**
     * Reads Props, then notice, then VipMoney. A Parcel holds no field names, so this order must
     * match writeToParcel exactly, or each value is read into the wrong field.
     */
    protected RewardPropInfo(Parcel in) {
        Props = in.createTypedArrayList(PropInfo.CREATOR);
        notice = in.readString();
        VipMoney = in.readFloat();
    }

    public static final Creator<RewardPropInfo> CREATOR = new Creator<RewardPropInfo>() {
        @Override
        public RewardPropInfo createFromParcel(Parcel in) {
            return new RewardPropInfo(in);
        }

        @Override
        public RewardPropInfo[] newArray(int size) {
            return new RewardPropInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(Props);
        parcel.writeString(notice);
        parcel.writeFloat(VipMoney);
    }

    public List<PropInfo> getProps() {
        return Props;
    }

    public void setProps(List<PropInfo> Props) {
        this.Props = Props;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public float getVipMoney() {
        return VipMoney;
    }

    public void setVipMoney(float VipMoney) {
        this.VipMoney = VipMoney;
    }

}
