/*
 * Response wrapper whose data is a NavListWrapEntity, added as a single field to what BaseEntity
 * holds.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class VipNavListEntity extends BaseEntity {


    private NavListWrapEntity data;

    public NavListWrapEntity getData() {
        return data;
    }

    public void setData(NavListWrapEntity data) {
        this.data = data;
    }
}
