/*
 * Holds one chapter's metadata and text, including NextID and PrevID values, as a Java
 * Serializable with plain getters and setters. Unlike ChapterContents it is not a Parcelable. No
 * serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing or
 * retyping a field changes that value, and instances serialized before the change then fail to
 * deserialize with InvalidClassException.
 */
package com.dorvezo.bookfree.bean;

import java.io.Serializable;

public class Chapters implements Serializable {

    /**
     * Starts at 0, the same as Java's default for int, so a Chapters whose id was never set
     * reports 0.
     */
    private int id = 0;

    public int getIsVipShow() {
        return isVipShow;
    }

    public void setIsVipShow(int isVipShow) {
        this.isVipShow = isVipShow;
    }

    /**
     * Kept as an int like ChapterContents.isVipShow and stored independently of the boolean isVip.
     */
    private int isVipShow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }



    private String volumeTitle;
    private String Title;
    private boolean isVip;
    private int chargeLength;
    private int Orders;
    private String lastUpdate;
    private int chapterMoney;
    /**
     * Stored as plain ints; nothing here checks them against id or against each other.
     */
    private int NextID;
    private int PrevID;
    /**
     * Serialized along with every other field, so long chapter text makes each serialized Chapters
     * correspondingly large.
     */
    private String Contents;
    private String chapterIntro;

    public String getVolumeTitle() {
        return volumeTitle;
    }

    public void setVolumeTitle(String volumeTitle) {
        this.volumeTitle = volumeTitle;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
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

    public int getOrders() {
        return Orders;
    }

    public void setOrders(int orders) {
        Orders = orders;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getChapterMoney() {
        return chapterMoney;
    }

    public void setChapterMoney(int chapterMoney) {
        this.chapterMoney = chapterMoney;
    }

    public int getNextID() {
        return NextID;
    }

    public void setNextID(int nextID) {
        NextID = nextID;
    }

    public int getPrevID() {
        return PrevID;
    }

    public void setPrevID(int prevID) {
        PrevID = prevID;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public String getChapterIntro() {
        return chapterIntro;
    }

    public void setChapterIntro(String chapterIntro) {
        this.chapterIntro = chapterIntro;
    }
}
