/*
 * Parcelable record for one item of a content module. It carries book fields, display texts and
 * two nested lists: items of SimpleChoiceInfo and children of ClassifyListInfo, each parceled
 * through that class's CREATOR. The Parcel constructor and writeToParcel walk the same 29 fields
 * in the same order, with the two lists last. ChoiceModulesInfo parcels its own list of these
 * records through CREATOR, so any change to the layout here also changes that enclosing parcel.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChoiceInfo implements Parcelable {

    /**
     * id and bid are separate ints, both parceled, with id first.
     */
    private int id;
    private int bid;
    private String title;
    private String subtitle;
    private String booktitle;
    private String author;
    private String avatar;
    private String cover;
    private String icon;
    private String introduction;
    private String tclass;
    private String nclass;
    private String tag;
    private int state;
    /**
     * booklength, hits and reads are plain ints written with writeInt, so each is limited to the
     * int range.
     */
    private int booklength;
    private int hits;
    private int reads;
    private String readLable;
    private String readTxt;
    private String lastUpdate;
    private String lastUpdateTitle;
    /**
     * type is a String here but an int in BannerInfo, so a check on it must use string equality.
     */
    private String type;
    private String extendData;
    private int channelId;
    private String text;
    private String btnText;
    /**
     * expiredTime stays a String, and this class does no date parsing or expiry check on it.
     */
    private String expiredTime;
    private List<SimpleChoiceInfo> items;
    private List<ClassifyListInfo> children;

    /**
     * Leaves every int at 0 and every String and list null, so readers of a freshly built instance
     * must handle null.
     */
    public ChoiceInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping hits and reads in only one of the
     * two methods would silently exchange their values, since both are ints.
     */
    protected ChoiceInfo(Parcel in) {
        id = in.readInt();
        bid = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        booktitle = in.readString();
        author = in.readString();
        avatar = in.readString();
        cover = in.readString();
        icon = in.readString();
        introduction = in.readString();
        tclass = in.readString();
        nclass = in.readString();
        tag = in.readString();
        state = in.readInt();
        booklength = in.readInt();
        hits = in.readInt();
        reads = in.readInt();
        readLable = in.readString();
        readTxt = in.readString();
        lastUpdate = in.readString();
        lastUpdateTitle = in.readString();
        type = in.readString();
        extendData = in.readString();
        channelId = in.readInt();
        text = in.readString();
        btnText = in.readString();
        expiredTime = in.readString();
        // Each list comes back null if it was written as null, and as a new empty ArrayList if it
        // was written empty.
        items = in.createTypedArrayList(SimpleChoiceInfo.CREATOR);
        children = in.createTypedArrayList(ClassifyListInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(bid);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(booktitle);
        dest.writeString(author);
        dest.writeString(avatar);
        dest.writeString(cover);
        dest.writeString(icon);
        dest.writeString(introduction);
        dest.writeString(tclass);
        dest.writeString(nclass);
        dest.writeString(tag);
        dest.writeInt(state);
        dest.writeInt(booklength);
        dest.writeInt(hits);
        dest.writeInt(reads);
        dest.writeString(readLable);
        dest.writeString(readTxt);
        dest.writeString(lastUpdate);
        dest.writeString(lastUpdateTitle);
        dest.writeString(type);
        dest.writeString(extendData);
        dest.writeInt(channelId);
        dest.writeString(text);
        dest.writeString(btnText);
        dest.writeString(expiredTime);
        dest.writeTypedList(items);
        dest.writeTypedList(children);
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcel reads this static field to rebuild instances, and ChoiceModulesInfo passes
     * it to createTypedArrayList for its items.
     */
    public static final Creator<ChoiceInfo> CREATOR = new Creator<ChoiceInfo>() {
        @Override
        public ChoiceInfo createFromParcel(Parcel in) {
            return new ChoiceInfo(in);
        }

        @Override
        public ChoiceInfo[] newArray(int size) {
            // Only allocates an array of nulls of the requested size.
            return new ChoiceInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public String getNclass() {
        return nclass;
    }

    public void setNclass(String nclass) {
        this.nclass = nclass;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getBooklength() {
        return booklength;
    }

    public void setBooklength(int booklength) {
        this.booklength = booklength;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getReads() {
        return reads;
    }

    public void setReads(int reads) {
        this.reads = reads;
    }

    public String getReadLable() {
        return readLable;
    }

    public void setReadLable(String readLable) {
        this.readLable = readLable;
    }

    public String getReadTxt() {
        return readTxt;
    }

    public void setReadTxt(String readTxt) {
        this.readTxt = readTxt;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getLastUpdateTitle() {
        return lastUpdateTitle;
    }

    public void setLastUpdateTitle(String lastUpdateTitle) {
        this.lastUpdateTitle = lastUpdateTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's edits change this record.
     */
    public List<SimpleChoiceInfo> getItems() {
        return items;
    }

    public void setItems(List<SimpleChoiceInfo> items) {
        this.items = items;
    }

    public List<ClassifyListInfo> getChildren() {
        return children;
    }

    /**
     * Stores the given reference as is, and null is accepted.
     */
    public void setChildren(List<ClassifyListInfo> children) {
        this.children = children;
    }
}
