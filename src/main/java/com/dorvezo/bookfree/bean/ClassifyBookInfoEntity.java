/*
 * A BaseEntity whose payload is a list of ClassifyBookInfo items; it adds only that list and its
 * getter and setter.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

public class ClassifyBookInfoEntity extends BaseEntity {
    private List<ClassifyBookInfo> data;

    public List<ClassifyBookInfo> getData() {
        return data;
    }

    public void setData(List<ClassifyBookInfo> data) {
        this.data = data;
    }
}
