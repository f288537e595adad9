/*
 * Holds a show flag with a title and content text. The show flag defaults to false and the strings
 * to null until set, and nothing here ties the flag to the texts.
 */
package com.dorvezo.bookfree.bean;

public class LoginTipInfo {

    private boolean show;
    private String title;
    private String content;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
