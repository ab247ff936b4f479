// Stand-in for the app's backend (used by tests and the start command):
// the follow-up records of leads and customers with their comments (crm/leads/*, crm/customer/*),
// and the products with their categories and storehouses (crm/product/*). Every answer is
// computed from the Store's tables (see stubs/server/TABLES.md):
//   lead_follows, lead_follow_comments, customer_follows, customer_follow_comments,
//   products, product_categories, storehouses, uploads (and users, leads, customers).
// Each company has a default category and storehouse (id "0", not stored), sent last in the lists.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Answers the follow-up, comment, product, category and storehouse routes from one shared Store,
 * with handlers reading and changing its rows in place. A Kind picks the tables and keys, so one
 * handler serves both leads and customers. Follow-up lists go through newestFirst, which orders by
 * follow_time and then by numeric id, both descending; followUps pages the writer's own records
 * ten at a time. The default category or storehouse ("0") is appended to each list, named when no
 * row matches, and given to a product whose category or storehouse is deleted. Empty follow-up and
 * product lists come from list(): code 400 with an empty result array.
 */
public class FollowProductApi {
    static final int PAGE_SIZE = 10;
    static final String DEFAULT_ID = "0";
    static final String DEFAULT_CATEGORY = "无类别";
    static final String DEFAULT_STOREHOUSE = "默认仓库";

    /** One kind of follow-up record: of leads or of customers. */
    static class Kind {
        final String table, comments, commentKey, subject, subjectKey, subjectName, imgKey;

        Kind(String table, String comments, String commentKey, String subject, String subjectKey,
             String subjectName, String imgKey) {
            this.table = table;
            this.comments = comments;
            this.commentKey = commentKey;
            this.subject = subject;
            this.subjectKey = subjectKey;
            this.subjectName = subjectName;
            this.imgKey = imgKey;
        }
    }

    static final Kind LEAD = new Kind("lead_follows", "lead_follow_comments", "log_id", "leads", "leads_id",
            "contacts_name", "lead_img");
    static final Kind CUSTOMER = new Kind("customer_follows", "customer_follow_comments", "follow_id", "customers",
            "custorm_id", "username", "follow_img");

    public static void register(Backend b) {
        final Store s = b.store();
        b.route("crm/leads/follow-up-leads", req -> followUps(s, req, LEAD));
        b.route("crm/leads/follow-up-customer", req -> followUps(s, req, CUSTOMER));
        b.route("crm/leads/lead-track-log", req -> track(s, req, LEAD));
        b.route("crm/customer/custorm-track-list", req -> track(s, req, CUSTOMER));
        b.route("crm/leads/lead-log-comment", req -> comment(s, req, LEAD));
        b.route("crm/customer/add-follow-comment", req -> comment(s, req, CUSTOMER));
        String p = "crm/product/";
        b.route(p + "product-list01", req -> products(s, req));
        b.route(p + "product-detail", req -> product(s, req));
        b.route(p + "add-product01", req -> saveProduct(s, req, false));
        b.route(p + "update-product01", req -> saveProduct(s, req, true));
        b.route(p + "category-list01", req -> kinds(s, req, "product_categories", "category_name", DEFAULT_CATEGORY));
        b.route(p + "add-product-category", req -> addKind(s, req, "product_categories", "category_name", "请输入产品类别"));
        b.route(p + "update-product-category", req -> renameKind(s, req, "product_categories", "category_name", "请输入产品类别"));
        b.route(p + "delete-product-category", req -> deleteKind(s, req, "product_categories", "category_id"));
        b.route(p + "store-list01", req -> kinds(s, req, "storehouses", "store_name", DEFAULT_STOREHOUSE));
        b.route(p + "add-product-store", req -> addKind(s, req, "storehouses", "store_name", "请输入仓库名称"));
        b.route(p + "update-product-store", req -> renameKind(s, req, "storehouses", "store_name", "请输入仓库名称"));
        b.route(p + "delete-product-store", req -> deleteKind(s, req, "storehouses", "storehouse_id"));
    }

    // ---- follow-up records ----

