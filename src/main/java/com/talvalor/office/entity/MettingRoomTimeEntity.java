/*
 * Holds one booking's id, time span, day, booker name and theme, all as server text; no value is
 * parsed or checked here.
 */
package com.talvalor.office.entity;

/**
 * A booking of a room (meet-room/room-detail01 list). users keeps the JSON text of the members,
 * read again as HeadImageEntity. Fields are filled by fastjson by name.
 */
public class MettingRoomTimeEntity {
    /**
     * Because users is a plain string, an empty or malformed value only fails later, when that
     * second parse runs.
     */
    public String room_time_id, begin_time, end_time, date, name, theme, users;

    public String getRoom_time_id() {
        return room_time_id;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getTheme() {
        return theme;
    }

    public String getUsers() {
        return users;
    }
}
