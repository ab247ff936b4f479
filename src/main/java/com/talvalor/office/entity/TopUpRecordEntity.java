/*
 * A plain holder for one recharge row; fastjson writes straight into the public fields by name.
 * All amounts, including the monthly total repeated on each row, are Strings, so any sum or
 * formatting must parse them first.
 */
package com.talvalor.office.entity;

/**
 * A recharge of shop/shop-integral/recharge-list: money paid, coins (score) credited, its month
 * (mouth) and that month's total money (summoney). Filled by fastjson by name.
 */
public class TopUpRecordEntity {
    public String summoney, day, time, score, money, mouth;

    public String getSummoney() {
        return summoney;
    }

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public String getScore() {
        return score;
    }

    public String getMoney() {
        return money;
    }

    public String getMouth() {
        return mouth;
    }
}
