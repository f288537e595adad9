/*
 * Holds a total count and a list of TicketDataItem entries, set and read through plain accessors
 * with no checks; the list stays null until set.
 */
package com.dorvezo.bookfree.bean;

import java.util.List;

public class TicketFragmentData {

    private int total;
    private List<TicketDataItem> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TicketDataItem> getList() {
        return list;
    }

    public void setList(List<TicketDataItem> list) {
        this.list = list;
    }
}
