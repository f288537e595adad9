/*
 * A BaseEntity carrying an IndexTui payload and its own Token string.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class IndexTuiEntity extends BaseEntity {
    /**
     * Token :
     * data : {}
     */

    private String Token;
    private IndexTui data;

    /**
     * Overrides the inherited accessor so that it reads this class's own Token field instead of
     * running the inherited implementation.
     */
    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public void setToken(String token) {
        Token = token;
    }

    public IndexTui getData() {
        return data;
    }

    public void setData(IndexTui data) {
        this.data = data;
    }
}
