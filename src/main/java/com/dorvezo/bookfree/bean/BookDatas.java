/*
 * Carries a book's counters, twenty-one ints and one float, as a Parcelable so they can be passed
 * between Android components. The protected constructor and writeToParcel are mirror images that
 * read and write every field in one fixed order, and CREATOR connects the constructor to the
 * platform's unparceling. The remaining methods are getters and setters with no checks.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BookDatas implements Parcelable {

    private int bid;
    private int recomm;
    private int mrecomm;
    private int wrecomm;
    private int drecomm;
    private int hits;
    private int mhits;
    private int whits;
    private int dhits;
    private float integrals;
    private int integralnum;
    private int shareds;
    private int mshareds;
    private int tickets;
    private int rewards;
    private int mrewards;
    private int extcredits1;
    private int extcredits2;
    private int extcredits3;
    private int extcredits4;
    private int extcredits5;
    private int saveNumber;

    /**
     * Reads all 22 values in exactly the order writeToParcel writes them. A Parcel stores values
     * by position, not by name. If a field is added, removed or moved on one side, the other side
     * must change the same way, or every later field is read from the wrong position.
     */
    protected BookDatas(Parcel in) {
        bid = in.readInt();
        recomm = in.readInt();
        mrecomm = in.readInt();
        wrecomm = in.readInt();
        drecomm = in.readInt();
        hits = in.readInt();
        mhits = in.readInt();
        whits = in.readInt();
        dhits = in.readInt();
        // integrals is the only float, so it must be read with readFloat at this position to match
        // writeFloat. Reading it as an int would return the float's raw bits as a number.
        integrals = in.readFloat();
        integralnum = in.readInt();
        shareds = in.readInt();
        mshareds = in.readInt();
        tickets = in.readInt();
        rewards = in.readInt();
        mrewards = in.readInt();
        extcredits1 = in.readInt();
        extcredits2 = in.readInt();
        extcredits3 = in.readInt();
        extcredits4 = in.readInt();
        extcredits5 = in.readInt();
        // saveNumber is last on both sides, so a new field appended after it in both methods
        // leaves the earlier reads untouched.
        saveNumber = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel.
     * createFromParcel hands the Parcel to the protected constructor, and newArray only allocates
     * a null-filled array of the requested size.
     */
    public static final Creator<BookDatas> CREATOR = new Creator<BookDatas>() {
        @Override
        public BookDatas createFromParcel(Parcel in) {
            return new BookDatas(in);
        }

        @Override
        public BookDatas[] newArray(int size) {
            return new BookDatas[size];
        }
    };

    /**
     * The flags argument i is not used here, since every field is a primitive written directly.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(bid);
        parcel.writeInt(recomm);
        parcel.writeInt(mrecomm);
        parcel.writeInt(wrecomm);
        parcel.writeInt(drecomm);
        parcel.writeInt(hits);
        parcel.writeInt(mhits);
        parcel.writeInt(whits);
        parcel.writeInt(dhits);
        parcel.writeFloat(integrals);
        parcel.writeInt(integralnum);
        parcel.writeInt(shareds);
        parcel.writeInt(mshareds);
        parcel.writeInt(tickets);
        parcel.writeInt(rewards);
        parcel.writeInt(mrewards);
        parcel.writeInt(extcredits1);
        parcel.writeInt(extcredits2);
        parcel.writeInt(extcredits3);
        parcel.writeInt(extcredits4);
        parcel.writeInt(extcredits5);
        parcel.writeInt(saveNumber);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * The only constructor takes a Parcel, so outside a subclass an instance comes from CREATOR.
     * These accessors then change its values with no validation.
     */
    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public int getRecomm() {
        return recomm;
    }

    public void setRecomm(int recomm) {
        this.recomm = recomm;
    }

    public int getMrecomm() {
        return mrecomm;
    }

    public void setMrecomm(int mrecomm) {
        this.mrecomm = mrecomm;
    }

    public int getWrecomm() {
        return wrecomm;
    }

    public void setWrecomm(int wrecomm) {
        this.wrecomm = wrecomm;
    }

    public int getDrecomm() {
        return drecomm;
    }

    public void setDrecomm(int drecomm) {
        this.drecomm = drecomm;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getMhits() {
        return mhits;
    }

    public void setMhits(int mhits) {
        this.mhits = mhits;
    }

    public int getWhits() {
        return whits;
    }

    public void setWhits(int whits) {
        this.whits = whits;
    }

    public int getDhits() {
        return dhits;
    }

    public void setDhits(int dhits) {
        this.dhits = dhits;
    }

    public float getIntegrals() {
        return integrals;
    }

    public void setIntegrals(float integrals) {
        this.integrals = integrals;
    }

    public int getIntegralnum() {
        return integralnum;
    }

    public void setIntegralnum(int integralnum) {
        this.integralnum = integralnum;
    }

    public int getShareds() {
        return shareds;
    }

    public void setShareds(int shareds) {
        this.shareds = shareds;
    }

    public int getMshareds() {
        return mshareds;
    }

    public void setMshareds(int mshareds) {
        this.mshareds = mshareds;
    }

    public int getTickets() {
        return tickets;
    }

    public void setTickets(int tickets) {
        this.tickets = tickets;
    }

    public int getRewards() {
        return rewards;
    }

    public void setRewards(int rewards) {
        this.rewards = rewards;
    }

    public int getMrewards() {
        return mrewards;
    }

    public void setMrewards(int mrewards) {
        this.mrewards = mrewards;
    }

    public int getExtcredits1() {
        return extcredits1;
    }

    public void setExtcredits1(int extcredits1) {
        this.extcredits1 = extcredits1;
    }

    public int getExtcredits2() {
        return extcredits2;
    }

    public void setExtcredits2(int extcredits2) {
        this.extcredits2 = extcredits2;
    }

    public int getExtcredits3() {
        return extcredits3;
    }

    public void setExtcredits3(int extcredits3) {
        this.extcredits3 = extcredits3;
    }

    public int getExtcredits4() {
        return extcredits4;
    }

    public void setExtcredits4(int extcredits4) {
        this.extcredits4 = extcredits4;
    }

    public int getExtcredits5() {
        return extcredits5;
    }

    public void setExtcredits5(int extcredits5) {
        this.extcredits5 = extcredits5;
    }

    public int getSaveNumber() {
        return saveNumber;
    }

    public void setSaveNumber(int saveNumber) {
        this.saveNumber = saveNumber;
    }
}
