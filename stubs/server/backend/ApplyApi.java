// Stand-in for the app's backend (used by tests and the start command):
// the application paths: file (and edit) each kind of application, kept in the Store's
// "applications" table as pending on its approval flow (see stubs/server/TABLES.md), the goods-use
// and purchase records, and what the forms look up: the approval flows one may choose, one's
// department and position, departments and positions, leave types, the attendance-exception
// reasons, the remaining time off and the cars one may apply for. Tables read: users,
// departments, positions, flows, leave_types, dictionaries, cars; uploads through saveUpload.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ApplyApi {
    static final int PAGE_SIZE = 10;

    /** Record type, create path, edit path (null: edited elsewhere), the edit path's id param. */
    static final String[][] KINDS = {
            {"1", "user-leave/leave-create02", null, null},
            {"2", "work-out/create01", "work-out/update01", "id"},
            {"3", "on-business/on-business-apply01", "on-business/update-on-bus01", "id"},
            {"4", "days-off/add-days-off02", "days-off/edit-reset02", "id"},
            {"5", "overtime/overtime-create01", "overtime/overtime-edit01", "overtimeid"},
            {"6", "attendance-error/error-create01", null, "id"},
            {"7", "cash/add-cash02", null, null},
            {"8", "bill/add-bill01", "bill/edit-bill01", "bill_id"},
            {"9", "pay-apply/add-apply01", "pay-apply/edit-apply01", "item_id"},
            {"10", "cash-advance/create-cash-advance01", "cash-advance/edit-cash-addvance01", "id"},
            {"11", "move-job-apply/add-apply01", "move-job-apply/edit-apply01", "id"},
            {"12", "leave-office-apply/add-apply02", "leave-office-apply/edit-apply02", "id"},
            {"13", "job-fair-apply/add-apply01", "job-fair-apply/edit-apply01", "id"},
            {"14", "full-member-apply/add-apply01", "full-member-apply/edit-apply01", "id"},
            {"15", "salary-adjust-apply/add-apply01", "salary-adjust-apply/edit-apply01", "id"},
            {"16", "active/add-active01", "active/edit-active01", "active_id"},
            {"17", "card/add-card01", "card/edit-card01", "card_id"},
            {"18", "chapter/add-chapter01", "chapter/edit-chapter01", "chapter_id"},
            {"19", "entertain/add-entertain01", "entertain/edit-entertain01", "entertain_id"},
            {"20", "paper/add-paper01", "paper/edit-paper01", "paper_id"},
            {"22", "car/apply-car", "car/update-apply", "id"},
            {"23", "office-supplies/receive", null, null},
            {"24", "office-supplies/purchase", null, null},
    };
    /** Params sent as JSON arrays, kept as arrays. */
    static final List<String> JSON_FIELDS = Arrays.asList("detail", "article_content", "article_purchase");

    public static void register(Backend b) {
        final Store s = b.store();
        for (final String[] kind : KINDS) {
            // The attendance exception has one path: an empty id files, a record id edits.
            b.route(kind[1], req -> "6".equals(kind[0]) && !req.param("id").isEmpty()
                    ? edit(s, req, kind[0], "id") : create(s, req, kind[0]));
            if (kind[2] != null) {
                b.route(kind[2], req -> edit(s, req, kind[0], kind[3]));
            }
        }
        b.route("office-supplies/receive-list", req -> records(s, req, "23"));
        b.route("office-supplies/purchase-list", req -> records(s, req, "24"));
        b.route("examination-node/choice-node-list", req -> flows(s, req));
        b.route("common/get-my-info", req -> myInfo(s, req));
        b.route("move-job-apply/department-list", req -> departments(s, req));
        b.route("move-job-apply/position-list", req -> positions(s, req));
        b.route("user-leave/leave-type", req -> leaveTypes(s, req));
        b.route("common/dictionary-list", req -> dictionary(s, req));
        b.route("days-off/reset", req -> remainingTimeOff(s, req));
        b.route("car/gain-apply", req -> freeCars(s, req));
    }

    // ---- filing ----

    static JSONObject create(Store s, Request req, String type) {
        String refused = check(s, req, type);
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        JSONObject a = Backend.json("company_id", req.param("company_id"), "user_id", req.param("user_id"),
                "apply_type", type, "status", "0", "created_at", Backend.now());
        if ("22".equals(type)) {
            a.put("che_id", req.param("id"));
        }
        if (!fill(s, req, a, "id")) {
            return Backend.fail(400, "明细格式错误");
        }
        s.insert("applications", a);
        MessageApi.approval(s, a);
        return Backend.ok("", "提交成功");
    }

    /** Updates the applicant's own record and puts it back to pending on the flow sent. */
    static JSONObject edit(Store s, Request req, String type, String idParam) {
        JSONObject a = s.find("applications", "id", req.param(idParam));
        if (a == null || !type.equals(a.getString("apply_type"))) {
            return Backend.fail(400, "申请不存在");
        }
        if (!a.getString("user_id").equals(req.param("user_id"))) {
            return Backend.fail(400, "只能修改自己的申请");
        }
        String refused = check(s, req, type);
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        if ("22".equals(type)) {
            a.put("che_id", req.param("car_id"));
        }
        if (!fill(s, req, a, idParam, "car_id")) {
            return Backend.fail(400, "明细格式错误");
        }
        a.put("status", "0");
        MessageApi.approval(s, a);
        return Backend.ok("", "修改成功");
    }

    /** Why the stand-in refuses the application, or null: unknown applicant, flow or car. */
    static String check(Store s, Request req, String type) {
        String company = req.param("company_id");
        JSONObject me = s.find("users", "id", req.param("user_id"));
        if (me == null || !company.equals(me.getString("company_id"))) {
            return "用户不存在";
        }
        JSONObject flow = s.find("flows", "id", req.param("node_name_id"));
        if (flow == null || !company.equals(flow.getString("company_id"))) {
            return "审批流程不存在";
        }
        if ("22".equals(type)) {
            JSONObject car = s.find("cars", "id", req.param(req.param("car_id").isEmpty() ? "id" : "car_id"));
            if (car == null || !company.equals(car.getString("company_id"))) {
                return "车辆不存在";
            }
        }
        return null;
    }

    /**
     * Copies the form's fields into the record, but for the ids left out: JSON params become
     * arrays, dates are zero-padded, uploaded files are stored and listed in img_arr. False when a
     * JSON param does not parse.
     */
    static boolean fill(Store s, Request req, JSONObject a, String... leftOut) {
        for (String key : req.params().keySet()) {
            String value = req.param(key);
            if (Arrays.asList(leftOut).contains(key) || key.equals("user_id") || key.equals("company_id")) {
                continue;
            }
            if (JSON_FIELDS.contains(key)) {
                try {
                    JSONArray rows = value.isEmpty() ? new JSONArray() : JSON.parseArray(value);
                    for (int i = 0; i < rows.size(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        for (String field : row.keySet()) {
                            row.put(field, padDate(row.getString(field)));
                        }
                    }
                    a.put(key, rows);
                } catch (RuntimeException e) {
                    return false;
                }
            } else {
                a.put(key, padDate(value));
            }
        }
        JSONArray images = new JSONArray();
        for (Upload file : req.files().values()) {
            images.add(Backend.saveUpload(s, "apply", file));
        }
        if (!images.isEmpty() || !a.containsKey("img_arr")) {
            a.put("img_arr", images);
        }
        return true;
    }

    /** "2030-6-5 9:30" as "2030-06-05 09:30", "2030-06-5" as "2030-06-05"; other text as is. */
    static String padDate(String value) {
        if (value == null) {
            return null;
        }
        String[][] forms = {{"\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}", "yyyy-MM-dd HH:mm"},
                {"\\d{4}-\\d{1,2}-\\d{1,2}", "yyyy-MM-dd"}};
        for (String[] form : forms) {
            if (value.matches(form[0])) {
                SimpleDateFormat f = new SimpleDateFormat(form[1]);
                try {
                    return f.format(f.parse(value));
                } catch (ParseException e) {
                    return value;
                }
            }
        }
        return value;
    }

    // ---- goods records ----

    /** The user's goods-use ("23") or purchase ("24") applications, newest first, by month. */
    static JSONObject records(Store s, Request req, String type) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<JSONObject> mine = s.findAll("applications", "user_id", req.param("user_id"));
        Collections.reverse(mine);
        JSONObject me = s.find("users", "id", req.param("user_id"));
        if (me == null) {
            return Backend.fail(400, "用户不存在");
        }
        for (JSONObject a : mine) {
            if (type.equals(a.getString("apply_type")) && a.getString("created_at").startsWith(req.param("time_area"))
                    && req.param("company_id").equals(a.getString("company_id"))) {
                rows.add(Backend.json("head_pic", me.getString("head_pic"), "type", type,
                        "user_name", me.getString("name"), "apply_time", a.getString("created_at"),
                        "status", a.getString("status")));
            }
        }
        return Backend.ok(new JSONArray(new ArrayList<Object>(Backend.page(rows, req.param("mpage"), PAGE_SIZE))));
    }

    // ---- look-ups ----

    /** The company's flows for this flow type that apply to the user's department. */
    static JSONObject flows(Store s, Request req) {
        JSONObject me = s.find("users", "id", req.param("user_id"));
        String dept = me == null ? "" : me.getString("department_id");
        JSONArray out = new JSONArray();
        for (JSONObject f : s.findAll("flows", "company_id", req.param("company_id"))) {
            boolean forType = ids(f.getString("types")).contains(req.param("type"));
            boolean forDept = dept == null || dept.isEmpty() || ids(f.getString("departments")).contains(dept);
            if (forType && forDept) {
                out.add(Backend.json("node_name_id", f.getString("id"), "node_name", f.getString("node_name")));
            }
        }
        return Backend.ok(out);
    }

    /** The ids of a comma list (none for null). */
    private static List<String> ids(String commaList) {
        return commaList == null ? Collections.<String>emptyList() : Arrays.asList(commaList.split(","));
    }

    /** The user's department and position (departmentame is spelled as the app reads it). */
    static JSONObject myInfo(Store s, Request req) {
        JSONObject me = s.find("users", "id", req.param("user_id"));
        if (me == null || !req.param("company_id").equals(me.getString("company_id"))) {
            return Backend.fail(400, "用户不存在");
        }
        JSONObject dept = s.find("departments", "id", me.getString("department_id"));
        JSONObject position = s.find("positions", "id", me.getString("position_id"));
        if (position == null) {
            for (JSONObject p : s.findAll("positions", "department_id", me.getString("department_id"))) {
                if (p.getString("name").equals(me.getString("job"))) {
                    position = p;
                }
            }
        }
        return Backend.ok(Backend.json("department", me.getString("department_id"),
                "departmentame", dept == null ? "" : dept.getString("name"),
                "job", position == null ? "" : position.getString("id"), "jobname", me.getString("job")));
    }

    static JSONObject departments(Store s, Request req) {
        JSONArray out = new JSONArray();
        for (JSONObject d : s.findAll("departments", "company_id", req.param("company_id"))) {
            out.add(Backend.json("department_id", d.getString("id"), "depart_name", d.getString("name")));
        }
        return Backend.ok(out);
    }

    static JSONObject positions(Store s, Request req) {
        JSONArray out = new JSONArray();
        for (JSONObject p : s.findAll("positions", "department_id", req.param("department_id"))) {
            if (req.param("company_id").equals(p.getString("company_id"))) {
                out.add(Backend.json("position_id", p.getString("id"), "position_name", p.getString("name")));
            }
        }
        return Backend.ok(out);
    }

    static JSONObject leaveTypes(Store s, Request req) {
        JSONArray out = new JSONArray();
        for (JSONObject t : s.findAll("leave_types", "company_id", req.param("company_id"))) {
            out.add(Backend.json("leave_config_id", t.getString("id"), "name", t.getString("name")));
        }
        return Backend.ok(out);
    }

    /** One dictionary as an object of key → label. */
    static JSONObject dictionary(Store s, Request req) {
        JSONObject d = s.find("dictionaries", "id", req.param("id"));
        return d == null ? Backend.fail(400, "字典不存在") : Backend.ok(d.getJSONObject("items"));
    }

    /** Hours of agreed overtime less the time off asked for and not refused (a day is 8 hours). */
    static JSONObject remainingTimeOff(Store s, Request req) {
        BigDecimal hours = BigDecimal.ZERO;
        for (JSONObject a : s.findAll("applications", "user_id", req.param("user_id"))) {
            if ("5".equals(a.getString("apply_type")) && "1".equals(a.getString("status"))) {
                hours = hours.add(number(a.getString("overtime_hour")));
            } else if ("4".equals(a.getString("apply_type")) && !"2".equals(a.getString("status"))) {
                BigDecimal time = number(a.getString("time"));
                hours = hours.subtract("2".equals(a.getString("type")) ? time.multiply(BigDecimal.valueOf(8)) : time);
            }
        }
        return Backend.ok(hours.max(BigDecimal.ZERO).stripTrailingZeros().toPlainString());
    }

    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /** The company's free cars (status "0"), model and plate. */
    static JSONObject freeCars(Store s, Request req) {
        JSONArray out = new JSONArray();
        for (JSONObject c : s.findAll("cars", "company_id", req.param("company_id"))) {
            if ("0".equals(c.getString("status"))) {
                out.add(Backend.json("id", c.getString("id"), "xinghao", c.getString("xinghao_name"),
                        "chepai", c.getString("chepai")));
            }
        }
        return Backend.ok(out);
    }
}
