// Stand-in for the app's backend (used by tests and the start command):
// the document paths (user/document-list01, user/detail-document) and the company notice paths
// (admin-notice/*): the notices received and those published, a notice's detail (which marks it
// read for a receiver), who has read it and who has not, publish, edit and delete. Every answer is
// computed from the Store's tables:
//   documents (seeded from documents.json), notices, notice_reads, permissions
// (and users, departments). A notice goes to every other staff member of its company; publishing
// needs the notice permission, a permissions row of type "7" (an admin holds it).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DocNoticeApi {
    static final int PAGE_SIZE = 10;

    public static void register(Backend b) {
        final Store s = b.store();
        b.route("user/document-list01", req -> documents(s, req));
        b.route("user/detail-document", req -> document(s, req));
        String p = "admin-notice/";
        b.route(p + "to-me-notice", req -> notices(s, req, false));
        b.route(p + "my-notice", req -> notices(s, req, true));
        b.route(p + "detail-notice", req -> detail(s, req));
        b.route(p + "notice-read-list", req -> readers(s, req));
        b.route(p + "admin-notice", req -> publish(s, req));
        b.route(p + "edit-notice", req -> edit(s, req));
        b.route(p + "delete-notice", req -> delete(s, req));
    }

    // ---- documents ----

    /** The company's documents, newest first, whose title or publisher's name holds key; by page. */
    static JSONObject documents(Store s, Request req) {
        String key = req.param("key").trim();
        List<Object> rows = new ArrayList<Object>();
        List<JSONObject> docs = s.findAll("documents", "company_id", req.param("company_id"));
        Collections.reverse(docs);
        for (JSONObject d : docs) {
            JSONObject u = user(s, d.getString("user_id"));
            if (d.getString("title").contains(key) || u.getString("name").contains(key)) {
                rows.add(Backend.json("id", d.getString("id"), "title", d.getString("title"),
                        "cate_name", d.getString("category_name"), "created_at", d.getString("created_at"),
                        "name", u.getString("name"), "head_pic", u.getString("head_pic"),
                        "doc_path", d.getString("doc_path")));
            }
        }
        return Backend.ok(new JSONArray(new ArrayList<Object>(Backend.page(rows, req.param("page"), PAGE_SIZE))));
    }

    /** One document, as an array holding it. */
    static JSONObject document(Store s, Request req) {
        JSONObject d = s.find("documents", "id", req.param("id"));
        if (d == null || !d.getString("company_id").equals(req.param("company_id"))) {
            return Backend.fail(400, "文档不存在");
        }
        JSONObject u = user(s, d.getString("user_id"));
        JSONArray result = new JSONArray();
        result.add(Backend.json("title", d.getString("title"), "created_at", d.getString("created_at"),
                "category_name", d.getString("category_name"), "username", u.getString("name"),
                "content", d.getString("content"), "head_pic", u.getString("head_pic")));
        return Backend.ok(result);
    }

    // ---- notices ----

    /** mine: the notices user_id published; else those the company's others published. Newest first. */
    static JSONObject notices(Store s, Request req, boolean mine) {
        JSONArray rows = new JSONArray();
        List<JSONObject> notices = s.findAll("notices", "company_id", req.param("company_id"));
        Collections.reverse(notices);
        for (JSONObject n : notices) {
            if (mine == n.getString("user_id").equals(req.param("user_id"))) {
                JSONObject author = user(s, n.getString("user_id"));
                rows.add(Backend.json("id", n.getString("id"), "title", n.getString("title"),
                        "time", n.getString("created_at").substring(0, 10), "user_name", author.getString("name"),
                        "created_at", n.getString("created_at"), "head_pic", author.getString("head_pic")));
            }
        }
        return Backend.ok(rows);
    }

    /** flag "1": a receiver who opens the notice has read it. The counts are those after this read. */
    static JSONObject detail(Store s, Request req) {
        JSONObject n = notice(s, req);
        if (n == null) {
            return Backend.fail(400, "通告不存在");
        }
        String me = req.param("user_id");
        if ("1".equals(req.param("flag")) && read(s, n, me) == null && receivers(s, n).contains(user(s, me))) {
            s.insert("notice_reads", Backend.json("notice_id", n.getString("id"), "user_id", me,
                    "created_at", Backend.now()));
        }
        List<JSONObject> receivers = receivers(s, n);
        int read = 0;
        for (JSONObject u : receivers) {
            read += read(s, n, u.getString("id")) == null ? 0 : 1;
        }
        JSONObject author = user(s, n.getString("user_id"));
        JSONObject d = s.find("departments", "id", author.getString("department_id"));
        return Backend.ok(Backend.json("id", n.getString("id"), "title", n.getString("title"),
                "content", n.getString("content"), "created_at", n.getString("created_at"),
                "user_id", n.getString("user_id"), "user_name", author.getString("name"),
                "department_name", d == null ? "" : d.getString("name"), "job_name", author.getString("job"),
                "yi_read", String.valueOf(read), "no_read", String.valueOf(receivers.size() - read)));
    }

    /** flag "1": the receivers who have read notice_id; "0": those who have not. By department. */
    static JSONObject readers(Store s, Request req) {
        JSONObject n = s.find("notices", "id", req.param("notice_id"));
        if (n == null || !n.getString("company_id").equals(req.param("company_id"))) {
            return Backend.fail(400, "通告不存在");
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject u : receivers(s, n)) {
            if ("1".equals(req.param("flag")) == (read(s, n, u.getString("id")) != null)) {
                JSONObject d = s.find("departments", "id", u.getString("department_id"));
                rows.add(Backend.json("user_id", u.getString("id"), "username", u.getString("name"),
                        "head_pic", u.getString("head_pic"), "depart_name", d == null ? "未分配部门" : d.getString("name"),
                        "department", d == null ? "" : d.getString("id")));
            }
        }
        rows.sort(Comparator.comparingLong(row -> row.getString("department").isEmpty()
                ? Long.MAX_VALUE : Long.parseLong(row.getString("department"))));
        return Backend.ok(new JSONArray(new ArrayList<Object>(rows)));
    }

    static JSONObject publish(Store s, Request req) {
        String company = req.param("company_id");
        JSONObject me = TaskApi.staffMember(s, company, req.param("user_id"));
        boolean allowed = me != null && "1".equals(me.getString("is_admin"));
        for (JSONObject p : s.findAll("permissions", "user_id", req.param("user_id"))) {
            allowed |= "7".equals(p.getString("type")) && company.equals(p.getString("company_id"));
        }
        String refused = allowed ? check(req) : "您没有发布通告的权限";
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        JSONObject n = Backend.json("company_id", company, "user_id", req.param("user_id"),
                "title", req.param("title"), "content", req.param("content"), "created_at", Backend.now());
        s.insert("notices", n);
        MessageApi.notify(s, n.getString("user_id"), MessageApi.ids(receivers(s, n)), "4", n.getString("id"), "公司通告", "发布了通告：" + n.getString("title"));
        Backend.log("notice " + n.getString("id") + " published to company " + company);
        return Backend.ok("", "发布成功");
    }

    /** Only the author edits a notice. */
    static JSONObject edit(Store s, Request req) {
        JSONObject n = notice(s, req);
        String refused = n == null ? "通告不存在"
                : !n.getString("user_id").equals(req.param("user_id")) ? "只有发布人可以编辑通告" : check(req);
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        n.put("title", req.param("title"));
        n.put("content", req.param("content"));
        return Backend.ok("", "修改成功");
    }

    static JSONObject delete(Store s, Request req) {
        JSONObject n = notice(s, req);
        if (n == null) {
            return Backend.fail(400, "通告不存在");
        }
        s.delete("notices", n);
        s.deleteAll("notice_reads", "notice_id", n.getString("id"));
        return Backend.ok("", "删除成功");
    }

    // ---- helpers ----

    /** The first refusal of a notice's fields, or null. */
    static String check(Request req) {
        if (req.param("title").trim().isEmpty()) {
            return "请输入通告标题";
        }
        return req.param("content").trim().isEmpty() ? "请输入通告内容" : null;
    }

    /** The notice id of company_id, or null. */
    static JSONObject notice(Store s, Request req) {
        JSONObject n = s.find("notices", "id", req.param("id"));
        return n != null && n.getString("company_id").equals(req.param("company_id")) ? n : null;
    }

    /** The staff of the notice's company but its author, in table order. */
    static List<JSONObject> receivers(Store s, JSONObject n) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject u : s.findAll("users", "company_id", n.getString("company_id"))) {
            if (!u.getString("id").equals(n.getString("user_id"))) {
                out.add(u);
            }
        }
        return out;
    }

    static JSONObject read(Store s, JSONObject n, String userId) {
        for (JSONObject r : s.findAll("notice_reads", "notice_id", n.getString("id"))) {
            if (r.getString("user_id").equals(userId)) {
                return r;
            }
        }
        return null;
    }

    /** The user, or a record with an empty name and picture. */
    static JSONObject user(Store s, String userId) {
        JSONObject u = s.find("users", "id", userId);
        return u == null ? Backend.json("id", userId, "name", "", "head_pic", "", "job", "", "department_id", "") : u;
    }
}
