/*
 * Holds the whole advert configuration in one Serializable object: an AdvertFlow, two boolean
 * switches, sixteen AdvertInfo slots, a JiliData and an AdvertIdData. Each field has a getter and
 * setter that pass the reference straight through with no copying or checks, so changing a
 * returned AdvertInfo changes the one stored here. Nothing in the class decides which slot is
 * used; callers pick a slot by its getter and ask that slot whether it is open.
 */
package com.dorvezo.bookfree.bean;

import java.io.Serializable;

public class AdvertInfoData implements Serializable {
    private AdvertFlow flow;
    /**
     * Both booleans default to false when never set, so an absent value reads as off.
     */
    private boolean recommend;
    private boolean diseble_button;
    /**
     * A slot that was never set is null, and calling isOpen on it throws a NullPointerException,
     * so check the slot for null first. A non-null slot whose open flag is true also needs its
     * android entry set before isOpen can answer.
     */
    private AdvertInfo end;
    private AdvertInfo start;
    private AdvertInfo bottom;
    private AdvertInfo single;//单页广告全局
    private AdvertInfo catalogue;
    private AdvertInfo detail;
    private AdvertInfo search;
    private AdvertInfo video;
    private AdvertInfo middle;
    private AdvertInfo chapin_video;
    private AdvertInfo chapin_danye;
    private AdvertInfo shelf_jili_video;
    private AdvertInfo xuanfu_jili_video;
    private AdvertInfo chapter_start_video;
    private AdvertInfo signin_video;
    private AdvertInfo lottery_video;
    private JiliData jili;
    /**
     * buadconf is an AdvertIdData, so it carries only an appid string, kept apart from the
     * AdvertConfigInfo entries inside each slot.
     */
    private AdvertIdData buadconf;

    public AdvertInfo getMiddle() {
        return middle;
    }

    public void setMiddle(AdvertInfo middle) {
        this.middle = middle;
    }

    public AdvertInfo getChapin_video() {
        return chapin_video;
    }

    public void setChapin_video(AdvertInfo chapin_video) {
        this.chapin_video = chapin_video;
    }

    public JiliData getJili() {
        return jili;
    }

    public void setJili(JiliData jili) {
        this.jili = jili;
    }

    public AdvertInfo getChapin_danye() {
        return chapin_danye;
    }

    public void setChapin_danye(AdvertInfo chapin_danye) {
        this.chapin_danye = chapin_danye;
    }

    public AdvertInfo getShelf_jili_video() {
        return shelf_jili_video;
    }

    public void setShelf_jili_video(AdvertInfo shelf_jili_video) {
        this.shelf_jili_video = shelf_jili_video;
    }

    public AdvertInfo getXuanfu_jili_video() {
        return xuanfu_jili_video;
    }

    public void setXuanfu_jili_video(AdvertInfo xuanfu_jili_video) {
        this.xuanfu_jili_video = xuanfu_jili_video;
    }

    public AdvertInfo getChapter_start_video() {
        return chapter_start_video;
    }

    public void setChapter_start_video(AdvertInfo chapter_start_video) {
        this.chapter_start_video = chapter_start_video;
    }

    public AdvertInfo getSignin_video() {
        return signin_video;
    }

    public void setSignin_video(AdvertInfo signin_video) {
        this.signin_video = signin_video;
    }

    public AdvertInfo getLottery_video() {
        return lottery_video;
    }

    public void setLottery_video(AdvertInfo lottery_video) {
        this.lottery_video = lottery_video;
    }

    public AdvertIdData getBuadconf() {
        return buadconf;
    }

    public void setBuadconf(AdvertIdData buadconf) {
        this.buadconf = buadconf;
    }

    public AdvertFlow getFlow() {
        return flow;
    }

    /**
     * Replacing flow swaps the whole AdvertFlow object. Its open flag is a stored value, not
     * computed from the networks the way AdvertInfo.isOpen is.
     */
    public void setFlow(AdvertFlow flow) {
        this.flow = flow;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    /**
     * The accessors use the field name exactly as spelled, diseble_button, so renaming it changes
     * the bean property name that any name-based mapping sees.
     */
    public boolean isDiseble_button() {
        return diseble_button;
    }

    public void setDiseble_button(boolean diseble_button) {
        this.diseble_button = diseble_button;
    }

    public AdvertInfo getEnd() {
        return end;
    }

    public void setEnd(AdvertInfo end) {
        this.end = end;
    }

    public AdvertInfo getStart() {
        return start;
    }

    public void setStart(AdvertInfo start) {
        this.start = start;
    }

    public AdvertInfo getBottom() {
        return bottom;
    }

    public void setBottom(AdvertInfo bottom) {
        this.bottom = bottom;
    }

    public AdvertInfo getSingle() {
        return single;
    }

    public void setSingle(AdvertInfo single) {
        this.single = single;
    }

    public AdvertInfo getCatalogue() {
        return catalogue;
    }

    public void setCatalogue(AdvertInfo catalogue) {
        this.catalogue = catalogue;
    }

    public AdvertInfo getDetail() {
        return detail;
    }

    public void setDetail(AdvertInfo detail) {
        this.detail = detail;
    }

    public AdvertInfo getSearch() {
        return search;
    }

    public void setSearch(AdvertInfo search) {
        this.search = search;
    }

    public AdvertInfo getVideo() {
        return video;
    }

    public void setVideo(AdvertInfo video) {
        this.video = video;
    }
}
