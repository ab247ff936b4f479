// Stand-in for the app's backend (used by tests and the start command):
// the work report paths (work-report/*): write a daily, weekly or monthly report, which goes to
// the writer's leaders; the lists of reports received (with their filter) and written; read one,
// comment on it with a coin reward, reply to a comment; mark all read. Also the people around
// them: common/get-my-leader, common/get-son-department, department/depart-teams.
// Tables: work_reports, work_report_receivers, work_report_comments, work_report_replies, and
// users (coin), departments, positions (see stubs/server/TABLES.md).
// A user's leaders: the staff of his department whose position leads it (positions.is_leader),
// else those of the department above, and so on; at the top, the company's admins.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorkReportApi {
    static final int PAGE_SIZE = 10;

    public static void register(Backend b) {
        final Store s = b.store();
        b.route("common/get-my-leader", req -> myLeaders(s, req));
        b.route("common/get-son-department", req -> departments(s, req));
        b.route("department/depart-teams", req -> teams(s, req));
        String p = "work-report/";
        b.route(p + "add-work-report", req -> add(s, req));
        b.route(p + "new-work-report-select", req -> received(s, req));
        b.route(p + "my-work-report-list02", req -> written(s, req));
        b.route(p + "all-report-read", req -> allRead(s, req));
        b.route(p + "detail-report01", req -> detail(s, req));
        b.route(p + "add-comment", req -> comment(s, req));
        b.route(p + "add-reply", req -> reply(s, req));
    }

    // ---- people ----

    /** The names of the user's leaders, the receivers of his reports. */
    static JSONObject myLeaders(Store s, Request req) {
        JSONArray names = new JSONArray();
        for (JSONObject leader : leaders(s, TaskApi.user(s, req.param("user_id")))) {
            names.add(leader.getString("name"));
        }
        return Backend.ok(names);
    }

    /** The departments whose reports the user may filter by: all for an admin, else his own and those below. */
    static JSONObject departments(Store s, Request req) {
        JSONArray rows = new JSONArray();
        for (JSONObject d : scope(s, TaskApi.user(s, req.param("user_id")))) {
            rows.add(Backend.json("id", d.getString("id"), "name", d.getString("name")));
        }
        return Backend.ok(rows);
    }

    /** The staff of those departments but the user, by department id; an admin also gets those without one ("0"). */
    static JSONObject teams(Store s, Request req) {
        JSONObject me = TaskApi.user(s, req.param("userid"));
        JSONObject teams = new JSONObject(true);
        List<JSONObject> scope = scope(s, me);
        if ("1".equals(me.getString("is_admin"))) {
            scope.add(Backend.json("id", ""));
        }
        for (JSONObject d : scope) {
            JSONArray staff = new JSONArray();
            for (JSONObject u : s.findAll("users", "department_id", d.getString("id"))) {
                if (u.getString("company_id").equals(req.param("companyid")) && !u.getString("id").equals(me.getString("id"))) {
                    JSONObject row = Backend.json("user_id", u.getString("id"), "name", u.getString("name"),
                            "head_pic", u.getString("head_pic"));
                    if (d.containsKey("name")) {
                        row.put("departname", d.getString("name"));
                    }
                    staff.add(row);
                }
            }
            if (!staff.isEmpty()) {
                teams.put(d.getString("id").isEmpty() ? "0" : d.getString("id"), staff);
            }
        }
        return Backend.ok(teams);
    }

    // ---- reports ----

    static JSONObject add(Store s, Request req) {
        JSONObject me = TaskApi.staffMember(s, req.param("company_id"), req.param("user_id"));
        if (me == null) {
            return Backend.fail(400, "用户不存在");
        }
        String type = req.param("report_type");
        Long begin = day(req.param("begin_date"));
        Long end = day(req.param("end_date"));
        if (!type.matches("[123]")) {
            return Backend.fail(400, "请选择汇报类型");
        }
        if (req.param("summary").trim().isEmpty()) {
            return Backend.fail(400, "请输入工作总结");
        }
        if (begin == null || end == null || begin >= end) {
            return Backend.fail(400, "开始时间不能大于结束时间");
        }
        List<JSONObject> leaders = leaders(s, me);
        if (leaders.isEmpty()) {
            return Backend.fail(400, "汇报对象不能为空");
        }
        JSONObject r = Backend.json("company_id", me.getString("company_id"), "user_id", me.getString("id"),
                "report_type", type, "begin_date", req.param("begin_date"), "end_date", req.param("end_date"),
                "summary", req.param("summary"), "plain", req.param("plain"), "advice", req.param("advice"),
                "source", "手机", "created_at", Backend.now());
        s.insert("work_reports", r);
        for (JSONObject leader : leaders) {
            s.insert("work_report_receivers", Backend.json("report_id", r.getString("id"),
                    "user_id", leader.getString("id"), "flag", "0"));
        }
        MessageApi.notify(s, me.getString("id"), MessageApi.ids(leaders), "50", r.getString("id"), "工作汇报", "向你提交了工作汇报");
        return Backend.ok("", "提交成功");
    }

    /**
     * The reports sent to the user, newest first. huibao_type "1".."3" a kind ("" or "0" all);
     * zhuangtai "1" read, "2" unread; depart_id the writer's department; start_time and end_time
     * ("yyyy-MM-dd") bound the day it was written.
     */
    static JSONObject received(Store s, Request req) {
        String type = req.param("huibao_type");
        String state = req.param("zhuangtai");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject got : s.findAll("work_report_receivers", "user_id", req.param("user_id"))) {
            JSONObject r = s.find("work_reports", "id", got.getString("report_id"));
            String day = r.getString("created_at").substring(0, 10);
            JSONObject writer = TaskApi.user(s, r.getString("user_id"));
            if ((type.isEmpty() || "0".equals(type) || type.equals(r.getString("report_type")))
                    && (!"1".equals(state) || "1".equals(got.getString("flag")))
                    && (!"2".equals(state) || "0".equals(got.getString("flag")))
                    && (req.param("depart_id").isEmpty() || req.param("depart_id").equals(writer.getString("department_id")))
                    && (req.param("start_time").isEmpty() || day.compareTo(req.param("start_time")) >= 0)
                    && (req.param("end_time").isEmpty() || day.compareTo(req.param("end_time")) <= 0)) {
                rows.add(row(s, r, got.getString("flag")));
            }
        }
        return page(rows, req);
    }

    /** The reports the user (user_id: the viewer, or a colleague whose reports he looks at) wrote, newest first. */
    static JSONObject written(Store s, Request req) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject r : s.findAll("work_reports", "user_id", req.param("user_id"))) {
            rows.add(row(s, r, "1"));
        }
        return page(rows, req);
    }

    static JSONObject allRead(Store s, Request req) {
        for (JSONObject got : s.findAll("work_report_receivers", "user_id", req.param("user_id"))) {
            got.put("flag", "1");
        }
        return Backend.ok("", "已全部标记为已阅");
    }

    /** One report with its comments and their replies; flag "1" marks it read for the viewer. */
    static JSONObject detail(Store s, Request req) {
        JSONObject r = s.find("work_reports", "id", req.param("id"));
        if (r == null || !r.getString("company_id").equals(req.param("company_id"))) {
            return Backend.fail(400, "汇报不存在");
        }
        JSONObject got = receiver(s, r.getString("id"), req.param("user_id"));
        if (got != null && "1".equals(req.param("flag"))) {
            got.put("flag", "1");
        }
        JSONObject writer = TaskApi.user(s, r.getString("user_id"));
        JSONArray comments = new JSONArray();
        for (JSONObject c : s.findAll("work_report_comments", "report_id", r.getString("id"))) {
            JSONObject author = TaskApi.user(s, c.getString("user_id"));
            JSONArray replies = new JSONArray();
            for (JSONObject reply : s.findAll("work_report_replies", "comment_id", c.getString("id"))) {
                JSONObject from = TaskApi.user(s, reply.getString("user_id"));
                replies.add(Backend.json("comment_id", c.getString("id"), "user_id", from.getString("id"),
                        "dohuifuname", from.getString("name"), "dohuifuhead_pic", from.getString("head_pic"),
                        "beihuifuname", TaskApi.user(s, reply.getString("reply_user_id")).getString("name"),
                        "created_at", reply.getString("created_at"), "content", reply.getString("content")));
            }
            comments.add(Backend.json("id", c.getString("id"), "comment_user_id", author.getString("id"),
                    "comment_user_name", author.getString("name"), "comment_user_pic", author.getString("head_pic"),
                    "created_at", c.getString("created_at"), "content", c.getString("content"),
                    "score", c.getString("score"), "reply", replies));
        }
        return Backend.ok(Backend.json("head_pic", writer.getString("head_pic"), "username", writer.getString("name"),
                "departmentname", departmentName(s, writer), "created_at", r.getString("created_at"),
                "summary", r.getString("summary"), "plain", r.getString("plain"), "advice", r.getString("advice"),
                "begin_date", r.getString("begin_date"), "end_date", r.getString("end_date"),
                "report_type", r.getString("report_type"), "user_id", writer.getString("id"),
                "dianbi", String.valueOf(coin(TaskApi.user(s, req.param("user_id")))),
                "total_comment", comments.size(), "comment", comments));
    }

    /** A comment; its score (coins) moves from the commenter to the report's writer. */
    static JSONObject comment(Store s, Request req) {
        JSONObject r = s.find("work_reports", "id", req.param("id"));
        JSONObject me = TaskApi.staffMember(s, req.param("company_id"), req.param("user_id"));
        if (r == null || me == null) {
            return Backend.fail(400, "汇报不存在");
        }
        String score = req.param("score").trim();
        if (req.param("content").trim().isEmpty() && score.isEmpty()) {
            return Backend.fail(400, "请输入评论内容或打赏点币");
        }
        if (!score.isEmpty() && !score.matches("\\d{1,9}")) {
            return Backend.fail(400, "打赏点币须为整数");
        }
        int coins = score.isEmpty() ? 0 : Integer.parseInt(score);
        if (coins > coin(me)) {
            return Backend.fail(400, "点币不足");
        }
        JSONObject writer = TaskApi.user(s, r.getString("user_id"));
        if (coins > 0) {
            ShopApi.move(s, me.getString("id"), writer.getString("id"), coins, "汇报打赏给", "收到汇报打赏：");
        }
        s.insert("work_report_comments", Backend.json("report_id", r.getString("id"), "user_id", me.getString("id"),
                "content", req.param("content"), "score", score, "created_at", Backend.now()));
        MessageApi.notify(s, me.getString("id"), writer.getString("id"), "52", r.getString("id"), "工作汇报", "评论了你的工作汇报");
        return Backend.ok("", "评论成功");
    }

    /** A reply under a comment, to its author or to another reply's (reply_user_id). */
    static JSONObject reply(Store s, Request req) {
        if (s.find("work_report_comments", "id", req.param("comment_id")) == null) {
            return Backend.fail(400, "评论不存在");
        }
        if (req.param("content").trim().isEmpty()) {
            return Backend.fail(400, "请输入评论内容");
        }
        s.insert("work_report_replies", Backend.json("comment_id", req.param("comment_id"),
                "user_id", req.param("user_id"), "reply_user_id", req.param("reply_user_id"),
                "content", req.param("content"), "created_at", Backend.now()));
        return Backend.ok("", "回复成功");
    }

    // ---- helpers ----

    /** A list row; flag "0": not read by the viewer. */
    static JSONObject row(Store s, JSONObject r, String flag) {
        JSONObject writer = TaskApi.user(s, r.getString("user_id"));
        return Backend.json("id", r.getString("id"), "report_type", r.getString("report_type"),
                "username", writer.getString("name"), "departmentname", departmentName(s, writer),
                "head_pic", writer.getString("head_pic"),
                "commentnum", String.valueOf(s.findAll("work_report_comments", "report_id", r.getString("id")).size()),
                "created_at", r.getString("created_at"), "summary", r.getString("summary"),
                "source", r.getString("source"), "flag", flag);
    }

    /** The page asked for of the rows, newest first. */
    static JSONObject page(List<JSONObject> rows, Request req) {
        Collections.reverse(rows);
        return Backend.ok(new JSONArray(new ArrayList<Object>(Backend.page(rows, req.param("page"), PAGE_SIZE))));
    }

    static List<JSONObject> leaders(Store s, JSONObject user) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONObject d = s.find("departments", "id", user.getString("department_id"));
        while (d != null && found.isEmpty()) {
            for (JSONObject u : s.findAll("users", "department_id", d.getString("id"))) {
                if (leads(s, u) && !u.getString("id").equals(user.getString("id"))) {
                    found.add(u);
                }
            }
            d = s.find("departments", "id", d.getString("parent_id"));
        }
        if (found.isEmpty() && user.getString("company_id") != null) {
            for (JSONObject u : s.findAll("users", "company_id", user.getString("company_id"))) {
                if ("1".equals(u.getString("is_admin")) && !u.getString("id").equals(user.getString("id"))) {
                    found.add(u);
                }
            }
        }
        return found;
    }

    /** Whether the user's position (position_id, else the one named as his job in his department) leads. */
    static boolean leads(Store s, JSONObject user) {
        JSONObject position = s.find("positions", "id", user.getString("position_id"));
        if (position == null) {
            for (JSONObject p : s.findAll("positions", "department_id", user.getString("department_id"))) {
                position = p.getString("name").equals(user.getString("job")) ? p : position;
            }
        }
        return position != null && "1".equals(position.getString("is_leader"));
    }

    /** All the company's departments for an admin, else his own and those below it. */
    static List<JSONObject> scope(Store s, JSONObject user) {
        if ("1".equals(user.getString("is_admin"))) {
            return s.findAll("departments", "company_id", user.getString("company_id"));
        }
        List<JSONObject> scope = s.findAll("departments", "id", user.getString("department_id"));
        for (int i = 0; i < scope.size(); i++) {
            scope.addAll(s.findAll("departments", "parent_id", scope.get(i).getString("id")));
        }
        return scope;
    }

    static JSONObject receiver(Store s, String reportId, String userId) {
        for (JSONObject got : s.findAll("work_report_receivers", "report_id", reportId)) {
            if (got.getString("user_id").equals(userId)) {
                return got;
            }
        }
        return null;
    }

    static String departmentName(Store s, JSONObject user) {
        JSONObject d = s.find("departments", "id", user.getString("department_id"));
        return d == null ? "未分配部门" : d.getString("name");
    }

    /** users.coin, missing = 0. */
    static int coin(JSONObject user) {
        String coin = user.getString("coin");
        return coin == null || coin.isEmpty() ? 0 : Integer.parseInt(coin);
    }

    /** A "yyyy-MM-dd" day in milliseconds, or null. */
    static Long day(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            return format.parse(date.trim()).getTime();
        } catch (ParseException e) {
            return null;
        }
    }
}
