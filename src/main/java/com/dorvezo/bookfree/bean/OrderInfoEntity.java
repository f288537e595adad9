package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

/**
 * Response wrapper whose data payload is String.
 */
public class OrderInfoEntity extends BaseEntity {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
