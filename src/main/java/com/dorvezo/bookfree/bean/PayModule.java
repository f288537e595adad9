/*
 * Groups two lists of PaymentMoneyItem, items and moneys, that have the same element type. Both
 * are null until set, and the getters return them as stored.
 */
package com.dorvezo.bookfree.bean;

import java.util.List;

public class PayModule {

    private List<PaymentMoneyItem> items;
    private List<PaymentMoneyItem> moneys;

    public List<PaymentMoneyItem> getItems() {
        return items;
    }

    public void setItems(List<PaymentMoneyItem> items) {
        this.items = items;
    }

    public List<PaymentMoneyItem> getMoneys() {
        return moneys;
    }

    public void setMoneys(List<PaymentMoneyItem> moneys) {
        this.moneys = moneys;
    }
}
