/*
 * Response wrapper that adds one UserStatusData payload, in a package-private field, to
 * BaseEntity.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class UserStatusEntity extends BaseEntity {
    UserStatusData data;

    public UserStatusData getData() {
        return data;
    }

    public void setData(UserStatusData data) {
        this.data = data;
    }
}
