// Stand-in for the app's backend (used by tests and the start command):
// the task paths (user-task01/*): list, create, start, view, edit and delete tasks, finish one's
// part, comments and replies, sub-tasks, the people of a task and reminders, the task log, and
// the company's staff for the member picker. Every answer is computed from the Store's tables:
//   tasks, task_users, task_comments, child_tasks, task_logs, task_alerts, uploads
// (and users, departments). A task's state: 0 未开始, 1 进行中, 2 已完成, 3 逾期已完成.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TaskApi {
    static final String[] LEVELS = {"", "普通", "紧急", "非常紧急"};
    static final String[] STATES = {"未开始", "进行中", "已完成", "逾期已完成"};
    static final int PAGE_SIZE = 10;

    public static void register(Backend b) {
        final Store s = b.store();
        String p = "user-task01/";
        b.route(p + "task-list", req -> list(s, req));
        b.route(p + "create-task", req -> create(s, req));
        b.route(p + "task-modify", req -> modify(s, req));
        b.route(p + "delete-task", req -> delete(s, req));
        b.route(p + "start-task", req -> start(s, req));
        b.route(p + "task-detail", req -> detail(s, req));
        b.route(p + "task-finish", req -> finish(s, req));
        b.route(p + "publish-task-comment", req -> comment(s, req));
        b.route(p + "get-comment-list", req -> comments(s, req));
        b.route(p + "create-child-task", req -> createChild(s, req));
        b.route(p + "get-child-task-list", req -> children(s, req));
        b.route(p + "finish-child-task", req -> finishChild(s, req));
        b.route(p + "delete-child-task", req -> deleteChild(s, req));
        b.route(p + "get-task-logs", req -> logs(s, req));
        b.route(p + "get-people-in-task", req -> people(s, req));
        b.route(p + "alert-task-user", req -> alert(s, req));
        b.route(p + "get-company-users", req -> staff(s, req));
    }

    // ---- tasks ----

    /** type "1": tasks I published; "2": published or taken part in. status "1".."4": state 0..3. */
    static JSONObject list(Store s, Request req) {
        String me = req.param("user_id");
        String status = req.param("status");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<JSONObject> tasks = s.findAll("tasks", "company_id", req.param("company_id"));
        Collections.reverse(tasks);
        for (JSONObject t : tasks) {
            boolean mine = me.equals(t.getString("publisher"));
            JSONObject part = part(s, t.getString("id"), me);
            boolean shown = "1".equals(req.param("type")) ? mine : mine || part != null;
            boolean state = status.isEmpty() || "0".equals(status)
                    || String.valueOf(Integer.parseInt(status) - 1).equals(t.getString("state"));
            if (shown && state) {
                JSONObject publisher = user(s, t.getString("publisher"));
                int level = t.getIntValue("level");
                int st = t.getIntValue("state");
                rows.add(Backend.json("task_id", t.getString("id"), "title", t.getString("title"),
                        "end_time", t.getString("end_time"), "name", publisher.getString("name"),
                        "head_pic", publisher.getString("head_pic"),
                        "task_users_count", String.valueOf(s.findAll("task_users", "task_id", t.getString("id")).size()),
                        "my_finish_status", part == null ? "" : "1".equals(part.getString("finish_status")) ? "已完成" : "未完成",
                        "level", String.valueOf(level), "level_str", LEVELS[level],
                        "is_publisher", mine ? "1" : "0", "finish_status", String.valueOf(st),
                        "finish_status_str", STATES[st], "publisher", t.getString("publisher")));
            }
        }
        return Backend.ok(new JSONArray(new ArrayList<Object>(Backend.page(rows, req.param("page"), PAGE_SIZE))));
    }

    static JSONObject create(Store s, Request req) {
        JSONObject me = staffMember(s, req.param("company_id"), req.param("user_id"));
        String refused = me == null ? "用户不存在" : check(s, req);
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        JSONObject t = Backend.json("company_id", req.param("company_id"), "publisher", me.getString("id"),
                "state", "0", "finish_time", "", "created_at", Backend.now());
        fill(s, req, t, new JSONArray());
        s.insert("tasks", t);
        setUsers(s, t, req.param("users"));
        log(s, t, me, "创建了任务");
        MessageApi.notify(s, me.getString("id"), req.param("users"), "6", t.getString("id"), "任务", "给你分配了任务：" + t.getString("title"));
        return Backend.ok("", "发布成功");
    }

    static JSONObject modify(Store s, Request req) {
        JSONObject t = s.find("tasks", "id", req.param("task_id"));
        if (t == null) {
            return Backend.fail(400, "任务不存在");
        }
        if (!t.getString("publisher").equals(req.param("user_id"))) {
            return Backend.fail(400, "只有发布人可以编辑任务");
        }
        if (!"0".equals(t.getString("state"))) {
            return Backend.fail(400, "任务已开始，不能编辑");
        }
        String refused = check(s, req);
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        JSONArray images = new JSONArray();
        for (String old : req.param("old_img").split("#")) {
            if (!old.isEmpty()) {
                images.add(old);
            }
        }
        fill(s, req, t, images);
        setUsers(s, t, req.param("users"));
        log(s, t, user(s, t.getString("publisher")), "编辑了任务");
        return Backend.ok("", "修改成功");
    }

    static JSONObject delete(Store s, Request req) {
        JSONObject t = s.find("tasks", "id", req.param("task_id"));
        if (t == null) {
            return Backend.fail(400, "任务不存在");
        }
        s.delete("tasks", t);
        for (String table : new String[]{"task_users", "task_comments", "child_tasks", "task_logs", "task_alerts"}) {
            s.deleteAll(table, "task_id", t.getString("id"));
        }
        return Backend.ok("", "删除成功");
    }

    /** user_id: the publisher. */
    static JSONObject start(Store s, Request req) {
        JSONObject t = s.find("tasks", "id", req.param("task_id"));
        if (t == null || !t.getString("publisher").equals(req.param("user_id"))) {
            return Backend.fail(400, "只有发布人可以开始任务");
        }
        if (!"0".equals(t.getString("state"))) {
            return Backend.fail(400, "任务已开始");
        }
        t.put("state", "1");
        log(s, t, user(s, t.getString("publisher")), "开始了任务");
        return Backend.ok("", "任务已开始");
    }

    static JSONObject detail(Store s, Request req) {
        JSONObject t = s.find("tasks", "id", req.param("task_id"));
        if (t == null || !t.getString("company_id").equals(req.param("company_id"))) {
            return Backend.fail(400, "任务不存在");
        }
        JSONObject publisher = user(s, t.getString("publisher"));
        List<JSONObject> parts = s.findAll("task_users", "task_id", t.getString("id"));
        JSONArray users = new JSONArray();
        int finished = 0;
        for (JSONObject part : parts) {
            finished += "1".equals(part.getString("finish_status")) ? 1 : 0;
            users.add(person(s, part.getString("user_id")));
        }
        return Backend.ok(Backend.json("title", t.getString("title"), "content", t.getString("content"),
                "name", publisher.getString("name"), "publisher", publisher.getString("id"),
                "position_name", publisher.getString("job"), "head_pic", publisher.getString("head_pic"),
                "finish_time", t.getString("finish_time"), "created_at", t.getString("created_at"),
                "end_time", t.getString("end_time"), "finished_users_count", String.valueOf(finished),
                "task_total_users_count", String.valueOf(parts.size()), "users", users,
                "level", t.getString("level"), "img_collection", t.getJSONArray("img_collection"),
                "is_task_user", part(s, t.getString("id"), req.param("user_id")) == null ? "0" : "1",
                "task_status", t.getString("state")));
    }

    /** Finishes the user's part; the task is done once every part is. */
    static JSONObject finish(Store s, Request req) {
        JSONObject t = s.find("tasks", "id", req.param("task_id"));
        JSONObject part = t == null ? null : part(s, t.getString("id"), req.param("user_id"));
        if (part == null) {
            return Backend.fail(400, "您不是该任务的参与人");
        }
        if ("0".equals(t.getString("state"))) {
            return Backend.fail(400, "任务还未开始");
        }
        if ("1".equals(part.getString("finish_status"))) {
            return Backend.fail(400, "您已完成该任务");
        }
        part.put("finish_status", "1");
        part.put("finish_time", Backend.now());
        log(s, t, user(s, part.getString("user_id")), "完成了任务");
        boolean all = true;
        for (JSONObject other : s.findAll("task_users", "task_id", t.getString("id"))) {
            all &= "1".equals(other.getString("finish_status"));
        }
        if (all) {
            t.put("state", overdue(t.getString("end_time")) ? "3" : "2");
            t.put("finish_time", Backend.now());
        }
        return Backend.ok("", "任务已完成");
    }

    // ---- comments ----

    static JSONObject comment(Store s, Request req) {
        JSONObject t = s.find("tasks", "id", req.param("task_id"));
        if (t == null) {
            return Backend.fail(400, "任务不存在");
        }
        if (req.param("content").trim().isEmpty()) {
            return Backend.fail(400, "请输入评论内容");
        }
        s.insert("task_comments", Backend.json("task_id", t.getString("id"), "user_id", req.param("user_id"),
                "commented_user_id", req.param("commented_user_id"), "content", req.param("content"),
                "created_at", Backend.now()));
        return Backend.ok("", "评论成功");
    }

    static JSONObject comments(Store s, Request req) {
        JSONArray rows = new JSONArray();
        for (JSONObject c : s.findAll("task_comments", "task_id", req.param("task_id"))) {
            JSONObject author = user(s, c.getString("user_id"));
            JSONObject target = user(s, c.getString("commented_user_id"));
            rows.add(Backend.json("name", author.getString("name"),
                    "commented_user_name", target.getString("name"), "updated_at", c.getString("created_at"),
                    "content", c.getString("content"), "head_pic", author.getString("head_pic"),
                    "task_id", c.getString("task_id"), "user_id", c.getString("user_id")));
        }
        return Backend.ok(rows);
    }

    // ---- sub-tasks ----

    static JSONObject createChild(Store s, Request req) {
        JSONObject t = s.find("tasks", "id", req.param("task_id"));
        if (t == null || !t.getString("publisher").equals(req.param("user_id"))) {
            return Backend.fail(400, "只有发布人可以添加子任务");
        }
        if (req.param("content").trim().isEmpty()) {
            return Backend.fail(400, "输入内容不能为空");
        }
        if (part(s, t.getString("id"), req.param("task_user_id")) == null) {
            return Backend.fail(400, "指派人不是任务参与人");
        }
        if (parse(req.param("end_time")) == null) {
            return Backend.fail(400, "请选择截止日期");
        }
        s.insert("child_tasks", Backend.json("task_id", t.getString("id"), "user_id", req.param("user_id"),
                "task_user_id", req.param("task_user_id"), "content", req.param("content"),
                "end_time", req.param("end_time"), "status", "", "created_at", Backend.now()));
        log(s, t, user(s, req.param("user_id")), "添加了子任务：" + req.param("content"));
        return Backend.ok("", "创建成功");
    }

    static JSONObject children(Store s, Request req) {
        JSONObject t = s.find("tasks", "id", req.param("task_id"));
        if (t == null) {
            return Backend.fail(400, "任务不存在");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject c : s.findAll("child_tasks", "task_id", t.getString("id"))) {
            rows.add(Backend.json("id", c.getString("id"), "content", c.getString("content"),
                    "name", user(s, c.getString("task_user_id")).getString("name"),
                    "end_time", c.getString("end_time"), "status", childStatus(t, c),
                    "task_user_id", c.getString("task_user_id"), "user_id", c.getString("user_id")));
        }
        return Backend.ok(rows);
    }

    /** task_id: the sub-task's id; only its assignee finishes it. */
    static JSONObject finishChild(Store s, Request req) {
        JSONObject c = s.find("child_tasks", "id", req.param("task_id"));
        JSONObject t = c == null ? null : s.find("tasks", "id", c.getString("task_id"));
        if (t == null || !c.getString("task_user_id").equals(req.param("user_id"))) {
            return Backend.fail(400, "只有指派人可以完成子任务");
        }
        String status = childStatus(t, c);
        if (!"1".equals(status) && !"4".equals(status)) {
            return Backend.fail(400, "子任务不能完成");
        }
        c.put("status", "4".equals(status) ? "3" : "2");
        log(s, t, user(s, req.param("user_id")), "完成了子任务：" + c.getString("content"));
        return Backend.ok("", "子任务已完成");
    }

    static JSONObject deleteChild(Store s, Request req) {
        JSONObject c = s.find("child_tasks", "id", req.param("task_id"));
        if (c == null) {
            return Backend.fail(400, "子任务不存在");
        }
        s.delete("child_tasks", c);
        return Backend.ok("", "删除成功");
    }

    /** 0 未开始 (task not started), 1 进行中, 2 已完成, 3 已逾期完成, 4 逾期未完成. */
    static String childStatus(JSONObject t, JSONObject c) {
        if (!c.getString("status").isEmpty()) {
            return c.getString("status");
        }
        if ("0".equals(t.getString("state"))) {
            return "0";
        }
        return overdue(c.getString("end_time")) ? "4" : "1";
    }

    // ---- people, reminders, log ----

    static JSONObject logs(Store s, Request req) {
        JSONArray rows = new JSONArray();
        for (JSONObject l : s.findAll("task_logs", "task_id", req.param("task_id"))) {
            rows.add(Backend.json("content", l.getString("content"), "created_at", l.getString("created_at"),
                    "head_pic", user(s, l.getString("user_id")).getString("head_pic")));
        }
        return Backend.ok(rows);
    }

    /** status "0": those not finished; "1": those finished. */
    static JSONObject people(Store s, Request req) {
        JSONArray rows = new JSONArray();
        for (JSONObject part : s.findAll("task_users", "task_id", req.param("task_id"))) {
            if (req.param("status").equals(part.getString("finish_status"))) {
                rows.add(person(s, part.getString("user_id")));
            }
        }
        return Backend.ok(rows);
    }

    /** user_id: the member to remind. */
    static JSONObject alert(Store s, Request req) {
        JSONObject part = part(s, req.param("task_id"), req.param("user_id"));
        if (part == null) {
            return Backend.fail(400, "该成员不是任务参与人");
        }
        if ("1".equals(part.getString("finish_status"))) {
            return Backend.fail(400, "该成员已完成任务");
        }
        s.insert("task_alerts", Backend.json("task_id", req.param("task_id"), "user_id", req.param("user_id"),
                "created_at", Backend.now()));
        Backend.log("reminded user " + req.param("user_id") + " of task " + req.param("task_id"));
        return Backend.ok("", "提醒成功");
    }

    /** The company's staff, grouped by department (those without one last, as department "0" "未分配部门"). */
    static JSONObject staff(Store s, Request req) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject u : s.findAll("users", "company_id", req.param("company_id"))) {
            JSONObject d = s.find("departments", "id", u.getString("department_id"));
            JSONObject row = person(s, u.getString("id"));
            row.put("department", d == null ? "0" : d.getString("id"));
            row.put("department_name", d == null ? "未分配部门" : d.getString("name"));
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong(row -> "0".equals(row.getString("department"))
                ? Long.MAX_VALUE : Long.parseLong(row.getString("department"))));
        return Backend.ok(new JSONArray(new ArrayList<Object>(rows)));
    }

    // ---- helpers ----

    /** The first refusal of a create or an edit, or null. */
    static String check(Store s, Request req) {
        if (req.param("title").trim().isEmpty()) {
            return "请输入任务名字";
        }
        if (!req.param("level").matches("[123]")) {
            return "请选择紧急程度";
        }
        if (req.param("users").trim().isEmpty()) {
            return "请选择任务参与人";
        }
        for (String id : req.param("users").split(",")) {
            if (staffMember(s, req.param("company_id"), id.trim()) == null) {
                return "参与人不存在";
            }
        }
        return parse(req.param("end_time")) == null ? "请选择截止日期" : null;
    }

    /** Sets the fields sent, and the images: those kept plus the uploaded photo parts, stored. */
    static void fill(Store s, Request req, JSONObject t, JSONArray images) {
        for (String key : new String[]{"title", "content", "level", "end_time"}) {
            t.put(key, req.param(key));
        }
        for (Upload file : req.files().values()) {
            images.add(Backend.saveUpload(s, "task", file));
        }
        t.put("img_collection", images);
    }

    /** Makes the task's people those of the comma list, keeping the parts of those who stay. */
    static void setUsers(Store s, JSONObject t, String ids) {
        Set<String> wanted = new LinkedHashSet<String>();
        for (String id : ids.split(",")) {
            wanted.add(id.trim());
        }
        for (JSONObject part : s.findAll("task_users", "task_id", t.getString("id"))) {
            if (!wanted.remove(part.getString("user_id"))) {
                s.delete("task_users", part);
            }
        }
        for (String id : wanted) {
            s.insert("task_users", Backend.json("task_id", t.getString("id"), "user_id", id,
                    "finish_status", "0", "finish_time", ""));
        }
    }

    static JSONObject part(Store s, String taskId, String userId) {
        for (JSONObject part : s.findAll("task_users", "task_id", taskId)) {
            if (part.getString("user_id").equals(userId)) {
                return part;
            }
        }
        return null;
    }

    /** user_id, name, position_name, head_pic of a user. */
    static JSONObject person(Store s, String userId) {
        JSONObject u = user(s, userId);
        return Backend.json("user_id", userId, "name", u.getString("name"), "position_name", u.getString("job"),
                "head_pic", u.getString("head_pic"));
    }

    /** The user, or an empty record. */
    static JSONObject user(Store s, String userId) {
        JSONObject u = s.find("users", "id", userId);
        return u == null ? new JSONObject() : u;
    }

    static JSONObject staffMember(Store s, String companyId, String userId) {
        JSONObject u = s.find("users", "id", userId);
        return u != null && companyId.equals(u.getString("company_id")) ? u : null;
    }

    static void log(Store s, JSONObject t, JSONObject who, String what) {
        s.insert("task_logs", Backend.json("task_id", t.getString("id"), "user_id", who.getString("id"),
                "content", who.getString("name") + "#" + what, "created_at", Backend.now()));
    }

    /** A time as the app sends it ("yyyy-MM-d HH:mm"), or null. */
    static Date parse(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d HH:mm");
            format.setLenient(false);
            return format.parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    static boolean overdue(String endTime) {
        Date end = parse(endTime);
        return end != null && end.before(new Date());
    }
}
