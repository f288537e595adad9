/*
 * Two strings, a title and a sub text, held with plain getters and setters and no checks; both are
 * null until set.
 */
package com.dorvezo.bookfree.bean;

public class TipBottom {

    private String title;
    private String subTxt;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTxt() {
        return subTxt;
    }

    public void setSubTxt(String subTxt) {
        this.subTxt = subTxt;
    }
}
