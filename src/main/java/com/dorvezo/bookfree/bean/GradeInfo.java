/*
 * Parcelable holder of a grade: an int grade, a title and two int counts, exp and nextExp. Values
 * enter through the setters or through the Parcel constructor that CREATOR calls, and leave
 * through the getters or writeToParcel.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GradeInfo implements Parcelable {

    private int grade;
    private String title;
    private int exp;
    private int nextExp;

    public GradeInfo() {
    }

    /**
     * Reads the four fields in the exact order writeToParcel writes them: int, String, int, int.
     * Reordering either side would put a title where an int is expected and corrupt the rebuilt
     * object.
     */
    protected GradeInfo(Parcel in) {
        grade = in.readInt();
        title = in.readString();
        exp = in.readInt();
        nextExp = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(grade);
        dest.writeString(title);
        dest.writeInt(exp);
        dest.writeInt(nextExp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild instances from a Parcel; newArray only sizes an array that
     * holds nulls.
     */
    public static final Creator<GradeInfo> CREATOR = new Creator<GradeInfo>() {
        @Override
        public GradeInfo createFromParcel(Parcel in) {
            return new GradeInfo(in);
        }

        @Override
        public GradeInfo[] newArray(int size) {
            return new GradeInfo[size];
        }
    };

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getNextExp() {
        return nextExp;
    }

    public void setNextExp(int nextExp) {
        this.nextExp = nextExp;
    }
}
