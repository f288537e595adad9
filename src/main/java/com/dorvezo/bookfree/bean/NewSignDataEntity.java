/*
 * Response wrapper that adds one NewSignData payload, null until set, to the BaseEntity fields.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class NewSignDataEntity extends BaseEntity {
    NewSignData data;

    public NewSignData getData() {
        return data;
    }

    public void setData(NewSignData data) {
        this.data = data;
    }
}
