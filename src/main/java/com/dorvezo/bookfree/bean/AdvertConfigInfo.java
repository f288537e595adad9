package com.dorvezo.bookfree.bean;

import java.io.Serializable;

/**
 * One ad source of a slot: whether it is on, its placement id and its share in the weighted draw.
 */
public class AdvertConfigInfo implements Serializable {

    private boolean open;
    private String ad;
    private Double doubleRate;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public Double getDoubleRate() {
        return doubleRate;
    }

    public void setDoubleRate(Double doubleRate) {
        this.doubleRate = doubleRate;
    }
}
