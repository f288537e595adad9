/*
 * Holds a payment type row: two int ids, mid and m_mid, a title and an icon string. Both ints
 * default to 0 until set, and nothing here checks or links the two ids.
 */
package com.dorvezo.bookfree.bean;

public class PayTypeItem {

    private int mid;
    private int m_mid;
    private String title;
    private String icon;

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getM_mid() {
        return m_mid;
    }

    public void setM_mid(int m_mid) {
        this.m_mid = m_mid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
