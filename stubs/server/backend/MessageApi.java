// Stand-in for the app's backend (used by tests and the start command):
// the messages paths: the unread counts of the messages page (main-info/new-info), the system
// notices with their categories, read marks (common/news-list01, news-type, cancel-red,
// cancel-all-red), the company's join requests and their approval (common/news-list,
// examine-join-team), the colleague-circle notices (circle/message-list) and the gifts and
// rewards received (shop/gift/blessing-list). The other areas write a system notice where
// something happens to a user through notify(...). Tables: sys_notices (see
// stubs/server/TABLES.md), join_requests, gift_logs, score_logs, the circle_* tables, users
// (care_read, circle_read: the highest record id the user has seen in those lists).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageApi {
    static final int PAGE_SIZE = 10;
    /** The filter of the system notices: key, name. */
    static final String[][] CATEGORIES = {{"0", "全部"}, {"1", "审批"}, {"2", "任务"}, {"3", "日程"},
            {"4", "公司通告"}, {"5", "工作汇报"}, {"6", "会议"}, {"7", "客户线索"}};
    /** The notice type for the approver by record type 1..24 (as SysNoticeActivity opens them); the applicant's is one more. */
    static final int[] APPROVER_CODES = {0, 7, 9, 11, 17, 15, 13, 21, 25, 27, 23, 29, 31, 35, 37, 33, 39, 41, 43, 45,
            47, 19, 53, 56, 58};

    public static void register(Backend b) {
        final Store s = b.store();
        b.route("main-info/new-info", req -> counts(s, req));
        b.route("common/news-list01", req -> notices(s, req));
        b.route("common/news-type", req -> categories());
        b.route("common/cancel-red", req -> read(s, req));
        b.route("common/cancel-all-red", req -> readAll(s, req));
        b.route("common/news-list", req -> joinRequests(s, req));
        b.route("common/examine-join-team", req -> examine(s, req));
        b.route("circle/message-list", req -> circleNotices(s, req));
        b.route("shop/gift/blessing-list", req -> care(s, req));
    }

    // ---- writing a system notice ----

    /**
     * Tells each user of the comma list `to` (but `from`, who did it) of an item: a sys_notices row
     * of type (as SysNoticeActivity opens it), the item's id, a title and the text, which starts
     * with the name of `from`. extra: more key, value pairs (work_id, work_user_id, applicant_user_id).
     */
    public static void notify(Store s, String from, String to, String type, String itemId, String message,
                              String content, String... extra) {
        JSONObject actor = s.find("users", "id", from);
        for (String id : to.split(",")) {
            JSONObject user = s.find("users", "id", id.trim());
            if (user == null || id.trim().equals(from)) {
                continue;
            }
            JSONObject n = Backend.json("company_id", user.getString("company_id"), "user_id", user.getString("id"),
                    "type", type, "item_id", itemId, "applicant_user_id", "", "work_id", "", "work_user_id", "",
                    "message", message, "content", (actor == null ? "" : actor.getString("name")) + content,
                    "time", Backend.now(), "flag", "0");
            for (int i = 0; i + 1 < extra.length; i += 2) {
                n.put(extra[i], extra[i + 1]);
            }
            s.insert("sys_notices", n);
        }
    }

    /**
     * Tells of an application or contract (ApproveApi's items) where its round stands: the approver of
     * the waiting node gets its kind's approver code, or, once decided, the applicant the next code.
     * Starts the round of a pending item that has none.
     */
    public static void approval(Store s, JSONObject item) {
        List<JSONObject> nodes = ApproveApi.nodes(s, item);
        JSONObject node = ApproveApi.current(nodes);
        int type = Integer.parseInt(ApproveApi.type(item));
        String kind = ApproveApi.KINDS[type];
        String applicant = item.getString("user_id");
        String state = item.getString(ApproveApi.stateKey(item));
        if (node != null) {
            notify(s, applicant, node.getString("user_id"), String.valueOf(APPROVER_CODES[type]), item.getString("id"),
                    kind, "提交了" + kind + "，请审批", "applicant_user_id", applicant,
                    "work_id", node.getString("work_id"), "work_user_id", node.getString("id"));
        } else if (!"0".equals(state) && !nodes.isEmpty()) {
            JSONObject last = nodes.stream().filter(n -> !n.getString("result").isEmpty())
                    .reduce((a, b) -> b).orElse(nodes.get(0));
            notify(s, last.getString("user_id"), applicant, String.valueOf(APPROVER_CODES[type] + 1), item.getString("id"),
                    kind, ("1".equals(state) ? "同意了你的" : "拒绝了你的") + kind, "applicant_user_id", applicant,
                    "work_id", last.getString("work_id"), "work_user_id", last.getString("id"));
        }
    }

    /** The ids of the users, comma-joined (for notify's `to`). */
    public static String ids(List<JSONObject> users) {
        List<String> ids = new ArrayList<String>();
        for (JSONObject u : users) {
            ids.add(u.getString("id"));
        }
        return String.join(",", ids);
    }

    // ---- the messages page ----

    /** sys_num, care_num, apply_num (admins: pending join requests), circle_num: what is unread. */
    static JSONObject counts(Store s, Request req) {
        JSONObject me = s.find("users", "id", req.param("user_id"));
        if (me == null) {
            return Backend.fail(400, "用户不存在");
        }
        int sys = 0;
        for (JSONObject n : mine(s, req)) {
            sys += "0".equals(n.getString("flag")) ? 1 : 0;
        }
        int apply = 0;
        if ("1".equals(me.getString("is_admin"))) {
            for (JSONObject r : s.findAll("join_requests", "company_id", req.param("company_id"))) {
                apply += "0".equals(r.getString("manage_status")) ? 1 : 0;
            }
        }
        return Backend.ok(Backend.json("sys_num", sys, "care_num", unseen(me, "care_read", care(s, me)),
                "apply_num", apply, "circle_num", unseen(me, "circle_read", circleEvents(s, req))));
    }

    /** How many of the rows have an id above the user's key (the last id seen). */
    static int unseen(JSONObject me, String key, List<JSONObject> rows) {
        int n = 0;
        for (JSONObject row : rows) {
            n += Long.parseLong(row.getString("id")) > me.getLongValue(key) ? 1 : 0;
        }
        return n;
    }

    /** Marks the rows seen: the user's key becomes the highest id among them. */
    static void seen(JSONObject me, String key, List<JSONObject> rows) {
        for (JSONObject row : rows) {
            me.put(key, String.valueOf(Math.max(me.getLongValue(key), Long.parseLong(row.getString("id")))));
        }
    }

    // ---- system notices ----

    /** The user's notices in the company, newest first. */
    static List<JSONObject> mine(Store s, Request req) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject n : s.findAll("sys_notices", "user_id", req.param("user_id"))) {
            if (n.getString("company_id").equals(req.param("company_id"))) {
                rows.add(n);
            }
        }
        Collections.reverse(rows);
        return rows;
    }

    /** The category key of a notice type (CATEGORIES). */
    static String category(String type) {
        switch (type) {
            case "4":
                return "4";
            case "5":
                return "3";
            case "6":
            case "55":
                return "2";
            case "49":
            case "51":
                return "6";
            case "50":
            case "52":
                return "5";
            case "60":
            case "61":
                return "7";
            default:
                return "1";
        }
    }

    /** A page of the user's notices of the category ("0" all); record_id is the notice's id. */
    static JSONObject notices(Store s, Request req) {
        String category = req.param("category");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject n : mine(s, req)) {
            if (category.isEmpty() || "0".equals(category) || category.equals(category(n.getString("type")))) {
                JSONObject row = (JSONObject) n.clone();
                row.put("record_id", n.getString("id"));
                rows.add(row);
            }
        }
        return Backend.ok(page(rows, req.param("page")));
    }

    static JSONObject categories() {
        JSONArray list = new JSONArray();
        for (String[] c : CATEGORIES) {
            list.add(Backend.json("key", c[0], "value", c[1]));
        }
        return Backend.ok(list);
    }

    static JSONObject read(Store s, Request req) {
        JSONObject n = s.find("sys_notices", "id", req.param("record_id"));
        if (n == null || !n.getString("user_id").equals(req.param("user_id"))) {
            return Backend.fail(400, "通知不存在");
        }
        n.put("flag", "1");
        return Backend.ok("");
    }

    static JSONObject readAll(Store s, Request req) {
        for (JSONObject n : mine(s, req)) {
            n.put("flag", "1");
        }
        return Backend.ok("", "已全部标记为已阅");
    }

    // ---- join requests ----

    /** The company's join requests, newest first; name and sp_time: who decided and when. */
    static JSONObject joinRequests(Store s, Request req) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject r : s.findAll("join_requests", "company_id", req.param("companyid"))) {
            JSONObject who = s.find("users", "id", r.getString("user_id"));
            JSONObject examiner = s.find("users", "id", r.getString("examine_user_id"));
            if (who == null) {
                continue;
            }
            String reason = r.getString("reason") == null || r.getString("reason").isEmpty() ? "" : "：" + r.getString("reason");
            rows.add(0, Backend.json("user_id", r.getString("user_id"), "item_id", r.getString("item_id"),
                    "manage_status", r.getString("manage_status"), "time", r.getString("time"),
                    "message", who.getString("name") + "（" + who.getString("mobile") + "）申请加入公司" + reason,
                    "name", examiner == null ? "" : examiner.getString("name"), "sp_time", r.getString("sp_time")));
        }
        return Backend.ok(page(rows, req.param("page")));
    }

    /** An admin lets the applicant in (is_cross "1": into the company's first department) or not. */
    static JSONObject examine(Store s, Request req) {
        JSONObject admin = s.find("users", "id", req.param("examine_user_id"));
        JSONObject r = s.find("join_requests", "item_id", req.param("item_id"));
        String company = req.param("companyid");
        if (admin == null || !"1".equals(admin.getString("is_admin")) || !company.equals(admin.getString("company_id"))) {
            return Backend.fail(400, "只有管理员可以审批");
        }
        if (r == null || !company.equals(r.getString("company_id")) || !r.getString("user_id").equals(req.param("userid"))) {
            return Backend.fail(400, "申请不存在");
        }
        if (!"0".equals(r.getString("manage_status"))) {
            return Backend.fail(400, "该申请已处理");
        }
        if ("1".equals(req.param("is_cross"))) {
            JSONObject user = s.find("users", "id", r.getString("user_id"));
            JSONObject dept = null;
            for (JSONObject d : s.findAll("departments", "company_id", company)) {
                dept = dept == null && "0".equals(d.getString("parent_id")) ? d : dept;
            }
            user.put("company_id", company);
            user.put("department_id", dept == null ? "" : dept.getString("id"));
            user.put("is_admin", "0");
        }
        r.put("manage_status", "1".equals(req.param("is_cross")) ? "1" : "2");
        r.put("examine_user_id", admin.getString("id"));
        r.put("sp_time", Backend.now());
        return Backend.ok("", "操作成功");
    }

    // ---- colleague-circle notices ----

    /**
     * What happened on the user's circle in the company, newest first: likes and comments on his
     * talks, replies to him (is_show_check_detail 1), and requests to join the groups he runs.
     */
    static List<JSONObject> circleEvents(Store s, Request req) {
        String me = req.param("user_id");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject t : s.findAll("circle_talks", "user_id", me)) {
            if (!t.getString("company_id").equals(req.param("company_id"))) {
                continue;
            }
            for (JSONObject like : s.findAll("circle_likes", "s_id", t.getString("id"))) {
                circleEvent(s, rows, me, like, "赞了你的动态", 1);
            }
            for (JSONObject c : s.findAll("circle_comments", "s_id", t.getString("id"))) {
                circleEvent(s, rows, me, c, "评论了你的动态：" + c.getString("content"), 1);
            }
        }
        for (JSONObject r : s.findAll("circle_replies", "receive_user_id", me)) {
            JSONObject t = s.find("circle_talks", "id", r.getString("s_id"));
            if (t != null && t.getString("company_id").equals(req.param("company_id"))) {
                circleEvent(s, rows, me, r, "回复了你：" + r.getString("content"), 1);
            }
        }
        for (JSONObject g : s.findAll("circle_groups", "admin_user_id", me)) {
            for (JSONObject a : s.findAll("circle_applies", "group_id", g.getString("id"))) {
                if ("0".equals(a.getString("status"))) {
                    circleEvent(s, rows, me, a, "申请加入群组" + g.getString("group_name") + "：" + a.getString("reason"), 0);
                }
            }
        }
        rows.sort(Comparator.comparingLong((JSONObject row) -> Long.parseLong(row.getString("id"))).reversed());
        return rows;
    }

    /** Adds the record of another user (id, time, content = his name + what) to rows. */
    static void circleEvent(Store s, List<JSONObject> rows, String me, JSONObject record, String what, int detail) {
        JSONObject who = s.find("users", "id", record.getString("user_id"));
        if (who != null && !who.getString("id").equals(me)) {
            rows.add(Backend.json("id", record.getString("id"), "time", record.getString("created_at"),
                    "content", who.getString("name") + what, "is_show_check_detail", detail));
        }
    }

    /** A page of circle notices; is_view "1": new since the user last looked, "2": seen. Marks all seen. */
    static JSONObject circleNotices(Store s, Request req) {
        JSONObject me = s.find("users", "id", req.param("user_id"));
        if (me == null) {
            return Backend.fail(400, "用户不存在");
        }
        List<JSONObject> rows = circleEvents(s, req);
        for (JSONObject row : rows) {
            row.put("is_view", Long.parseLong(row.getString("id")) > me.getLongValue("circle_read") ? "1" : "2");
        }
        seen(me, "circle_read", rows);
        return Backend.ok(page(rows, req.param("page")));
    }

    // ---- care: gifts and rewards received ----

    /** The gifts (type "1") and rewards (type "2") the user received, newest first. */
    static List<JSONObject> care(Store s, JSONObject me) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (String table : new String[]{"gift_logs", "score_logs"}) {
            for (JSONObject log : s.findAll(table, "receive_id", me.getString("id"))) {
                JSONObject from = s.find("users", "id", log.getString("send_id"));
                JSONObject gift = s.find("gifts", "id", log.getString("gift_id"));
                if (from == null) {
                    continue;
                }
                rows.add(Backend.json("id", log.getString("id"), "type", "gift_logs".equals(table) ? "1" : "2",
                        "created_at", log.getString("created_at"),
                        "gift_pic", gift == null ? "" : "uploads/gift/" + gift.getString("gift_pic"),
                        "send_id", from.getString("id"), "send_name", from.getString("name"),
                        "send_pic", from.getString("head_pic"), "mobile", from.getString("mobile"),
                        "score", log.getString("score"), "remark", log.getString("remark")));
            }
        }
        rows.sort(Comparator.comparingLong((JSONObject row) -> Long.parseLong(row.getString("id"))).reversed());
        return rows;
    }

    static JSONObject care(Store s, Request req) {
        JSONObject me = s.find("users", "id", req.param("user_id"));
        if (me == null) {
            return Backend.fail(400, "用户不存在");
        }
        List<JSONObject> rows = care(s, me);
        seen(me, "care_read", rows);
        return Backend.ok(rows);
    }

    /** Page p (1-based, PAGE_SIZE rows) of the rows. */
    static JSONArray page(List<JSONObject> rows, String p) {
        return new JSONArray(new ArrayList<Object>(Backend.page(rows, p, PAGE_SIZE)));
    }
}
