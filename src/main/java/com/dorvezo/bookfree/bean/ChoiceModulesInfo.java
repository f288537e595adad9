/*
 * Parcelable module that groups a list of ChoiceInfo items under a rid, title, icon, type,
 * showCount and extendData. Parceling a module nests the whole ChoiceInfo layout: writeTypedList
 * calls each item's writeToParcel, and createTypedArrayList rebuilds the items through
 * ChoiceInfo.CREATOR.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChoiceModulesInfo implements Parcelable {

    private int rid;
    private String title;
    private String icon;
    private String type;
    /**
     * showCount is stored independently of items. The class neither trims the list to it nor
     * checks it, so a module with showCount 4 and 10 items still parcels all 10 items.
     */
    private int showCount;
    private String extendData;
    private List<ChoiceInfo> items;

    public ChoiceModulesInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes, and the item list comes last.
     */
    protected ChoiceModulesInfo(Parcel in) {
        rid = in.readInt();
        title = in.readString();
        icon = in.readString();
        type = in.readString();
        showCount = in.readInt();
        extendData = in.readString();
        // A list written as null comes back as null, so getItems can return null.
        items = in.createTypedArrayList(ChoiceInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rid);
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeString(type);
        dest.writeInt(showCount);
        dest.writeString(extendData);
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChoiceModulesInfo> CREATOR = new Creator<ChoiceModulesInfo>() {
        @Override
        public ChoiceModulesInfo createFromParcel(Parcel in) {
            return new ChoiceModulesInfo(in);
        }

        @Override
        public ChoiceModulesInfo[] newArray(int size) {
            // Only allocates an array of nulls of the requested size.
            return new ChoiceModulesInfo[size];
        }
    };

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public List<ChoiceInfo> getItems() {
        return items;
    }

    public void setItems(List<ChoiceInfo> items) {
        this.items = items;
    }
}
