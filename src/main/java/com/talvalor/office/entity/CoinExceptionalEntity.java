/*
 * Holds one gift or reward record as public strings with read-only getters and no nested types, so
 * a list of these is a flat list of rows.
 */
package com.talvalor.office.entity;

/**
 * A row of shop/gift/{send|receive}-{gift|score}-list: one gift or reward record, with its
 * month (months) and that month's total (monthscore). Fields are filled by fastjson by name.
 */
public class CoinExceptionalEntity {
    /**
     * Each row carries its own months and monthscore next to its score; score and monthscore are
     * text, not numbers, so any total has to be parsed by the caller.
     */
    public String id, weekday, created_at, score, gift_pic, months, monthscore, headpic;

    public String getId() {
        return id;
    }

    public String getWeekday() {
        return weekday;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getScore() {
        return score;
    }

    public String getGift_pic() {
        return gift_pic;
    }

    public String getMonths() {
        return months;
    }

    public String getMonthscore() {
        return monthscore;
    }

    public String getHeadpic() {
        return headpic;
    }
}
