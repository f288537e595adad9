/*
 * Holds one book's record as a flat set of fields with plain getters and setters, and lets it
 * travel through an Android Parcel. The protected constructor reads the Parcel in exactly the
 * sequence writeToParcel writes it, and CREATOR is the static hook Android calls to run that
 * constructor. Booleans travel as single bytes, bookLength as a long, and the nested BookDatas as
 * a Parcelable preceded by its class name. firstCid is the one field left out of the parcel, so it
 * does not survive a round trip.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BookInfo implements Parcelable {



    /**
     * Neither writeToParcel nor the Parcel constructor touches this field, so a copy rebuilt
     * through CREATOR has it null whatever the source object held.
     */
    private String firstCid;

    public String getFirstCid() {
        return firstCid;
    }

    public void setFirstCid(String firstCid) {
        this.firstCid = firstCid;
    }


    /**
     * Parcel stores no field names, only values in sequence, so each read here must match the type
     * and position of the write in writeToParcel. For example, an extra writeInt placed before
     * siteid would land in siteid, channelid would then receive siteid's old value, and every
     * later value would shift the same way.
     */
    protected BookInfo(Parcel in) {
        id = in.readInt();
        siteid = in.readInt();
        channelid = in.readInt();
        tclassid = in.readInt();
        tclass = in.readString();
        nclassid = in.readInt();
        nclass = in.readString();
        booktitle = in.readString();
        bid = in.readString();
        authorid = in.readInt();
        author = in.readString();
        // Read as a long to match writeLong; reading an int here would take only four of the eight
        // bytes and misalign everything after it.
        bookLength = in.readLong();
        addtime = in.readString();
        state = in.readInt();
        roles = in.readString();
        cover = in.readString();
        htmlPath = in.readString();
        Pinyin = in.readString();
        Initial = in.readString();
        booksq = in.readInt();
        // Any nonzero byte reads back as true, which matches the 1 or 0 that writeToParcel emits
        // for each flag.
        isVip = in.readByte() != 0;
        // isCsVip is second among the flag bytes even though its accessors sit at the end of the
        // class; only its parcel position matters for the format.
        isCsVip = in.readByte() != 0;
        isFrist = in.readByte() != 0;
        isCheck = in.readByte() != 0;
        isContract = in.readByte() != 0;
        isDisplay = in.readByte() != 0;
        saveNumber = in.readInt();
        updateid = in.readInt();
        updateTitle = in.readString();
        updateTime = in.readString();
        vipUpdateid = in.readInt();
        vipUpdateTitle = in.readString();
        vipUpdateTime = in.readString();
        lastUpdateid = in.readInt();
        lastUpdateTitle = in.readString();
        lastUpdate = in.readString();
        Series = in.readInt();
        readLable = in.readString();
        Styles = in.readString();
        ManType = in.readString();
        WomanType = in.readString();
        timeBack = in.readString();
        Directional = in.readString();
        weight = in.readInt();
        saleTime = in.readString();
        editor_id = in.readInt();
        group_id = in.readInt();
        lastUpdateUrl = in.readString();
        // Parceled on its own near the end, not with the other flag bytes, and stored
        // independently of isCheck: nothing keeps the two opposite.
        isNotCheck = in.readByte() != 0;
        Introduction = in.readString();
        firstChapter = in.readString();
        // The BookDatas class loader resolves the class name that writeParcelable stored ahead of
        // the contents; a null data written on the other side comes back as null.
        data = in.readParcelable(BookDatas.class.getClassLoader());
    }

    /**
     * Writes every parceled field in the constructor's order; flags is handed on to the nested
     * BookDatas so it is written under the same conditions as this object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(siteid);
        dest.writeInt(channelid);
        dest.writeInt(tclassid);
        dest.writeString(tclass);
        dest.writeInt(nclassid);
        dest.writeString(nclass);
        dest.writeString(booktitle);
        dest.writeString(bid);
        dest.writeInt(authorid);
        dest.writeString(author);
        dest.writeLong(bookLength);
        dest.writeString(addtime);
        dest.writeInt(state);
        dest.writeString(roles);
        dest.writeString(cover);
        dest.writeString(htmlPath);
        dest.writeString(Pinyin);
        dest.writeString(Initial);
        dest.writeInt(booksq);
        // Each boolean becomes one byte, 1 for true and 0 for false; for example, isVip true
        // writes 1, which the constructor turns back into true.
        dest.writeByte((byte) (isVip ? 1 : 0));
        dest.writeByte((byte) (isCsVip ? 1:0));
        dest.writeByte((byte) (isFrist ? 1 : 0));
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeByte((byte) (isContract ? 1 : 0));
        dest.writeByte((byte) (isDisplay ? 1 : 0));
        dest.writeInt(saveNumber);
        dest.writeInt(updateid);
        dest.writeString(updateTitle);
        dest.writeString(updateTime);
        dest.writeInt(vipUpdateid);
        dest.writeString(vipUpdateTitle);
        dest.writeString(vipUpdateTime);
        dest.writeInt(lastUpdateid);
        dest.writeString(lastUpdateTitle);
        dest.writeString(lastUpdate);
        dest.writeInt(Series);
        dest.writeString(readLable);
        dest.writeString(Styles);
        dest.writeString(ManType);
        dest.writeString(WomanType);
        dest.writeString(timeBack);
        dest.writeString(Directional);
        dest.writeInt(weight);
        dest.writeString(saleTime);
        dest.writeInt(editor_id);
        dest.writeInt(group_id);
        dest.writeString(lastUpdateUrl);
        dest.writeByte((byte) (isNotCheck ? 1 : 0));
        dest.writeString(Introduction);
        dest.writeString(firstChapter);
        // Must remain at the same position as the readParcelable call in the constructor, which is
        // currently the last step on both sides.
        dest.writeParcelable(data, flags);
    }

    /**
     * Returns 0, declaring no special objects such as file descriptors for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the exact name CREATOR when unparceling;
     * createFromParcel defers to the Parcel constructor, and newArray only allocates an array
     * whose slots are all null.
     */
    public static final Creator<BookInfo> CREATOR = new Creator<BookInfo>() {
        @Override
        public BookInfo createFromParcel(Parcel in) {
            return new BookInfo(in);
        }

        @Override
        public BookInfo[] newArray(int size) {
            return new BookInfo[size];
        }
    };

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    /**
     * Declared in the same order the parcel uses, apart from firstCid above, which makes a
     * side-by-side check easy; the read and write sequences, not this order, define the format.
     */
    private int id;
    private int siteid;
    private int channelid;
    private int tclassid;
    private String tclass;
    private int nclassid;
    private String nclass;
    private String booktitle;
    private String bid;
    private int authorid;
    private String author;
    private long bookLength;
    private String addtime;
    private int state;
    private String roles;
    private String cover;
    private String htmlPath;
    private String Pinyin;
    private String Initial;
    private int booksq;
    /**
     * The six flags isVip through isDisplay travel as consecutive bytes, while isNotCheck is
     * parceled separately after lastUpdateUrl.
     */
    private boolean isVip;
    private boolean isCsVip;
    private boolean isFrist;
    private boolean isCheck;
    private boolean isContract;
    private boolean isDisplay;
    private int saveNumber;
    private int updateid;
    private String updateTitle;
    private String updateTime;
    private int vipUpdateid;
    private String vipUpdateTitle;
    private String vipUpdateTime;
    private int lastUpdateid;
    private String lastUpdateTitle;
    private String lastUpdate;
    private int Series;
    private String readLable;
    private String Styles;
    private String ManType;
    private String WomanType;
    private String timeBack;
    private String Directional;
    private int weight;
    private String saleTime;
    private int editor_id;
    private int group_id;
    private String lastUpdateUrl;
    private boolean isNotCheck;
    private String Introduction;
    private String firstChapter;
    /**
     * The only field holding another Parcelable; it is written with its class name so the reader
     * can rebuild the right type.
     */
    private BookDatas data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSiteid() {
        return siteid;
    }

    public void setSiteid(int siteid) {
        this.siteid = siteid;
    }

    public int getChannelid() {
        return channelid;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }

    public int getTclassid() {
        return tclassid;
    }

    public void setTclassid(int tclassid) {
        this.tclassid = tclassid;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public int getNclassid() {
        return nclassid;
    }

    public void setNclassid(int nclassid) {
        this.nclassid = nclassid;
    }

    public String getNclass() {
        return nclass;
    }

    public void setNclass(String nclass) {
        this.nclass = nclass;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getBookLength() {
        return bookLength;
    }

    public void setBookLength(long bookLength) {
        this.bookLength = bookLength;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getHtmlPath() {
        return htmlPath;
    }

    public void setHtmlPath(String htmlPath) {
        this.htmlPath = htmlPath;
    }

    public String getPinyin() {
        return Pinyin;
    }

    /**
     * Assigns without this because the lower-case parameter name differs from the capitalized
     * field name.
     */
    public void setPinyin(String pinyin) {
        Pinyin = pinyin;
    }

    public String getInitial() {
        return Initial;
    }

    public void setInitial(String initial) {
        Initial = initial;
    }

    public int getBooksq() {
        return booksq;
    }

    public void setBooksq(int booksq) {
        this.booksq = booksq;
    }

    /**
     * Setter names drop the is prefix, so the value read here is changed through setVip, not
     * setIsVip.
     */
    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isFrist() {
        return isFrist;
    }

    public void setFrist(boolean frist) {
        isFrist = frist;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isContract() {
        return isContract;
    }

    public void setContract(boolean contract) {
        isContract = contract;
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    public int getSaveNumber() {
        return saveNumber;
    }

    public void setSaveNumber(int saveNumber) {
        this.saveNumber = saveNumber;
    }

    public int getUpdateid() {
        return updateid;
    }

    public void setUpdateid(int updateid) {
        this.updateid = updateid;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getVipUpdateid() {
        return vipUpdateid;
    }

    public void setVipUpdateid(int vipUpdateid) {
        this.vipUpdateid = vipUpdateid;
    }

    public String getVipUpdateTitle() {
        return vipUpdateTitle;
    }

    public void setVipUpdateTitle(String vipUpdateTitle) {
        this.vipUpdateTitle = vipUpdateTitle;
    }

    public String getVipUpdateTime() {
        return vipUpdateTime;
    }

    public void setVipUpdateTime(String vipUpdateTime) {
        this.vipUpdateTime = vipUpdateTime;
    }

    public int getLastUpdateid() {
        return lastUpdateid;
    }

    public void setLastUpdateid(int lastUpdateid) {
        this.lastUpdateid = lastUpdateid;
    }

    public String getLastUpdateTitle() {
        return lastUpdateTitle;
    }

    public void setLastUpdateTitle(String lastUpdateTitle) {
        this.lastUpdateTitle = lastUpdateTitle;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getSeries() {
        return Series;
    }

    public void setSeries(int series) {
        Series = series;
    }

    public String getReadLable() {
        return readLable;
    }

    public void setReadLable(String readLable) {
        this.readLable = readLable;
    }

    public String getStyles() {
        return Styles;
    }

    public void setStyles(String styles) {
        Styles = styles;
    }

    public String getManType() {
        return ManType;
    }

    public void setManType(String manType) {
        ManType = manType;
    }

    public String getWomanType() {
        return WomanType;
    }

    public void setWomanType(String womanType) {
        WomanType = womanType;
    }

    public String getTimeBack() {
        return timeBack;
    }

    public void setTimeBack(String timeBack) {
        this.timeBack = timeBack;
    }

    public String getDirectional() {
        return Directional;
    }

    public void setDirectional(String directional) {
        Directional = directional;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public int getEditor_id() {
        return editor_id;
    }

    public void setEditor_id(int editor_id) {
        this.editor_id = editor_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getLastUpdateUrl() {
        return lastUpdateUrl;
    }

    public void setLastUpdateUrl(String lastUpdateUrl) {
        this.lastUpdateUrl = lastUpdateUrl;
    }

    public boolean isNotCheck() {
        return isNotCheck;
    }

    public void setNotCheck(boolean notCheck) {
        isNotCheck = notCheck;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getFirstChapter() {
        return firstChapter;
    }

    public void setFirstChapter(String firstChapter) {
        this.firstChapter = firstChapter;
    }

    /**
     * Returns the stored BookDatas reference itself, so changes made through it show up in this
     * BookInfo and in its next parcel.
     */
    public BookDatas getData() {
        return data;
    }

    public void setData(BookDatas data) {
        this.data = data;
    }


    /**
     * Although these accessors sit apart from the other flags, the value is parceled as the second
     * flag byte.
     */
    public boolean isCsVip() {
        return isCsVip;
    }

    public void setCsVip(boolean csVip) {
        isCsVip = csVip;
    }
}
