/*
 * Plain record of one module tile: a title, an int photo and its enabled state, with no accessors.
 */
package com.talvalor.office.entity;

/**
 * 管理应用的一个模块: type 0 没开通, 1 已开通
 */
public class MangerApplyEntity {
    public String title;
    public int photo;
    /**
     * The fields are public with no checks, so a value other than 0 or 1 is stored as given.
     */
    public int type;
}
