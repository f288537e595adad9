/*
 * Collects the many book lists shown on a home page, plus a ManitoListInfo list, a RecommendBook
 * list and a NoticeInfo, and makes the set Parcelable. Most lists hold RecommendBookInfo and go
 * through the Parcel with writeTypedList and createTypedArrayList. The notice goes through
 * writeParcelable and readParcelable. The Parcel constructor and writeToParcel walk the fields in
 * one fixed sequence, so the two must be edited together: a Parcel carries no field names, only
 * values in order.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomePageRecommendData implements Parcelable {
    private List<RecommendBookInfo> gundong;
    private List<RecommendBookInfo> jinritj;
    private List<RecommendBookInfo> nvpinjx;
    private List<RecommendBookInfo> nvshengbd;
    /**
     * Starts with a capital N, unlike its neighbours; getNciyuanjx and setNciyuanjx map onto it,
     * and the setter assigns it without this. because the parameter name differs in case.
     */
    private List<RecommendBookInfo> Nciyuanjx;
    private List<RecommendBookInfo> xiaobiantj;
    private List<RecommendBookInfo> huorecx;
    private List<RecommendBookInfo> nanpinjx;
    private List<RecommendBookInfo> xinshutj;
    private List<RecommendBookInfo> rementj;
    private List<RecommendBookInfo> nanshengbd;
    private List<RecommendBookInfo> guanggao;
    private List<RecommendBookInfo> wellChosen;
    private List<RecommendBookInfo> wellSale;
    private List<RecommendBookInfo> newBooks;
    /**
     * Unlike the other lists it holds ManitoListInfo, so it is restored with
     * ManitoListInfo.CREATOR, not RecommendBookInfo.CREATOR.
     */
    private List<ManitoListInfo> manitoList;
    private List<RecommendBook> benzhouph;
    private List<RecommendBookInfo> complete;
    /**
     * A single object rather than a list; it is the last value in the Parcel.
     */
    private NoticeInfo notice;

    /**
     * Each read must mirror the write at the same position in writeToParcel. For example, gundong
     * is read first and notice last. If a new list were written between wellSale and newBooks but
     * not read there, newBooks would receive that list's data and every later field would shift.
     */
    protected HomePageRecommendData(Parcel in) {
        // createTypedArrayList reads a length and then that many elements; the length marker for
        // null yields null rather than an empty list.
        gundong = in.createTypedArrayList(RecommendBookInfo.CREATOR);
        jinritj = in.createTypedArrayList(RecommendBookInfo.CREATOR);
        nvpinjx = in.createTypedArrayList(RecommendBookInfo.CREATOR);
        nvshengbd = in.createTypedArrayList(RecommendBookInfo.CREATOR);
        Nciyuanjx = in.createTypedArrayList(RecommendBookInfo.CREATOR);
        xiaobiantj = in.createTypedArrayList(RecommendBookInfo.CREATOR);
        huorecx = in.createTypedArrayList(RecommendBookInfo.CREATOR);
        nanpinjx = in.createTypedArrayList(RecommendBookInfo.CREATOR);
        xinshutj = in.createTypedArrayList(RecommendBookInfo.CREATOR);
        rementj = in.createTypedArrayList(RecommendBookInfo.CREATOR);
        nanshengbd = in.createTypedArrayList(RecommendBookInfo.CREATOR);
        guanggao = in.createTypedArrayList(RecommendBookInfo.CREATOR);
        wellChosen = in.createTypedArrayList(RecommendBookInfo.CREATOR);
        wellSale = in.createTypedArrayList(RecommendBookInfo.CREATOR);
        newBooks = in.createTypedArrayList(RecommendBookInfo.CREATOR);
        // Uses the ManitoListInfo creator because this slot was written from manitoList; a
        // mismatched creator would misread the bytes.
        manitoList = in.createTypedArrayList(ManitoListInfo.CREATOR);
        complete = in.createTypedArrayList(RecommendBookInfo.CREATOR);
        // readParcelable reads the class name written by writeParcelable and loads it with
        // NoticeInfo's class loader; a null notice comes back as null.
        notice = in.readParcelable(NoticeInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(gundong);
        dest.writeTypedList(jinritj);
        dest.writeTypedList(nvpinjx);
        dest.writeTypedList(nvshengbd);
        dest.writeTypedList(Nciyuanjx);
        dest.writeTypedList(xiaobiantj);
        dest.writeTypedList(huorecx);
        dest.writeTypedList(nanpinjx);
        dest.writeTypedList(xinshutj);
        dest.writeTypedList(rementj);
        dest.writeTypedList(nanshengbd);
        dest.writeTypedList(guanggao);
        dest.writeTypedList(wellChosen);
        dest.writeTypedList(wellSale);
        dest.writeTypedList(newBooks);
        dest.writeTypedList(manitoList);
        dest.writeTypedList(complete);
        // Passing flags on lets NoticeInfo see the same write flags this object received.
        dest.writeParcelable(notice, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<HomePageRecommendData> CREATOR = new Creator<HomePageRecommendData>() {
        @Override
        public HomePageRecommendData createFromParcel(Parcel in) {
            return new HomePageRecommendData(in);
        }

        @Override
        public HomePageRecommendData[] newArray(int size) {
            return new HomePageRecommendData[size];
        }
    };

    /**
     * Getters return the stored list itself, not a copy, so changes made through it are visible to
     * this object.
     */
    public List<RecommendBookInfo> getGundong() {
        return gundong;
    }

    /**
     * Setters store the given reference as is; null is accepted and would be written to a Parcel
     * as a null list.
     */
    public void setGundong(List<RecommendBookInfo> gundong) {
        this.gundong = gundong;
    }

    public List<RecommendBookInfo> getJinritj() {
        return jinritj;
    }

    public void setJinritj(List<RecommendBookInfo> jinritj) {
        this.jinritj = jinritj;
    }

    public List<RecommendBookInfo> getNvpinjx() {
        return nvpinjx;
    }

    public void setNvpinjx(List<RecommendBookInfo> nvpinjx) {
        this.nvpinjx = nvpinjx;
    }

    public List<RecommendBookInfo> getNciyuanjx() {
        return Nciyuanjx;
    }

    public void setNciyuanjx(List<RecommendBookInfo> nciyuanjx) {
        Nciyuanjx = nciyuanjx;
    }

    public List<RecommendBookInfo> getNanpinjx() {
        return nanpinjx;
    }

    public void setNanpinjx(List<RecommendBookInfo> nanpinjx) {
        this.nanpinjx = nanpinjx;
    }

    public List<RecommendBook> getBenzhouph() {
        return benzhouph;
    }

    public void setBenzhouph(List<RecommendBook> benzhouph) {
        this.benzhouph = benzhouph;
    }

    /**
     * Can be null when a null notice was written to the Parcel this object was read from.
     */
    public NoticeInfo getNotice() {
        return notice;
    }

    public void setNotice(NoticeInfo notice) {
        this.notice = notice;
    }

    public List<RecommendBookInfo> getNvshengbd() {
        return nvshengbd;
    }

    public void setNvshengbd(List<RecommendBookInfo> nvshengbd) {
        this.nvshengbd = nvshengbd;
    }

    public List<RecommendBookInfo> getXiaobiantj() {
        return xiaobiantj;
    }

    public void setXiaobiantj(List<RecommendBookInfo> xiaobiantj) {
        this.xiaobiantj = xiaobiantj;
    }

    public List<RecommendBookInfo> getHuorecx() {
        return huorecx;
    }

    public void setHuorecx(List<RecommendBookInfo> huorecx) {
        this.huorecx = huorecx;
    }

    public List<RecommendBookInfo> getXinshutj() {
        return xinshutj;
    }

    public void setXinshutj(List<RecommendBookInfo> xinshutj) {
        this.xinshutj = xinshutj;
    }

    public List<RecommendBookInfo> getRementj() {
        return rementj;
    }

    public void setRementj(List<RecommendBookInfo> rementj) {
        this.rementj = rementj;
    }

    public List<RecommendBookInfo> getNanshengbd() {
        return nanshengbd;
    }

    public void setNanshengbd(List<RecommendBookInfo> nanshengbd) {
        this.nanshengbd = nanshengbd;
    }

    public List<RecommendBookInfo> getGuanggao() {
        return guanggao;
    }

    public void setGuanggao(List<RecommendBookInfo> guanggao) {
        this.guanggao = guanggao;
    }

    public List<RecommendBookInfo> getWellChosen() {
        return wellChosen;
    }

    public void setWellChosen(List<RecommendBookInfo> wellChosen) {
        this.wellChosen = wellChosen;
    }

    public List<RecommendBookInfo> getWellSale() {
        return wellSale;
    }

    public void setWellSale(List<RecommendBookInfo> wellSale) {
        this.wellSale = wellSale;
    }

    public List<RecommendBookInfo> getNewBooks() {
        return newBooks;
    }

    public void setNewBooks(List<RecommendBookInfo> newBooks) {
        this.newBooks = newBooks;
    }

    public List<ManitoListInfo> getManitoList() {
        return manitoList;
    }

    public void setManitoList(List<ManitoListInfo> manitoList) {
        this.manitoList = manitoList;
    }

    public List<RecommendBookInfo> getComplete() {
        return complete;
    }

    public void setComplete(List<RecommendBookInfo> complete) {
        this.complete = complete;
    }
}
