/*
 * Holds a day number with two int flags, is_today and is_sign. The flags are ints rather than
 * booleans, and this class defines no meaning for their values.
 */
package com.dorvezo.bookfree.bean;

public class PunchItem {

    private int day;
    private int is_today;
    private int is_sign;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getIs_today() {
        return is_today;
    }

    public void setIs_today(int is_today) {
        this.is_today = is_today;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }
}
