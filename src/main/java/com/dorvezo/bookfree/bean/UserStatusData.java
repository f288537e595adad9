/*
 * Holds three primitive flags, hasCgAvatar, hasCgNkName and hasBindMob, in package-private fields.
 * Each reads as false until set, and they share their names with the flags in UserInfo.
 */
package com.dorvezo.bookfree.bean;

public class UserStatusData {
    boolean hasCgAvatar;
    boolean hasCgNkName;
    boolean hasBindMob;

    public boolean isHasBindMob() {
        return hasBindMob;
    }

    public void setHasBindMob(boolean hasBindMob) {
        this.hasBindMob = hasBindMob;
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

}
