/*
 * Response wrapper that adds one NoAdData payload to the BaseEntity fields.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class NoAdEntity extends BaseEntity {
    NoAdData data;

    public NoAdData getData() {
        return data;
    }

    public void setData(NoAdData data) {
        this.data = data;
    }
}
