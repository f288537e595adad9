/*
 * Response wrapper that adds a single ManitoData payload to the fields inherited from BaseEntity,
 * with only an accessor pair.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class ManitoEntity extends BaseEntity {
    private ManitoData data;

    public ManitoData getData() {
        return data;
    }

    public void setData(ManitoData data) {
        this.data = data;
    }
}
