// Stand-in for the app's backend (used by tests and the start command):
// the contract paths (crm/contract/*): list by approval state with the filter, a customer's
// contracts, the detail with its products and approval trail, create (with photos) and edit a
// contract, the customer's people (party A) and our staff responsible for the customer (party B),
// and the customers to pick (crm/customer/search-custorm01). A contract is approved on its flow
// as kind "21" by ApproveApi; an edit puts it back to pending. Tables: contracts and
// contract_products (own; keys in stubs/server/TABLES.md), customers and customer_charges (read),
// products, flows, users, departments, uploads.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContractApi {
    /** Fields of a contract as the forms send them. */
    static final String[] FIELDS = {"custorm_id", "custorm_name", "own_id", "contract_name", "contract_code", "price",
            "due_time", "bill_time", "start_date", "end_date", "description", "status", "node_name_id"};

    public static void register(Backend b) {
        final Store s = b.store();
        String p = "crm/contract/";
        b.route(p + "contract-list", req -> list(s, req));
        b.route(p + "custorm-contract-list", req -> ofCustomer(s, req));
        b.route(p + "contract-detail01", req -> detail(s, req));
        b.route(p + "add-contract02", req -> save(s, req, null));
        b.route(p + "update-contract02", req -> save(s, req, s.find("contracts", "id", req.param("id"))));
        b.route(p + "custorm-list", req -> partyA(s, req));
        b.route(p + "follow-list", req -> partyB(s, req));
        b.route("crm/customer/search-custorm01", req -> customers(s, req));
    }

    /**
     * The contracts the user signed (manager "3"), represents (own_id, "1") or manages (he leads
     * the representative, "2"), or all three (""); examine_status "0" all, "1".."3" the states
     * "0".."2"; status "" or "1".."4"; sort "2" by start, "3" by end date, else newest first.
     */
    static JSONObject list(Store s, Request req) {
        final String me = req.param("user_id");
        String manager = req.param("manager");
        String tab = req.param("examine_status");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject c : contracts(s, req.param("company_id"))) {
            boolean signed = me.equals(c.getString("user_id"));
            boolean own = me.equals(c.getString("own_id"));
            boolean managed = WorkReportApi.leaders(s, TaskApi.user(s, c.getString("own_id"))).stream()
                    .anyMatch(u -> me.equals(u.getString("id")));
            boolean mine = manager.equals("1") ? own : manager.equals("2") ? managed : manager.equals("3") ? signed
                    : signed || own || managed;
            boolean inTab = tab.isEmpty() || tab.equals("0")
                    || String.valueOf(Integer.parseInt(tab) - 1).equals(c.getString("examine_status"));
            if (mine && inTab && (req.param("status").isEmpty() || req.param("status").equals(c.getString("status")))) {
                rows.add(c);
            }
        }
        String sort = req.param("sort");
        final String key = sort.equals("2") ? "start_date" : sort.equals("3") ? "end_date" : null;
        if (key != null) {
            Collections.sort(rows, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return String.valueOf(b.getString(key)).compareTo(String.valueOf(a.getString(key)));
                }
            });
        }
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : rows) {
            out.add(row(c));
        }
        return ApproveApi.page(out, req);
    }

    static JSONObject ofCustomer(Store s, Request req) {
        JSONArray out = new JSONArray();
        for (JSONObject c : contracts(s, req.param("company_id"))) {
            if (req.param("custorm_id").equals(c.getString("custorm_id"))) {
                out.add(row(c));
            }
        }
        return Backend.ok(out);
    }

    /** The company's contracts, newest first. */
    static List<JSONObject> contracts(Store s, String companyId) {
        List<JSONObject> all = s.findAll("contracts", "company_id", companyId);
        Collections.reverse(all);
        return all;
    }

    static JSONObject row(JSONObject c) {
        return Backend.json("id", c.getString("id"), "user_id", c.getString("user_id"),
                "custorm_id", c.getString("custorm_id"), "created_at", c.getString("created_at"),
                "contract_code", c.getString("contract_code"), "custorm_name", c.getString("custorm_name"),
                "price", c.getString("price"), "apply_time", c.getString("apply_time"),
                "status", c.getString("status"), "examine_status", c.getString("examine_status"));
    }

    /** The contract with its people's names, its products (num = how many) and approval trail. */
    static JSONObject detail(Store s, Request req) {
        JSONObject c = s.find("contracts", "id", req.param("id"));
        if (c == null || !c.getString("company_id").equals(req.param("company_id"))) {
            return Backend.fail(400, "合同不存在");
        }
        JSONObject creator = TaskApi.user(s, c.getString("user_id"));
        JSONObject customer = s.find("customers", "id", c.getString("custorm_id"));
        JSONObject flow = s.find("flows", "id", c.getString("node_name_id"));
        List<JSONObject> nodes = ApproveApi.nodes(s, c);
        JSONObject contract = (JSONObject) c.clone();
        contract.put("head_pic", creator.getString("head_pic"));
        contract.put("apply_name", creator.getString("name"));
        contract.put("depart_name", WorkReportApi.departmentName(s, creator));
        contract.put("username", customer == null ? "" : customer.getString("username"));
        contract.put("name", TaskApi.user(s, c.getString("own_id")).getString("name"));
        contract.put("node_name", flow == null ? "" : flow.getString("node_name"));
        contract.put("is_shenpi_ren", ApproveApi.approver(req, nodes) ? 1 : 0);
        JSONArray products = new JSONArray();
        for (JSONObject cp : s.findAll("contract_products", "contract_id", c.getString("id"))) {
            JSONObject p = s.find("products", "id", cp.getString("product_id"));
            products.add(Backend.json("id", cp.getString("product_id"),
                    "product_name", p == null ? "" : p.getString("product_name"), "order_number", cp.getString("order_number")));
        }
        return Backend.ok(Backend.json("contract", contract, "num", String.valueOf(products.size()),
                "product_list", products, "users", ApproveApi.trail(s, c, nodes)));
    }

    /** Files a contract (c null), or its creator changes it: pending again on the flow sent. */
    static JSONObject save(Store s, Request req, JSONObject c) {
        String company = req.param("company_id");
        if (TaskApi.staffMember(s, company, req.param("user_id")) == null) {
            return Backend.fail(400, "用户不存在");
        }
        JSONObject flow = s.find("flows", "id", req.param("node_name_id"));
        JSONObject customer = s.find("customers", "id", req.param("custorm_id"));
        if (flow == null || !company.equals(flow.getString("company_id"))) {
            return Backend.fail(400, "审批流程不存在");
        }
        if (customer == null || !company.equals(customer.getString("company_id"))) {
            return Backend.fail(400, "客户不存在");
        }
        if (TaskApi.staffMember(s, company, req.param("own_id")) == null) {
            return Backend.fail(400, "乙方代表不存在");
        }
        if (c != null && !c.getString("user_id").equals(req.param("user_id"))) {
            return Backend.fail(400, "只能修改自己的合同");
        }
        String products = req.param("contract_product_id");
        String[] ids = products.isEmpty() ? new String[0] : products.split(",");
        String[] nums = req.param("contract_product_num").split(",");
        for (int i = 0; i < ids.length; i++) {
            JSONObject p = s.find("products", "id", ids[i]);
            if (p == null || !company.equals(p.getString("company_id")) || i >= nums.length
                    || !nums[i].matches("[1-9]\\d*")) {
                return Backend.fail(400, "订购产品有误");
            }
        }
        boolean filed = c == null;
        if (filed) {
            c = Backend.json("company_id", company, "user_id", req.param("user_id"), "created_at", Backend.now());
            for (int i = 1; i <= 3; i++) {
                Upload photo = req.files().get("photo" + i);
                c.put("photo" + i, photo == null ? "" : Backend.saveUpload(s, "contract", photo));
            }
            s.insert("contracts", c);
        }
        for (String field : FIELDS) {
            c.put(field, req.param(field));
        }
        c.put("examine_status", "0");
        c.put("apply_time", Backend.now());
        MessageApi.approval(s, c);
        s.deleteAll("contract_products", "contract_id", c.getString("id"));
        for (int i = 0; i < ids.length; i++) {
            s.insert("contract_products", Backend.json("contract_id", c.getString("id"), "product_id", ids[i],
                    "order_number", nums[i]));
        }
        return Backend.ok("", filed ? "提交成功" : "修改成功");
    }

    /** Party A: the customer's contact person. */
    static JSONObject partyA(Store s, Request req) {
        JSONArray out = new JSONArray();
        JSONObject customer = s.find("customers", "id", req.param("custorm_id"));
        if (customer != null && req.param("company_id").equals(customer.getString("company_id"))) {
            out.add(Backend.json("custorm_id", customer.getString("id"), "username", customer.getString("username")));
        }
        return Backend.ok(out);
    }

    /** Party B: our staff responsible for the customer, its owner and co-owners. */
    static JSONObject partyB(Store s, Request req) {
        JSONArray out = new JSONArray();
        JSONObject customer = s.find("customers", "id", req.param("custorm_id"));
        if (customer != null && req.param("company_id").equals(customer.getString("company_id"))) {
            List<String> ids = new ArrayList<String>();
            ids.add(customer.getString("user_id"));
            for (JSONObject charge : s.findAll("customer_charges", "custorm_id", customer.getString("id"))) {
                ids.add(charge.getString("user_id"));
            }
            for (String id : ids) {
                out.add(Backend.json("follow_user_id", id, "name", TaskApi.user(s, id).getString("name")));
            }
        }
        return Backend.ok(out);
    }

    /** The customers the user owns or co-owns, by name or company (key) and stage, newest first. */
    static JSONObject customers(Store s, Request req) {
        String me = req.param("user_id");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<JSONObject> all = s.findAll("customers", "company_id", req.param("company_id"));
        Collections.reverse(all);
        for (JSONObject c : all) {
            boolean mine = me.equals(c.getString("user_id")) || s.findAll("customer_charges", "custorm_id", c.getString("id"))
                    .stream().anyMatch(charge -> me.equals(charge.getString("user_id")));
            boolean stage = req.param("custorm_status").isEmpty() || req.param("custorm_status").equals("0")
                    || req.param("custorm_status").equals(c.getString("custorm_status"));
            String text = c.getString("username") + " " + c.getString("company_name");
            if (mine && stage && text.contains(req.param("key"))) {
                rows.add(Backend.json("id", c.getString("id"), "username", c.getString("username"),
                        "company_name", c.getString("company_name")));
            }
        }
        return ApproveApi.page(rows, req);
    }
}
