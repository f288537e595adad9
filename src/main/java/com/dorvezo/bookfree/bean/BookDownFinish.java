/*
 * A Serializable record of one book: its list of download beans plus author, bid, title, cover,
 * chapter count and the last update title and value. All of these are plain fields with unchecked
 * getters and setters.
 */
package com.dorvezo.bookfree.bean;

import java.io.Serializable;
import java.util.List;

public class BookDownFinish implements Serializable {
    /**
     * The fixed serialVersionUID keeps previously serialized instances readable after compatible
     * field changes. Changing it makes Java serialization reject data written under the old value.
     */
    private static final long serialVersionUID = -7060210544600464481L;
    private List<BookDownloadBean> bookDownloadBeans;
    private String author;
    /**
     * bid is a String here, while BookDatas holds bid as an int, so values passed between them
     * need converting.
     */
    private String bid;
    private String booktitle;
    private String cover;
    private int chapterNum;
    private String lastUpdateTitle;
    private String lastUpdate;

    public List<BookDownloadBean> getBookDownloadBeans() {
        return bookDownloadBeans;
    }

    public void setBookDownloadBeans(List<BookDownloadBean> bookDownloadBeans) {
        this.bookDownloadBeans = bookDownloadBeans;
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

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }
}
