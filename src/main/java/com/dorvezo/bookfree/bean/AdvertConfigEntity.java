/*
 * Extends BaseEntity with a single AdvertInfoData field, data, read and written through a plain
 * getter and setter.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class AdvertConfigEntity extends BaseEntity {

    private AdvertInfoData data;

    public AdvertInfoData getData() {
        return data;
    }

    public void setData(AdvertInfoData data) {
        this.data = data;
    }
}
