/*
 * Serializable profile record holding account and display strings, linked-service ids and flags, a
 * UserMoney balance block in data, and an OrderInfo in orderInfo. Both nested types are inner
 * classes that also implement Serializable, so serializing a UserInfo writes them along with it.
 * Any field added here must itself be Serializable or transient, and any change to the fields of
 * this class or its inner classes changes the serialized form.
 */
package com.dorvezo.bookfree.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {


    /**
     * The UserMoney block is kept under the name data, so a source that maps values by field name
     * must supply the balances under that key.
     */
    private UserMoney data;
    /**
     * Exposed as uid through getUid and setUid while the field itself is named id, so mapping by
     * field sees id and bean-style property access sees uid.
     */
    private String id;
    private String account;
    private String nickName;
    private String integration;
    private String avatar;
    private String lastLoginTime;
    private String grouptitle;
    private OrderInfo orderInfo;
    /**
     * Starts with a capital letter, unlike the other fields. setPaying can assign it without using
     * this because the parameter name paying differs only in case.
     */
    private String Paying;
    private String mob;
    private String uservip;
    private String qqid;
    private String sinaid;
    private String baiduid;
    private String wechatid;
    private String preference;
    /**
     * A primitive boolean, so it reads as false when it was never set; there is no separate
     * unknown state.
     */
    private boolean gender;
    /**
     * The hasCgAvatar, hasCgNkName and hasBindMob flags have the same names as the three fields of
     * UserStatusData.
     */
    private boolean hasCgAvatar;
    private boolean hasCgNkName;
    private boolean hasBindMob;
    /**
     * These four booleans sit alongside the qqid, sinaid, baiduid and wechatid strings. Each value
     * is set on its own, so nothing here keeps a flag and its matching id consistent.
     */
    private boolean qq;
    private boolean sina;
    private boolean baidu;
    private boolean wechat;

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public UserMoney getData() {
        return data;
    }

    public void setData(UserMoney data) {
        this.data = data;
    }

    public String getPreference() {
        return preference;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    /**
     * Returns id; code looking for a field named uid will not find one.
     */
    public String getUid() {
        return id;
    }

    public void setUid(String uid) {
        this.id = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIntegration() {
        return integration;
    }

    public void setIntegration(String integration) {
        this.integration = integration;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public String getPaying() {
        return Paying;
    }

    public void setPaying(String paying) {
        Paying = paying;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getUservip() {
        return uservip;
    }

    public void setUservip(String uservip) {
        this.uservip = uservip;
    }

    public String getQqid() {
        return qqid;
    }

    public void setQqid(String qqid) {
        this.qqid = qqid;
    }

    public String getSinaid() {
        return sinaid;
    }

    public void setSinaid(String sinaid) {
        this.sinaid = sinaid;
    }

    public String getBaiduid() {
        return baiduid;
    }

    public void setBaiduid(String baiduid) {
        this.baiduid = baiduid;
    }

    public String getWechatid() {
        return wechatid;
    }

    public void setWechatid(String wechatid) {
        this.wechatid = wechatid;
    }

    public boolean isGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public boolean isHasCgAvatar() {
        return hasCgAvatar;
    }

    public void setHasCgAvatar(boolean hasCgAvatar) {
        this.hasCgAvatar = hasCgAvatar;
    }

    public boolean isHasCgNkName() {
        return hasCgNkName;
    }

    public void setHasCgNkName(boolean hasCgNkName) {
        this.hasCgNkName = hasCgNkName;
    }

    public boolean isHasBindMob() {
        return hasBindMob;
    }

    public void setHasBindMob(boolean hasBindMob) {
        this.hasBindMob = hasBindMob;
    }

    public boolean isQq() {
        return qq;
    }

    public void setQq(boolean qq) {
        this.qq = qq;
    }

    public boolean isSina() {
        return sina;
    }

    public void setSina(boolean sina) {
        this.sina = sina;
    }

    public boolean isBaidu() {
        return baidu;
    }

    public void setBaidu(boolean baidu) {
        this.baidu = baidu;
    }

    public boolean isWechat() {
        return wechat;
    }

    public void setWechat(boolean wechat) {
        this.wechat = wechat;
    }

    /**
     * Non-static inner class, so each instance holds a reference to its enclosing UserInfo. Java
     * serialization of a UserMoney therefore also writes that UserInfo, and in Java source an
     * instance is created as userInfo.new UserMoney().
     */
    public class UserMoney implements Serializable {
        private String extcredits2;//花币
        private String recomms;//推荐票
        /**
         * Unlike the other counts, which are Strings, this is an int and defaults to 0 when unset;
         * the showFreelyButton flag below it likewise defaults to false.
         */
        private int remainFreelyTimes;//通购次数
        private boolean showFreelyButton;
        private String gradeTicketCount;//vip月票
        private String ticketCount;//普通月票
        private String todayRecomm;//当日推荐票
        private String vipMoney;

        public String getVipMoney() {
            return vipMoney;
        }

        public void setVipMoney(String vipMoney) {
            this.vipMoney = vipMoney;
        }

        public String getTodayRecomm() {
            return todayRecomm;
        }

        public void setTodayRecomm(String todayRecomm) {
            this.todayRecomm = todayRecomm;
        }

        public String getTicketCount() {
            return ticketCount;
        }

        public void setTicketCount(String ticketCount) {
            this.ticketCount = ticketCount;
        }

        public String getExtcredits2() {
            return extcredits2;
        }

        public void setExtcredits2(String extcredits2) {
            this.extcredits2 = extcredits2;
        }

        public String getRecomms() {
            return recomms;
        }

        public void setRecomms(String recomms) {
            this.recomms = recomms;
        }

        public String getGradeTicketCount() {
            return gradeTicketCount;
        }

        public void setGradeTicketCount(String gradeTicketCount) {
            this.gradeTicketCount = gradeTicketCount;
        }

        public int getRemainFreelyTimes() {
            return remainFreelyTimes;
        }

        public void setRemainFreelyTimes(int remainFreelyTimes) {
            this.remainFreelyTimes = remainFreelyTimes;
        }

        public boolean isShowFreelyButton() {
            return showFreelyButton;
        }

        public void setShowFreelyButton(boolean showFreelyButton) {
            this.showFreelyButton = showFreelyButton;
        }
    }

    /**
     * Also a non-static Serializable inner class, so it carries a reference to its UserInfo in the
     * same way as UserMoney.
     */
    public class OrderInfo implements Serializable {
        private String orderType;
        /**
         * hasExpired and expiredTime are stored separately, and nothing here derives one from the
         * other, so callers must keep them in step when setting them.
         */
        private boolean hasExpired;
        private String expiredTime;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Declared below its accessors; where a field appears in the source has no effect on
         * access, so getDesc and setDesc work the same.
         */
        private String desc;

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public boolean isHasExpired() {
            return hasExpired;
        }

        public void setHasExpired(boolean hasExpired) {
            this.hasExpired = hasExpired;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }
    }

}
