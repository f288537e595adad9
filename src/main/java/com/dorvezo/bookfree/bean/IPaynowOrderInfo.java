/*
 * Plain holder of three strings for a payment order: the order number, a pay URL and pay data. The
 * accessors store and return them with no checks, so each may be null.
 */
package com.dorvezo.bookfree.bean;

public class IPaynowOrderInfo {

    private String orderNumber;
    private String payUrl;
    private String payData;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getPayData() {
        return payData;
    }

    public void setPayData(String payData) {
        this.payData = payData;
    }
}
