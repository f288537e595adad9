/*
 * Response wrapper that adds a single SysData payload, kept in data, to what BaseEntity holds.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class SysDataEntity extends BaseEntity {

    private SysData data;

    public SysData getData() {
        return data;
    }

    public void setData(SysData data) {
        this.data = data;
    }

}
