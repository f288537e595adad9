package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

/**
 * Response wrapper whose data payload is List of BookChapters.
 */
public class BookChaptersEntity extends BaseEntity {

    private List<BookChapters> data;

    public List<BookChapters> getData() {
        return data;
    }

    public void setData(List<BookChapters> data) {
        this.data = data;
    }
}
