package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

/**
 * Response wrapper whose data field carries a list of DataBean.
 */
public class RankListInfoEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** A book row of the list. */
    public static class DataBean extends ClassifyBookInfo {
    }
}
