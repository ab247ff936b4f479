// Stand-in for the app's backend (used by tests and the start command):
// the sales statistics (data-board/*): the data board's figures, each figure's report per period
// bucket and the records behind one bucket, all counted from the stored records:
//   contracts, sale_targets, customers, leads, customer_follows (and users, departments, positions).
// Period time "1".."8": 今年, 去年, 本月, 上月, 本周, 上周, 本季度, 上季度. Year and quarter have month
// buckets ("yyyy-MM"), the others day buckets ("yyyy-MM-dd"; weeks from Monday). A record lies in
// a bucket when its date starts with the label; the drill-down paths take that label back as time.
// Scope: an admin sees the company's departments, a leader his own and those below it
// (WorkReportApi.scope), with their staff; everyone sees himself. depart_id or to_user_id narrows
// it. Records count for their responsible person: a contract's own_id, the others' user_id.
// Contracts: live = neither rejected (examine_status "2") nor voided (status "4"); agreed = live
// and examine_status "1" (the achieved amount of RankTargetApi). Signed: due_time; new: created_at.
// A target counts for the days of its month in equal parts. A converted lead is a customer with
// leads_id, converted at its created_at. Amounts in yuan.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

public class StatisticsApi {
    static final Predicate<JSONObject> ANY = r -> true;
    static final Predicate<JSONObject> LIVE = c -> !"2".equals(c.getString("examine_status")) && !"4".equals(c.getString("status"));
    static final Predicate<JSONObject> AGREED = c -> LIVE.test(c) && "1".equals(c.getString("examine_status"));
    static final Predicate<JSONObject> VISIT = f -> "上门拜访".equals(f.getString("lianxi_type"));
    static final Predicate<JSONObject> CONVERTED = c -> c.getString("leads_id") != null && !c.getString("leads_id").isEmpty();
    /** The contact types of custorm-record-by-time's columns. */
    static final String[][] TYPES = {{"phone", "电话"}, {"qq", "QQ"}, {"wx", "微信"}, {"smbf", "上门拜访"}, {"email", "邮件"}, {"msg", "短信"}};

    public static void register(Backend b) {
        final Store s = b.store();
        String p = "data-board/";
        b.route(p + "son-depart", req -> departs(s, req));
        b.route(p + "son-staff", req -> staff(s, req));
        b.route(p + "data-blank", req -> report(s, req, StatisticsApi::board));
        b.route(p + "sale-table", req -> report(s, req, StatisticsApi::sales));
        b.route(p + "contract-table", req -> report(s, req, StatisticsApi::contracts));
        b.route(p + "back-money-plan", req -> report(s, req, StatisticsApi::plan));
        b.route(p + "lead-change", req -> report(s, req, StatisticsApi::leadChange));
        b.route(p + "follow-custorm-count", req -> report(s, req, sc -> counts(sc, "customer_follows", "user_id", "follow_time", ANY)));
        b.route(p + "call-on-sb", req -> report(s, req, sc -> counts(sc, "customer_follows", "user_id", "follow_time", VISIT)));
        b.route(p + "new-lead-table", req -> report(s, req, sc -> counts(sc, "leads", "user_id", "created_at", ANY)));
        b.route(p + "new-contract-table", req -> report(s, req, sc -> counts(sc, "contracts", "own_id", "created_at", ANY)));
        b.route(p + "new-custorm-table", req -> report(s, req, sc -> counts(sc, "customers", "user_id", "created_at", ANY)));
        b.route(p + "custorm-list", req -> drill(s, req, StatisticsApi::customers));
        b.route(p + "lead-list", req -> drill(s, req, StatisticsApi::leads));
        b.route(p + "contract-list", req -> drill(s, req, StatisticsApi::contractList));
        b.route(p + "call-on-sb-list", req -> drill(s, req, StatisticsApi::visits));
        b.route(p + "custorm-record-by-time", req -> drill(s, req, StatisticsApi::followsByType));
        b.route(p + "follow-record-list", req -> followRecords(s, req));
    }

