/*
 * Extends BaseEntity with three payload fields: one BookInfo, a list of ChapterInfo entries and a
 * list of BookDownloadBean entries, each exposed unchanged through its getter and setter.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

public class BookDownloadEntity extends BaseEntity {

    private BookInfo bookinfo;
    private List<ChapterInfo> chapterinfo;
    /**
     * data holds BookDownloadBean items, the same element type BookDownFinish keeps in
     * bookDownloadBeans.
     */
    private List<BookDownloadBean> data;

    public List<ChapterInfo> getChapterinfo() {
        return chapterinfo;
    }

    public void setChapterinfo(List<ChapterInfo> chapterinfo) {
        this.chapterinfo = chapterinfo;
    }

    public BookInfo getBookinfo() {
        return bookinfo;
    }

    public void setBookinfo(BookInfo bookinfo) {
        this.bookinfo = bookinfo;
    }

    public List<BookDownloadBean> getData() {
        return data;
    }

    public void setData(List<BookDownloadBean> data) {
        this.data = data;
    }
}
