// Stand-in for the app's backend (used by tests and the start command):
// the main screen's paths: the work tab's role flags (main-info/work-info), its banner
// (common/lun-bo), the user's module set (user/get-extra, user/modify-extra), the modules' unread
// counts (common/count), the update check (common/app-version01) and the clients page of the
// contacts tab (crm/leadslist/communication-list). Every answer is computed from the Store's tables:
//   banners, app_versions (stubs/data/main.json), users.extra_info
// and reads those of other areas (users, companies, permissions, flows, flow_steps, positions,
// tasks, task_users, applications, contracts, examine_nodes, work_report_receivers, notices,
// notice_reads, schedules, customer_contacts, customers).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainApi {
    /** A new user's modules: all of them, in the order of the module manager. */
    static final String MODULES = "日程,任务,申请,审批,考勤,外出打卡,考勤记录,工作汇报,文档,会议室,公司通告,同事圈,"
            + "车辆管理,记事本,线索,客户,合同,产品,排行榜,数据看板,销售目标,跟进记录";

    public static void register(Backend b) {
        final Store s = b.store();
        b.route("main-info/work-info", req -> workInfo(s, req));
        b.route("common/lun-bo", req -> banner(s, req));
        b.route("user/get-extra", req -> modules(s, req));
        b.route("user/modify-extra", req -> saveModules(s, req));
        b.route("common/count", req -> count(s, req));
        b.route("common/app-version01", req -> version(s, req));
        b.route("crm/leadslist/communication-list", req -> clientContacts(s, req));
    }

    /** The user's roles: leader, approver of a flow step, notice publisher (admin or "7"), attendance reports (admin or "5"). */
    static JSONObject workInfo(Store s, Request req) {
        JSONObject user = TaskApi.staffMember(s, req.param("company_id"), req.param("user_id"));
        if (user == null) {
            return Backend.fail(400, "用户不存在");
        }
        String company = req.param("company_id");
        boolean approver = false;
        for (JSONObject step : s.findAll("flow_steps", "user_id", user.getString("id"))) {
            JSONObject flow = s.find("flows", "id", step.getString("node_name_id"));
            approver |= flow != null && company.equals(flow.getString("company_id"));
        }
        boolean admin = "1".equals(user.getString("is_admin"));
        String verification = s.find("companies", "id", company).getString("verification");
        verification = verification == null || verification.isEmpty() ? "0" : verification;
        return Backend.ok(Backend.json("is_leader", WorkReportApi.leads(s, user) ? "1" : "0",
                "is_have_node", approver ? "1" : "0",
                "is_pubnotice", admin || ManagerApi.grantOf(s, company, user.getString("id"), "7") != null ? 1 : 0,
                "is_kaoqin", admin || ManagerApi.grantOf(s, company, user.getString("id"), "5") != null ? 1 : 0,
                "job", user.getString("job"),
                "is_open_email", "3".equals(verification) ? "0" : "1",
                "verification", Integer.parseInt(verification)));
    }

    /** The pictures of the banner of the given type. */
    static JSONObject banner(Store s, Request req) {
        JSONArray imgs = new JSONArray();
        for (JSONObject r : s.findAll("banners", "type", req.param("type"))) {
            imgs.add(Backend.json("url", r.getString("url"), "is_html", r.getString("is_html"),
                    "redirect", r.getString("redirect"), "title", r.getString("title"), "type", r.getString("jump_type")));
        }
        return Backend.ok(Backend.json("imgs", imgs));
    }

    /** The titles of the user's modules, comma-joined (users.extra_info; none kept yet = MODULES). */
    static JSONObject modules(Store s, Request req) {
        JSONObject user = TaskApi.staffMember(s, req.param("company_id"), req.param("user_id"));
        if (user == null) {
            return Backend.fail(400, "用户不存在");
        }
        return Backend.ok(user.containsKey("extra_info") ? user.getString("extra_info") : MODULES);
    }

    static JSONObject saveModules(Store s, Request req) {
        JSONObject user = TaskApi.staffMember(s, req.param("company_id"), req.param("user_id"));
        if (user == null) {
            return Backend.fail(400, "用户不存在");
        }
        user.put("extra_info", req.param("extra_info"));
        return Backend.ok("", "保存成功");
    }

    /**
     * n1 my unfinished part in a task not yet done, n2 applications and contracts waiting for my
     * approval, n3 reports sent to me and not read, n4 company notices I have not opened, n8 my
     * schedule entries of today.
     */
    static JSONObject count(Store s, Request req) {
        String me = req.param("user_id");
        String company = req.param("company_id");
        int tasks = 0;
        for (JSONObject part : s.findAll("task_users", "user_id", me)) {
            JSONObject t = s.find("tasks", "id", part.getString("task_id"));
            tasks += t != null && company.equals(t.getString("company_id")) && "0".equals(part.getString("finish_status"))
                    && t.getIntValue("state") < 2 ? 1 : 0;
        }
        int approvals = 0;
        for (JSONObject item : ApproveApi.items(s, company)) {
            JSONObject node = ApproveApi.current(ApproveApi.nodes(s, item));
            approvals += node != null && me.equals(node.getString("user_id")) ? 1 : 0;
        }
        int reports = 0;
        for (JSONObject got : s.findAll("work_report_receivers", "user_id", me)) {
            reports += "0".equals(got.getString("flag")) ? 1 : 0;
        }
        int notices = 0;
        for (JSONObject n : s.findAll("notices", "company_id", company)) {
            notices += !me.equals(n.getString("user_id")) && DocNoticeApi.read(s, n, me) == null ? 1 : 0;
        }
        int today = 0;
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JSONObject e : ScheduleApi.mine(s, req)) {
            today += ScheduleApi.spans(e, day) ? 1 : 0;
        }
        return Backend.ok(Backend.json("n1", String.valueOf(tasks), "n2", String.valueOf(approvals),
                "n3", String.valueOf(reports), "n4", String.valueOf(notices), "n8", String.valueOf(today)));
    }

    /** The customers in the user's address book (customer_contacts), as the clients page shows them. */
    static JSONObject clientContacts(Store s, Request req) {
        JSONArray rows = new JSONArray();
        for (JSONObject c : s.findAll("customer_contacts", "user_id", req.param("user_id"))) {
            JSONObject customer = s.find("customers", "id", c.getString("custorm_id"));
            if (customer != null && req.param("company_id").equals(c.getString("company_id"))) {
                rows.add(Backend.json("contacts_name", customer.getString("username"),
                        "company_name", customer.getString("company_name"), "head_pic", customer.getString("head_pic"),
                        "mobile", customer.getString("mobile"), "qq", customer.getString("qq"),
                        "weixin", customer.getString("weixin"), "email", customer.getString("email")));
            }
        }
        return Backend.ok(rows);
    }

    /** The newest version of the app of the type; its url leads to the package kept in uploads. */
    static JSONObject version(Store s, Request req) {
        JSONObject newest = null;
        for (JSONObject v : s.findAll("app_versions", "type", req.param("type"))) {
            newest = newest == null || v.getIntValue("version_code") > newest.getIntValue("version_code") ? v : newest;
        }
        if (newest == null) {
            return Backend.fail(400, "暂无版本信息");
        }
        return Backend.ok(Backend.json("version_code", newest.getString("version_code"), "version", newest.getString("version"),
                "size", newest.getString("size"), "content", newest.getString("content"),
                "url", newest.getString("url").isEmpty() ? "" : "http://app.example/" + newest.getString("url")));
    }
}
