/*
 * Response wrapper that adds one TicketFragmentData payload, in a package-private data field, to
 * BaseEntity.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class TicketFragmentEntity extends BaseEntity {

    TicketFragmentData data;

    public TicketFragmentData getData() {
        return data;
    }

    public void setData(TicketFragmentData data) {
        this.data = data;
    }
}
