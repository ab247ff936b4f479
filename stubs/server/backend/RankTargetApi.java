// Stand-in for the app's backend (used by tests and the start command):
// the CRM ranking and sales-target paths. crm/statistics/amount-rank ranks the staff of the
// company (range "2") or of the asking user's department (range "1") by their achieved amount of
// a month; crm/sale-target/* lists the targets of a month with what each person achieved, gives
// a leader the staff to set targets for, saves many and changes one. Tables:
//   sale_targets (own), contracts (read; stored by the contract screens), users.
// Achieved amount: the summed price of a person's agreed (examine_status "1"), not voided
// (status "4") contracts that name him as our representative (own_id), signed (due_time) that month.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RankTargetApi {

    public static void register(Backend b) {
        final Store s = b.store();
        b.route("crm/statistics/amount-rank", req -> rank(s, req));
        String p = "crm/sale-target/";
        b.route(p + "sale-list", req -> targets(s, req));
        b.route(p + "add-target", req -> staff(s, req));
        b.route(p + "save-target", req -> save(s, req));
        b.route(p + "modify-target", req -> modify(s, req));
    }

    /** The achieved amount of the staff member in the month "yyyy-MM", in whole yuan. */
    static long achieved(Store s, String companyId, String userId, String month) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject c : s.findAll("contracts", "own_id", userId)) {
            if (companyId.equals(c.getString("company_id")) && "1".equals(c.getString("examine_status"))
                    && !"4".equals(c.getString("status")) && String.valueOf(c.getString("due_time")).startsWith(month + "-")) {
                sum = sum.add(new BigDecimal(c.getString("price")));
            }
        }
        return sum.setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /** Those in range with an achieved amount in year-month, largest first. */
    static JSONObject rank(Store s, Request req) {
        String company = req.param("company_id");
        String month = req.param("year") + "-" + req.param("month");
        JSONObject me = s.find("users", "id", req.param("user_id"));
        String depart = me == null ? "" : me.getString("department_id");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject u : s.findAll("users", "company_id", company)) {
            boolean inRange = "2".equals(req.param("range")) || !depart.isEmpty() && depart.equals(u.getString("department_id"));
            long amount = achieved(s, company, u.getString("id"), month);
            if (inRange && amount > 0) {
                rows.add(Backend.json("name", u.getString("name"), "amount", String.valueOf(amount)));
            }
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("amount"), a.getLongValue("amount")));
        return Backend.ok(new JSONArray(new ArrayList<Object>(rows)));
    }

    /** mouth: "yyyy-MM". The company's targets of that month and their sum. */
    static JSONObject targets(Store s, Request req) {
        String company = req.param("company_id");
        JSONArray list = new JSONArray();
        long total = 0;
        for (JSONObject t : s.findAll("sale_targets", "month", req.param("mouth"))) {
            JSONObject u = s.find("users", "id", t.getString("user_id"));
            if (company.equals(t.getString("company_id")) && u != null) {
                total += t.getLongValue("target_money");
                list.add(Backend.json("id", t.getString("id"), "user_id", u.getString("id"), "name", u.getString("name"),
                        "head_pic", u.getString("head_pic"), "target_money", t.getString("target_money"),
                        "finsh_money", String.valueOf(achieved(s, company, u.getString("id"), req.param("mouth")))));
            }
        }
        return Backend.ok(Backend.json("total_money", String.valueOf(total), "list", list));
    }

    /** The company's staff, each with his target of the month "mouth" (this month when none is given; "" when none). */
    static JSONObject staff(Store s, Request req) {
        String month = req.param("mouth").isEmpty() ? new SimpleDateFormat("yyyy-MM").format(new Date()) : req.param("mouth");
        JSONArray list = new JSONArray();
        for (JSONObject u : s.findAll("users", "company_id", req.param("company_id"))) {
            JSONObject t = target(s, req.param("company_id"), u.getString("id"), month);
            list.add(Backend.json("user_id", u.getString("id"), "name", u.getString("name"), "head_pic", u.getString("head_pic"),
                    "targert_money", t == null ? "" : t.getString("target_money")));
        }
        return Backend.ok(list);
    }

    /** users and targert_money: comma lists in the same order; a person without an amount is left as he is. */
    static JSONObject save(Store s, Request req) {
        String company = req.param("company_id");
        String month = req.param("mouth");
        String[] users = req.param("users").split(",", -1);
        String[] moneys = req.param("targert_money").split(",", -1);
        if (!month.matches("\\d{4}-\\d{2}") || users.length != moneys.length) {
            return Backend.fail(400, "参数错误");
        }
        for (int i = 0; i < users.length; i++) {
            JSONObject u = s.find("users", "id", users[i]);
            if (!moneys[i].matches("\\d+") || u == null || !company.equals(u.getString("company_id"))) {
                continue;
            }
            JSONObject t = target(s, company, users[i], month);
            if (t == null) {
                s.insert("sale_targets", Backend.json("company_id", company, "user_id", users[i], "month", month,
                        "target_money", moneys[i], "created_at", Backend.now()));
            } else {
                t.put("target_money", moneys[i]);
            }
        }
        return Backend.ok("", "设置成功");
    }

    static JSONObject modify(Store s, Request req) {
        JSONObject t = s.find("sale_targets", "id", req.param("target_id"));
        if (t == null || !t.getString("company_id").equals(req.param("company_id"))) {
            return Backend.fail(400, "销售目标不存在");
        }
        if (!req.param("target_money").matches("\\d+")) {
            return Backend.fail(400, "请输入目标金额");
        }
        t.put("target_money", req.param("target_money"));
        return Backend.ok("", "修改成功");
    }

    private static JSONObject target(Store s, String companyId, String userId, String month) {
        for (JSONObject t : s.findAll("sale_targets", "user_id", userId)) {
            if (companyId.equals(t.getString("company_id")) && month.equals(t.getString("month"))) {
                return t;
            }
        }
        return null;
    }
}
