/*
 * Response wrapper that adds one StartImageData payload, held in a package-private data field, to
 * BaseEntity.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class StartImagesEntity extends BaseEntity {

    StartImageData data;

    public StartImageData getData() {
        return data;
    }

    public void setData(StartImageData data) {
        this.data = data;
    }

}
