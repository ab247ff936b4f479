// Stand-in for the app's backend (used by tests and the start command):
// the leads (crm/leads/*, crm/leadslist/search-by-name-tel): the list with its sort and filter,
// search, create and edit, the summary and the full profile, the user's role, responsible
// persons, the operation log and the conversion into a customer; the follow-up form of leads and
// customers (crm/leads-follow-log/leads-follow-log-add), the customers' operation log
// (crm/customer/custorm-use-log) and the colleagues offered as responsible persons
// (common/get-department-list). Every answer is computed from the Store's tables (see
// stubs/server/TABLES.md): leads, lead_charges, lead_logs, lead_follows, customers,
// customer_charges, customer_logs, customer_follows, uploads (and users, cities, provinces).
// A role: "1" owner, "2" co-owner (a *_charges row), "3" neither.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Answers the lead routes, and the follow-up, operation log and colleague routes shared with
 * customers, from one shared Store. Access rests on role(): "1" when the user owns the row, "2"
 * when a charges row names them, else "3". visible() skips leads whose status is "2" and keeps the
 * rest by the manager filter, building the list in reverse table order before sort() reorders it.
 * Each create, edit, charge change, conversion and follow-up appends a log row whose content is
 * the actor's name followed by the action. convert copies a lead and its co-owners into a new
 * customer and sets the lead's status to "2". follow updates the row's last_time and next contact
 * time.
 */
public class LeadApi {
    static final int PAGE_SIZE = 6;
    /** The sources of leads and customers; the app sends the index ("1".."10"). */
    static final String[] SOURCES = {"", "网络营销", "促销活动", "会议销售", "搜索引擎", "互联网广告", "平面媒体广告",
            "电视媒体广告", "合作伙伴", "员工介绍", "其他"};

    /** Leads or customers: their table, co-owners, log, follow-ups and the keys that differ. */
    static class Kind {
        final String table, charges, logs, follows, idKey, nextKey, imgKey, missing;

        Kind(String table, String charges, String logs, String follows, String idKey, String nextKey,
             String imgKey, String missing) {
            this.table = table;
            this.charges = charges;
            this.logs = logs;
            this.follows = follows;
            this.idKey = idKey;
            this.nextKey = nextKey;
            this.imgKey = imgKey;
            this.missing = missing;
        }
    }

    static final Kind LEAD = new Kind("leads", "lead_charges", "lead_logs", "lead_follows", "leads_id",
            "next_contact_time", "lead_img", "线索不存在");
    static final Kind CUSTOMER = new Kind("customers", "customer_charges", "customer_logs", "customer_follows",
            "custorm_id", "next_contanct_time", "follow_img", "客户不存在");

    public static void register(Backend b) {
        final Store s = b.store();
        String p = "crm/leads/";
        b.route(p + "get-leads-list01", req -> list(s, req));
        b.route("crm/leadslist/search-by-name-tel", req -> search(s, req));
        b.route(p + "is-leads-charge01", req -> role(s, req));
        b.route(p + "get-leads-detail01", req -> summary(s, req));
        b.route(p + "get-leads-detail", req -> profile(s, req));
        b.route(p + "add-leads01", req -> save(s, req, false));
        b.route(p + "edit-leads01", req -> save(s, req, true));
        b.route(p + "add-charge", req -> addCharge(s, req));
        b.route(p + "delete-charge", req -> deleteCharge(s, req));
        b.route(p + "conversion-leads-customer", req -> convert(s, req));
        b.route(p + "lead-use-log", req -> useLog(s, req, LEAD));
        b.route("crm/customer/custorm-use-log", req -> useLog(s, req, CUSTOMER));
        b.route("crm/leads-follow-log/leads-follow-log-add", req -> follow(s, req));
        b.route("common/get-department-list", req -> colleagues(s, req));
    }

    // ---- lists ----

