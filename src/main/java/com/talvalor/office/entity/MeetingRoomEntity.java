/*
 * Carries one room's id, image link, name, capacity, address and status as raw strings behind
 * read-only getters.
 */
package com.talvalor.office.entity;

/** A meeting room of meet-room/room-list. Fields are filled by fastjson by name. */
public class MeetingRoomEntity {
    /**
     * hold_number and status are strings, so whoever reads them must parse a count or compare a
     * state themselves.
     */
    public String id, room_image, room_name, hold_number, room_address, status;

    public String getId() {
        return id;
    }

    public String getRoom_image() {
        return room_image;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getHold_number() {
        return hold_number;
    }

    public String getRoom_address() {
        return room_address;
    }

    public String getStatus() {
        return status;
    }
}
