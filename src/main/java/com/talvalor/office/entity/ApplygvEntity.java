/*
 * Plain holder for an int image id, a title and an int flag.
 */
package com.talvalor.office.entity;

public class ApplygvEntity {
    public int photo;
    public String title;
    public int flag;
}
