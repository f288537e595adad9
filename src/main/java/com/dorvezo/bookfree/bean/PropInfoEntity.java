/*
 * Response wrapper whose data is a list of PropInfo entries, kept by reference beside the
 * BaseEntity fields.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

/**
 * 道具
 */

public class PropInfoEntity extends BaseEntity {
    private List<PropInfo> data;

    public List<PropInfo> getData() {
        return data;
    }

    public void setData(List<PropInfo> data) {
        this.data = data;
    }
}
