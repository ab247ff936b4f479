// Stand-in for the app's backend (used by tests and the start command):
// the attendance paths: punching at the company and the outside punch at a customer
// (user/punch01), today's punches, a person's records, one punch, the department's staff with
// today's last punch, the punch screen's images, the monthly report by mail and the customers and
// leads one may visit. Every answer is computed from the Store's tables:
//   punches, punch_ads, punch_reports (and users, departments, work_time_configs through
//   ManagerApi.rules, permissions, applications, customers, customer_charges, leads, lead_charges).
// A punch's type: "1" 上班 (the day's first at the company), "2" 下班 (a later one), "3" 外出 (at a
// customer). Its status: "1" normal, "2" late (上班 after the start of a work day), "3" early
// (下班 before its end). There is no mail server: a report's mail is written to the log.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SignApi {
    static final String[] TYPES = {"", "上班打卡", "下班打卡", "外出打卡"};
    static final int PAGE_SIZE = 10;

    public static void register(Backend b) {
        final Store s = b.store();
        b.route("user/punch01", req -> punch(s, req));
        b.route("user/today-punch-list", req -> today(s, req));
        b.route("user/punch-record02", req -> records(s, req));
        b.route("user/punch-detail01", req -> detail(s, req));
        b.route("department/depart-teams01", req -> team(s, req));
        b.route("common/get-punch-img", req -> images(s));
        b.route("common/get-punch-record", req -> report(s, req));
        b.route("crm/customer/my-custorm-lead", req -> visits(s, req));
    }

    // ---- punching ----

    /** The type and status that a punch at the company made at this time would get. */
    static String[] kind(Store s, String companyId, String userId, Date at) {
        boolean first = true;
        for (JSONObject p : punchesOn(s, userId, new SimpleDateFormat("yyyy-MM-dd").format(at))) {
            first = first && "3".equals(p.getString("type"));
        }
        JSONObject rules = ManagerApi.rules(s, companyId);
        Calendar c = Calendar.getInstance();
        c.setTime(at);
        boolean workDay = "1".equals(rules.getString(ManagerApi.DAYS[(c.get(Calendar.DAY_OF_WEEK) + 5) % 7]));
        String time = new SimpleDateFormat("HH:mm:ss").format(at);
        String status = "1";
        if (workDay && first && time.compareTo(rules.getString("am_begin_time")) > 0) {
            status = "2";
        } else if (workDay && !first && time.compareTo(rules.getString("pm_end_time")) < 0) {
            status = "3";
        }
        return new String[]{first ? "1" : "2", status};
    }

    static JSONObject punch(Store s, Request req) {
        JSONObject user = s.find("users", "id", req.param("userid"));
        if (user == null || !req.param("companyid").equals(user.getString("company_id"))) {
            return Backend.fail(400, "用户不存在");
        }
        Date now = new Date();
        String[] kind = "3".equals(req.param("type")) ? new String[]{"3", "1"}
                : kind(s, req.param("companyid"), user.getString("id"), now);
        JSONObject p = Backend.json("company_id", req.param("companyid"), "user_id", user.getString("id"),
                "type", kind[0], "status", kind[1], "date", new SimpleDateFormat("yyyy-MM-dd").format(now),
                "time", new SimpleDateFormat("HH:mm:ss").format(now), "longitude", req.param("longitude"),
                "latitude", req.param("latitude"), "punch_address", req.param("punch_address"),
                "place_error", "2".equals(req.param("place_error")) ? "2" : "1", "item_id", "", "item_type", "",
                "company_name", "", "message", "", "punch_img", "", "created_at", Backend.now());
        if ("3".equals(kind[0])) {
            String[] table = VISITED["2".equals(req.param("item_type")) ? 1 : 0];
            JSONObject visited = s.find(table[0], "id", req.param("item_id"));
            if (visited == null) {
                return Backend.fail(400, "客户不存在");
            }
            List<String> images = new ArrayList<String>();
            for (Upload file : req.files().values()) {
                images.add(Backend.saveUpload(s, "punch", file));
            }
            p.put("item_id", req.param("item_id"));
            p.put("item_type", req.param("item_type"));
            p.put("company_name", visited.getString(table[4]));
            p.put("message", req.param("message"));
            p.put("punch_img", String.join("#", images));
        }
        s.insert("punches", p);
        return Backend.ok("", "打卡成功");
    }

    /** A user's punches of a day ("yyyy-MM-dd"), in the order made. */
    static List<JSONObject> punchesOn(Store s, String userId, String date) {
        List<JSONObject> day = new ArrayList<JSONObject>();
        for (JSONObject p : s.findAll("punches", "user_id", userId)) {
            if (p.getString("date").equals(date)) {
                day.add(p);
            }
        }
        return day;
    }

    /** 0: normal; 1: late, early or away, open to an exception application; 2: one was filed. */
    static int button(Store s, JSONObject p) {
        if ("1".equals(p.getString("status")) && "1".equals(p.getString("place_error"))) {
            return 0;
        }
        for (JSONObject a : s.findAll("applications", "punch_id", p.getString("id"))) {
            if ("6".equals(a.getString("apply_type"))) {
                return 2;
            }
        }
        return 1;
    }

    // ---- lists ----

    static JSONObject today(Store s, Request req) {
        JSONArray list = new JSONArray();
        for (JSONObject p : punchesOn(s, req.param("user_id"), new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
            list.add(Backend.json("title", TYPES[p.getIntValue("type")] + " " + p.getString("time").substring(0, 5),
                    "address", p.getString("punch_address"), "status", p.getString("status"),
                    "place_error", p.getString("place_error"), "is_show_button", button(s, p),
                    "punch_id", p.getString("id")));
        }
        return Backend.ok(Backend.json("list", list));
    }

    /** A person's punches, newest first, 10 a page; type "0" (or none) all kinds. */
    static JSONObject records(Store s, Request req) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        String type = req.param("type");
        for (JSONObject p : s.findAll("punches", "user_id", req.param("userid"))) {
            if (p.getString("company_id").equals(req.param("companyid"))
                    && (type.isEmpty() || "0".equals(type) || type.equals(p.getString("type")))) {
                rows.add(p);
            }
        }
        Collections.reverse(rows);
        JSONArray answer = new JSONArray();
        for (JSONObject p : Backend.page(rows, req.param("page"), PAGE_SIZE)) {
            answer.add(Backend.json("id", p.getString("id"), "type", p.getString("type"),
                    "typename", TYPES[p.getIntValue("type")], "day", p.getString("date"),
                    "time", p.getString("time").substring(0, 5), "created_at", p.getString("date"),
                    "punch_address", p.getString("punch_address"), "company_name", p.getString("company_name"),
                    "status", p.getString("status"), "place_error", p.getString("place_error"),
                    "is_show_button", button(s, p), "punch_id", p.getString("id")));
        }
        return Backend.ok(answer);
    }

    static JSONObject detail(Store s, Request req) {
        JSONObject p = s.find("punches", "id", req.param("punch_id"));
        if (p == null || !p.getString("company_id").equals(req.param("companyid"))) {
            return Backend.fail(400, "打卡记录不存在");
        }
        return Backend.ok(Backend.json("punch_address", p.getString("punch_address"), "date", p.getString("date"),
                "time", p.getString("time"), "place_error", p.getString("place_error"), "status", p.getString("status"),
                "message", p.getString("message"), "punch_img", p.getString("punch_img")));
    }

    /** The staff of the user's departments (WorkReportApi.scope), one key a department, with today's last punch. */
    static JSONObject team(Store s, Request req) {
        JSONObject me = s.find("users", "id", req.param("userid"));
        if (me == null || !req.param("companyid").equals(me.getString("company_id"))) {
            return Backend.fail(400, "用户不存在");
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JSONObject groups = new JSONObject(true);
        for (JSONObject d : WorkReportApi.scope(s, me)) {
            JSONArray staff = new JSONArray();
            for (JSONObject u : s.findAll("users", "department_id", d.getString("id"))) {
                List<JSONObject> day = punchesOn(s, u.getString("id"), today);
                JSONObject last = day.isEmpty() ? null : day.get(day.size() - 1);
                staff.add(Backend.json("user_id", u.getString("id"), "name", u.getString("name"),
                        "head_pic", u.getString("head_pic"), "departname", d.getString("name"),
                        "punch_time", last == null ? "" : last.getString("time"),
                        "punch_type", last == null ? "未打卡" : TYPES[last.getIntValue("type")]));
            }
            if (!staff.isEmpty()) {
                groups.put(d.getString("id"), staff);
            }
        }
        return Backend.ok(groups);
    }

    /** The punch screen's images (punch_ads); flag "1" when there are any. */
    static JSONObject images(Store s) {
        JSONArray imgs = new JSONArray();
        for (JSONObject ad : s.table("punch_ads")) {
            imgs.add(Backend.json("url", ad.getString("url"), "is_html", ad.getString("is_html"),
                    "redirect", ad.getString("redirect"), "title", ad.getString("title")));
        }
        return Backend.ok(Backend.json("flag", imgs.isEmpty() ? "0" : "1", "imgs", imgs));
    }

    // ---- the monthly report ----

    /** Mails the month's punches of the company's staff, to an admin or a holder of the report right ("5"). */
    static JSONObject report(Store s, Request req) {
        JSONObject me = s.find("users", "id", req.param("user_id"));
        String companyId = req.param("company_id");
        if (me == null || !companyId.equals(me.getString("company_id"))) {
            return Backend.fail(400, "用户不存在");
        }
        if (!"1".equals(me.getString("is_admin")) && ManagerApi.grantOf(s, companyId, me.getString("id"), "5") == null) {
            return Backend.fail(400, "没有查看考勤报告的权限");
        }
        String month = req.param("date");
        if (!month.matches("\\d{4}-\\d{2}") || !req.param("email").contains("@")) {
            return Backend.fail(400, "请输入正确的邮箱和月份");
        }
        if (ShopApi.coin(s, me.getString("id")) < 500) {
            return Backend.fail(400, "您的点币余额不足");
        }
        ShopApi.addCoin(s, me.getString("id"), -500, "导出考勤报告");
        StringBuilder mail = new StringBuilder("姓名,打卡,迟到,早退,异地,外出\n");
        for (JSONObject u : s.findAll("users", "company_id", companyId)) {
            int[] n = new int[5];
            for (JSONObject p : s.findAll("punches", "user_id", u.getString("id"))) {
                if (p.getString("date").startsWith(month)) {
                    n[0]++;
                    n[1] += "2".equals(p.getString("status")) ? 1 : 0;
                    n[2] += "3".equals(p.getString("status")) ? 1 : 0;
                    n[3] += "2".equals(p.getString("place_error")) ? 1 : 0;
                    n[4] += "3".equals(p.getString("type")) ? 1 : 0;
                }
            }
            mail.append(u.getString("name")).append(',').append(n[0]).append(',').append(n[1]).append(',')
                    .append(n[2]).append(',').append(n[3]).append(',').append(n[4]).append('\n');
        }
        s.insert("punch_reports", Backend.json("company_id", companyId, "user_id", me.getString("id"), "date", month,
                "email", req.param("email"), "content", mail.toString(), "created_at", Backend.now()));
        Backend.log("mail to " + req.param("email") + ": 考勤报告 " + month + "\n" + mail);
        return Backend.ok("", "考勤报告已发送至邮箱");
    }

    // ---- customers and leads to visit ----

    /** Table, its co-owners, their key, the type answered, the company name key and the address key. */
    static final String[][] VISITED = {
            {"customers", "customer_charges", "custorm_id", "1", "company_name", "company_address"},
            {"leads", "lead_charges", "leads_id", "2", "name", "address"},
    };

    /** The user's customers ("1") and open leads ("2"), own or shared, named like key, 10 a page. */
    static JSONObject visits(Store s, Request req) {
        String me = req.param("user_id");
        String key = req.param("key").trim();
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (String[] kind : VISITED) {
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject r : s.findAll(kind[0], "company_id", req.param("company_id"))) {
                boolean mine = me.equals(r.getString("user_id"));
                for (JSONObject charge : s.findAll(kind[1], kind[2], r.getString("id"))) {
                    mine = mine || me.equals(charge.getString("user_id"));
                }
                boolean converted = "leads".equals(kind[0]) && "2".equals(r.getString("status"));
                String name = r.getString(kind[4]) == null ? "" : r.getString(kind[4]);
                if (mine && !converted && name.contains(key)) {
                    String last = r.getString("last_time");
                    found.add(Backend.json("item_id", r.getString("id"), "company_name", name, "type", kind[3],
                            "address", r.getString(kind[5]),
                            "follow_time", last == null || last.isEmpty() ? "无拜访记录" : last));
                }
            }
            Collections.reverse(found);
            rows.addAll(found);
        }
        return Backend.ok(new JSONArray(new ArrayList<Object>(Backend.page(rows, req.param("page"), PAGE_SIZE))));
    }
}
