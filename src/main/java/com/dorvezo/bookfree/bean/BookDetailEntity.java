package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

/**
 * Response wrapper whose data payload is BookDetail.
 */
public class BookDetailEntity extends BaseEntity {

    private BookDetail data;

    public BookDetail getData() {
        return data;
    }

    public void setData(BookDetail data) {
        this.data = data;
    }
}
