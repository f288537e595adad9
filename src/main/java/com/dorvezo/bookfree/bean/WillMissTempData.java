/*
 * Holds an int amount and an int day limit, both of which the only constructor requires.
 */
package com.dorvezo.bookfree.bean;

public class WillMissTempData {
    int limitDays;
    int amount;

    /**
     * Takes amount first and limitDays second, the reverse of the field order, so new
     * WillMissTempData(5, 30) gives amount 5 and limitDays 30.
     */
    public WillMissTempData(int amount, int limitDays) {
        this.amount = amount;
        this.limitDays = limitDays;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getLimitDays() {
        return limitDays;
    }

    public void setLimitDays(int limitDays) {
        this.limitDays = limitDays;
    }
}
