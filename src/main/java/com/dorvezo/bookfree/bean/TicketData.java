/*
 * Plain holder of string identifiers, an amount and a WillMissItem, with package-private fields
 * and matching accessors.
 */
package com.dorvezo.bookfree.bean;

public class TicketData {
    String uid;
    String siteid;
    String site_uid;
    /**
     * An int, unlike amount, which is a String, so this defaults to 0 when unset while amount
     * defaults to null.
     */
    int will_miss_amount;
    String amount;
    /**
     * Holds one WillMissItem object, not a collection, despite the list suffix in its name.
     */
    WillMissItem will_miss_list;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getSite_uid() {
        return site_uid;
    }

    public void setSite_uid(String site_uid) {
        this.site_uid = site_uid;
    }

    public int getWill_miss_amount() {
        return will_miss_amount;
    }

    public void setWill_miss_amount(int will_miss_amount) {
        this.will_miss_amount = will_miss_amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public WillMissItem getWill_miss_list() {
        return will_miss_list;
    }

    public void setWill_miss_list(WillMissItem will_miss_list) {
        this.will_miss_list = will_miss_list;
    }
}
