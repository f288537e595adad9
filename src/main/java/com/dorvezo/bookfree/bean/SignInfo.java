/*
 * Holds daily totals and today's values as strings, a todayIsSign flag, and a list of SignList
 * entries, each with a date, an amount, a number and a haveSign flag.
 */
package com.dorvezo.bookfree.bean;

import java.util.List;

public class SignInfo {
    /**
     * The counts and amounts here are Strings, so any arithmetic needs parsing first, and a
     * missing value stays null rather than 0.
     */
    private String continueDays;
    private String moneyTotal;
    private String signTotal;
    private String todayMoney;
    /**
     * The accessors keep this field's spelling, todatyGetMoney, so callers must use
     * getTodatyGetMoney and setTodatyGetMoney.
     */
    private String todatyGetMoney;
    /**
     * A primitive boolean, so when it is never set it reads as false; there is no separate unknown
     * state.
     */
    private boolean todayIsSign;
    private List<SignList> list;

    public String getTodayMoney() {
        return todayMoney;
    }

    public void setTodayMoney(String todayMoney) {
        this.todayMoney = todayMoney;
    }

    public String getContinueDays() {
        return continueDays;
    }

    public void setContinueDays(String continueDays) {
        this.continueDays = continueDays;
    }

    public String getMoneyTotal() {
        return moneyTotal;
    }

    public void setMoneyTotal(String moneyTotal) {
        this.moneyTotal = moneyTotal;
    }

    public String getSignTotal() {
        return signTotal;
    }

    public void setSignTotal(String signTotal) {
        this.signTotal = signTotal;
    }

    public boolean isTodayIsSign() {
        return todayIsSign;
    }

    public void setTodayIsSign(boolean todayIsSign) {
        this.todayIsSign = todayIsSign;
    }

    public String getTodatyGetMoney() {
        return todatyGetMoney;
    }

    public void setTodatyGetMoney(String todatyGetMoney) {
        this.todatyGetMoney = todatyGetMoney;
    }

    public List<SignList> getList() {
        return list;
    }

    public void setList(List<SignList> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so each SignList instance is tied to an enclosing SignInfo and, in
     * Java source, can only be created through one.
     */
    public class SignList {
        private String date;
        private String haveMoney;
        /**
         * Like todayIsSign, this reads as false when unset.
         */
        private boolean haveSign;
        private String number;

        public String getHaveMoney() {
            return haveMoney;
        }

        public void setHaveMoney(String haveMoney) {
            this.haveMoney = haveMoney;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public boolean isHaveSign() {
            return haveSign;
        }

        public void setHaveSign(boolean haveSign) {
            this.haveSign = haveSign;
        }
    }

}
