/*
 * Serializable download record holding a title, a list of cids, a String cidLength, an int
 * chapterNum and an int state. The class never derives cidLength or chapterNum from cids.
 */
package com.dorvezo.bookfree.bean;

import java.io.Serializable;
import java.util.List;

public class BookDownloadBean implements Serializable {

    private String title;
    /**
     * Stored and returned as the same list reference, so edits made through the getter's result
     * show up in this bean.
     */
    private List<String> cids;
    private String cidLength;
    private int chapterNum;
    private int state;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getCids() {
        return cids;
    }

    public void setCids(List<String> cids) {
        this.cids = cids;
    }

    public String getCidLength() {
        return cidLength;
    }

    public void setCidLength(String cidLength) {
        this.cidLength = cidLength;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
