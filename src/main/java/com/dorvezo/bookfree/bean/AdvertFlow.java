/*
 * A Serializable holder of one boolean switch and five string values (video, signle, freef, frees
 * and vip). Each is read and written only through its own getter and setter, with no checks and no
 * defaults.
 */
package com.dorvezo.bookfree.bean;

import java.io.Serializable;

public class AdvertFlow implements Serializable {

    private String video;
    /**
     * This defaults to false when never set, while the five string fields stay null.
     */
    private boolean open;
    private String signle;
    private String freef;
    private String frees;
    private String vip;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getSignle() {
        return signle;
    }

    public void setSignle(String signle) {
        this.signle = signle;
    }

    public String getFreef() {
        return freef;
    }

    public void setFreef(String freef) {
        this.freef = freef;
    }

    public String getFrees() {
        return frees;
    }

    public void setFrees(String frees) {
        this.frees = frees;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
