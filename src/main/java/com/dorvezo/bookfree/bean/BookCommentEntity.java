/*
 * Adds a total count beside the data list. Nothing ties total to the list's size, so a page of 20
 * comments can report a larger total.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

/**
 * Response wrapper whose data payload is List of BookComment.
 */
public class BookCommentEntity extends BaseEntity {

    private List<BookComment> data;
    private int total;

    public List<BookComment> getData() {
        return data;
    }

    public void setData(List<BookComment> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
