// Stand-in for the app's backend (used by tests and the start command):
// the schedule paths (schedule/*): add an entry, which its related users also see (their schedule
// notice, type "5" with the entry's id); the entries of a day and the days of a month that hold
// entries; an entry's detail; delete it (its creator), or leave it (a related user).
// Table: schedules (see stubs/server/TABLES.md), and users for the related names.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ScheduleApi {
    /** The reminder labels of is_remind "1".."8", as the create form offers them. */
    static final String[] REMINDS = {"", "无", "准时提醒", "5分钟前", "15分钟前", "30分钟前", "1小时", "2小时", "3小时"};

    public static void register(Backend b) {
        final Store s = b.store();
        String p = "schedule/";
        b.route(p + "add-schedule01", req -> add(s, req));
        b.route(p + "get-schedule-bydate", req -> byDate(s, req));
        b.route(p + "get-schedule-bymonth", req -> byMonth(s, req));
        b.route(p + "get-detail", req -> detail(s, req));
        b.route(p + "del-schedule01", req -> delete(s, req));
    }

    static JSONObject add(Store s, Request req) {
        String begin = req.param("begin_time");
        String end = req.param("end_time");
        if (parse(begin) == null || parse(end) == null || begin.compareTo(end) >= 0) {
            return Backend.fail(400, "请选择开始时间和结束时间");
        }
        JSONObject row = Backend.json("company_id", req.param("company_id"), "user_id", req.param("user_id"),
                "title", req.param("title"), "begin_time", begin, "end_time", end,
                "related_user_id", req.param("related_user_id"), "address", req.param("address"),
                "is_remind", req.param("is_remind").isEmpty() ? "1" : req.param("is_remind"),
                "content", req.param("content"), "created_at", Backend.now());
        s.insert("schedules", row);
        MessageApi.notify(s, row.getString("user_id"), row.getString("related_user_id"), "5", row.getString("id"), "日程", "邀请你参加日程：" + row.getString("title"));
        return Backend.ok(Backend.json("id", row.getString("id")), "添加成功");
    }

    /** My entries (made by me or naming me) that are on the day "yyyy-MM-dd", by begin time. */
    static JSONObject byDate(Store s, Request req) {
        String date = req.param("date");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject e : mine(s, req)) {
            if (spans(e, date)) {
                rows.add(Backend.json("id", e.getString("id"), "title", e.getString("title"),
                        "begin_time", e.getString("begin_time"), "end_time", e.getString("end_time")));
            }
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.getString("begin_time").compareTo(b.getString("begin_time"));
            }
        });
        return Backend.ok(new JSONArray(new ArrayList<Object>(rows)));
    }

    /** The days ("yyyy-MM-dd") of the month "yyyy-MM" that hold one of my entries. */
    static JSONObject byMonth(Store s, Request req) {
        JSONArray days = new JSONArray();
        Calendar day = Calendar.getInstance();
        try {
            day.setTime(new SimpleDateFormat("yyyy-MM").parse(req.param("month")));
        } catch (ParseException e) {
            return Backend.fail(400, "月份有误");
        }
        List<JSONObject> mine = mine(s, req);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        for (int month = day.get(Calendar.MONTH); day.get(Calendar.MONTH) == month; day.add(Calendar.DAY_OF_MONTH, 1)) {
            String date = format.format(day.getTime());
            for (JSONObject e : mine) {
                if (spans(e, date)) {
                    days.add(date);
                    break;
                }
            }
        }
        return Backend.ok(days);
    }

    static JSONObject detail(Store s, Request req) {
        JSONObject e = s.find("schedules", "id", req.param("id"));
        if (e == null || !e.getString("company_id").equals(req.param("company_id"))) {
            return Backend.fail(400, "日程已删除");
        }
        List<String> names = new ArrayList<String>();
        for (String id : related(e)) {
            names.add(TaskApi.user(s, id).getString("name"));
        }
        return Backend.ok(Backend.json("id", e.getString("id"), "title", e.getString("title"),
                "apply_date", e.getString("begin_time") + " 至 " + e.getString("end_time"),
                "begin", e.getString("begin_time"), "end", e.getString("end_time"),
                "relate_name", String.join(",", names), "related_users_id", e.getString("related_user_id"),
                "remind", REMINDS[e.getIntValue("is_remind")], "is_remind", e.getString("is_remind"),
                "schedule_address", e.getString("address"), "content", e.getString("content"),
                "user_id", e.getString("user_id"), "created_at", e.getString("created_at")));
    }

    /** The creator deletes the entry; a related user takes himself off it. */
    static JSONObject delete(Store s, Request req) {
        JSONObject e = s.find("schedules", "id", req.param("id"));
        String me = req.param("user_id");
        if (e == null || !e.getString("company_id").equals(req.param("company_id"))) {
            return Backend.fail(400, "日程已删除");
        }
        if (me.equals(e.getString("user_id"))) {
            s.delete("schedules", e);
        } else {
            List<String> others = related(e);
            if (!others.remove(me)) {
                return Backend.fail(400, "无权删除该日程");
            }
            e.put("related_user_id", String.join(",", others));
        }
        return Backend.ok("", "删除成功");
    }

    /** The company's entries that the user made or is related to. */
    static List<JSONObject> mine(Store s, Request req) {
        String me = req.param("user_id");
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject e : s.findAll("schedules", "company_id", req.param("company_id"))) {
            if (me.equals(e.getString("user_id")) || related(e).contains(me)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The related user ids of an entry. */
    static List<String> related(JSONObject e) {
        List<String> ids = new ArrayList<String>();
        for (String id : Arrays.asList(e.getString("related_user_id").split(","))) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** Whether the entry lasts into the day "yyyy-MM-dd". */
    static boolean spans(JSONObject e, String date) {
        return e.getString("begin_time").substring(0, 10).compareTo(date) <= 0
                && e.getString("end_time").substring(0, 10).compareTo(date) >= 0;
    }

    /** A time "yyyy-MM-dd HH:mm", or null. */
    static Date parse(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            format.setLenient(false);
            return time.length() == 16 ? format.parse(time) : null;
        } catch (ParseException e) {
            return null;
        }
    }
}
