/*
 * Constants naming which date and time fields a picker dialog asks for; they carry no data or
 * behaviour.
 */
package com.talvalor.office.view.picktime.bean;

/**
 * What TimeUtil.timeDialog asks for: TYPE_YMDHM year to minute, TYPE_YMD a date, TYPE_YM a month,
 * TYPE_HM a time of day.
 */
public enum DateType {
    TYPE_YMDHM,
    TYPE_YM,
    TYPE_YMD,
    TYPE_HM,
    /** a date and a time, as TYPE_YMDHM (the schedule form) */
    TYPE_ALL
}
