/*
 * Response wrapper that adds one SearchKeywordsInfo payload, stored in data, to what BaseEntity
 * already holds.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class SearchKeywordsEntity extends BaseEntity {

    private SearchKeywordsInfo data;

    public SearchKeywordsInfo getData() {
        return data;
    }

    public void setData(SearchKeywordsInfo data) {
        this.data = data;
    }
}
