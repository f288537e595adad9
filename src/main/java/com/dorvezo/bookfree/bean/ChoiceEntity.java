/*
 * Wraps a ChoiceData payload in a BaseEntity, adding only the data field and its accessors.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class ChoiceEntity extends BaseEntity {

    private ChoiceData data;

    public ChoiceData getData() {
        return data;
    }

    public void setData(ChoiceData data) {
        this.data = data;
    }
}
