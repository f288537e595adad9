/*
 * Pairs a display name with an int icon. The constructor requires both values, and the setters
 * allow later changes.
 */
package com.dorvezo.bookfree.bean;

public class DialogBookOperateBean {

    private String name;
    private int icon;

    public DialogBookOperateBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
