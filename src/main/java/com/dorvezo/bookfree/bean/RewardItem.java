/*
 * Three int values, invited, vip and showBtn, with plain accessors. Each is 0 when not set, and
 * nothing here limits their range or treats showBtn as a flag.
 */
package com.dorvezo.bookfree.bean;

public class RewardItem {

    private int invited;
    private int vip;
    private int showBtn;

    public int getInvited() {
        return invited;
    }

    public void setInvited(int invited) {
        this.invited = invited;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getShowBtn() {
        return showBtn;
    }

    public void setShowBtn(int showBtn) {
        this.showBtn = showBtn;
    }


}
