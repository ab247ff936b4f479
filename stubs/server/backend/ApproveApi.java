// Stand-in for the app's backend (used by tests and the start command):
// the approval life cycle of the applications (ApplyApi) and of the contracts (ContractApi, kind
// "21"). A pending item ("0") without a running round starts one, after it is filed or after an
// edit of a rejected one: the steps of its flow (ManagerApi.stepsOf) are copied into
// examine_nodes (id = the work_user_id the app sends back, work_id = the round). The approver of
// the first undecided node agrees or rejects (examine/examine-result01, or the old interface
// user-leave/attendance-examine-deal for records marked is_new "0"); a rejection ends the round
// "2", the last agreement "1". Also the lists of my applications and of what I approve, each
// kind's detail with its approval trail, deleting, and the edit paths of the leave,
// reimbursement and goods forms. Tables: examine_nodes (own), applications, contracts, flows,
// flow_steps, users, departments, positions, leave_types, dictionaries, cars.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ApproveApi {
    static final int PAGE_SIZE = 10;
    /** The kinds (record types 1..24) as the lists name them after "的". */
    static final String[] KINDS = {"", "请假申请", "外出申请", "出差申请", "调休申请", "加班申请", "考勤异常",
            "财务报销", "开票申请", "付款申请", "现金预支", "岗位调动", "离职申请", "招聘申请", "转正申请", "薪资调整",
            "活动申请", "名片申请", "用章申请", "招待申请", "证件借用", "合同申请", "车辆申请", "物品领用", "物品采购"};
    /** color_type by record type: 1 attendance, 2 finance, 3 personnel, 4 administration, 5 other. */
    static final String COLORS = "0111111222233333444445444";
    /** Detail path by record type (VacateDetialActivity and the kinds' own detail screens). */
    static final String[] DETAILS = {"", "user-leave/leave-detail02", "work-out/view02", "on-business/view-on-bus02",
            "days-off/detail-reset02", "overtime/examine-detail02", "attendance-error/view02", "cash/cash-detail02",
            "bill/bill-detail02", "pay-apply/apply-detail02", "cash-advance/cash-advance-detail02",
            "move-job-apply/apply-detail02", "leave-office-apply/apply-detail02", "job-fair-apply/apply-detail02",
            "full-member-apply/apply-detail02", "salary-adjust-apply/apply-detail02", "active/active-detail02",
            "card/card-detail02", "chapter/chapter-detail02", "entertain/entertain-detail02", "paper/paper-detail02",
            null, "car/borrow-car", "office-supplies/receive-details", "office-supplies/purchase-details"};
    static final String[] UNITS = {"", "小时", "天"};
    static final String[] TICKETS = {"", "自己预订", "公司预订"};
    static final String[] OVERTIMES = {"", "工作日", "双休日", "节假日"};
    static final String[] ERROR_TIMES = {"", "上班", "下班", "上下班"};
    static final String[] CASH_TYPES = {"", "物料消耗", "印刷费", "差旅费", "电话费", "交通费", "餐饮费", "邮费", "招待费",
            "礼品费", "培训费", "办公用品费", "部门活动费", "市场活动费", "医疗费", "其他"};
    static final String[] BILL_TYPES = {"", "增值税专用发票", "增值税普通发票"};
    static final String[] FUNDS = {"", "薪资及福利", "财务费用", "人事费用", "办公费用", "业务费用", "市场费用", "采购费用",
            "外包费用", "其他"};
    static final String[] PAY_TYPES = {"", "银行", "现金", "支付宝", "微信", "不限"};
    static final String[] ADVANCES = {"", "差旅费", "业务费", "周转费", "其他"};
    static final String[] LEAVING = {"", "辞职", "辞退", "合同解除", "合同到期", "其他"};
    static final String[] SEALS = {"", "公章", "财务章", "法人章", "合同章", "税号章"};
    static final String[] PAPERS = {"", "营业执照", "税务登记证", "组织机构代码证", "法人身份证"};

    public static void register(Backend b) {
        final Store s = b.store();
        b.route("examine/my-apply-list", req -> mine(s, req));
        b.route("examine/all-examine-list", req -> toApprove(s, req));
        b.route("examine/examine-result01", req -> decide(s, req, req.param("work_user_id"), req.param("work_id")));
        b.route("user-leave/attendance-examine-deal", req -> decideOld(s, req));
        b.route("flow-apply/delete-apply", req -> delete(s, req));
        for (int i = 1; i < DETAILS.length; i++) {
            final String type = String.valueOf(i);
            if (DETAILS[i] != null) {
                b.route(DETAILS[i], req -> detail(s, req, type));
            }
        }
        b.route("user-leave/leave-modify02", req -> modify(s, req, "1", "leave_id", "old_img"));
        b.route("cash/edit-cash02", req -> modify(s, req, "7", "cash_id", "old_pic"));
        b.route("office-supplies/update-receive", req -> modify(s, req, "23", "item_id", "str_img"));
        b.route("office-supplies/update-purchase", req -> modify(s, req, "24", "item_id", "str_img"));
    }

    // ---- the life cycle ----

    /** An application or contract by id (the two tables share one id counter). */
    static JSONObject item(Store s, String id) {
        JSONObject a = s.find("applications", "id", id);
        return a != null ? a : s.find("contracts", "id", id);
    }

    static String type(JSONObject item) {
        return item.containsKey("apply_type") ? item.getString("apply_type") : "21";
    }

    /** The key of the approval state: "0" pending, "1" agreed, "2" rejected. */
    static String stateKey(JSONObject item) {
        return item.containsKey("apply_type") ? "status" : "examine_status";
    }

    /** The nodes of the item's round, first step first; a pending item without one starts one. */
    static List<JSONObject> nodes(Store s, JSONObject item) {
        String workId = item.getString("work_id");
        List<JSONObject> nodes = workId == null ? new ArrayList<JSONObject>()
                : s.findAll("examine_nodes", "work_id", workId);
        if ("0".equals(item.getString(stateKey(item))) && (workId == null || finished(nodes))) {
            workId = s.nextId("examine_nodes");
            item.put("work_id", workId);
            nodes = new ArrayList<JSONObject>();
            for (JSONObject step : ManagerApi.stepsOf(s, item.getString("node_name_id"))) {
                JSONObject node = Backend.json("work_id", workId, "item_id", item.getString("id"),
                        "user_id", step.getString("user_id"), "result", "", "message", "", "time", "",
                        "created_at", Backend.now());
                s.insert("examine_nodes", node);
                nodes.add(node);
            }
        }
        return nodes;
    }

    static boolean finished(List<JSONObject> nodes) {
        boolean allAgreed = !nodes.isEmpty();
        for (JSONObject n : nodes) {
            if ("2".equals(n.getString("result"))) {
                return true;
            }
            allAgreed &= "1".equals(n.getString("result"));
        }
        return allAgreed;
    }

    /** The node waiting for its approver, or null when the round is over. */
    static JSONObject current(List<JSONObject> nodes) {
        return finished(nodes) ? null
                : nodes.stream().filter(n -> n.getString("result").isEmpty()).findFirst().orElse(null);
    }

    /** The approver of the node (work_user_id) of the round (work_id) agrees or rejects. */
    static JSONObject decide(Store s, Request req, String nodeId, String workId) {
        JSONObject node = s.find("examine_nodes", "id", nodeId);
        JSONObject item = node == null ? null : item(s, node.getString("item_id"));
        if (item == null || !node.getString("work_id").equals(workId)
                || !node.getString("user_id").equals(req.param("user_id"))) {
            return Backend.fail(400, "审批不存在");
        }
        List<JSONObject> nodes = nodes(s, item);
        if (current(nodes) != node) {
            return Backend.fail(400, "该审批已处理");
        }
        boolean agreed = "1".equals(req.param("is_cross"));
        node.put("result", agreed ? "1" : "2");
        node.put("message", req.param("message"));
        node.put("jiaojieshixiang", req.param("jiaojieshixiang"));
        node.put("time", Backend.now());
        if (!agreed || current(nodes) == null) {
            item.put(stateKey(item), agreed ? "1" : "2");
            JSONObject car = agreed && "22".equals(type(item)) ? s.find("cars", "id", item.getString("che_id")) : null;
            if (car != null) {
                car.put("status", "1");
                car.put("apply_id", item.getString("id"));
            }
        }
        MessageApi.approval(s, item);
        return Backend.ok("", "审批成功");
    }

    /** The old interface: the same decision, named by the record (item_id, type) as well. */
    static JSONObject decideOld(Store s, Request req) {
        JSONObject node = s.find("examine_nodes", "id", req.param("workflow_node_userid"));
        JSONObject item = item(s, req.param("item_id"));
        if (node == null || item == null || !node.getString("item_id").equals(item.getString("id"))
                || !type(item).equals(req.param("type"))) {
            return Backend.fail(400, "审批不存在");
        }
        return decide(s, req, node.getString("id"), req.param("workflow_id"));
    }

    // ---- lists ----

    /** The company's applications and contracts, newest first. */
    static List<JSONObject> items(Store s, String companyId) {
        List<JSONObject> all = s.findAll("applications", "company_id", companyId);
        all.addAll(s.findAll("contracts", "company_id", companyId));
        Collections.sort(all, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("id"), a.getLongValue("id"));
            }
        });
        return all;
    }

    /** My applications: type "0" pending, "1" decided. */
    static JSONObject mine(Store s, Request req) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject item : items(s, req.param("company_id"))) {
            boolean pending = "0".equals(item.getString(stateKey(item)));
            if (item.getString("user_id").equals(req.param("user_id")) && pending == "0".equals(req.param("type"))) {
                nodes(s, item);
                rows.add(row(s, item, null));
            }
        }
        return page(rows, req);
    }

    /** What I approve: type "0" waiting for me now, "1" decided by me (my last decision). */
    static JSONObject toApprove(Store s, Request req) {
        String me = req.param("user_id");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject item : items(s, req.param("company_id"))) {
            JSONObject node = current(nodes(s, item));
            if ("1".equals(req.param("type"))) {
                node = null;
                for (JSONObject n : s.findAll("examine_nodes", "item_id", item.getString("id"))) {
                    node = n.getString("user_id").equals(me) && !n.getString("result").isEmpty() ? n : node;
                }
            }
            if (node != null && node.getString("user_id").equals(me)) {
                rows.add(row(s, item, node));
            }
        }
        return page(rows, req);
    }

    static JSONObject row(Store s, JSONObject item, JSONObject node) {
        JSONObject applicant = TaskApi.user(s, item.getString("user_id"));
        int type = Integer.parseInt(type(item));
        return Backend.json("item_id", item.getString("id"), "type", type(item),
                "work_id", node == null ? item.getString("work_id") : node.getString("work_id"),
                "work_user_id", node == null ? "" : node.getString("id"), "apply_user_id", item.getString("user_id"),
                "name", applicant.getString("name"), "head_pic", applicant.getString("head_pic"),
                "work_name", KINDS[type], "apply_time", item.getString("created_at"),
                "status", item.getString(stateKey(item)), "color_type", String.valueOf(COLORS.charAt(type)));
    }

    static JSONObject page(List<JSONObject> rows, Request req) {
        return Backend.ok(new JSONArray(new ArrayList<Object>(Backend.page(rows, req.param("page"), PAGE_SIZE))));
    }

    // ---- details ----

    /** The approval trail: the applicant's submission, then each approver of the round. */
    static JSONArray trail(Store s, JSONObject item, List<JSONObject> nodes) {
        JSONObject applicant = TaskApi.user(s, item.getString("user_id"));
        JSONArray out = new JSONArray();
        out.add(Backend.json("head_pic", applicant.getString("head_pic"),
                "title", applicant.getString("name") + " 发起申请", "message", "",
                "time", nodes.isEmpty() ? item.getString("created_at") : nodes.get(0).getString("created_at")));
        JSONObject current = current(nodes);
        for (JSONObject n : nodes) {
            JSONObject u = TaskApi.user(s, n.getString("user_id"));
            String result = n.getString("result");
            String what = "1".equals(result) ? "已同意" : "2".equals(result) ? "不同意" : n == current ? "审批中" : "待审批";
            out.add(Backend.json("head_pic", u.getString("head_pic"), "title", u.getString("name") + " " + what,
                    "time", n.getString("time"), "message", n.getString("message")));
        }
        return out;
    }

    /** "1" when the user approves the node work_user_id and it waits for him now. */
    static boolean approver(Request req, List<JSONObject> nodes) {
        JSONObject current = current(nodes);
        return current != null && current.getString("id").equals(req.param("work_user_id"))
                && current.getString("user_id").equals(req.param("user_id"));
    }

    /** An application of the kind: its own fields, the applicant, state and trail, and its content lines. */
    static JSONObject detail(Store s, Request req, String type) {
        JSONObject a = s.find("applications", "id", req.param("22".equals(type) ? "id" : "item_id"));
        if (a == null || !type.equals(a.getString("apply_type"))
                || !a.getString("company_id").equals(req.param("company_id"))) {
            return Backend.fail(400, "申请不存在");
        }
        JSONObject r = (JSONObject) a.clone();
        JSONObject applicant = TaskApi.user(s, a.getString("user_id"));
        JSONObject flow = s.find("flows", "id", a.getString("node_name_id"));
        List<JSONObject> nodes = nodes(s, a);
        r.put("item_id", a.getString("id"));
        r.put("bill_id", a.getString("id"));
        r.put("head_pic", applicant.getString("head_pic"));
        r.put("name", applicant.getString("name"));
        r.put("depart_name", WorkReportApi.departmentName(s, applicant));
        r.put("node_name", flow == null ? "" : flow.getString("node_name"));
        r.put("error", flow == null && "0".equals(a.getString("status")) ? "审批流程已失效" : "");
        r.put("is_new", a.containsKey("is_new") ? a.getString("is_new") : "1");
        r.put("users", trail(s, a, nodes));
        r.put("is_shenpi_ren", approver(req, nodes) ? "1" : "0");
        r.put("content", content(s, type, a, r));
        return Backend.ok(r);
    }

    /**
     * The "label：value" lines (joined by "#") that VacateDetialActivity shows; puts into r the
     * labels and renamed fields that the kind's edit form reads.
     */
    static String content(Store s, String type, JSONObject a, JSONObject r) {
        switch (type) {
            case "1":
                JSONObject leave = s.find("leave_types", "id", a.getString("leave_config_id"));
                r.put("typename", leave == null ? "" : leave.getString("name"));
                r.put("hours", a.getString("time"));
                return lines(a, "请假类型", v(r.get("typename")), "开始时间", "begin_date", "结束时间", "end_date",
                        "请假时长", v(a.getString("time") + label(UNITS, a.getString("type"))), "请假事由", "reason");
            case "2":
                return lines(a, "外出日期", "out_date", "开始时间", "begin_date", "结束时间", "end_date", "外出事由", "reason");
            case "3":
                r.put("begin_ticket", label(TICKETS, a.getString("begin_ticket")));
                r.put("end_ticket", label(TICKETS, a.getString("end_ticket")));
                return lines(a, "出差地点", "city_name", "开始日期", "begin_date", "结束日期", "end_date",
                        "去程", v(r.get("begin_ticket")), "返程", v(r.get("end_ticket")), "出差事由", "reason");
            case "4":
                return lines(a, "开始时间", "begin_date", "结束时间", "end_date",
                        "调休时长", v(a.getString("time") + label(UNITS, a.getString("type"))), "调休事由", "reason");
            case "5":
                r.put("begin_date", a.getString("begin_time"));
                r.put("end_date", a.getString("end_time"));
                return lines(a, "加班类型", v(label(OVERTIMES, a.getString("overtime_type"))), "开始时间", "begin_time",
                        "结束时间", "end_time", "加班时长", v(a.getString("overtime_hour") + "小时"), "加班事由", "reason");
            case "6":
                JSONObject causes = s.find("dictionaries", "id", "16");
                r.put("apply_date", a.getString("error_date"));
                r.put("error_type_id", a.getString("error_type"));
                r.put("error_type", label(ERROR_TIMES, a.getString("error_type")));
                r.put("str_error_cause",
                        causes == null ? "" : causes.getJSONObject("items").getString(a.getString("error_cause")));
                return lines(a, "异常日期", "error_date", "异常时段", v(r.get("error_type")), "异常原因", v(r.get("str_error_cause")),
                        "备注", "reason");
            case "7":
                r.put("type_name", label(CASH_TYPES, a.getString("type")));
                return lines(a, "报销类型", v(r.get("type_name")), "报销事由", "reason", "报销金额", "cash_money", "备注", "message");
            case "8":
                r.put("type_name", label(BILL_TYPES, a.getString("bill_type")));
                return lines(a, "发票抬头", "bill_header", "发票金额", "bill_money", "发票类型", v(r.get("type_name")),
                        "纳税人识别号", "tax_number", "开户行", "bank_account", "银行地址", "bank_address", "银行账号", "bank_number",
                        "公司地址", "company_address", "公司电话", "company_mobile", "备注", "remark");
            case "9":
                r.put("type_name", label(FUNDS, a.getString("fund_type")));
                r.put("pay_name", label(PAY_TYPES, a.getString("pay_type")));
                r.put("apply_time", a.getString("pay_date"));
                return lines(a, "款项类别", v(r.get("type_name")), "支付金额", "pay_amount", "付款方式", v(r.get("pay_name")),
                        "收款方", "receive_side", "开户行", "opening_bank", "银行账号", "bank_account", "支付日期", "pay_date",
                        "备注", "description");
            case "10":
                r.put("type_name", label(ADVANCES, a.getString("type")));
                return lines(a, "现金用途", v(r.get("type_name")), "所需金额", "need_money", "还款日期", "repay_date", "备注", "description");
            case "11":
                r.put("a_dname", name(s, "departments", a.getString("apply_department")));
                r.put("a_pname", name(s, "positions", a.getString("apply_position")));
                return lines(a, "原部门", v(name(s, "departments", a.getString("department"))), "原岗位",
                        v(name(s, "positions", a.getString("position"))), "调动部门", v(r.get("a_dname")), "调动岗位", v(r.get("a_pname")),
                        "要求薪资", "request_salary", "备注", "description");
            case "12":
                r.put("lizhi_type", label(LEAVING, a.getString("lizhi_type")));
                return lines(a, "入职日期", "ruzhi_time", "离职日期", "lizhi_time", "离职类型", v(r.get("lizhi_type")),
                        "离职原因", v(String.valueOf(a.getString("lizhi_other")).replace("#", ",")), "工作交接", "my_trans");
            case "13":
                r.put("depart_name", name(s, "departments", a.getString("department")));
                return lines(a, "招聘部门", v(r.get("depart_name")), "招聘职位", "position", "招聘人数", "numbers",
                        "工资标准", "salary", "岗位描述", "description", "岗位职责", "duty");
            case "14":
                return lines(a, "入职日期", "shiyong_time", "截止日期", "end_time", "工作小结", "application_form");
            case "15":
                return lines(a, "原薪资", "salary", "要求薪资", "apply_salary", "调整幅度", "range", "备注", "description");
            case "16":
                return lines(a, "活动主题", "theme", "活动预算", "budget", "开始时间", "begin_time", "结束时间", "end_time",
                        "活动目标", "target", "活动方案", "plan");
            case "17":
                r.put("depart_name", name(s, "departments", a.getString("depart_id")));
                r.put("position_name", name(s, "positions", a.getString("position_id")));
                return lines(a, "姓名", "user_name", "部门", v(r.get("depart_name")), "岗位", v(r.get("position_name")), "邮箱", "email",
                        "手机", "mobile", "电话", "tel", "QQ", "qq", "微信", "weixin", "备注", "remark");
            case "18":
                r.put("chapter_type_name", label(SEALS, a.getString("chapter_type")));
                return lines(a, "印章类型", v(r.get("chapter_type_name")), "使用时间", "user_time", "归还时间", "return_time",
                        "用章事由", "reason");
            case "19":
                return lines(a, "招待公司", "company_name", "主宾姓名", "guest_name", "主宾职务", "guest_job",
                        "主宾电话", "guest_phone", "预计费用", "expect_money", "备注", "remark");
            case "20":
                r.put("paper_type_name", label(PAPERS, a.getString("paper_type")));
                return lines(a, "证件类型", v(r.get("paper_type_name")), "借用时间", "user_time", "归还时间", "return_time",
                        "备注", "remark");
            case "22":
                JSONObject car = s.find("cars", "id", a.getString("che_id"));
                r.put("chepai", car == null ? "" : car.getString("chepai"));
                r.put("xinghao", car == null ? "" : car.getString("xinghao_name"));
                return lines(a, "车辆", v(r.getString("chepai") + r.getString("xinghao")), "开始时间", "start_time",
                        "结束时间", "end_time", "备注", "remark");
            default:
                r.put("article_img", a.get("img_arr"));
                return "";
        }
    }

    /**
     * "label：value#..." of label, value pairs; a value that is a String names a field of a, one
     * made by v(...) is shown as it is.
     */
    static String lines(JSONObject a, Object... pairs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            String value = v instanceof String ? a.getString((String) v) : v.toString();
            sb.append(sb.length() == 0 ? "" : "#").append(pairs[i]).append("：").append(value == null ? "" : value);
        }
        return sb.toString();
    }

    /** A value worked out for lines(), shown as it is. */
    static Object v(Object text) {
        return new StringBuilder(text == null ? "" : String.valueOf(text));
    }

    static String label(String[] labels, String code) {
        try {
            return labels[Integer.parseInt(code)];
        } catch (RuntimeException e) {
            return code == null ? "" : code;
        }
    }

    static String name(Store s, String table, String id) {
        JSONObject row = s.find(table, "id", id);
        return row == null ? "" : row.getString("name");
    }

    // ---- delete, edit ----

    /** The applicant deletes his application or contract; it leaves every list. */
    static JSONObject delete(Store s, Request req) {
        JSONObject item = item(s, req.param("item_id"));
        if (item == null || !type(item).equals(req.param("type"))
                || !item.getString("user_id").equals(req.param("user_id"))) {
            return Backend.fail(400, "申请不存在");
        }
        s.delete(item.containsKey("apply_type") ? "applications" : "contracts", item);
        s.deleteAll("examine_nodes", "item_id", item.getString("id"));
        s.deleteAll("contract_products", "contract_id", item.getString("id"));
        return Backend.ok("", "删除成功");
    }

    /** ApplyApi's edit, whose photos are then those kept (joined by "#" in kept) and those sent. */
    static JSONObject modify(Store s, Request req, String type, String idParam, String kept) {
        JSONObject answer = ApplyApi.edit(s, req, type, idParam);
        if (answer.getIntValue("code") == 200) {
            JSONObject a = s.find("applications", "id", req.param(idParam));
            JSONArray images = new JSONArray();
            for (String path : req.param(kept).split("#")) {
                if (!path.isEmpty()) {
                    images.add(path);
                }
            }
            if (!req.files().isEmpty()) {
                images.addAll(a.getJSONArray("img_arr"));
            }
            a.put("img_arr", images);
            a.remove(kept);
        }
        return answer;
    }
}
