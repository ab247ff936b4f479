// Stand-in for the app's backend (used by tests and the start command):
// the customers (crm/customer/*): the list by follow-up stage, create and edit, the summary and
// full profile (personal-detail01), the co-owners (assign-custorm, delete-assign-custorm), the
// transfer to another owner (transfer-custorm) and adding a customer to the user's address book
// (transform-custorm). Every answer is computed from the Store's tables (see stubs/server/TABLES.md):
// customers, customer_charges, customer_logs, customer_follows, customer_contacts, contracts
// (read) and users. The operation log, the follow-up form and the colleague list are LeadApi's.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static backend.LeadApi.CUSTOMER;

public class CustomerApi {
    static final int PAGE_SIZE = 10;
    /** The keys that the form sends and the profile reads back as they are. */
    static final String[] FIELDS = {"username", "sex", "position", "mobile", "landline_num", "email", "qq", "weixin",
            "website", "company_name", "address_code", "company_address", "remark", "is_vip", "level", "custorm_status"};

    public static void register(Backend b) {
        final Store s = b.store();
        String p = "crm/customer/";
        b.route(p + "custorm-list02", req -> list(s, req));
        b.route(p + "personal-detail01", req -> detail(s, req));
        b.route(p + "add-personal-customer", req -> save(s, req, false));
        b.route(p + "modify-personal-custorm", req -> save(s, req, true));
        b.route(p + "assign-custorm", req -> assign(s, req));
        b.route(p + "delete-assign-custorm", req -> unassign(s, req));
        b.route(p + "transfer-custorm", req -> transfer(s, req));
        b.route(p + "transform-custorm", req -> addToContacts(s, req));
    }