    /** The follow-ups that user_id wrote, newest first, a page at a time; 400 when there are none. */
    static JSONObject followUps(Store s, Request req, Kind kind) {
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject f : newestFirst(s.findAll(kind.table, "company_id", req.param("company_id")))) {
            if (f.getString("user_id").equals(req.param("user_id"))) {
                mine.add(f);
            }
        }
        if (mine.isEmpty()) {
            return list(400, "暂无跟进记录", new JSONArray());
        }
        JSONArray rows = new JSONArray();
        for (JSONObject f : Backend.page(mine, req.param("page"), PAGE_SIZE)) {
            JSONObject subject = s.find(kind.subject, "id", f.getString(kind.subjectKey));
            String time = f.getString("follow_time");
            rows.add(Backend.json("name", subject == null ? "" : subject.getString(kind.subjectName),
                    "month", String.valueOf(Integer.parseInt(time.substring(5, 7))), "week_time", weekday(time),
                    "time", time.substring(5), "head_pic", TaskApi.user(s, f.getString("user_id")).getString("head_pic"),
                    kind.subjectKey, f.getString(kind.subjectKey)));
        }
        return Backend.ok(rows);
    }

    /** Every follow-up of one lead (leads_id) or customer (custorm_id), newest first, with comments. */
    static JSONObject track(Store s, Request req, Kind kind) {
        JSONArray rows = new JSONArray();
        for (JSONObject f : newestFirst(s.findAll(kind.table, kind.subjectKey, req.param(kind.subjectKey)))) {
            if (!f.getString("company_id").equals(req.param("company_id"))) {
                continue;
            }
            rows.add(record(s, f, kind));
        }
        return Backend.ok(rows);
    }

    /** One follow-up as the record lists show it, with its writer and comments. */
    static JSONObject record(Store s, JSONObject f, Kind kind) {
        JSONArray comments = new JSONArray();
        for (JSONObject c : s.findAll(kind.comments, kind.commentKey, f.getString("id"))) {
            JSONObject author = TaskApi.user(s, c.getString("user_id"));
            comments.add(Backend.json("name", author.getString("name"), "content", c.getString("content"),
                    "head_pic", author.getString("head_pic")));
        }
        JSONObject writer = TaskApi.user(s, f.getString("user_id"));
        return Backend.json("id", f.getString("id"), "follow_time", f.getString("follow_time"),
                "head_pic", writer.getString("head_pic"), "name", writer.getString("name"),
                "comment_count", String.valueOf(comments.size()), "day", weekday(f.getString("follow_time")),
                "remark", f.getString("remark"), "lianxi_type", f.getString("lianxi_type"),
                "address", f.getString("address"), kind.imgKey, f.getString(kind.imgKey), "comments", comments);
    }

    static JSONObject comment(Store s, Request req, Kind kind) {
        JSONObject f = s.find(kind.table, "id", req.param(kind.commentKey));
        if (f == null || !f.getString("company_id").equals(req.param("company_id"))) {
            return Backend.fail(400, "跟进记录不存在");
        }
        if (req.param("content").trim().isEmpty()) {
            return Backend.fail(400, "请输入评论内容");
        }
        s.insert(kind.comments, Backend.json(kind.commentKey, f.getString("id"), "user_id", req.param("user_id"),
                "content", req.param("content"), "created_at", Backend.now()));
        return Backend.ok("", "评论成功");
    }

    static List<JSONObject> newestFirst(List<JSONObject> follows) {
        Collections.sort(follows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int byTime = b.getString("follow_time").compareTo(a.getString("follow_time"));
                return byTime != 0 ? byTime : Long.compare(b.getLongValue("id"), a.getLongValue("id"));
            }
        });
        return follows;
    }

    /** The weekday of a "yyyy-MM-dd HH:mm" time, e.g. "星期三". */
    static String weekday(String time) {
        try {
            return new SimpleDateFormat("EEEE", Locale.CHINA).format(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time));
        } catch (ParseException e) {
            return "";
        }
    }

    // ---- products ----

    static JSONObject products(Store s, Request req) {
        List<JSONObject> all = s.findAll("products", "company_id", req.param("company_id"));
        Collections.reverse(all);
        JSONArray rows = new JSONArray();
        for (JSONObject p : all) {
            rows.add(Backend.json("id", p.getString("id"), "product_name", p.getString("product_name"),
                    "number", p.getString("number"), "store", p.getString("store"),
                    "market_price", p.getString("market_price")));
        }
        return rows.isEmpty() ? list(400, "暂无产品", rows) : Backend.ok(rows);
    }

    static JSONObject product(Store s, Request req) {
        JSONObject p = s.find("products", "id", req.param("id"));
        if (p == null || !p.getString("company_id").equals(req.param("company_id"))) {
            return Backend.fail(400, "产品不存在");
        }
        JSONObject detail = Backend.json();
        for (String key : new String[]{"product_name", "number", "cost_price", "market_price", "store", "description",
                "category_id", "storehouse_id", "product_img", "created_at", "updated_at"}) {
            detail.put(key, p.getString(key));
        }
        detail.put("category_name", kindName(s, "product_categories", "category_name", p.getString("category_id"), DEFAULT_CATEGORY));
        detail.put("store_name", kindName(s, "storehouses", "store_name", p.getString("storehouse_id"), DEFAULT_STOREHOUSE));
        return Backend.ok(detail);
    }

    /** Adds a product or changes product id; photo1..photo3, when sent, become its photos. */
    static JSONObject saveProduct(Store s, Request req, boolean update) {
        String company = req.param("company_id");
        JSONObject p = update ? s.find("products", "id", req.param("id")) : null;
        if (update && (p == null || !p.getString("company_id").equals(company))) {
            return Backend.fail(400, "产品不存在");
        }
        String[][] required = {{"product_name", "请输入产品名称"}, {"number", "请输入产品编号"},
                {"market_price", "请输入销售价格"}, {"store", "请输入库存数量"}};
        for (String[] r : required) {
            if (req.param(r[0]).trim().isEmpty()) {
                return Backend.fail(400, r[1]);
            }
        }
        if (!update) {
            p = Backend.json("company_id", company, "user_id", req.param("user_id"), "product_img", "",
                    "created_at", Backend.now());
        }
        for (String key : new String[]{"product_name", "number", "category_id", "storehouse_id", "store",
                "market_price", "cost_price", "description"}) {
            p.put(key, req.param(key).trim());
        }
        List<String> photos = new ArrayList<String>();
        for (int i = 1; i <= 3; i++) {
            Upload photo = req.files().get("photo" + i);
            if (photo != null) {
                photos.add(Backend.saveUpload(s, "product", photo));
            }
        }
        if (!photos.isEmpty()) {
            p.put("product_img", String.join("#", photos));
        }
        p.put("updated_at", Backend.now());
        if (!update) {
            s.insert("products", p);
        }
        return Backend.ok("", update ? "修改成功" : "添加成功");
    }

    // ---- categories and storehouses ----

    /** The company's categories or storehouses in the order made, then the default. */
    static JSONObject kinds(Store s, Request req, String table, String nameKey, String defaultName) {
        JSONArray rows = new JSONArray();
        for (JSONObject k : s.findAll(table, "company_id", req.param("company_id"))) {
            rows.add(Backend.json("id", k.getString("id"), nameKey, k.getString(nameKey)));
        }
        rows.add(Backend.json("id", DEFAULT_ID, nameKey, defaultName));
        return Backend.ok(rows);
    }

    static JSONObject addKind(Store s, Request req, String table, String nameKey, String blank) {
        if (req.param(nameKey).trim().isEmpty()) {
            return Backend.fail(400, blank);
        }
        s.insert(table, Backend.json("company_id", req.param("company_id"), nameKey, req.param(nameKey).trim()));
        return Backend.ok("", "添加成功");
    }

    static JSONObject renameKind(Store s, Request req, String table, String nameKey, String blank) {
        JSONObject k = kind(s, req, table, req.param("item_id"));
        if (k == null) {
            return Backend.fail(400, "该项不存在");
        }
        if (req.param(nameKey).trim().isEmpty()) {
            return Backend.fail(400, blank);
        }
        k.put(nameKey, req.param(nameKey).trim());
        return Backend.ok("", "修改成功");
    }

    /** Deletes one; its products move to the default (productKey "0"). */
    static JSONObject deleteKind(Store s, Request req, String table, String productKey) {
        JSONObject k = kind(s, req, table, req.param("id"));
        if (k == null) {
            return Backend.fail(400, "该项不存在");
        }
        s.delete(table, k);
        for (JSONObject p : s.findAll("products", productKey, k.getString("id"))) {
            p.put(productKey, DEFAULT_ID);
        }
        return Backend.ok("", "删除成功");
    }

    static JSONObject kind(Store s, Request req, String table, String id) {
        JSONObject k = s.find(table, "id", id);
        return k != null && k.getString("company_id").equals(req.param("company_id")) ? k : null;
    }

    /** The name of a category or storehouse; the default's for "0", "" or one deleted. */
    static String kindName(Store s, String table, String nameKey, String id, String defaultName) {
        JSONObject k = s.find(table, "id", id);
        return k == null ? defaultName : k.getString(nameKey);
    }

    /** {"code":code,"message":message,"result":[...]}: a list answer that Gson can read also on failure. */
    static JSONObject list(int code, String message, JSONArray rows) {
        JSONObject o = Backend.fail(code, message);
        o.put("result", rows);
        return o;
    }
}