    /** The asking user's figures over his scope, narrowed by depart_id or to_user_id, in some buckets. */
    static class Scope {
        final Store s;
        final String company;
        final Set<String> staff = new LinkedHashSet<String>();
        final List<String> buckets;

        Scope(Store s, JSONObject me, Request req, List<String> buckets) {
            this.s = s;
            this.company = me.getString("company_id");
            this.buckets = buckets;
            for (JSONObject u : visible(s, me)) {
                boolean wanted = req.param("to_user_id").isEmpty() ? req.param("depart_id").isEmpty()
                        || req.param("depart_id").equals(u.getString("department_id")) : req.param("to_user_id").equals(u.getString("id"));
                if (wanted) {
                    staff.add(u.getString("id"));
                }
            }
        }

        /** The company's rows of the table owned by the staff, dated in the bucket (null: in any bucket; no date key: any time). */
        List<JSONObject> rows(String table, String owner, String date, String bucket, Predicate<JSONObject> which) {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject r : s.findAll(table, "company_id", company)) {
                String when = date == null ? null : String.valueOf(r.getString(date));
                boolean inTime = when == null || (bucket == null ? buckets.stream().anyMatch(when::startsWith) : when.startsWith(bucket));
                if (staff.contains(r.getString(owner)) && inTime && which.test(r)) {
                    out.add(r);
                }
            }
            return out;
        }
    }

    /** The departments an admin or a leader may look at; none for the others. */
    static List<JSONObject> departments(Store s, JSONObject me) {
        return "1".equals(me.getString("is_admin")) || WorkReportApi.leads(s, me)
                ? WorkReportApi.scope(s, me) : new ArrayList<JSONObject>();
    }

    /** The staff of those departments, and the user himself. */
    static List<JSONObject> visible(Store s, JSONObject me) {
        List<JSONObject> users = new ArrayList<JSONObject>();
        users.add(me);
        for (JSONObject d : departments(s, me)) {
            for (JSONObject u : s.findAll("users", "department_id", d.getString("id"))) {
                if (u != me && me.getString("company_id").equals(u.getString("company_id"))) {
                    users.add(u);
                }
            }
        }
        return users;
    }

    static JSONObject departs(Store s, Request req) {
        JSONObject me = TaskApi.staffMember(s, req.param("company_id"), req.param("user_id"));
        if (me == null) {
            return Backend.fail(400, "用户不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject d : departments(s, me)) {
            list.add(Backend.json("depart_id", d.getString("id"), "name", d.getString("name")));
        }
        return Backend.ok(list);
    }

    static JSONObject staff(Store s, Request req) {
        JSONObject me = TaskApi.staffMember(s, req.param("company_id"), req.param("user_id"));
        if (me == null) {
            return Backend.fail(400, "用户不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject u : visible(s, me)) {
            list.add(Backend.json("user_id", u.getString("id"), "name", u.getString("name")));
        }
        return Backend.ok(list);
    }

    /** The buckets of period code time, oldest first; null for an unknown code. */
    static List<String> buckets(String time) {
        if (!time.matches("[1-8]")) {
            return null;
        }
        int code = Integer.parseInt(time);
        List<String> out = new ArrayList<String>();
        Calendar c = Calendar.getInstance();
        if (code <= 2 || code >= 7) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, code <= 2 ? -c.get(Calendar.MONTH) : -(c.get(Calendar.MONTH) % 3));
            c.add(code <= 2 ? Calendar.YEAR : Calendar.MONTH, code == 2 ? -1 : code == 8 ? -3 : 0);
            for (int i = code <= 2 ? 12 : 3; i > 0; i--) {
                out.add(new SimpleDateFormat("yyyy-MM").format(c.getTime()));
                c.add(Calendar.MONTH, 1);
            }
            return out;
        }
        int days = 7;
        if (code <= 4) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, code == 4 ? -1 : 0);
            days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else {
            c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) - (code == 6 ? 7 : 0));
        }
        for (int i = 0; i < days; i++) {
            out.add(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
            c.add(Calendar.DATE, 1);
        }
        return out;
    }

    /** A report over the buckets of the period code time. */
    static JSONObject report(Store s, Request req, Function<Scope, JSONObject> figures) {
        JSONObject me = TaskApi.staffMember(s, req.param("company_id"), req.param("user_id"));
        List<String> buckets = buckets(req.param("time"));
        if (me == null || buckets == null) {
            return Backend.fail(400, me == null ? "用户不存在" : "请选择时间");
        }
        return Backend.ok(figures.apply(new Scope(s, me, req, buckets)));
    }

    /** The records behind one bucket, whose label comes back as time. */
    static JSONObject drill(Store s, Request req, Function<Scope, JSONArray> records) {
        JSONObject me = TaskApi.staffMember(s, req.param("company_id"), req.param("user_id"));
        if (me == null || !req.param("time").matches("\\d{4}-\\d{2}(-\\d{2})?")) {
            return Backend.fail(400, me == null ? "用户不存在" : "请选择时间");
        }
        return Backend.ok(records.apply(new Scope(s, me, req, Collections.singletonList(req.param("time")))));
    }

    static JSONObject counts(Scope sc, String table, String owner, String date, Predicate<JSONObject> which) {
        JSONArray list = new JSONArray();
        int sum = 0;
        for (String b : sc.buckets) {
            int n = sc.rows(table, owner, date, b, which).size();
            sum += n;
            list.add(Backend.json("month", b, "totalCount", String.valueOf(n)));
        }
        return Backend.json("sum_count", String.valueOf(sum), "list", list);
    }

    static BigDecimal sum(List<JSONObject> contracts) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject c : contracts) {
            String price = c.getString("price");
            sum = sum.add(price == null || price.isEmpty() ? BigDecimal.ZERO : new BigDecimal(price));
        }
        return sum;
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static String percent(BigDecimal part, BigDecimal whole) {
        return whole.signum() == 0 ? "0%" : money(part.multiply(BigDecimal.valueOf(100)).divide(whole, 2, RoundingMode.HALF_UP)) + "%";
    }

    /**
     * The staff's targets for a month bucket; for a day, its share of its month's targets, rounded
     * so that the days of a month add up to the month.
     */
    static BigDecimal target(Scope sc, String bucket) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject t : sc.rows("sale_targets", "user_id", null, null, ANY)) {
            if (bucket.startsWith(t.getString("month"))) {
                sum = sum.add(new BigDecimal(t.getString("target_money")));
            }
        }
        if (bucket.length() > 7) {
            Calendar c = Calendar.getInstance();
            c.set(Integer.parseInt(bucket.substring(0, 4)), Integer.parseInt(bucket.substring(5, 7)) - 1, 1);
            BigDecimal days = BigDecimal.valueOf(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            BigDecimal day = new BigDecimal(bucket.substring(8));
            sum = sum.multiply(day).divide(days, 2, RoundingMode.HALF_UP)
                    .subtract(sum.multiply(day.subtract(BigDecimal.ONE)).divide(days, 2, RoundingMode.HALF_UP));
        }
        return sum;
    }

    static JSONObject sales(Scope sc) {
        JSONArray list = new JSONArray();
        BigDecimal targets = BigDecimal.ZERO, done = BigDecimal.ZERO;
        for (String b : sc.buckets) {
            BigDecimal target = target(sc, b), finished = sum(sc.rows("contracts", "own_id", "due_time", b, AGREED));
            targets = targets.add(target);
            done = done.add(finished);
            list.add(Backend.json("month", b, "target_money", money(target), "finsh_money", money(finished),
                    "percent", percent(finished, target)));
        }
        return Backend.json("sum_finsh_money", money(done), "sum_target_money", money(targets), "percent", percent(done, targets), "list", list);
    }

    static JSONObject contracts(Scope sc) {
        JSONArray list = new JSONArray();
        for (String b : sc.buckets) {
            List<JSONObject> signed = sc.rows("contracts", "own_id", "due_time", b, LIVE);
            list.add(Backend.json("month", b, "finsh_money", money(sum(signed)), "totalCount", String.valueOf(signed.size())));
        }
        List<JSONObject> all = sc.rows("contracts", "own_id", "due_time", null, LIVE);
        return Backend.json("sum_price", money(sum(all)), "sum_count", String.valueOf(all.size()), "list", list);
    }

    /** Expected (live), closed (agreed) and still open amounts of the contracts signed. */
    static JSONObject plan(Scope sc) {
        JSONArray list = new JSONArray();
        for (String b : sc.buckets) {
            BigDecimal expected = sum(sc.rows("contracts", "own_id", "due_time", b, LIVE));
            BigDecimal closed = sum(sc.rows("contracts", "own_id", "due_time", b, AGREED));
            list.add(Backend.json("month", b, "yu_money", money(expected), "finsh_money", money(closed),
                    "no_money", money(expected.subtract(closed))));
        }
        BigDecimal expected = sum(sc.rows("contracts", "own_id", "due_time", null, LIVE));
        BigDecimal closed = sum(sc.rows("contracts", "own_id", "due_time", null, AGREED));
        return Backend.json("sum_yu_money", money(expected), "sum_finsh_money", money(closed),
                "no_sum_money", money(expected.subtract(closed)), "list", list);
    }

    static JSONObject leadChange(Scope sc) {
        JSONArray list = new JSONArray();
        for (String b : sc.buckets) {
            int added = sc.rows("leads", "user_id", "created_at", b, ANY).size();
            int converted = sc.rows("customers", "user_id", "created_at", b, CONVERTED).size();
            list.add(Backend.json("month", b, "newLeadCount", String.valueOf(added), "changeLeadCount", String.valueOf(converted),
                    "percent", percent(BigDecimal.valueOf(converted), BigDecimal.valueOf(added))));
        }
        int added = sc.rows("leads", "user_id", "created_at", null, ANY).size();
        int converted = sc.rows("customers", "user_id", "created_at", null, CONVERTED).size();
        return Backend.json("sum_new_count", String.valueOf(added), "sum_change_count", String.valueOf(converted),
                "percent", percent(BigDecimal.valueOf(converted), BigDecimal.valueOf(added)), "list", list);
    }

    /**
     * The data board: each figure is the total of the report it opens. The funnel counts the
     * staff's customers by where they stand now: won (custorm_status "4" 成交), else under a live
     * contract, else quoted ("3"), else first visit or interested ("1", "2").
     */
    static JSONObject board(Scope sc) {
        JSONObject sales = sales(sc), contracts = contracts(sc), plan = plan(sc), leads = leadChange(sc);
        int[] stages = new int[4];
        for (JSONObject c : sc.rows("customers", "user_id", null, null, ANY)) {
            String st = c.getString("custorm_status");
            boolean contract = false;
            for (JSONObject k : sc.s.findAll("contracts", "custorm_id", c.getString("id"))) {
                contract |= LIVE.test(k);
            }
            int stage = "4".equals(st) ? 3 : contract ? 2 : "3".equals(st) ? 1 : "1".equals(st) || "2".equals(st) ? 0 : -1;
            if (stage >= 0) {
                stages[stage]++;
            }
        }
        return Backend.json("totalMoney", sales.get("sum_target_money"), "totalPrice", sales.get("sum_finsh_money"),
                "H_totalPrice", contracts.get("sum_price"), "H_count", contracts.get("sum_count"),
                "H_yuprice", plan.get("sum_yu_money"), "H_yiprice", plan.get("sum_finsh_money"),
                "H_xincount", String.valueOf(sc.rows("contracts", "own_id", "created_at", null, ANY).size()),
                "K_gencount", String.valueOf(sc.rows("customer_follows", "user_id", "follow_time", null, ANY).size()),
                "K_shangcount", String.valueOf(sc.rows("customer_follows", "user_id", "follow_time", null, VISIT).size()),
                "K_xincount", String.valueOf(sc.rows("customers", "user_id", "created_at", null, ANY).size()),
                "X_xiancount", leads.get("sum_new_count"), "X_zhuancount", leads.get("sum_change_count"),
                "X_xiansumcount", leads.get("sum_new_count"),
                "K_yixiangcount", String.valueOf(stages[0]), "K_goutongcount", String.valueOf(stages[1]),
                "K_qiandingcount", String.valueOf(stages[2]), "K_yingdancount", String.valueOf(stages[3]));
    }

    static JSONArray customers(Scope sc) {
        JSONArray list = new JSONArray();
        for (JSONObject c : sc.rows("customers", "user_id", "created_at", null, ANY)) {
            list.add(Backend.json("custorm_id", c.getString("id"), "name", c.getString("username"),
                    "user_name", TaskApi.user(sc.s, c.getString("user_id")).getString("name"), "time", c.getString("created_at")));
        }
        return list;
    }

    static JSONArray leads(Scope sc) {
        JSONArray list = new JSONArray();
        for (JSONObject l : sc.rows("leads", "user_id", "created_at", null, ANY)) {
            list.add(Backend.json("id", l.getString("id"), "name", l.getString("contacts_name"),
                    "user_name", TaskApi.user(sc.s, l.getString("user_id")).getString("name"), "time", l.getString("created_at")));
        }
        return list;
    }

    static JSONArray contractList(Scope sc) {
        JSONArray list = new JSONArray();
        for (JSONObject c : sc.rows("contracts", "own_id", "created_at", null, ANY)) {
            list.add(Backend.json("id", c.getString("id"), "user_id", c.getString("user_id"), "name", c.getString("contract_name"),
                    "user_name", TaskApi.user(sc.s, c.getString("own_id")).getString("name"), "time", c.getString("created_at")));
        }
        return list;
    }

    static JSONArray visits(Scope sc) {
        JSONArray list = new JSONArray();
        for (JSONObject f : FollowProductApi.newestFirst(sc.rows("customer_follows", "user_id", "follow_time", null, VISIT))) {
            JSONObject customer = sc.s.find("customers", "id", f.getString("custorm_id"));
            list.add(Backend.json("custorm_id", f.getString("custorm_id"), "name", customer == null ? "" : customer.getString("username"),
                    "user_name", TaskApi.user(sc.s, f.getString("user_id")).getString("name"), "time", f.getString("follow_time")));
        }
        return list;
    }

    /** Per staff member with follow-ups in the bucket, how many of each contact type. */
    static JSONArray followsByType(Scope sc) {
        JSONArray list = new JSONArray();
        for (String userId : sc.staff) {
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (JSONObject f : sc.rows("customer_follows", "user_id", "follow_time", null, ANY)) {
                if (userId.equals(f.getString("user_id"))) {
                    mine.add(f);
                }
            }
            if (mine.isEmpty()) {
                continue;
            }
            JSONObject row = Backend.json("user_id", userId, "name", TaskApi.user(sc.s, userId).getString("name"));
            for (String[] type : TYPES) {
                row.put(type[0], String.valueOf(mine.stream().filter(f -> type[1].equals(f.getString("lianxi_type"))).count()));
            }
            list.add(row);
        }
        return list;
    }

    /** Every customer follow-up that user_id (a staff member, not the asker) wrote, newest first, with comments. */
    static JSONObject followRecords(Store s, Request req) {
        JSONArray rows = new JSONArray();
        for (JSONObject f : FollowProductApi.newestFirst(s.findAll("customer_follows", "user_id", req.param("user_id")))) {
            if (f.getString("company_id").equals(req.param("company_id"))) {
                rows.add(FollowProductApi.record(s, f, FollowProductApi.CUSTOMER));
            }
        }
        return Backend.ok(rows);
    }
}
