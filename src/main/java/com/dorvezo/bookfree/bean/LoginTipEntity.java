/*
 * A BaseEntity that adds one LoginTipInfo as data, with only a getter and setter.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class LoginTipEntity extends BaseEntity {
    private LoginTipInfo data;

    public LoginTipInfo getData() {
        return data;
    }

    public void setData(LoginTipInfo data) {
        this.data = data;
    }
}
