/*
 * A BaseEntity carrying one IPaynowOrderInfo as its data field, exposed through a plain getter and
 * setter.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class IPaynowOrderInfoEntity extends BaseEntity {
    private IPaynowOrderInfo data;

    public IPaynowOrderInfo getData() {
        return data;
    }

    public void setData(IPaynowOrderInfo data) {
        this.data = data;
    }
}
