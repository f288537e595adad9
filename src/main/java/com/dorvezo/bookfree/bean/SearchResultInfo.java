/*
 * Search result row of eight string fields, including id, state and booklength, which are text
 * here rather than numbers. Nothing checks or converts them. The accessors are the only way in,
 * and SearchRecommendBookInfo relies on them to parcel each field.
 */
package com.dorvezo.bookfree.bean;

public class SearchResultInfo {

    private String id;
    private String booktitle;
    private String author;
    private String cover;
    private String introduction;
    private String tclass;
    private String state;
    /**
     * The booklength is a String, so a caller that wants a number must parse it; it can also be
     * null until set.
     */
    private String booklength;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBooklength() {
        return booklength;
    }

    public void setBooklength(String booklength) {
        this.booklength = booklength;
    }
}
