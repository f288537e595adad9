/*
 * Holds an invite code, a friend count and a list of RewardItem entries, with plain accessors and
 * no checks.
 */
package com.dorvezo.bookfree.bean;

import java.util.List;

public class InvitesData {

    private String invite_code;
    private int total_friends;
    /**
     * Null until setReward runs; the getter hands out this same list, not a copy.
     */
    private List<RewardItem> reward;

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getTotal_friends() {
        return total_friends;
    }

    public void setTotal_friends(int total_friends) {
        this.total_friends = total_friends;
    }

    public List<RewardItem> getReward() {
        return reward;
    }

    public void setReward(List<RewardItem> reward) {
        this.reward = reward;
    }
}
