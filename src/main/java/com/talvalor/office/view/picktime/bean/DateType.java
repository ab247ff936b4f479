package com.talvalor.office.view.picktime.bean;

/** What TimeUtil.timeDialog asks for: year to minute, a date, or a month. */
public enum DateType {
    TYPE_YMDHM, TYPE_YMD, TYPE_YM
}
