/*
 * Plain mutable holder of one fan entry: username, avatar, an int amount and an addTime string.
 */
package com.dorvezo.bookfree.bean;

public class FansInfo {

    private String username;
    private String avatar;
    private int amount;
    /**
     * addTime stays a String, and nothing here parses it as a time.
     */
    private String addTime;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
