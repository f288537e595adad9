/*
 * A BaseEntity that adds one HomePageRecommendData payload as data, with only a getter and a
 * setter.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class HomePageRecommendEntity extends BaseEntity {
    private HomePageRecommendData data;

    public HomePageRecommendData getData() {
        return data;
    }

    public void setData(HomePageRecommendData data) {
        this.data = data;
    }
}
