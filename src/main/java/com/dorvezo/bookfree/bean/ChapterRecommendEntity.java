/*
 * Extends BaseEntity with one ChapterRecommendBook held in data; it adds nothing beyond a plain
 * getter and setter.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class ChapterRecommendEntity extends BaseEntity {


    private ChapterRecommendBook data;


    public ChapterRecommendBook getData() {
        return data;
    }

    public void setData(ChapterRecommendBook data) {
        this.data = data;
    }
}
