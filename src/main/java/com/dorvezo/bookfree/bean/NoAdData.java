/*
 * Holds two values. second is kept as a String rather than a number, and used_times is an int that
 * is 0 when never set.
 */
package com.dorvezo.bookfree.bean;

public class NoAdData {
    String second;
    int used_times;

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public int getUsed_times() {
        return used_times;
    }

    public void setUsed_times(int used_times) {
        this.used_times = used_times;
    }
}
