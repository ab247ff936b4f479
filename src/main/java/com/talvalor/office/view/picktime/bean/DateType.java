package com.talvalor.office.view.picktime.bean;

/**
 * What TimeUtil.timeDialog asks for: year, month, day, hour and minute; year, month and day;
 * hour and minute; year and month.
 */
public enum DateType {
    TYPE_YMDHM, TYPE_YMD, TYPE_HM, TYPE_YM
}
