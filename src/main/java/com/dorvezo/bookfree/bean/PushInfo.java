/*
 * Serializable message with seven string fields: type, title, content, time, bid, cid and value.
 * The fields are set and read through plain accessors.
 */
package com.dorvezo.bookfree.bean;

import java.io.Serializable;

public class PushInfo implements Serializable {

    private String type;
    private String title;
    private String content;
    /**
     * The time is kept as text; nothing here parses or checks its format.
     */
    private String time;
    /**
     * The bid and cid fields are Strings, not ints, so any numeric use needs a parse by the
     * caller, which can throw on null or non-numeric text.
     */
    private String bid;
    private String cid;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
