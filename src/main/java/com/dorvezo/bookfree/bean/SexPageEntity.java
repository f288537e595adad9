/*
 * Response wrapper that adds a single SexPageData payload, stored in data, to what BaseEntity
 * holds.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class SexPageEntity extends BaseEntity {

    private SexPageData data;

    public SexPageData getData() {
        return data;
    }

    public void setData(SexPageData data) {
        this.data = data;
    }

}
