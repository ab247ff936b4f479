/*
 * Pairs a key with a display value; it is built either empty for a parser or with both parts at
 * once.
 */
package com.talvalor.office.entity;

/**
 * 键值对，如城市代码与城市名称
 */
public class Item {

    private String key;
    /**
     * value is public while key is private, so value can also be written directly, bypassing
     * setValue.
     */
    public String value;

    public Item() {
    }

    public Item(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
