/*
 * A BaseEntity holding InvitesData as data; the field has package access, not private.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class InvitesEntity extends BaseEntity {
    InvitesData data;

    public InvitesData getData() {
        return data;
    }

    public void setData(InvitesData data) {
        this.data = data;
    }
}
