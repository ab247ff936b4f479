// Stand-in for the app's backend (used by tests and the start command):
// the meeting-room paths (meet-room/*): the company's rooms and whether each is in use now, a
// room with its bookings, add, change and delete a room with its picture, book a room for members
// (a time that overlaps another booking of the room is refused), a booking's detail and
// cancelling it. Every answer is computed from the Store's tables:
//   meeting_rooms, meeting_bookings, uploads (and users).
// Dates are kept "yyyy-MM-dd" and times "HH:mm", as the booking screen sends them.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MeetingApi {

    public static void register(Backend b) {
        final Store s = b.store();
        String p = "meet-room/";
        b.route(p + "room-list", req -> rooms(s, req));
        b.route(p + "room-detail01", req -> room(s, req));
        b.route(p + "add-meet-room", req -> add(s, req));
        b.route(p + "modify-meet-room", req -> modify(s, req));
        b.route(p + "delete-meet-room", req -> delete(s, req));
        b.route(p + "order-meet01", req -> book(s, req));
        b.route(p + "order-room-detail", req -> booking(s, req));
        b.route(p + "cancel-room", req -> cancel(s, req));
    }

    // ---- rooms ----

    /** The company's rooms in the order added; status "1" while one of its bookings is going on. */
    static JSONObject rooms(Store s, Request req) {
        String now = Backend.now();
        JSONArray rows = new JSONArray();
        for (JSONObject r : s.findAll("meeting_rooms", "company_id", req.param("company_id"))) {
            boolean inUse = false;
            for (JSONObject o : bookings(s, r)) {
                String day = o.getString("date") + " ";
                inUse |= (day + o.getString("begin_time")).compareTo(now) <= 0
                        && now.compareTo(day + o.getString("end_time")) < 0;
            }
            rows.add(Backend.json("id", r.getString("id"), "room_name", r.getString("room_name"),
                    "room_address", r.getString("room_address"), "hold_number", r.getString("hold_number"),
                    "room_image", r.getString("room_image"), "status", inUse ? "1" : "0"));
        }
        return Backend.ok(rows);
    }

    /** One room and its bookings, by date and start. */
    static JSONObject room(Store s, Request req) {
        JSONObject r = room(s, req.param("company_id"), req.param("room_id"));
        if (r == null) {
            return Backend.fail(400, "会议室不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject o : bookings(s, r)) {
            list.add(Backend.json("room_time_id", o.getString("id"), "date", o.getString("date"),
                    "begin_time", o.getString("begin_time"), "end_time", o.getString("end_time"),
                    "name", DocNoticeApi.user(s, o.getString("user_id")).getString("name"),
                    "theme", o.getString("theme"), "users", members(s, o)));
        }
        return Backend.ok(Backend.json("id", r.getString("id"), "room_name", r.getString("room_name"),
                "room_address", r.getString("room_address"), "hold_number", r.getString("hold_number"),
                "room_image", r.getString("room_image"), "list", list));
    }

    static JSONObject add(Store s, Request req) {
        if (req.files().get("room_image") == null) {
            return Backend.fail(400, "请选择会议室图片");
        }
        JSONObject r = Backend.json("company_id", req.param("company_id"), "user_id", req.param("user_id"),
                "created_at", Backend.now());
        fill(s, req, r);
        s.insert("meeting_rooms", r);
        return Backend.ok("", "添加成功");
    }

    /** Without a new picture the room keeps its old one. */
    static JSONObject modify(Store s, Request req) {
        JSONObject r = room(s, req.param("company_id"), req.param("room_id"));
        if (r == null) {
            return Backend.fail(400, "会议室不存在");
        }
        fill(s, req, r);
        return Backend.ok("", "修改成功");
    }

    /** The room goes with its bookings. */
    static JSONObject delete(Store s, Request req) {
        JSONObject r = room(s, req.param("company_id"), req.param("room_id"));
        if (r == null) {
            return Backend.fail(400, "会议室不存在");
        }
        s.delete("meeting_rooms", r);
        s.deleteAll("meeting_bookings", "room_id", r.getString("id"));
        return Backend.ok("", "删除成功");
    }

    static void fill(Store s, Request req, JSONObject r) {
        r.put("room_name", req.param("room_name"));
        r.put("room_address", req.param("room_address"));
        r.put("hold_number", req.param("hold_number"));
        Upload image = req.files().get("room_image");
        if (image != null) {
            r.put("room_image", Backend.saveUpload(s, "meeting", image));
        }
    }

    // ---- bookings ----

    /** Books the room for the members in join_users unless the time overlaps a booking of it. */
    static JSONObject book(Store s, Request req) {
        JSONObject r = room(s, req.param("company_id"), req.param("room_id"));
        String date = req.param("date");
        String begin = req.param("begin_time");
        String end = req.param("end_time");
        String refused = r == null ? "会议室不存在" : begin.compareTo(end) >= 0 ? "结束时间必须晚于开始时间" : null;
        for (JSONObject o : r == null ? new ArrayList<JSONObject>() : bookings(s, r)) {
            if (refused == null && o.getString("date").equals(date)
                    && begin.compareTo(o.getString("end_time")) < 0 && o.getString("begin_time").compareTo(end) < 0) {
                refused = "该时段已被预订（" + o.getString("begin_time") + "~" + o.getString("end_time") + "）";
            }
        }
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        List<String> users = new ArrayList<String>();
        for (String id : req.param("join_users").split(",")) {
            if (!id.isEmpty() && !users.contains(id)) {
                users.add(id);
            }
        }
        JSONObject o = Backend.json("company_id", r.getString("company_id"), "room_id", r.getString("id"),
                "user_id", req.param("user_id"), "date", date, "begin_time", begin, "end_time", end,
                "join_users", String.join(",", users), "theme", req.param("theme"),
                "remark", req.param("remark"), "created_at", Backend.now());
        s.insert("meeting_bookings", o);
        MessageApi.notify(s, o.getString("user_id"), o.getString("join_users"), "49", o.getString("id"), "会议", "邀请你参加会议：" + o.getString("theme"));
        Backend.log("meeting " + o.getString("id") + " booked in room " + r.getString("id") + " for " + users);
        return Backend.ok("", "预订成功");
    }

    static JSONObject booking(Store s, Request req) {
        JSONObject o = booking(s, req.param("company_id"), req.param("room_time_id"));
        if (o == null) {
            return Backend.fail(400, "预订不存在");
        }
        JSONObject booker = DocNoticeApi.user(s, o.getString("user_id"));
        return Backend.ok(Backend.json("name", booker.getString("name"), "head_pic", booker.getString("head_pic"),
                "create_user_id", o.getString("user_id"),
                "room_name", s.find("meeting_rooms", "id", o.getString("room_id")).getString("room_name"),
                "date", o.getString("date"), "begin_time", o.getString("begin_time"),
                "end_time", o.getString("end_time"), "theme", o.getString("theme"),
                "remark", o.getString("remark"), "users", members(s, o)));
    }

    /** Only the booker cancels; the booking is gone. */
    static JSONObject cancel(Store s, Request req) {
        JSONObject o = booking(s, req.param("company_id"), req.param("room_time_id"));
        String refused = o == null ? "预订不存在"
                : !o.getString("user_id").equals(req.param("user_id")) ? "只有预订人可以取消预订" : null;
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        s.delete("meeting_bookings", o);
        return Backend.ok("", "取消成功");
    }

    // ---- helpers ----

    static JSONObject room(Store s, String companyId, String roomId) {
        JSONObject r = s.find("meeting_rooms", "id", roomId);
        return r != null && r.getString("company_id").equals(companyId) ? r : null;
    }

    static JSONObject booking(Store s, String companyId, String id) {
        JSONObject o = s.find("meeting_bookings", "id", id);
        return o != null && o.getString("company_id").equals(companyId) ? o : null;
    }

    /** The room's bookings by date and start. */
    static List<JSONObject> bookings(Store s, JSONObject room) {
        List<JSONObject> list = s.findAll("meeting_bookings", "room_id", room.getString("id"));
        list.sort(Comparator.comparing(o -> o.getString("date") + " " + o.getString("begin_time")));
        return list;
    }

    /** The booking's members who are staff, as user_id, name and head_pic. */
    static JSONArray members(Store s, JSONObject booking) {
        JSONArray users = new JSONArray();
        for (String id : booking.getString("join_users").split(",")) {
            JSONObject u = s.find("users", "id", id);
            if (u != null) {
                users.add(Backend.json("user_id", id, "name", u.getString("name"), "head_pic", u.getString("head_pic")));
            }
        }
        return users;
    }
}
