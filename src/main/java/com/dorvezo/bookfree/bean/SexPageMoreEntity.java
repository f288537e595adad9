/*
 * Response wrapper whose data is a flat list of ChoiceInfo rather than the grouped SexPageData
 * form.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

public class SexPageMoreEntity extends BaseEntity {

    private List<ChoiceInfo> data;

    public List<ChoiceInfo> getData() {
        return data;
    }

    public void setData(List<ChoiceInfo> data) {
        this.data = data;
    }
}
