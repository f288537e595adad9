/*
 * One record row holding a book id, a chapter id, book and chapter titles, an int chapter price,
 * an order number, a pay type, a double pay amount, a success flag and two time strings. It
 * implements Serializable, so all of these fields are part of its serialized form. Every accessor
 * reads or writes its field as given, with no checks or conversions.
 */
package com.dorvezo.bookfree.bean;

import java.io.Serializable;

public class UserRecord implements Serializable {

    private String bid;
    private String cid;
    private String bookTitle;
    private String chapterTitle;
    private int chapterMoney;
    /**
     * addtime and addTime are separate fields with separate accessors; setting one leaves the
     * other as it was, so callers must read the one that was filled.
     */
    private String addtime;
    private String addTime;
    private String orderNumber;
    private String pType;
    private double payAmount;
    /**
     * Defaults to false, and chapterMoney and payAmount to 0, until their setters are called.
     */
    private boolean success;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public int getChapterMoney() {
        return chapterMoney;
    }

    public void setChapterMoney(int chapterMoney) {
        this.chapterMoney = chapterMoney;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getpType() {
        return pType;
    }

    public void setpType(String pType) {
        this.pType = pType;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
