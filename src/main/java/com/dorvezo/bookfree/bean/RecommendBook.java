/*
 * Book entry that holds title, author, cover, category, progress, update and reading-time strings,
 * plus flags such as VIP, mark and top. It is Serializable, so it can be written whole into a
 * Parcel or a stream. Equality depends on id only: two entries with the same id string are equal
 * whatever their other fields, and hashCode is the id parsed as an int, so the two agree when ids
 * are plain decimal numbers. lastUpdate, recentReadingTime and touchTime start as empty strings,
 * while the other strings start as null.
 */
package com.dorvezo.bookfree.bean;

import java.io.Serializable;

public class RecommendBook implements Serializable {
    /**
     * The serial version is fixed so that stored instances stay readable after compatible field
     * changes. Changing it makes earlier serialized data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -70602104600464481L;
    /**
     * 书名
     */
    private String booktitle;
    /**
     * bookid
     */
    private String id;
    /**
     * 作者
     */
    private String author;
    /**
     * 作者uid
     */
    private String authorid;
    /**
     * 书籍分类
     */
    private String tclass;
    /**
     * 书籍封面
     */
    private String cover;
    /**
     * 书籍长度
     */
    private String booklength;
    /**
     * 进度
     */
    private String state;
    /**
     * 分类
     */
    private String cid;
    private String Introduction;
    /**
     * 最新更新
     */
    private String lastUpdate = "";
    /**
     * 最后更新章节的id
     */
    private String lastUpdateId;
    /**
     * 最后更新章节的标题
     */
    private String lastUpdateTitle;
    /**
     * 是否是VIP
     */
    private boolean isVip;

    /**
     * Unlike isVip, isMark and isTop, this flag is a String, and its getter is getIsRecommend
     * rather than an is-prefixed boolean accessor.
     */
    private String isRecommend;
    /**
     * 总共多少章节
     */
    private String totalChapter;
    /**
     * 是否标注
     */
    private boolean isMark;
    /**
     * 最近阅读时间
     */
    private String recentReadingTime = "";
    /**
     * 是否置顶
     */
    private boolean isTop;


    /**
     * orderTop is an int that defaults to 0. batch, whits and row are strings that nothing here
     * parses.
     */
    private int orderTop;
    private String batch;
    private String whits;
    private String row;
    /**
     * 阅读章节
     */
    private String currentChapter;

    /**
     * 点击时间
     */
    private String touchTime = "";
    /**
     * This flag is separate from isVip. Both are plain booleans that default to false.
     */
    private boolean isCsVip;

    public String getTouchTime() {
        return touchTime;
    }

    public void setTouchTime(String touchTime) {
        this.touchTime = touchTime;
    }

    public int getOrderTop() {
        return orderTop;
    }

    public void setOrderTop(int orderTop) {
        this.orderTop = orderTop;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getTotalChapter() {
        return totalChapter;
    }

    public void setTotalChapter(String totalChapter) {
        this.totalChapter = totalChapter;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getId() {
        return id;
    }

    /**
     * Changing id changes both equality and hashCode. Do not call this on an entry already held in
     * a hash-based set or map, or it can no longer be found there.
     */
    public void setId(String id) {
        this.id = id;

    }

    @Override
    public int hashCode() {
        // id must be a decimal integer string in int range. For example, "1024" hashes to 1024,
        // while a null or non-numeric id makes parseInt throw NumberFormatException, so such an
        // entry cannot be put in a HashSet or used as a HashMap key.
        return Integer.parseInt(this.id);
    }

    @Override
    public boolean equals(Object object) {
        // Rejects null and other types through instanceof, then compares the id strings with
        // equals. this.id must be non-null or the call throws NullPointerException, while a null
        // id on the other object simply gives false.
        if (!(object instanceof RecommendBook)) {
            return false;
        }
        RecommendBook bookshelf = (RecommendBook) object;
        return this.id.equals(bookshelf.getId());
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public String getBooklength() {
        return booklength;
    }

    public void setBooklength(String booklength) {
        this.booklength = booklength;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public boolean isMark() {
        return isMark;
    }

    public void setMark(boolean mark) {
        this.isMark = mark;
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

    public String getLastUpdateId() {
        return lastUpdateId;
    }

    public void setLastUpdateId(String lastUpdateId) {
        this.lastUpdateId = lastUpdateId;
    }

    public String getRecentReadingTime() {
        return recentReadingTime;
    }

    public void setRecentReadingTime(String recentReadingTime) {
        this.recentReadingTime = recentReadingTime;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getWhits() {
        return whits;
    }

    public void setWhits(String whits) {
        this.whits = whits;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(String currentChapter) {
        this.currentChapter = currentChapter;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public boolean isCsVip() {
        return isCsVip;
    }

    public void setCsVip(boolean csVip) {
        isCsVip = csVip;
    }
}
