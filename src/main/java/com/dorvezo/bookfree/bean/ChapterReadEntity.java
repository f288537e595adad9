/*
 * Extends BaseEntity with a single ChapterRead held in data, exposed through a plain getter and
 * setter.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class ChapterReadEntity extends BaseEntity {

    private ChapterRead data;

    public ChapterRead getData() {
        return data;
    }

    public void setData(ChapterRead data) {
        this.data = data;
    }
}
