/*
 * Holds one chapter's title, contents and related values and lets them travel through an Android
 * Parcel. The protected constructor reads values in exactly the order writeToParcel writes them.
 * ChapterRead rebuilds its chapter list through this class's CREATOR, so any change to that order
 * also changes how every chapter in a ChapterRead is parceled.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChapterContents implements Parcelable {

    private int id;
    private String Title;
    private String Contents;
    private boolean isVip;
    private int chargeLength;
    private String lastUpdate;
    private String checkTime;
    private int chapterMoney;

    /**
     * Parceled fourth, straight after Contents, even though it is declared after chapterMoney.
     */
    private String chapterIntro;

    /**
     * An int rather than a boolean like isVip, so it is parceled with writeInt and not as a single
     * byte.
     */
    private int isVipShow;

    public int getIsVipShow() {
        return isVipShow;
    }

    public void setIsVipShow(int isVipShow) {
        this.isVipShow = isVipShow;
    }

    /**
     * The order must mirror writeToParcel: id, Title, Contents, chapterIntro, the isVip byte, then
     * the rest. A mismatch shifts every later value into the wrong field.
     */
    protected ChapterContents(Parcel in) {
        id = in.readInt();
        Title = in.readString();
        Contents = in.readString();
        chapterIntro = in.readString();
        // Any nonzero byte reads back as true; writeToParcel only emits 1 or 0.
        isVip = in.readByte() != 0;
        chargeLength = in.readInt();
        lastUpdate = in.readString();
        checkTime = in.readString();
        chapterMoney = in.readInt();
        isVipShow = in.readInt();
    }

    /**
     * Writes in the constructor's order, with chapterIntro placed before the isVip byte rather
     * than at the end.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(Title);
        dest.writeString(Contents);
        dest.writeString(chapterIntro);
        dest.writeByte((byte) (isVip ? 1 : 0));
        dest.writeInt(chargeLength);
        dest.writeString(lastUpdate);
        dest.writeString(checkTime);
        dest.writeInt(chapterMoney);
        dest.writeInt(isVipShow);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name, and ChapterRead passes it directly to
     * createTypedArrayList; newArray returns an array whose slots are all null.
     */
    public static final Creator<ChapterContents> CREATOR = new Creator<ChapterContents>() {
        @Override
        public ChapterContents createFromParcel(Parcel in) {
            return new ChapterContents(in);
        }

        @Override
        public ChapterContents[] newArray(int size) {
            return new ChapterContents[size];
        }
    };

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

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getChargeLength() {
        return chargeLength;
    }

    public void setChargeLength(int chargeLength) {
        this.chargeLength = chargeLength;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public int getChapterMoney() {
        return chapterMoney;
    }

    public void setChapterMoney(int chapterMoney) {
        this.chapterMoney = chapterMoney;
    }

    public String getChapterIntro() {
        return chapterIntro;
    }

    public void setChapterIntro(String chapterIntro) {
        this.chapterIntro = chapterIntro;
    }
}
