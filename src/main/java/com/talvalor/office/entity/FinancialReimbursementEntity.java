/*
 * Holds one reimbursement line as private strings set one at a time through setters, so a form can
 * fill it field by field and the getters read it back.
 */
package com.talvalor.office.entity;

/** A reimbursement detail row, sent and read as {date, name, money, bill_count, info}. */
public class FinancialReimbursementEntity {
    /**
     * money and bill_count are text, so totals across lines need parsing; for example, "12.5" and
     * "3" summed as numbers give 15.5.
     */
    private String date, name, money, bill_count, info;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBill_count() {
        return bill_count;
    }

    public void setBill_count(String bill_count) {
        this.bill_count = bill_count;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
