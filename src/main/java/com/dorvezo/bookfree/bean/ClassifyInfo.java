/*
 * Carries two lists of ClassifyListInfo, boy and girl, and makes them Parcelable. The girl field
 * is declared below the accessors, but it is still read and written second, after boy.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClassifyInfo implements Parcelable{
    private List<ClassifyListInfo> boy;

    public List<ClassifyListInfo> getBoy() {
        return boy;
    }

    public void setBoy(List<ClassifyListInfo> boy) {
        this.boy = boy;
    }

    public List<ClassifyListInfo> getGirl() {
        return girl;
    }

    public void setGirl(List<ClassifyListInfo> girl) {
        this.girl = girl;
    }

    private List<ClassifyListInfo> girl;

    /**
     * Reads in the same order writeToParcel writes, boy then girl; swapping either side would hand
     * each list the other's contents.
     */
    protected ClassifyInfo(Parcel in) {
        boy = in.createTypedArrayList(ClassifyListInfo.CREATOR);
        girl  = in.createTypedArrayList(ClassifyListInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both lists are restored with ClassifyListInfo.CREATOR, so a null list comes back as
        // null.
        dest.writeTypedList(boy);
        dest.writeTypedList(girl);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClassifyInfo> CREATOR = new Creator<ClassifyInfo>() {
        @Override
        public ClassifyInfo createFromParcel(Parcel in) {
            return new ClassifyInfo(in);
        }

        @Override
        public ClassifyInfo[] newArray(int size) {
            return new ClassifyInfo[size];
        }
    };
}
