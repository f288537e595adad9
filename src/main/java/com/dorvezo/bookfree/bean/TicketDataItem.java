/*
 * Holds an amount and a remain_amount as ints, with a remark and an expired_time string.
 */
package com.dorvezo.bookfree.bean;

public class TicketDataItem {

    private int amount;
    /**
     * Nothing here keeps remain_amount at or below amount; each setter stores its value as given.
     */
    private int remain_amount;
    private String remark;
    /**
     * Kept as text; its format is not parsed or checked in this class.
     */
    private String expired_time;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getRemain_amount() {
        return remain_amount;
    }

    public void setRemain_amount(int remain_amount) {
        this.remain_amount = remain_amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }
}
