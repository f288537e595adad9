package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

/**
 * Response wrapper whose data payload is List of FansInfo.
 */
public class FansInfoEntity extends BaseEntity {

    private List<FansInfo> data;

    public List<FansInfo> getData() {
        return data;
    }

    public void setData(List<FansInfo> data) {
        this.data = data;
    }
}
