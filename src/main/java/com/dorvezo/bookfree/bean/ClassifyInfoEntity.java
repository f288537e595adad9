/*
 * A BaseEntity carrying one ClassifyInfo payload in its data field, with a getter and setter.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class ClassifyInfoEntity extends BaseEntity {
    private ClassifyInfo data;

    public ClassifyInfo getData() {
        return data;
    }

    public void setData(ClassifyInfo data) {
        this.data = data;
    }
}
