/*
 * Response wrapper whose data field is a list of SearchResultInfo, added to what BaseEntity holds;
 * data stays null until it is set.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

public class SearchResultEntity extends BaseEntity {

    private List<SearchResultInfo> data;

    public List<SearchResultInfo> getData() {
        return data;
    }

    public void setData(List<SearchResultInfo> data) {
        this.data = data;
    }

}
