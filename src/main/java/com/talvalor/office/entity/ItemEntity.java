/*
 * Mutable string key/value pair; the no-argument constructor leaves both fields null.
 */
package com.talvalor.office.entity;

/**
 * 自定义键值对
 */
public class ItemEntity {

    public String key;
    public String val;

    public ItemEntity(String k, String v) {
        this.key = k;
        this.val = v;
    }

    public ItemEntity() {
    }
}
