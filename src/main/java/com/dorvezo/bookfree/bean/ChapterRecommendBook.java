/*
 * Plain mutable holder for a recommended book's bid, booktitle, author, cover, introduction, state
 * and timeBack, with no validation or parceling.
 */
package com.dorvezo.bookfree.bean;

public class ChapterRecommendBook {

    /**
     * bid is a String here but an int in ChoiceInfo, so values from the two classes need
     * converting before they are compared.
     */
    private String bid;
    private String booktitle;
    private String author;
    private String cover;
    private String introduction;
    /**
     * state is a bare int to which this class gives no meaning.
     */
    private int state;
    private String timeBack;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTimeBack() {
        return timeBack;
    }

    public void setTimeBack(String timeBack) {
        this.timeBack = timeBack;
    }
}
