package com.talvalor.office.view.picktime.bean;

/** What TimeUtil.timeDialog asks for: TYPE_YMDHM year to minute, TYPE_YMD a date. */
public enum DateType {
    TYPE_YMDHM, TYPE_YMD
}
