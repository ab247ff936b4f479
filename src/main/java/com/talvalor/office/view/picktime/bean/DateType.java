package com.talvalor.office.view.picktime.bean;

/** What TimeUtil.timeDialog asks for: year, month, day, hour and minute; or hour and minute. */
public enum DateType {
    TYPE_YMDHM, TYPE_HM
}
