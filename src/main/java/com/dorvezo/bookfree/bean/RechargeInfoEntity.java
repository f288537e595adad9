package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

/**
 * Response wrapper whose data payload is RechargeInfo.
 */
public class RechargeInfoEntity extends BaseEntity {

    private RechargeInfo data;

    public RechargeInfo getData() {
        return data;
    }

    public void setData(RechargeInfo data) {
        this.data = data;
    }
}
