/*
 * Describes one selectable amount in a payment list. It holds display strings such as title, tips,
 * mark and gift texts, two int prices, an int value, an action string, and flags for checked,
 * monthly and recommended. There are only accessors, so nothing here keeps price at or below
 * originPrice or limits how many items are checked; any such rule sits with the code that fills
 * and reads the items.
 */
package com.dorvezo.bookfree.bean;

public class PaymentMoneyItem {
    String title;
    String checkedTip;
    /**
     * Both prices are ints with no unit stated here, so compare them only as stored values.
     */
    int originPrice;
    int price;
    String action;
    String cionsTxt;
    String giveTxt;
    String giveTxt2;
    /**
     * The field is isChecked, but the accessors are isChecked and setChecked. isMonthly follows
     * the same pattern with isMonthly and setMonthly. recommend keeps a plain field name and is
     * read through isRecommend.
     */
    boolean isChecked;
    boolean isMonthly;
    String mark;
    boolean recommend;
    String tip;
    int value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCheckedTip() {
        return checkedTip;
    }

    public void setCheckedTip(String checkedTip) {
        this.checkedTip = checkedTip;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCionsTxt() {
        return cionsTxt;
    }

    public void setCionsTxt(String cionsTxt) {
        this.cionsTxt = cionsTxt;
    }

    public String getGiveTxt() {
        return giveTxt;
    }

    public void setGiveTxt(String giveTxt) {
        this.giveTxt = giveTxt;
    }

    public String getGiveTxt2() {
        return giveTxt2;
    }

    public void setGiveTxt2(String giveTxt2) {
        this.giveTxt2 = giveTxt2;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isMonthly() {
        return isMonthly;
    }

    public void setMonthly(boolean monthly) {
        isMonthly = monthly;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
