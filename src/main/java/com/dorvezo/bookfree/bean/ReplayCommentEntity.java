/*
 * Response wrapper whose data is a list of ReplayComment entries, kept by reference beside the
 * BaseEntity fields.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

public class ReplayCommentEntity extends BaseEntity {
    private List<ReplayComment> data;

    public List<ReplayComment> getData() {
        return data;
    }

    public void setData(List<ReplayComment> data) {
        this.data = data;
    }
}
