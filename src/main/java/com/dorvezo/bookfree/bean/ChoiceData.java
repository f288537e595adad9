/*
 * Holds a banner list and a module list and makes them Parcelable so they can travel between
 * Android components. The Parcel constructor reads the two lists in the same order writeToParcel
 * writes them, banners then modules. That order is a contract between the two methods.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChoiceData implements Parcelable {

    private List<BannerInfo> bannerList;
    private List<ChoiceModulesInfo> modules;

    protected ChoiceData(Parcel in) {
        bannerList = in.createTypedArrayList(BannerInfo.CREATOR);
        modules = in.createTypedArrayList(ChoiceModulesInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length marker and read back as null by createTypedArrayList,
        // so null survives the round trip.
        dest.writeTypedList(bannerList);
        dest.writeTypedList(modules);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChoiceData> CREATOR = new Creator<ChoiceData>() {
        @Override
        public ChoiceData createFromParcel(Parcel in) {
            return new ChoiceData(in);
        }

        @Override
        public ChoiceData[] newArray(int size) {
            return new ChoiceData[size];
        }
    };

    public List<BannerInfo> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public List<ChoiceModulesInfo> getModules() {
        return modules;
    }

    public void setModules(List<ChoiceModulesInfo> modules) {
        this.modules = modules;
    }
}
