package com.talvalor.office.view.picktime.bean;

/** What TimeUtil.timeDialog asks for: TYPE_YMDHM year to minute, TYPE_YMD a date, TYPE_YM a month. */
public enum DateType {
    TYPE_YMDHM,
    TYPE_YM,
    TYPE_YMD,
    /** a date and a time, as TYPE_YMDHM (the schedule form) */
    TYPE_ALL
}
