/*
 * A BaseEntity that carries one ForceLoginInfo as its data, adding only that field and its
 * accessors.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class ForceLoginEntity extends BaseEntity {
    private ForceLoginInfo data;

    public ForceLoginInfo getData() {
        return data;
    }

    public void setData(ForceLoginInfo data) {
        this.data = data;
    }
}
