/*
 * Plain mutable holder pairing a chapter cid with its content text, with no parceling or
 * serialization of its own.
 */
package com.dorvezo.bookfree.bean;

public class ChapterInfo {

    private String cid;
    private String content;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
