/*
 * A BaseEntity whose only addition is a BookDownloadEntity held as data, reached through its
 * getter and setter.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class DownChapterEntity extends BaseEntity{
    private BookDownloadEntity data;

    public BookDownloadEntity getData() {
        return data;
    }

    public void setData(BookDownloadEntity data) {
        this.data = data;
    }
}
