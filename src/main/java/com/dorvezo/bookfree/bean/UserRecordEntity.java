/*
 * Adds to BaseEntity a list of UserRecord rows in data and a double total. data stays null and
 * total stays 0.0 until set, so an absent list is not the same as an empty one.
 */
package com.dorvezo.bookfree.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

/**
 * Response wrapper whose data payload is List of UserRecord.
 */
public class UserRecordEntity extends BaseEntity {

    private List<UserRecord> data;
    private double total;

    public List<UserRecord> getData() {
        return data;
    }

    public void setData(List<UserRecord> data) {
        this.data = data;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
