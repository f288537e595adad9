/*
 * A bookmark holding a chapter number, a title, int start and end positions, a description, a long
 * creation time and a type string. It is Serializable. SettingManager stores lists of these as
 * JSON and matches them on chapter, startPos and endPos when one is removed.
 */
package com.dorvezo.bookfree.bean.support;

import java.io.Serializable;

public class BookMark implements Serializable {

    private int chapter;
    private String title;
    /**
     * startPos and endPos default to 0; SettingManager.removeBookMark drops every stored mark
     * whose chapter, startPos and endPos all equal the given one's, so two such marks go together.
     */
    private int startPos;
    private int endPos;
    private String desc;
    private long createTime;
    private String type;

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
