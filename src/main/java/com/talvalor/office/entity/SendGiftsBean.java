/*
 * Serializable, so a gift object can be passed or stored whole by Java serialization. The server
 * data comes in as strings, while count is an int kept on the client next to them.
 */
package com.talvalor.office.entity;

import java.io.Serializable;

/**
 * A gift of shop/gift/gift-list; flag "1" marks the one tapped last, count how many are in the
 * basket. Filled by fastjson by name.
 */
public class SendGiftsBean implements Serializable {
    /**
     * flag is a string, so the "1" mark is compared as text.
     */
    public String id, gift_name, gift_pic, gift_score, obj_status, flag;
    /**
     * count has only a getter, but it is public, so callers change it directly; it starts at 0.
     */
    public int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_pic() {
        return gift_pic;
    }

    public void setGift_pic(String gift_pic) {
        this.gift_pic = gift_pic;
    }

    public String getGift_score() {
        return gift_score;
    }

    public void setGift_score(String gift_score) {
        this.gift_score = gift_score;
    }

    public String getObj_status() {
        return obj_status;
    }

    public void setObj_status(String obj_status) {
        this.obj_status = obj_status;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getCount() {
        return count;
    }
}
