/*
 * Holds one gift id and its count, set through setters when a gift list is built.
 */
package com.talvalor.office.entity;

/** One entry of send-gift01's gift_json: a gift and how many of it. */
public class GiftPool {
    private String gift_id;
    /**
     * An int, so a count that is never set is 0.
     */
    private int count;

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
