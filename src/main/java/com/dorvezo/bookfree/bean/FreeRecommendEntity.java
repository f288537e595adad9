/*
 * A BaseEntity that adds only a FreeRecommendData payload as data, with its getter and setter.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class FreeRecommendEntity extends BaseEntity {
    private FreeRecommendData data;

    public FreeRecommendData getData() {
        return data;
    }

    public void setData(FreeRecommendData data) {
        this.data = data;
    }
}
