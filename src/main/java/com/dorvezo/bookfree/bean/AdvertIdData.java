/*
 * A Serializable holder of a single appid string, which is null until setAppid is called.
 */
package com.dorvezo.bookfree.bean;

import java.io.Serializable;

public class AdvertIdData implements Serializable {
    String appid;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
