package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

/**
 * Response wrapper whose data payload is BookShelfList.
 */
public class RecommendEntity extends BaseEntity {

    private BookShelfList data;

    public BookShelfList getData() {
        return data;
    }

    public void setData(BookShelfList data) {
        this.data = data;
    }
}
