/*
 * Three int values named day1, day2 and day3, each 0 until set, read and written through plain
 * accessors with no checks.
 */
package com.dorvezo.bookfree.bean;

public class WillMissItem {

    private int day1;
    private int day2;
    private int day3;

    public int getDay1() {
        return day1;
    }

    public void setDay1(int day1) {
        this.day1 = day1;
    }

    public int getDay2() {
        return day2;
    }

    public void setDay2(int day2) {
        this.day2 = day2;
    }

    public int getDay3() {
        return day3;
    }

    public void setDay3(int day3) {
        this.day3 = day3;
    }
}
