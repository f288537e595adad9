/*
 * Response wrapper that adds one UserConsumeInfo payload, stored in data, to what BaseEntity
 * holds.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class UserConsumeEntity extends BaseEntity {

    private UserConsumeInfo data;

    public UserConsumeInfo getData() {
        return data;
    }

    public void setData(UserConsumeInfo data) {
        this.data = data;
    }

}
