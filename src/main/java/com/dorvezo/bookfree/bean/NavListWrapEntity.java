/*
 * Response wrapper that carries a VIP switch flag, a url string and a list of NavListInfo entries
 * alongside the BaseEntity fields.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

public class NavListWrapEntity extends BaseEntity {
    /**
     * The field name is capitalised, while its accessors are isVipOnOff and setVipOnOff. It is
     * false when never set.
     */
    private boolean VipOnOff;
    private String url;
    private List<NavListInfo> data;

    public boolean isVipOnOff() {
        return VipOnOff;
    }

    public void setVipOnOff(boolean vipOnOff) {
        VipOnOff = vipOnOff;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<NavListInfo> getData() {
        return data;
    }

    public void setData(List<NavListInfo> data) {
        this.data = data;
    }
}
