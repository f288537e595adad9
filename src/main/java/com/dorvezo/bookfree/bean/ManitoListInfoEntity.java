/*
 * Response wrapper that carries a list of ManitoListInfo items on top of BaseEntity. The list is
 * stored and returned by reference and stays null until set.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

public class ManitoListInfoEntity extends BaseEntity {
    private List<ManitoListInfo> data;

    public List<ManitoListInfo> getData() {
        return data;
    }

    public void setData(List<ManitoListInfo> data) {
        this.data = data;
    }
}
