/*
 * Plain record of one sign-in cycle, with fields named in snake_case: cycle id and length,
 * date-range strings, day counts, user and site identifiers, a prize number, the last sign date
 * and a list of PunchItem entries. Dates are kept as raw strings and nothing here parses or checks
 * them, so any format handling is left to the callers. The fields are package-private, so code in
 * the same package can read them directly as well as through the accessors.
 */
package com.dorvezo.bookfree.bean;

import java.util.List;

public class NewSignData {
    /**
     * Int fields default to 0, and String and list fields default to null, when no value is set.
     * This means an unset count cannot be told apart from a real zero.
     */
    int cycle_id;
    int cycle_days;
    int repunch_day_count;
    String start_date;
    String end_date;
    int day_count;
    String uid;
    int aid;
    String site_uid;
    int prize;
    String last_sign_date;
    List<PunchItem> punch_card_list;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getCycle_days() {
        return cycle_days;
    }

    public void setCycle_days(int cycle_days) {
        this.cycle_days = cycle_days;
    }

    public int getCycle_id() {
        return cycle_id;
    }

    public void setCycle_id(int cycle_id) {
        this.cycle_id = cycle_id;
    }

    public int getDay_count() {
        return day_count;
    }

    public void setDay_count(int day_count) {
        this.day_count = day_count;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getLast_sign_date() {
        return last_sign_date;
    }

    public void setLast_sign_date(String last_sign_date) {
        this.last_sign_date = last_sign_date;
    }

    public int getPrize() {
        return prize;
    }

    public void setPrize(int prize) {
        this.prize = prize;
    }

    public List<PunchItem> getPunch_card_list() {
        return punch_card_list;
    }

    public void setPunch_card_list(List<PunchItem> punch_card_list) {
        this.punch_card_list = punch_card_list;
    }

    public int getRepunch_day_count() {
        return repunch_day_count;
    }

    public void setRepunch_day_count(int repunch_day_count) {
        this.repunch_day_count = repunch_day_count;
    }

    public String getSite_uid() {
        return site_uid;
    }

    public void setSite_uid(String site_uid) {
        this.site_uid = site_uid;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
