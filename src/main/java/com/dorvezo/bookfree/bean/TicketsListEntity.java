/*
 * Response wrapper that adds one TicketData payload, in a package-private field, to BaseEntity's
 * content.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class TicketsListEntity extends BaseEntity {
    TicketData data;

    public TicketData getData() {
        return data;
    }

    public void setData(TicketData data) {
        this.data = data;
    }
}