    /** The customers the user owns or co-owns, newest first, of one stage ("0" all), 10 a page. */
    static JSONObject list(Store s, Request req) {
        String me = req.param("user_id"), stage = req.param("custorm_status");
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject c : s.findAll("customers", "company_id", req.param("company_id"))) {
            if (!"3".equals(LeadApi.role(s, CUSTOMER, c, me))
                    && (stage.isEmpty() || "0".equals(stage) || stage.equals(c.getString("custorm_status")))) {
                mine.add(0, c);
            }
        }
        JSONArray rows = new JSONArray();
        for (JSONObject c : Backend.page(mine, req.param("page"), PAGE_SIZE)) {
            rows.add(Backend.json("id", c.getString("id"), "head_pic", c.getString("head_pic"), "username",
                    c.getString("username"), "company_name", c.getString("company_name"), "last_time",
                    c.getString("last_time"), "custorm_status", c.getString("custorm_status")));
        }
        return Backend.ok(rows);
    }

    /**
     * The profile and the summary in one: the fields, the user's role (is_fuzeren 1 owner, 2
     * co-owner, 3 other), his address-book entry (contanct_id), the follow-ups newest first, the
     * log count, the amounts of its contracts and the responsible persons.
     */
    static JSONObject detail(Store s, Request req) {
        JSONObject c = LeadApi.subject(s, req, CUSTOMER, req.param("custorm_id"));
        if (c == null) {
            return Backend.fail(400, CUSTOMER.missing);
        }
        String me = req.param("user_id");
        JSONObject d = Backend.json();
        for (String key : FIELDS) {
            d.put(key, c.getString(key));
        }
        d.put("address_name", c.getString("address_name"));
        d.put("source", LeadApi.source(c.getString("source_id")));
        d.put("source_id", c.getString("source_id"));
        d.put("head_pic", c.getString("head_pic"));
        JSONObject entry = contact(s, c, me);
        d.put("contanct_id", entry == null ? "" : entry.getString("id"));
        d.put("next_contanct_time", c.getString("next_contanct_time"));
        d.put("is_fuzeren", Integer.parseInt(LeadApi.role(s, CUSTOMER, c, me)));
        JSONArray logs = new JSONArray();
        for (JSONObject f : FollowProductApi.newestFirst(s.findAll("customer_follows", "custorm_id", c.getString("id")))) {
            JSONObject writer = TaskApi.user(s, f.getString("user_id"));
            logs.add(Backend.json("head_pic", writer.getString("head_pic"), "name", writer.getString("name"),
                    "remark", f.getString("remark"), "lianxi_type", f.getString("lianxi_type"),
                    "address", f.getString("address"), "follow_img", f.getString("follow_img"),
                    "follow_time", f.getString("follow_time")));
        }
        d.put("follow_count", String.valueOf(logs.size()));
        d.put("logs", logs);
        d.put("log_count", String.valueOf(s.findAll("customer_logs", "custorm_id", c.getString("id")).size()));
        // 预计成交: contracts waiting for approval; 已成交: agreed ones; void contracts count in neither.
        BigDecimal expected = BigDecimal.ZERO, closed = BigDecimal.ZERO;
        for (JSONObject k : s.findAll("contracts", "custorm_id", c.getString("id"))) {
            if ("4".equals(k.getString("status")) || k.getString("price") == null || k.getString("price").isEmpty()) {
                continue;
            }
            if ("0".equals(k.getString("examine_status"))) {
                expected = expected.add(new BigDecimal(k.getString("price")));
            } else if ("1".equals(k.getString("examine_status"))) {
                closed = closed.add(new BigDecimal(k.getString("price")));
            }
        }
        d.put("yuji_price", expected.stripTrailingZeros().toPlainString());
        d.put("chengjiao_price", closed.stripTrailingZeros().toPlainString());
        JSONObject owner = TaskApi.user(s, c.getString("user_id"));
        d.put("main", Backend.json("name", owner.getString("name"), "user_id", c.getString("user_id"),
                "head_pic", owner.getString("head_pic")));
        JSONArray others = new JSONArray();
        for (JSONObject charge : s.findAll("customer_charges", "custorm_id", c.getString("id"))) {
            JSONObject u = TaskApi.user(s, charge.getString("user_id"));
            others.add(Backend.json("name", u.getString("name"), "user_id", charge.getString("user_id"),
                    "head_pic", u.getString("head_pic")));
        }
        d.put("others", others);
        return Backend.ok(d);
    }

    /** Creates a customer owned by the user, or changes one that he is responsible for. */
    static JSONObject save(Store s, Request req, boolean update) {
        JSONObject c = update ? LeadApi.subject(s, req, CUSTOMER, req.param("custorm_id")) : null;
        if (update && c == null) {
            return Backend.fail(400, CUSTOMER.missing);
        }
        if (update && "3".equals(LeadApi.role(s, CUSTOMER, c, req.param("user_id")))) {
            return Backend.fail(400, "您不是该客户的负责人");
        }
        String[][] required = {{"username", "请输入姓名"}, {"mobile", "请输入手机号"}, {"company_name", "请输入公司名称"}};
        for (String[] r : required) {
            if (req.param(r[0]).trim().isEmpty()) {
                return Backend.fail(400, r[1]);
            }
        }
        if (!req.param("custorm_status").matches("[1-6]")) {
            return Backend.fail(400, "请选择跟进状态");
        }
        if (!update) {
            c = Backend.json("company_id", req.param("company_id"), "user_id", req.param("user_id"), "head_pic", "",
                    "contanct_id", "", "last_time", "", "next_contanct_time", "", "leads_id", "",
                    "created_at", Backend.now());
        }
        for (String key : FIELDS) {
            c.put(key, req.param(key).trim());
        }
        c.put("address_name", LeadApi.cityName(s, c.getString("address_code")));
        c.put("source_id", req.param("source"));
        c.put("status", "1");
        c.put("updated_at", Backend.now());
        if (!update) {
            s.insert("customers", c);
        }
        LeadApi.log(s, CUSTOMER, c, req.param("user_id"), update ? "编辑了客户" : "创建了客户");
        return Backend.ok("", update ? "修改成功" : "添加成功");
    }

    // ---- responsible persons ----

    /** The owner adds a colleague as a co-owner. */
    static JSONObject assign(Store s, Request req) {
        JSONObject c = owned(s, req);
        if (c == null) {
            return Backend.fail(400, "只有负责人可以添加负责人");
        }
        JSONObject who = TaskApi.staffMember(s, req.param("company_id"), req.param("apply_user_id"));
        if (who == null) {
            return Backend.fail(400, "该同事不存在");
        }
        if (!"3".equals(LeadApi.role(s, CUSTOMER, c, who.getString("id")))) {
            return Backend.fail(400, "该同事已是负责人");
        }
        s.insert("customer_charges", Backend.json("custorm_id", c.getString("id"), "user_id", who.getString("id")));
        LeadApi.log(s, CUSTOMER, c, req.param("user_id"), "添加了负责人" + who.getString("name"));
        MessageApi.notify(s, req.param("user_id"), who.getString("id"), "60", c.getString("id"), "客户", "将你添加为客户的负责人：" + c.getString("username"));
        return Backend.ok("", "添加成功");
    }

    /** The owner removes a co-owner. */
    static JSONObject unassign(Store s, Request req) {
        JSONObject c = owned(s, req);
        if (c == null) {
            return Backend.fail(400, "只有负责人可以删除负责人");
        }
        JSONObject charge = LeadApi.charge(s, CUSTOMER, c, req.param("follow_user_id"));
        if (charge == null) {
            return Backend.fail(400, "该同事不是协作负责人");
        }
        s.delete("customer_charges", charge);
        LeadApi.log(s, CUSTOMER, c, req.param("user_id"),
                "删除了负责人" + TaskApi.user(s, req.param("follow_user_id")).getString("name"));
        return Backend.ok("", "删除成功");
    }

    /** The owner hands the customer to a colleague, who becomes its owner (no longer a co-owner). */
    static JSONObject transfer(Store s, Request req) {
        JSONObject c = owned(s, req);
        if (c == null) {
            return Backend.fail(400, "只有负责人可以转让客户");
        }
        JSONObject who = TaskApi.staffMember(s, req.param("company_id"), req.param("transfer_id"));
        if (who == null || who.getString("id").equals(c.getString("user_id"))) {
            return Backend.fail(400, "请选择其他同事");
        }
        JSONObject charge = LeadApi.charge(s, CUSTOMER, c, who.getString("id"));
        if (charge != null) {
            s.delete("customer_charges", charge);
        }
        c.put("user_id", who.getString("id"));
        c.put("updated_at", Backend.now());
        LeadApi.log(s, CUSTOMER, c, req.param("user_id"), "将客户转让给" + who.getString("name"));
        MessageApi.notify(s, req.param("user_id"), who.getString("id"), "60", c.getString("id"), "客户", "将客户转让给你：" + c.getString("username"));
        return Backend.ok("", "转让成功");
    }

    /** A responsible person adds the customer to his address book (one entry a user and customer). */
    static JSONObject addToContacts(Store s, Request req) {
        JSONObject c = LeadApi.subject(s, req, CUSTOMER, req.param("custorm_id"));
        if (c == null) {
            return Backend.fail(400, CUSTOMER.missing);
        }
        String me = req.param("user_id");
        if ("3".equals(LeadApi.role(s, CUSTOMER, c, me))) {
            return Backend.fail(400, "您不是该客户的负责人");
        }
        if (contact(s, c, me) != null) {
            return Backend.fail(400, "该客户已在通讯录中");
        }
        s.insert("customer_contacts", Backend.json("company_id", c.getString("company_id"), "user_id", me,
                "custorm_id", c.getString("id"), "created_at", Backend.now()));
        return Backend.ok("", "已加入通讯录");
    }

    // ---- helpers ----

    /** The customer of the request if the user owns it, else null. */
    static JSONObject owned(Store s, Request req) {
        JSONObject c = LeadApi.subject(s, req, CUSTOMER, req.param("custorm_id"));
        return c != null && "1".equals(LeadApi.role(s, CUSTOMER, c, req.param("user_id"))) ? c : null;
    }

    /** The user's address-book entry of the customer, or null. */
    static JSONObject contact(Store s, JSONObject c, String userId) {
        for (JSONObject e : s.findAll("customer_contacts", "custorm_id", c.getString("id"))) {
            if (e.getString("user_id").equals(userId)) {
                return e;
            }
        }
        return null;
    }
}
