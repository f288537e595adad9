/*
 * Recharge option record with an id, title, level, a Moneys string, a tip and three Integer lists,
 * made Parcelable so it can be passed between Android components. writeToParcel and the parcel
 * constructor form a pair that must handle the fields in the same order. Tip travels fifth, before
 * the lists, even though it is declared last.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RechargeInfo implements Parcelable {
    private int id;
    private String Title;
    private int Level;
    private String Moneys;
    /**
     * The three lists start as empty ArrayLists so the parcel constructor can fill them in place
     * with readList, which adds to the list it is given rather than creating one.
     */
    private List<Integer> ReceiveMoney = new ArrayList<>();
    private List<Integer> MoneysList = new ArrayList<>();
    private List<Integer> selectState = new ArrayList<>();
    private String Tip;

    /**
     * Values are read by position in the order id, Title, Level, Moneys, Tip, ReceiveMoney,
     * MoneysList, selectState. This must match writeToParcel, or values are read from the wrong
     * slots.
     */
    protected RechargeInfo(Parcel in) {
        id = in.readInt();
        Title = in.readString();
        Level = in.readInt();
        Moneys = in.readString();
        Tip = in.readString();
        // Each list is read into the list the field already holds. For example, a parcel that
        // carries 10 and 20 here leaves ReceiveMoney holding exactly those two Integers.
        in.readList(ReceiveMoney, Integer.class.getClassLoader());
        in.readList(MoneysList, Integer.class.getClassLoader());
        in.readList(selectState, Integer.class.getClassLoader());
    }

    public static final Creator<RechargeInfo> CREATOR = new Creator<RechargeInfo>() {
        @Override
        public RechargeInfo createFromParcel(Parcel in) {
            return new RechargeInfo(in);
        }

        @Override
        public RechargeInfo[] newArray(int size) {
            return new RechargeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(Title);
        dest.writeInt(Level);
        dest.writeString(Moneys);
        dest.writeString(Tip);
        dest.writeList(ReceiveMoney);
        dest.writeList(MoneysList);
        dest.writeList(selectState);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public String getMoneys() {
        return Moneys;
    }

    public void setMoneys(String moneys) {
        Moneys = moneys;
    }

    /**
     * The getter returns the live list, not a copy. A caller that adds to it changes what
     * writeToParcel will send.
     */
    public List<Integer> getReceiveMoney() {
        return ReceiveMoney;
    }

    public void setReceiveMoney(List<Integer> receiveMoney) {
        ReceiveMoney = receiveMoney;
    }

    public List<Integer> getMoneysList() {
        return MoneysList;
    }

    public void setMoneysList(List<Integer> moneysList) {
        MoneysList = moneysList;
    }

    public List<Integer> getSelectState() {
        return selectState;
    }

    public void setSelectState(List<Integer> selectState) {
        this.selectState = selectState;
    }

    public String getTip() {
        return Tip;
    }

    public void setTip(String tip) {
        Tip = tip;
    }
}
