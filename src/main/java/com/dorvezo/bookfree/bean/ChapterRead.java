/*
 * Bundles three int counters, two flags and a list of ChapterContents, all passable through an
 * Android Parcel. The list is parceled as a typed list, so each element is written by
 * ChapterContents' own writeToParcel and rebuilt through its CREATOR. Reads and writes must keep
 * the same order.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChapterRead implements Parcelable{

    private int vipMoney;
    private int Extcredits2;
    private int remainFreelyTimes;
    private boolean showFreelyButton;
    private boolean isDisplay;

    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    /**
     * May be null; writeTypedList records a null list distinctly, and createTypedArrayList then
     * returns null rather than an empty list.
     */
    private List<ChapterContents> chapter;


    /**
     * The two flag bytes come after the three ints and before the list; any change here must be
     * made at the same position in writeToParcel.
     */
    protected ChapterRead(Parcel in) {
        vipMoney = in.readInt();
        Extcredits2 = in.readInt();
        remainFreelyTimes = in.readInt();
        showFreelyButton = in.readByte() != 0;
        isDisplay = in.readByte() != 0;
        chapter = in.createTypedArrayList(ChapterContents.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vipMoney);
        dest.writeInt(Extcredits2);
        dest.writeInt(remainFreelyTimes);
        dest.writeByte((byte) (showFreelyButton ? 1 : 0));
        dest.writeByte((byte) (isDisplay ? 1 : 0));
        // Writes the size and then each element without its class name, which is why the reader
        // must supply ChapterContents.CREATOR.
        dest.writeTypedList(chapter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChapterRead> CREATOR = new Creator<ChapterRead>() {
        @Override
        public ChapterRead createFromParcel(Parcel in) {
            return new ChapterRead(in);
        }

        @Override
        public ChapterRead[] newArray(int size) {
            return new ChapterRead[size];
        }
    };

    public int getVipMoney() {
        return vipMoney;
    }

    public void setVipMoney(int vipMoney) {
        this.vipMoney = vipMoney;
    }

    public int getExtcredits2() {
        return Extcredits2;
    }

    public void setExtcredits2(int extcredits2) {
        Extcredits2 = extcredits2;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ChapterContents> getChapter() {
        return chapter;
    }

    public void setChapter(List<ChapterContents> chapter) {
        this.chapter = chapter;
    }

    public int getRemainFreelyTimes() {
        return remainFreelyTimes;
    }

    public void setRemainFreelyTimes(int remainFreelyTimes) {
        this.remainFreelyTimes = remainFreelyTimes;
    }

    public boolean isShowFreelyButton() {
        return showFreelyButton;
    }

    public void setShowFreelyButton(boolean showFreelyButton) {
        this.showFreelyButton = showFreelyButton;
    }
}
