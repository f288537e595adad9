/*
 * Response wrapper that adds a single TicketInfo payload, stored in data, to what BaseEntity
 * holds.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class TicketInfoEntity extends BaseEntity {

    private TicketInfo data;

    public TicketInfo getData() {
        return data;
    }

    public void setData(TicketInfo data) {
        this.data = data;
    }

}
