/*
 * Serializable pair of ints, top and time, read and written only through plain accessors; both
 * default to 0.
 */
package com.dorvezo.bookfree.bean;

import java.io.Serializable;

public class JiliData implements Serializable {

    private int top;
    private int time;

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
