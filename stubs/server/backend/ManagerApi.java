// Stand-in for the app's backend (used by tests and the start command):
// the company-management paths: the attendance rules (user/is-normal,
// work-time-config/appkq-modify), permissions (common/admin-list, assign-admin, cancel-admin;
// examine/*), the address book (address-book/address-list01, update-position), departments and
// positions (department/*), approval flows (examination-node/*, common/all-department-list) and
// the company's certification (company-info/verify, verify-detail). Every answer is computed from
// the Store's tables:
//   work_time_configs, permissions, positions, flows, flow_steps (and users, departments, companies).
// An admin (users.is_admin "1") holds every permission; a "department" id "0" is the company itself.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ManagerApi {
    static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

    /** What a flow may apply to: the "type" each application screen sends, and its name. */
    static final String[][] BILL_TYPES = {
            {"1", "开票申请"}, {"2", "现金预支申请"}, {"3", "报销申请"}, {"4", "付款申请"}, {"5", "招聘申请"},
            {"6", "转正/招待申请"}, {"7", "岗位调动申请"}, {"8", "薪资调整申请"}, {"9", "离职申请"},
            {"10", "用章申请"}, {"12", "名片申请"}, {"13", "活动申请"}, {"14", "证件申请"}, {"15", "合同审批"},
            {"16", "车辆申请"}, {"18", "请假/外出申请"}, {"20", "调休申请"}, {"21", "加班/出差申请"},
            {"22", "考勤异常申请"}, {"23", "物品领用申请"}, {"24", "物品采购申请"},
    };

    public static void register(Backend b) {
        final Store s = b.store();
        b.route("user/is-normal", req -> isNormal(s, req));
        b.route("work-time-config/appkq-modify", req -> setRules(s, req));
        b.route("common/admin-list", req -> admins(s, req));
        b.route("common/assign-admin", req -> assignAdmin(s, req));
        b.route("common/cancel-admin", req -> cancelAdmin(s, req));
        b.route("examine/examine-position01", req -> holders(s, req));
        b.route("examine/add-position01", req -> grant(s, req));
        b.route("examine/delete-examine-position01", req -> revoke(s, req));
        b.route("address-book/address-list01", req -> addressBook(s, req));
        b.route("address-book/update-position", req -> setPosition(s, req));
        b.route("department/organ", req -> organ(s, req));
        b.route("department/department-list", req -> departments(s, req));
        b.route("common/all-department-list", req -> departments(s, req));
        b.route("department/add-organize", req -> addDepartment(s, req));
        b.route("department/edit-department", req -> editDepartment(s, req));
        b.route("department/delete-depart", req -> deleteDepartment(s, req));
        b.route("department/add-position", req -> addPosition(s, req));
        b.route("department/rename-department-position02", req -> editPosition(s, req));
        b.route("department/delete-position", req -> deletePosition(s, req));
        String p = "examination-node/";
        b.route(p + "node-list", req -> flows(s, req));
        b.route(p + "add-node-name", req -> addFlow(s, req));
        b.route(p + "modify-node-name", req -> renameFlow(s, req));
        b.route(p + "node-position-list", req -> steps(s, req));
        b.route(p + "add-node-position", req -> addStep(s, req));
        b.route(p + "modify-node-position", req -> changeStep(s, req));
        b.route(p + "delete-node-position", req -> deleteStep(s, req));
        b.route(p + "add-node-role", req -> setScope(s, req));
        b.route(p + "modify-node", req -> setScope(s, req));
        b.route(p + "node-detail", req -> flowDetail(s, req));
        b.route(p + "delete-node-name", req -> deleteFlow(s, req));
        b.route(p + "bill-type-list", req -> billTypes());
        b.route("company-info/verify-detail", req -> verifyDetail(s, req));
        b.route("company-info/verify", req -> verify(s, req));
    }

    // ---- attendance rules ----

    /** The company's rules; a company without any works 09:00-18:00, Monday to Friday, at no place yet. */
    static JSONObject rules(Store s, String companyId) {
        JSONObject r = s.find("work_time_configs", "company_id", companyId);
        if (r == null) {
            r = Backend.json("company_id", companyId, "am_begin_time", "09:00:00", "pm_end_time", "18:00:00",
                    "address", "", "longi", "", "rati", "", "range", "");
            for (int i = 0; i < DAYS.length; i++) {
                r.put(DAYS[i], i < 5 ? "1" : "0");
            }
        }
        return r;
    }

    /** The rules, with flag: the status that the user's punch now would get (SignApi.kind: "1" normal). */
    static JSONObject isNormal(Store s, Request req) {
        if (s.find("companies", "id", req.param("company_id")) == null) {
            return Backend.fail(400, "公司不存在");
        }
        JSONObject answer = new JSONObject(true);
        answer.putAll(rules(s, req.param("company_id")));
        answer.put("flag", SignApi.kind(s, req.param("company_id"), req.param("user_id"), new Date())[1]);
        return Backend.ok(answer);
    }

    static JSONObject setRules(Store s, Request req) {
        String companyId = req.param("company_id");
        if (s.find("companies", "id", companyId) == null) {
            return Backend.fail(400, "公司不存在");
        }
        String begin = req.param("am_begin_time");
        String end = req.param("pm_end_time");
        if (!begin.matches("\\d\\d:\\d\\d:\\d\\d") || !end.matches("\\d\\d:\\d\\d:\\d\\d") || begin.compareTo(end) >= 0) {
            return Backend.fail(400, "上班时间应该小于下班时间");
        }
        if (req.param("address").trim().isEmpty() || req.param("longi").isEmpty() || req.param("rati").isEmpty()) {
            return Backend.fail(400, "请选择考勤地点");
        }
        if (!req.param("range").matches("\\d+")) {
            return Backend.fail(400, "请选择有效范围");
        }
        JSONObject r = s.find("work_time_configs", "company_id", companyId);
        if (r == null) {
            r = Backend.json("company_id", companyId);
            s.insert("work_time_configs", r);
        }
        for (String key : new String[]{"am_begin_time", "pm_end_time", "address", "longi", "rati", "range"}) {
            r.put(key, req.param(key).trim());
        }
        for (String day : DAYS) {
            r.put(day, "1".equals(req.param(day)) ? "1" : "0");
        }
        return Backend.ok("", "设置成功");
    }

    // ---- permissions ----

    static JSONObject admins(Store s, Request req) {
        JSONArray rows = new JSONArray();
        for (JSONObject u : s.findAll("users", "company_id", req.param("companyid"))) {
            if ("1".equals(u.getString("is_admin"))) {
                rows.add(Backend.json("user_id", u.getString("id"), "head_pic", u.getString("head_pic"),
                        "name", u.getString("name"), "jobname", u.getString("job")));
            }
        }
        return Backend.ok(rows);
    }

    /** Makes the users of the comma list admins. */
    static JSONObject assignAdmin(Store s, Request req) {
        List<JSONObject> users = new ArrayList<JSONObject>();
        for (String id : req.param("userid").split(",")) {
            JSONObject u = s.find("users", "id", id.trim());
            if (u == null || u.getString("company_id").isEmpty()) {
                return Backend.fail(400, "用户不存在");
            }
            users.add(u);
        }
        for (JSONObject u : users) {
            u.put("is_admin", "1");
            if (grantOf(s, u.getString("company_id"), u.getString("id"), "1") == null) {
                s.insert("permissions", Backend.json("company_id", u.getString("company_id"),
                        "user_id", u.getString("id"), "type", "1"));
            }
        }
        return Backend.ok("", "设置成功");
    }

    static JSONObject cancelAdmin(Store s, Request req) {
        JSONObject u = TaskApi.staffMember(s, req.param("companyid"), req.param("userid"));
        if (u == null || !"1".equals(u.getString("is_admin"))) {
            return Backend.fail(400, "该用户不是管理员");
        }
        if (admins(s, req).getJSONArray("result").size() <= 1) {
            return Backend.fail(400, "您是最后一位管理员不可删除");
        }
        u.put("is_admin", "0");
        JSONObject grant = grantOf(s, req.param("companyid"), u.getString("id"), "1");
        if (grant != null) {
            s.delete("permissions", grant);
        }
        return Backend.ok("", "删除成功");
    }

    /** Who holds the permission type: the admins and those it was granted to, in staff order. */
    static JSONObject holders(Store s, Request req) {
        JSONArray rows = new JSONArray();
        for (JSONObject u : s.findAll("users", "company_id", req.param("company_id"))) {
            JSONObject grant = grantOf(s, req.param("company_id"), u.getString("id"), req.param("type"));
            if (grant != null || "1".equals(u.getString("is_admin"))) {
                rows.add(Backend.json("item_id", grant == null ? "" : grant.getString("id"),
                        "position_id", u.getString("id"), "position_name", u.getString("name"),
                        "head_pic", u.getString("head_pic"), "is_admin", u.getString("is_admin")));
            }
        }
        return Backend.ok(rows);
    }

    /** Grants the permission type ("5" attendance reports, "7" company notices) to the users of the comma list. */
    static JSONObject grant(Store s, Request req) {
        String company = req.param("company_id");
        String type = req.param("type");
        if (!"5".equals(type) && !"7".equals(type)) {
            return Backend.fail(400, "权限类型不正确");
        }
        List<String> ids = new ArrayList<String>();
        for (String id : req.param("examine_user_id").split(",")) {
            if (TaskApi.staffMember(s, company, id.trim()) == null) {
                return Backend.fail(400, "用户不存在");
            }
            ids.add(id.trim());
        }
        for (String id : ids) {
            if (grantOf(s, company, id, type) == null) {
                s.insert("permissions", Backend.json("company_id", company, "user_id", id, "type", type));
            }
        }
        return Backend.ok("", "添加成功");
    }

    static JSONObject revoke(Store s, Request req) {
        JSONObject grant = s.find("permissions", "id", req.param("item_id"));
        if (grant == null || !grant.getString("company_id").equals(req.param("company_id"))
                || !grant.getString("type").equals(req.param("type"))) {
            return Backend.fail(400, "该权限不存在");
        }
        s.delete("permissions", grant);
        return Backend.ok("", "删除成功");
    }

    static JSONObject grantOf(Store s, String companyId, String userId, String type) {
        for (JSONObject p : s.findAll("permissions", "user_id", userId)) {
            if (p.getString("company_id").equals(companyId) && p.getString("type").equals(type)) {
                return p;
            }
        }
        return null;
    }

    // ---- address book ----

    /** The company's staff in groups, one a department (then those of none, under 未分配部门). */
    static JSONObject addressBook(Store s, Request req) {
        String company = req.param("company_id");
        if (s.find("companies", "id", company) == null) {
            return Backend.fail(400, "公司不存在");
        }
        List<JSONObject> rest = s.findAll("users", "company_id", company);
        JSONArray groups = new JSONArray();
        for (JSONObject d : s.findAll("departments", "company_id", company)) {
            List<JSONObject> members = new ArrayList<JSONObject>();
            for (JSONObject u : rest) {
                if (d.getString("id").equals(u.getString("department_id"))) {
                    members.add(u);
                }
            }
            rest.removeAll(members);
            addGroup(groups, members, d.getString("id"), d.getString("name"));
        }
        addGroup(groups, rest, "0", "未分配部门");
        return Backend.ok(groups);
    }

    static void addGroup(JSONArray groups, List<JSONObject> members, String departId, String departName) {
        JSONArray group = new JSONArray();
        for (JSONObject u : members) {
            group.add(Backend.json("user_id", u.getString("id"), "name", u.getString("name"),
                    "department", departId, "departmentame", departName, "count", String.valueOf(members.size()),
                    "jobname", u.getString("job"), "head_pic", u.getString("head_pic"), "is_admin", u.getString("is_admin")));
        }
        if (!group.isEmpty()) {
            groups.add(group);
        }
    }

    /** Gives the colleague the position "job": its department, its name and its id. */
    static JSONObject setPosition(Store s, Request req) {
        JSONObject u = TaskApi.staffMember(s, req.param("company_id"), req.param("user_id"));
        JSONObject position = s.find("positions", "id", req.param("job"));
        if (u == null) {
            return Backend.fail(400, "用户不存在");
        }
        if (position == null || !position.getString("company_id").equals(req.param("company_id"))) {
            return Backend.fail(400, "职位不存在");
        }
        String depart = position.getString("department_id");
        u.put("department_id", "0".equals(depart) ? "" : depart);
        u.put("job", position.getString("name"));
        u.put("position_id", position.getString("id"));
        return Backend.ok("", "设置成功");
    }

    // ---- departments and positions ----

    /** The company as the root of its departments and positions. */
    static JSONObject organ(Store s, Request req) {
        JSONObject c = s.find("companies", "id", req.param("company_id"));
        if (c == null) {
            return Backend.fail(400, "公司不存在");
        }
        JSONObject root = Backend.json("id", c.getString("id"), "name", c.getString("name"), "parent_depart", "0",
                "parent_name", "", "is_depart", "1", "is_leader", "0");
        root.put("list", children(s, c.getString("id"), "0", c.getString("id"), c.getString("name")));
        JSONArray result = new JSONArray();
        result.add(root);
        return Backend.ok(result);
    }

    /** The departments, then the positions, right under a department ("0" the company) as tree nodes. */
    static JSONArray children(Store s, String companyId, String departId, String nodeId, String nodeName) {
        JSONArray list = new JSONArray();
        for (JSONObject d : s.findAll("departments", "company_id", companyId)) {
            if (departId.equals(d.getString("parent_id"))) {
                JSONObject node = Backend.json("id", d.getString("id"), "name", d.getString("name"),
                        "parent_depart", nodeId, "parent_name", nodeName, "is_depart", "1", "is_leader", "0");
                node.put("list", children(s, companyId, d.getString("id"), d.getString("id"), d.getString("name")));
                list.add(node);
            }
        }
        for (JSONObject p : s.findAll("positions", "company_id", companyId)) {
            if (departId.equals(p.getString("department_id"))) {
                list.add(Backend.json("id", p.getString("id"), "name", p.getString("name"), "depart_id", nodeId,
                        "parent_name", nodeName, "is_depart", "0", "is_leader", p.getString("is_leader")));
            }
        }
        return list;
    }

    static JSONObject departments(Store s, Request req) {
        JSONArray rows = new JSONArray();
        for (JSONObject d : s.findAll("departments", "company_id", req.param("company_id"))) {
            rows.add(Backend.json("id", d.getString("id"), "name", d.getString("name")));
        }
        return Backend.ok(rows);
    }

    /** The department id that a tree node stands for: "0" for the company, null when unknown. */
    static String departOf(Store s, String companyId, String nodeId) {
        if (companyId.equals(nodeId)) {
            return "0";
        }
        return department(s, companyId, nodeId) == null ? null : nodeId;
    }

    static JSONObject department(Store s, String companyId, String id) {
        JSONObject d = s.find("departments", "id", id);
        return d != null && companyId.equals(d.getString("company_id")) ? d : null;
    }

    static JSONObject addDepartment(Store s, Request req) {
        String company = req.param("company_id");
        String parent = departOf(s, company, req.param("id"));
        if (parent == null) {
            return Backend.fail(400, "上级部门不存在");
        }
        if (req.param("name").trim().isEmpty()) {
            return Backend.fail(400, "请输入部门名称");
        }
        s.insert("departments", Backend.json("company_id", company, "name", req.param("name").trim(), "parent_id", parent));
        return Backend.ok("", "添加成功");
    }

    static JSONObject editDepartment(Store s, Request req) {
        String company = req.param("company_id");
        JSONObject d = department(s, company, req.param("id"));
        String parent = departOf(s, company, req.param("parent_id"));
        if (d == null || parent == null) {
            return Backend.fail(400, "部门不存在");
        }
        if (req.param("name").trim().isEmpty()) {
            return Backend.fail(400, "请输入部门名称");
        }
        for (String up = parent; !"0".equals(up); up = department(s, company, up).getString("parent_id")) {
            if (up.equals(d.getString("id"))) {
                return Backend.fail(400, "上级部门不能是本部门或其下级部门");
            }
        }
        d.put("name", req.param("name").trim());
        d.put("parent_id", parent);
        return Backend.ok("", "修改成功");
    }

    /** Deletes an empty department (no sub-departments, no staff) with its positions. */
    static JSONObject deleteDepartment(Store s, Request req) {
        String company = req.param("company_id");
        JSONObject d = department(s, company, req.param("id"));
        if (d == null) {
            return Backend.fail(400, "部门不存在");
        }
        if (!s.findAll("departments", "parent_id", d.getString("id")).isEmpty()) {
            return Backend.fail(400, "请先删除下级部门");
        }
        if (!s.findAll("users", "department_id", d.getString("id")).isEmpty()) {
            return Backend.fail(400, "该部门还有员工，不能删除");
        }
        s.deleteAll("positions", "department_id", d.getString("id"));
        s.delete("departments", d);
        return Backend.ok("", "删除成功");
    }

    static JSONObject addPosition(Store s, Request req) {
        String company = req.param("company_id");
        String depart = departOf(s, company, req.param("id"));
        if (depart == null) {
            return Backend.fail(400, "部门不存在");
        }
        if (req.param("name").trim().isEmpty()) {
            return Backend.fail(400, "请输入职位名称");
        }
        s.insert("positions", Backend.json("company_id", company, "department_id", depart,
                "name", req.param("name").trim(), "is_leader", "1".equals(req.param("is_leader")) ? "1" : "0"));
        return Backend.ok("", "添加成功");
    }

    /** Renames a position and sets whether it leads; its holders' job follows the name. */
    static JSONObject editPosition(Store s, Request req) {
        String company = req.param("company_id");
        JSONObject p = s.find("positions", "id", req.param("id"));
        if (p == null || !company.equals(p.getString("company_id"))) {
            return Backend.fail(400, "职位不存在");
        }
        String name = req.param("rename").trim();
        if (name.isEmpty()) {
            return Backend.fail(400, "请输入职位名称");
        }
        String depart = "0".equals(p.getString("department_id")) ? "" : p.getString("department_id");
        for (JSONObject u : s.findAll("users", "company_id", company)) {
            if (depart.equals(u.getString("department_id")) && p.getString("name").equals(u.getString("job"))) {
                u.put("job", name);
            }
        }
        p.put("name", name);
        p.put("is_leader", "1".equals(req.param("is_leader")) ? "1" : "0");
        return Backend.ok("", "修改成功");
    }

    static JSONObject deletePosition(Store s, Request req) {
        JSONObject p = s.find("positions", "id", req.param("id"));
        if (p == null || !req.param("company_id").equals(p.getString("company_id"))) {
            return Backend.fail(400, "职位不存在");
        }
        s.delete("positions", p);
        return Backend.ok("", "删除成功");
    }

    // ---- approval flows ----

    static JSONObject flow(Store s, Request req) {
        JSONObject f = s.find("flows", "id", req.param("node_name_id"));
        return f != null && f.getString("company_id").equals(req.param("company_id")) ? f : null;
    }

    static JSONObject flows(Store s, Request req) {
        JSONArray rows = new JSONArray();
        for (JSONObject f : s.findAll("flows", "company_id", req.param("company_id"))) {
            rows.add(Backend.json("node_name_id", f.getString("id"), "node_name", f.getString("node_name")));
        }
        return Backend.ok(rows);
    }

    /** A new flow with no steps and no scope yet. */
    static JSONObject addFlow(Store s, Request req) {
        if (s.find("companies", "id", req.param("company_id")) == null) {
            return Backend.fail(400, "公司不存在");
        }
        if (req.param("node_name").trim().isEmpty()) {
            return Backend.fail(400, "请输入流程名称");
        }
        JSONObject f = Backend.json("company_id", req.param("company_id"), "node_name", req.param("node_name").trim(),
                "user_id", req.param("user_id"), "departments", "", "zhihui_id", "", "types", "");
        s.insert("flows", f);
        return Backend.ok(Backend.json("node_name_id", f.getString("id")), "添加成功");
    }

    static JSONObject renameFlow(Store s, Request req) {
        JSONObject f = flow(s, req);
        if (f == null) {
            return Backend.fail(400, "流程不存在");
        }
        if (req.param("node_name").trim().isEmpty()) {
            return Backend.fail(400, "请输入流程名称");
        }
        f.put("node_name", req.param("node_name").trim());
        return Backend.ok("", "修改成功");
    }

    /** The flow's steps, first level first. */
    static List<JSONObject> stepsOf(Store s, String flowId) {
        List<JSONObject> steps = s.findAll("flow_steps", "node_name_id", flowId);
        Collections.sort(steps, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.getIntValue("level") - b.getIntValue("level");
            }
        });
        return steps;
    }

    static JSONObject steps(Store s, Request req) {
        JSONObject f = flow(s, req);
        if (f == null) {
            return Backend.fail(400, "流程不存在");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject step : stepsOf(s, f.getString("id"))) {
            JSONObject u = TaskApi.user(s, step.getString("user_id"));
            rows.add(Backend.json("node_id", step.getString("id"), "user_id", step.getString("user_id"),
                    "head_pic", u.getString("head_pic"), "username", u.getString("name"),
                    "level", step.getString("level"), "position_name", u.getString("job")));
        }
        return Backend.ok(rows);
    }

    /** Refuses a colleague who is not staff or already approves a step of the flow; else null. */
    static String refuseApprover(Store s, JSONObject f, String userId) {
        if (TaskApi.staffMember(s, f.getString("company_id"), userId) == null) {
            return "用户不存在";
        }
        return s.findAll("flow_steps", "node_name_id", f.getString("id")).stream()
                .anyMatch(step -> step.getString("user_id").equals(userId)) ? "该审批人已在流程中" : null;
    }

    /** The colleague approves a new last step. */
    static JSONObject addStep(Store s, Request req) {
        JSONObject f = flow(s, req);
        if (f == null) {
            return Backend.fail(400, "流程不存在");
        }
        String refused = refuseApprover(s, f, req.param("examine_user_id"));
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        s.insert("flow_steps", Backend.json("node_name_id", f.getString("id"), "user_id", req.param("examine_user_id"),
                "level", String.valueOf(stepsOf(s, f.getString("id")).size() + 1)));
        return Backend.ok("", "添加成功");
    }

    /** Another colleague approves the step node_id. */
    static JSONObject changeStep(Store s, Request req) {
        JSONObject step = s.find("flow_steps", "id", req.param("node_id"));
        JSONObject f = step == null ? null : s.find("flows", "id", step.getString("node_name_id"));
        if (f == null || !f.getString("company_id").equals(req.param("company_id"))) {
            return Backend.fail(400, "审批人不存在");
        }
        String refused = refuseApprover(s, f, req.param("examine_user_id"));
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        step.put("user_id", req.param("examine_user_id"));
        return Backend.ok("", "修改成功");
    }

    /** Removes a step; the later ones move up a level. */
    static JSONObject deleteStep(Store s, Request req) {
        JSONObject step = s.find("flow_steps", "id", req.param("node_id"));
        JSONObject f = step == null ? null : s.find("flows", "id", step.getString("node_name_id"));
        if (f == null || !f.getString("company_id").equals(req.param("company_id"))) {
            return Backend.fail(400, "审批人不存在");
        }
        s.delete("flow_steps", step);
        List<JSONObject> rest = stepsOf(s, f.getString("id"));
        for (int i = 0; i < rest.size(); i++) {
            rest.get(i).put("level", String.valueOf(i + 1));
        }
        return Backend.ok("", "删除成功");
    }

    /** Which departments and application types the flow serves, and whom it notifies. */
    static JSONObject setScope(Store s, Request req) {
        JSONObject f = flow(s, req);
        if (f == null) {
            return Backend.fail(400, "流程不存在");
        }
        if (req.param("departments").trim().isEmpty()) {
            return Backend.fail(400, "请选择适用部门");
        }
        if (req.param("types").trim().isEmpty()) {
            return Backend.fail(400, "请选择适用申请");
        }
        f.put("departments", req.param("departments").trim());
        f.put("zhihui_id", req.param("zhihui_id").trim());
        f.put("types", req.param("types").trim());
        return Backend.ok("", "保存成功");
    }

    /** Name, steps ("A→B"), and the notified people, departments and types as ids and names in step. */
    static JSONObject flowDetail(Store s, Request req) {
        JSONObject f = flow(s, req);
        if (f == null) {
            return Backend.fail(400, "流程不存在");
        }
        List<String> steps = new ArrayList<String>();
        for (JSONObject step : stepsOf(s, f.getString("id"))) {
            steps.add(TaskApi.user(s, step.getString("user_id")).getString("name"));
        }
        List<String> tipIds = new ArrayList<String>();
        List<String> tips = new ArrayList<String>();
        for (String id : f.getString("zhihui_id").split(",")) {
            JSONObject u = s.find("users", "id", id);
            if (u != null) {
                tipIds.add(id);
                tips.add(u.getString("name"));
            }
        }
        List<String> departIds = new ArrayList<String>();
        List<String> departs = new ArrayList<String>();
        for (String id : f.getString("departments").split(",")) {
            JSONObject d = department(s, f.getString("company_id"), id);
            if (d != null) {
                departIds.add(id);
                departs.add(d.getString("name"));
            }
        }
        List<String> typeIds = new ArrayList<String>();
        List<String> types = new ArrayList<String>();
        for (String[] type : BILL_TYPES) {
            if (("," + f.getString("types") + ",").contains("," + type[0] + ",")) {
                typeIds.add(type[0]);
                types.add(type[1]);
            }
        }
        return Backend.ok(Backend.json("node_name", f.getString("node_name"), "buzhou", String.join("→", steps),
                "tips", String.join(",", tips), "zhihui_id", String.join(",", tipIds),
                "departs", String.join(",", departs), "departs_id", String.join(",", departIds),
                "bill_types", String.join(",", types), "bill_types_id", String.join(",", typeIds)));
    }

    static JSONObject deleteFlow(Store s, Request req) {
        JSONObject f = flow(s, req);
        if (f == null) {
            return Backend.fail(400, "流程不存在");
        }
        s.deleteAll("flow_steps", "node_name_id", f.getString("id"));
        s.delete("flows", f);
        return Backend.ok("", "删除成功");
    }

    static JSONObject billTypes() {
        JSONArray rows = new JSONArray();
        for (String[] type : BILL_TYPES) {
            rows.add(Backend.json("type", type[0], "name", type[1]));
        }
        return Backend.ok(rows);
    }

    // ---- certification ----

    /** verification: "0" none, "1" under review, "2" to update, "4" refused (missing = "0"). */
    static JSONObject verifyDetail(Store s, Request req) {
        JSONObject c = s.find("companies", "id", req.param("company_id"));
        if (c == null) {
            return Backend.fail(400, "公司不存在");
        }
        String state = c.getString("verification");
        return Backend.ok(Backend.json("verification", state == null ? "0" : state, "name", c.getString("name"),
                "licence_no", c.getString("licence_no"), "legal_person", c.getString("legal_person")));
    }

    /** Keeps the data for review. */
    static JSONObject verify(Store s, Request req) {
        JSONObject c = s.find("companies", "id", req.param("company_id"));
        if (c == null) {
            return Backend.fail(400, "公司不存在");
        }
        if (req.param("licence_no").trim().isEmpty() || req.param("legal_person").trim().isEmpty()) {
            return Backend.fail(400, "请填写完整的认证资料");
        }
        c.put("licence_no", req.param("licence_no").trim());
        c.put("legal_person", req.param("legal_person").trim());
        c.put("verification", "1");
        return Backend.ok("", "提交成功，请等待审核");
    }
}
