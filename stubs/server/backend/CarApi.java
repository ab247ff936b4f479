// Stand-in for the app's backend (used by tests and the start command):
// the car paths (car/*): the company's cars by state, a car's detail with its borrower, adding
// and editing a car with its photos, returning a borrowed car, the car models (listed after the
// company's default model "0", added, renamed, deleted) and the car types. Tables: cars,
// car_models, car_types (seed: stubs/data/cars.json); read: users, and applications for the
// agreed car application that lends a car (see stubs/server/TABLES.md); photos through saveUpload.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarApi {
    static final int PAGE_SIZE = 10;
    /** The model of id "0" that every company has; not stored. */
    static final String DEFAULT_MODEL = "默认型号";
    /** The keys of a car that details-car answers (the edit screen reads type and xinghao too). */
    static final String[] DETAIL_KEYS = {"id", "img", "status", "chepai", "remark", "gouzhi_time", "type",
            "type_name", "xinghao", "xinghao_name"};

    public static void register(Backend b) {
        final Store s = b.store();
        b.route("car/list-car", req -> list(s, req));
        b.route("car/details-car", req -> detail(s, req));
        b.route("car/add-car", req -> add(s, req));
        b.route("car/update-car", req -> update(s, req));
        b.route("car/car-return", req -> giveBack(s, req));
        b.route("car/car-xh", req -> models(s, req));
        b.route("car/add-xinghao", req -> addModel(s, req));
        b.route("car/update-xinghao", req -> renameModel(s, req));
        b.route("car/del-xinghao", req -> deleteModel(s, req));
        b.route("car/car-type", req -> types(s));
    }

    // ---- cars ----

    /** The company's cars of one status, newest first, a page at a time; img is the first photo. */
    static JSONObject list(Store s, Request req) {
        JSONObject me = s.find("users", "id", req.param("user_id"));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<JSONObject> cars = s.findAll("cars", "company_id", req.param("company_id"));
        Collections.reverse(cars);
        for (JSONObject c : cars) {
            if (req.param("status").equals(c.getString("status"))) {
                String img = c.getString("img");
                rows.add(Backend.json("id", c.getString("id"), "img", img == null ? "" : img.split(";")[0],
                        "xinghao", c.getString("xinghao_name"), "status", c.getString("status"),
                        "is_admin", me == null ? "0" : me.getString("is_admin")));
            }
        }
        return Backend.ok(new JSONArray(new ArrayList<Object>(Backend.page(rows, req.param("page"), PAGE_SIZE))));
    }

    /** The car; a borrowed one with its borrower, the period and use of the application that lent it. */
    static JSONObject detail(Store s, Request req) {
        JSONObject c = car(s, req.param("company_id"), req.param("id"));
        if (c == null) {
            return Backend.fail(400, "车辆不存在");
        }
        JSONObject out = Backend.json();
        for (String key : DETAIL_KEYS) {
            out.put(key, c.get(key) == null ? "" : c.get(key));
        }
        JSONObject lent = borrowing(s, c);
        if (lent != null) {
            JSONObject user = s.find("users", "id", lent.getString("user_id"));
            out.putAll(Backend.json("start_time", lent.getString("start_time"), "end_time", lent.getString("end_time"),
                    "yongtu", lent.getString("remark"), "user_id", lent.getString("user_id"),
                    "name", user == null ? "" : user.getString("name"), "mobile", user == null ? "" : user.getString("mobile")));
            if (Backend.now().compareTo(lent.getString("end_time")) > 0) {
                out.put("overdue", "已超过归还时间");
            }
        }
        return Backend.ok(out);
    }

    static JSONObject add(Store s, Request req) {
        JSONObject c = Backend.json("company_id", req.param("company_id"), "user_id", req.param("user_id"),
                "apply_id", "", "created_at", Backend.now());
        String refused = fill(s, req, c, "");
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        s.insert("cars", c);
        return Backend.ok("", "添加成功");
    }

    /** Replaces the car's data; a car no longer borrowed ("0", "2") forgets its application. */
    static JSONObject update(Store s, Request req) {
        JSONObject c = car(s, req.param("company_id"), req.param("id"));
        if (c == null) {
            return Backend.fail(400, "车辆不存在");
        }
        String refused = fill(s, req, c, req.param("str_img"));
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        if (!"1".equals(c.getString("status"))) {
            c.put("apply_id", "");
        }
        return Backend.ok("", "修改成功");
    }

    /**
     * Checks the form and copies it into the car, with the model's and type's names; its photos:
     * the kept ones ("#"-joined paths) then those uploaded, joined by ";". Why it refuses, or null.
     */
    static String fill(Store s, Request req, JSONObject c, String kept) {
        String model = modelName(s, req.param("company_id"), req.param("xinghao"));
        JSONObject type = s.find("car_types", "id", req.param("type"));
        if (model == null) {
            return "请选择型号";
        }
        if (type == null) {
            return "请选择类型";
        }
        if (req.param("chepai").isEmpty()) {
            return "请输入车牌号";
        }
        List<String> images = new ArrayList<String>();
        for (String old : kept.split("#")) {
            if (!old.isEmpty()) {
                images.add(old);
            }
        }
        for (Upload file : req.files().values()) {
            images.add(Backend.saveUpload(s, "car", file));
        }
        if (images.isEmpty()) {
            return "请至少选择一张图片";
        }
        c.putAll(Backend.json("chepai", req.param("chepai"), "xinghao", req.param("xinghao"), "xinghao_name", model,
                "type", req.param("type"), "type_name", type.getString("name"), "status", req.param("status"),
                "gouzhi_time", req.param("gouzhi_time"), "remark", req.param("remark"), "img", String.join(";", images)));
        return null;
    }

    /** The borrower gives the car back: it is free again. */
    static JSONObject giveBack(Store s, Request req) {
        JSONObject c = car(s, req.param("company_id"), req.param("car_id"));
        JSONObject lent = c == null ? null : borrowing(s, c);
        if (lent == null || !req.param("user_id").equals(lent.getString("user_id"))) {
            return Backend.fail(400, "您没有借用该车辆");
        }
        c.put("status", "0");
        c.put("apply_id", "");
        return Backend.ok("", "归还成功");
    }

    /** The agreed car application that lent a borrowed car (status "1"), or null. */
    static JSONObject borrowing(Store s, JSONObject car) {
        return "1".equals(car.getString("status")) ? s.find("applications", "id", car.getString("apply_id")) : null;
    }

    static JSONObject car(Store s, String company, String id) {
        JSONObject c = s.find("cars", "id", id);
        return c != null && company.equals(c.getString("company_id")) ? c : null;
    }

    // ---- models and types ----

    /** The default model first, then the company's own. */
    static JSONObject models(Store s, Request req) {
        JSONArray out = new JSONArray();
        out.add(Backend.json("id", "0", "xinghao", DEFAULT_MODEL));
        for (JSONObject m : s.findAll("car_models", "company_id", req.param("company_id"))) {
            out.add(Backend.json("id", m.getString("id"), "xinghao", m.getString("xinghao")));
        }
        return Backend.ok(out);
    }

    static JSONObject addModel(Store s, Request req) {
        if (req.param("xinghao").isEmpty()) {
            return Backend.fail(400, "请输入车辆型号");
        }
        s.insert("car_models", Backend.json("company_id", req.param("company_id"), "xinghao", req.param("xinghao")));
        return Backend.ok("", "添加成功");
    }

    /** Renames the model and the cars of it. */
    static JSONObject renameModel(Store s, Request req) {
        JSONObject m = model(s, req.param("company_id"), req.param("id"));
        if (m == null || req.param("xinghao").isEmpty()) {
            return Backend.fail(400, m == null ? "型号不存在" : "请输入车辆型号");
        }
        m.put("xinghao", req.param("xinghao"));
        setModel(s, m.getString("id"), m.getString("id"), m.getString("xinghao"));
        return Backend.ok("", "修改成功");
    }

    /** Deletes the model; its cars get the default model. */
    static JSONObject deleteModel(Store s, Request req) {
        JSONObject m = model(s, req.param("company_id"), req.param("id"));
        if (m == null) {
            return Backend.fail(400, "型号不存在");
        }
        s.delete("car_models", m);
        setModel(s, m.getString("id"), "0", DEFAULT_MODEL);
        return Backend.ok("", "删除成功");
    }

    private static void setModel(Store s, String of, String id, String name) {
        for (JSONObject c : s.findAll("cars", "xinghao", of)) {
            c.put("xinghao", id);
            c.put("xinghao_name", name);
        }
    }

    static JSONObject model(Store s, String company, String id) {
        JSONObject m = s.find("car_models", "id", id);
        return m != null && company.equals(m.getString("company_id")) ? m : null;
    }

    /** The model's name, DEFAULT_MODEL for "0", or null for no model of the company. */
    static String modelName(Store s, String company, String id) {
        JSONObject m = model(s, company, id);
        return "0".equals(id) ? DEFAULT_MODEL : m == null ? null : m.getString("xinghao");
    }

    /** The car types: key (sent as a car's type) and value (its name). */
    static JSONObject types(Store s) {
        JSONArray out = new JSONArray();
        for (JSONObject t : s.table("car_types")) {
            out.add(Backend.json("key", t.getString("id"), "value", t.getString("name")));
        }
        return Backend.ok(out);
    }
}
