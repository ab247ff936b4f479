/*
 * Formats the current time, week days and day offsets as strings, using the default time zone and
 * locale. A new SimpleDateFormat is made on each call, so no format instance is shared between
 * threads.
 */
package com.talvalor.office.view.picktime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Dates as the forms show and send them. */
public class DateUtil {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, since Sunday is 1 and Saturday is 7.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** Now, in the given pattern. */
    public static String getDateNow(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** Today, "yyyy-MM-dd". */
    public static String getSystemTime() {
        return getDateNow("yyyy-MM-dd");
    }

    /** This month, "yyyy-MM". */
    public static String getSystemTim() {
        return getDateNow("yyyy-MM");
    }

    /** Now, "yyyy-MM-dd HH:mm". */
    public static String getSystemTime_m() {
        return getDateNow("yyyy-MM-dd HH:mm");
    }

    /** The day of the week of the calendar's date, e.g. "星期一". */
    public static String StringData(Calendar calendar) {
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The day of the week of the date, e.g. "星期一". */
    public static String getWeekData(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return StringData(calendar);
    }

    /** The "yyyy-MM-dd" date that lies the given number of days after date ("yyyy-MM-dd"). */
    public static String getNextDay(String date, String days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            // An unparsable date comes back unchanged rather than throwing.
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            return date;
        }
        // Negative days go back, and Calendar carries across month and year ends. A days string
        // that is not an integer throws NumberFormatException.
        calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(days));
        return format.format(calendar.getTime());
    }

    /** Monday of this week, "yyyy-MM-dd". */
    public static String getWeekStartTime() {
        return weekDay(0);
    }

    /** Sunday of this week, "yyyy-MM-dd". */
    public static String getWeekEndTime() {
        return weekDay(6);
    }

    private static String weekDay(int fromMonday) {
        Calendar calendar = Calendar.getInstance();
        // Days since Monday: DAY_OF_WEEK Monday 2 gives 0, Wednesday 4 gives 2 and Sunday 1 gives
        // 6, so weeks run from Monday to Sunday.
        int sinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // On a Wednesday with fromMonday 6, this adds 4 days, reaching Sunday.
        calendar.add(Calendar.DAY_OF_MONTH, fromMonday - sinceMonday);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }
}