    /** manager "1" all I may see, "2" those I am responsible for, "3" those I manage; sort "1" name, "2" last follow-up, "3" next contact. */
    static JSONObject list(Store s, Request req) {
        List<JSONObject> leads = visible(s, req, req.param("manager"));
        sort(leads, req.param("sort"));
        return Backend.ok(rows(Backend.page(leads, req.param("page"), PAGE_SIZE)));
    }

    /** The leads I may see whose name or phone holds the text. */
    static JSONObject search(Store s, Request req) {
        String text = req.param("name_tel").trim();
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject l : visible(s, req, "1")) {
            if (!text.isEmpty() && (l.getString("contacts_name").contains(text) || l.getString("mobile").contains(text))) {
                found.add(l);
            }
        }
        return Backend.ok(rows(found));
    }

    /** The company's open leads, newest first, by manager: "2" mine, "3" managed (an admin the others', a leader his staff's), else both. */
    static List<JSONObject> visible(Store s, Request req, String manager) {
        String me = req.param("user_id");
        boolean admin = "1".equals(TaskApi.user(s, me).getString("is_admin"));
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject l : s.findAll("leads", "company_id", req.param("company_id"))) {
            boolean mine = !"3".equals(role(s, LEAD, l, me));
            boolean managed = admin && !me.equals(l.getString("user_id")) || WorkReportApi.leaders(s,
                    TaskApi.user(s, l.getString("user_id"))).stream().anyMatch(u -> me.equals(u.getString("id")));
            if (!"2".equals(l.getString("status"))
                    && ("2".equals(manager) ? mine : "3".equals(manager) ? managed : mine || managed)) {
                out.add(0, l);
            }
        }
        return out;
    }

    static void sort(List<JSONObject> leads, String sort) {
        if ("1".equals(sort)) {
            final Collator byName = Collator.getInstance(Locale.CHINA);
            leads.sort((a, b) -> byName.compare(a.getString("contacts_name"), b.getString("contacts_name")));
        } else if ("2".equals(sort)) {
            leads.sort(blanksLast("last_time", true));
        } else if ("3".equals(sort)) {
            leads.sort(blanksLast("next_contact_time", false));
        }
    }

    /** Orders by a time key, latest first when descending; leads without one come last. */
    static Comparator<JSONObject> blanksLast(final String key, final boolean descending) {
        return (a, b) -> {
            String x = a.getString(key), y = b.getString(key);
            if (x.isEmpty() || y.isEmpty()) {
                return Boolean.compare(x.isEmpty(), y.isEmpty());
            }
            return descending ? y.compareTo(x) : x.compareTo(y);
        };
    }

    static JSONArray rows(List<JSONObject> leads) {
        JSONArray rows = new JSONArray();
        for (JSONObject l : leads) {
            rows.add(Backend.json("id", l.getString("id"), "contacts_name", l.getString("contacts_name"),
                    "company_name", l.getString("name"), "mobile", l.getString("mobile"),
                    "last_time", l.getString("last_time"), "next_contact_time", l.getString("next_contact_time")));
        }
        return rows;
    }

    // ---- one lead ----

    static JSONObject role(Store s, Request req) {
        JSONObject l = subject(s, req, LEAD, req.param("id"));
        return l == null ? Backend.fail(400, LEAD.missing) : Backend.ok(role(s, LEAD, l, req.param("user_id")));
    }

    /** The details screen: contact, reminder, the latest follow-up, counts and the responsible persons. */
    static JSONObject summary(Store s, Request req) {
        JSONObject l = subject(s, req, LEAD, req.param("leads_id"));
        if (l == null) {
            return Backend.fail(400, LEAD.missing);
        }
        List<JSONObject> follows = FollowProductApi.newestFirst(s.findAll("lead_follows", "leads_id", l.getString("id")));
        Object latest = "";
        if (!follows.isEmpty()) {
            JSONObject f = follows.get(0);
            JSONObject writer = TaskApi.user(s, f.getString("user_id"));
            latest = Backend.json("head_pic", writer.getString("head_pic"), "name", writer.getString("name"),
                    "remark", f.getString("remark"), "lianxi_type", f.getString("lianxi_type"),
                    "address", f.getString("address"), "lead_img", f.getString("lead_img"),
                    "follow_time", f.getString("follow_time"));
        }
        JSONArray others = new JSONArray();
        for (JSONObject c : s.findAll("lead_charges", "leads_id", l.getString("id"))) {
            others.add(TaskApi.person(s, c.getString("user_id")));
        }
        return Backend.ok(Backend.json("contacts_name", l.getString("contacts_name"), "company_name", l.getString("name"),
                "mobile", l.getString("mobile"), "next_contact_time", l.getString("next_contact_time"),
                "follow_count", String.valueOf(follows.size()), "logs", latest,
                "log_count", String.valueOf(s.findAll("lead_logs", "leads_id", l.getString("id")).size()),
                "main", TaskApi.person(s, l.getString("user_id")), "others", others));
    }

    /** The full profile, as the info screen and the edit form read it. */
    static JSONObject profile(Store s, Request req) {
        JSONObject l = subject(s, req, LEAD, req.param("leads_id"));
        if (l == null) {
            return Backend.fail(400, LEAD.missing);
        }
        JSONObject detail = Backend.json();
        for (String key : new String[]{"contacts_name", "sex", "mobile", "landline_num", "email", "qq", "weixin", "name",
                "position", "city_code", "city", "website", "address", "description"}) {
            detail.put(key, l.getString(key));
        }
        detail.put("orign", source(l.getString("orign_id")));
        detail.put("orign_id", l.getString("orign_id"));
        return Backend.ok(detail);
    }

    /** Creates a lead owned by the user, or changes one that he is responsible for. */
    static JSONObject save(Store s, Request req, boolean update) {
        JSONObject l = update ? subject(s, req, LEAD, req.param("id")) : null;
        if (update && l == null) {
            return Backend.fail(400, LEAD.missing);
        }
        if (update && "3".equals(role(s, LEAD, l, req.param("user_id")))) {
            return Backend.fail(400, "您不是该线索的负责人");
        }
        String[][] required = {{"contacts_name", "请输入姓名"}, {"mobile", "请输入手机号"}, {"name", "请输入公司名称"}};
        for (String[] r : required) {
            if (req.param(r[0]).trim().isEmpty()) {
                return Backend.fail(400, r[1]);
            }
        }
        if (!update) {
            l = Backend.json("company_id", req.param("company_id"), "user_id", req.param("user_id"), "status", "1",
                    "last_time", "", "next_contact_time", "", "created_at", Backend.now());
        }
        for (String key : new String[]{"contacts_name", "sex", "mobile", "landline_num", "email", "qq", "weixin", "name",
                "position", "city_code", "website", "address", "description"}) {
            l.put(key, req.param(key).trim());
        }
        l.put("city", cityName(s, l.getString("city_code")));
        l.put("orign_id", req.param("orign"));
        l.put("updated_at", Backend.now());
        if (!update) {
            s.insert("leads", l);
        }
        log(s, LEAD, l, req.param("user_id"), update ? "编辑了线索" : "创建了线索");
        return Backend.ok("", update ? "修改成功" : "添加成功");
    }

    // ---- responsible persons ----

    static JSONObject addCharge(Store s, Request req) {
        JSONObject l = subject(s, req, LEAD, req.param("id"));
        if (l == null) {
            return Backend.fail(400, LEAD.missing);
        }
        if (!"1".equals(role(s, LEAD, l, req.param("user_id")))) {
            return Backend.fail(400, "只有负责人可以添加负责人");
        }
        JSONObject who = TaskApi.staffMember(s, req.param("company_id"), req.param("follow_user_id"));
        if (who == null) {
            return Backend.fail(400, "该同事不存在");
        }
        if (!"3".equals(role(s, LEAD, l, who.getString("id")))) {
            return Backend.fail(400, "该同事已是负责人");
        }
        s.insert("lead_charges", Backend.json("leads_id", l.getString("id"), "user_id", who.getString("id")));
        log(s, LEAD, l, req.param("user_id"), "添加了负责人" + who.getString("name"));
        MessageApi.notify(s, req.param("user_id"), who.getString("id"), "61", l.getString("id"), "线索", "将你添加为线索的负责人：" + l.getString("contacts_name"));
        return Backend.ok("", "添加成功");
    }

    static JSONObject deleteCharge(Store s, Request req) {
        JSONObject l = subject(s, req, LEAD, req.param("id"));
        if (l == null) {
            return Backend.fail(400, LEAD.missing);
        }
        if (!"1".equals(role(s, LEAD, l, req.param("user_id")))) {
            return Backend.fail(400, "只有负责人可以删除负责人");
        }
        JSONObject charge = charge(s, LEAD, l, req.param("follow_user_id"));
        if (charge == null) {
            return Backend.fail(400, "该同事不是协作负责人");
        }
        s.delete("lead_charges", charge);
        log(s, LEAD, l, req.param("user_id"), "删除了负责人" + TaskApi.user(s, req.param("follow_user_id")).getString("name"));
        return Backend.ok("", "删除成功");
    }

    // ---- conversion ----

    /** Makes a customer of the lead (owner and co-owners kept; the sex codes of the two are opposite) and closes the lead. */
    static JSONObject convert(Store s, Request req) {
        JSONObject l = subject(s, req, LEAD, req.param("leads_id"));
        if (l == null) {
            return Backend.fail(400, LEAD.missing);
        }
        if ("3".equals(role(s, LEAD, l, req.param("user_id")))) {
            return Backend.fail(400, "您不是该线索的负责人");
        }
        if ("2".equals(l.getString("status"))) {
            return Backend.fail(400, "该线索已转化为客户");
        }
        String sex = "1".equals(l.getString("sex")) ? "2" : "2".equals(l.getString("sex")) ? "1" : "";
        JSONObject c = Backend.json("company_id", l.getString("company_id"), "user_id", l.getString("user_id"),
                "username", l.getString("contacts_name"), "sex", sex, "position", l.getString("position"),
                "mobile", l.getString("mobile"), "landline_num", l.getString("landline_num"), "email", l.getString("email"),
                "qq", l.getString("qq"), "weixin", l.getString("weixin"), "website", l.getString("website"),
                "company_name", l.getString("name"), "address_code", l.getString("city_code"),
                "address_name", l.getString("city"), "company_address", l.getString("address"),
                "source_id", l.getString("orign_id"), "remark", l.getString("description"), "is_vip", "1", "level", "C",
                "custorm_status", "1", "status", "1", "head_pic", "", "contanct_id", "",
                "last_time", l.getString("last_time"), "next_contanct_time", l.getString("next_contact_time"),
                "leads_id", l.getString("id"), "created_at", Backend.now(), "updated_at", Backend.now());
        s.insert("customers", c);
        for (JSONObject charge : s.findAll("lead_charges", "leads_id", l.getString("id"))) {
            s.insert("customer_charges", Backend.json("custorm_id", c.getString("id"), "user_id", charge.getString("user_id")));
        }
        l.put("status", "2");
        log(s, LEAD, l, req.param("user_id"), "将线索转化为客户");
        log(s, CUSTOMER, c, req.param("user_id"), "由线索转化为客户");
        return Backend.ok("", "转化成功");
    }

    // ---- operation log and follow-ups ----

    /** The operation log, newest first: day, time, what was done and by whom (head_pic). */
    static JSONObject useLog(Store s, Request req, Kind kind) {
        JSONObject row = subject(s, req, kind, req.param(kind.idKey));
        if (row == null) {
            return FollowProductApi.list(400, kind.missing, new JSONArray());
        }
        List<JSONObject> logs = s.findAll(kind.logs, kind.idKey, row.getString("id"));
        Collections.reverse(logs);
        JSONArray rows = new JSONArray();
        for (JSONObject g : logs) {
            String at = g.getString("created_at");
            rows.add(Backend.json("day", at.substring(0, 10), "time", at.substring(11), "content", g.getString("content"),
                    "head_pic", TaskApi.user(s, g.getString("user_id")).getString("head_pic")));
        }
        return Backend.ok(rows);
    }

    /** A follow-up of a lead (leads_id) or a customer (custorm_id) by one of its responsible persons; photo1..3 kept. */
    static JSONObject follow(Store s, Request req) {
        Kind kind = req.param("leads_id").isEmpty() ? CUSTOMER : LEAD;
        JSONObject row = subject(s, req, kind, req.param(kind.idKey));
        if (row == null) {
            return Backend.fail(400, kind.missing);
        }
        if ("3".equals(role(s, kind, row, req.param("user_id")))) {
            return Backend.fail(400, "您不是负责人，不能写跟进");
        }
        if (req.param("lianxi_type").trim().isEmpty()) {
            return Backend.fail(400, "请选择联系方式");
        }
        if (req.param("remark").trim().isEmpty()) {
            return Backend.fail(400, "请输入跟进内容");
        }
        List<String> photos = new ArrayList<String>();
        for (int i = 1; i <= 3; i++) {
            Upload photo = req.files().get("photo" + i);
            if (photo != null) {
                photos.add(Backend.saveUpload(s, "follow", photo));
            }
        }
        String now = Backend.now();
        s.insert(kind.follows, Backend.json("company_id", row.getString("company_id"), kind.idKey, row.getString("id"),
                "user_id", req.param("user_id"), "follow_time", now, "lianxi_type", req.param("lianxi_type").trim(),
                "remark", req.param("remark").trim(), "address", req.param("address").trim(),
                kind.imgKey, String.join("#", photos)));
        row.put("last_time", now);
        row.put(kind.nextKey, req.param("next_contact_time").trim());
        log(s, kind, row, req.param("user_id"), "添加了跟进记录");
        return Backend.ok("", "跟进成功");
    }

    /** The company's staff: user_id, name, head_pic. */
    static JSONObject colleagues(Store s, Request req) {
        JSONArray rows = new JSONArray();
        for (JSONObject u : s.findAll("users", "company_id", req.param("company_id"))) {
            rows.add(Backend.json("user_id", u.getString("id"), "name", u.getString("name"), "head_pic", u.getString("head_pic")));
        }
        return Backend.ok(rows);
    }

    // ---- helpers ----

    /** The lead or customer of that id in the request's company, or null. */
    static JSONObject subject(Store s, Request req, Kind kind, String id) {
        JSONObject row = s.find(kind.table, "id", id);
        return row != null && row.getString("company_id").equals(req.param("company_id")) ? row : null;
    }

    static String role(Store s, Kind kind, JSONObject row, String userId) {
        return userId.equals(row.getString("user_id")) ? "1" : charge(s, kind, row, userId) != null ? "2" : "3";
    }

    static JSONObject charge(Store s, Kind kind, JSONObject row, String userId) {
        for (JSONObject c : s.findAll(kind.charges, kind.idKey, row.getString("id"))) {
            if (c.getString("user_id").equals(userId)) {
                return c;
            }
        }
        return null;
    }

    static void log(Store s, Kind kind, JSONObject row, String userId, String what) {
        s.insert(kind.logs, Backend.json(kind.idKey, row.getString("id"), "user_id", userId,
                "content", TaskApi.user(s, userId).getString("name") + what, "created_at", Backend.now()));
    }

    static String source(String code) {
        return code != null && code.matches("10|[1-9]") ? SOURCES[Integer.parseInt(code)] : "";
    }

    /** The name of a city code (or of a province code), "" for none. */
    static String cityName(Store s, String code) {
        JSONObject c = s.find("cities", "code", code);
        JSONObject p = c == null ? s.find("provinces", "ADM_code", code) : null;
        return c != null ? c.getString("name") : p != null ? p.getString("name") : "";
    }
}
