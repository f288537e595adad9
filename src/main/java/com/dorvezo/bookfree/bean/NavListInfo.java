/*
 * Holds a title, a type string and a request_url, each null until set. The type here is a String,
 * not an int code, and nothing checks the URL.
 */
package com.dorvezo.bookfree.bean;

public class NavListInfo {

    private String title;
    private String type;
    private String request_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRequest_url() {
        return request_url;
    }

    public void setRequest_url(String request_url) {
        this.request_url = request_url;
    }
}
