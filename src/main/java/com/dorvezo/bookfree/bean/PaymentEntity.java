/*
 * Response wrapper that adds one PaymentData payload, null until set, to the BaseEntity fields.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class PaymentEntity extends BaseEntity {
    PaymentData data;


    public PaymentData getData() {
        return data;
    }

    public void setData(PaymentData data) {
        this.data = data;
    }
}
