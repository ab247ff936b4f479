// Stand-in for the app's backend (used by tests and the start command):
// the colleague-circle paths (circle/*): the cover picture, groups (the company's own group "公司",
// whose members are all its staff, and the groups staff create, join and are invited to), talks
// with pictures, place and @-mentions, forwards, likes, special focus, comments, replies and
// likes of comments. Every answer is computed from the Store's tables:
//   circle_groups, circle_members, circle_talks, circle_likes, circle_comments, circle_replies,
//   circle_comment_likes, circle_focus, circle_applies, uploads (and users: circle_cover).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CircleApi {
    static final int PAGE_SIZE = 10;
    static final String COMPANY_GROUP = "公司";

    public static void register(Backend b) {
        final Store s = b.store();
        String p = "circle/";
        b.route(p + "get-cover-pic", req -> cover(s, req));
        b.route(p + "change-cover-pic", req -> changeCover(s, req));
        b.route(p + "name-by-id", req -> groupByName(s, req));
        b.route(p + "my-group-list", req -> myGroups(s, req));
        b.route(p + "company-group-list", req -> companyGroups(s, req));
        b.route(p + "create-group", req -> createGroup(s, req));
        b.route(p + "edit-group", req -> editGroup(s, req));
        b.route(p + "delete-group", req -> deleteGroup(s, req));
        b.route(p + "group-detail", req -> groupDetail(s, req));
        b.route(p + "remove-group-member", req -> removeMember(s, req));
        b.route(p + "yao-user", req -> invitable(s, req));
        b.route(p + "visit-member", req -> invite(s, req));
        b.route(p + "apply-join-group", req -> apply(s, req));
        b.route(p + "circle-group-list", req -> feed(s, req));
        b.route(p + "send-shuo-shuo", req -> send(s, req));
        b.route(p + "forward-shuo-shuo", req -> forward(s, req));
        b.route(p + "detail-shuo-shuo", req -> detail(s, req));
        b.route(p + "delete-shuo-shuo", req -> deleteTalk(s, req));
        b.route(p + "fabulous-shuo-shuo", req -> like(s, req));
        b.route(p + "special-fabulous", req -> focus(s, req));
        b.route(p + "comment-shuo-shuo", req -> comment(s, req));
        b.route(p + "reply-comment", req -> reply(s, req));
        b.route(p + "fabulous-shuo-comment", req -> likeComment(s, req));
    }

    // ---- cover ----

    static JSONObject cover(Store s, Request req) {
        String path = TaskApi.user(s, req.param("user_id")).getString("circle_cover");
        return path == null ? Backend.fail(400, "未设置封面") : Backend.ok(path);
    }

    static JSONObject changeCover(Store s, Request req) {
        JSONObject me = s.find("users", "id", req.param("user_id"));
        Upload file = req.files().get("coverPic");
        if (me == null || file == null) {
            return Backend.fail(400, "请选择封面图片");
        }
        me.put("circle_cover", Backend.saveUpload(s, "circle", file));
        return Backend.ok("", "更换成功");
    }

    // ---- groups ----

    /** The company's own group, made the first time it is asked for. */
    static JSONObject companyGroup(Store s, String companyId) {
        for (JSONObject g : s.findAll("circle_groups", "company_id", companyId)) {
            if ("1".equals(g.getString("is_company"))) {
                return g;
            }
        }
        String admin = "";
        for (JSONObject u : s.findAll("users", "company_id", companyId)) {
            if ("1".equals(u.getString("is_admin"))) {
                admin = u.getString("id");
                break;
            }
        }
        JSONObject g = Backend.json("company_id", companyId, "group_name", COMPANY_GROUP, "add_type", "1",
                "admin_user_id", admin, "is_company", "1", "created_at", Backend.now());
        s.insert("circle_groups", g);
        g.put("group_num", groupNum(g));
        return g;
    }

    static JSONObject groupByName(Store s, Request req) {
        JSONObject g = COMPANY_GROUP.equals(req.param("name")) ? companyGroup(s, req.param("company_id")) : null;
        for (JSONObject other : s.findAll("circle_groups", "company_id", req.param("company_id"))) {
            g = g == null && other.getString("group_name").equals(req.param("name")) ? other : g;
        }
        if (g == null) {
            return Backend.fail(400, "小组不存在");
        }
        return Backend.ok(Backend.json("id", g.getString("id"), "group_name", g.getString("group_name"),
                "add_type", g.getString("add_type"), "creat_user_id", g.getString("admin_user_id")));
    }

    /** The company group first, then the groups I am in; name filters by group name. */
    static JSONObject myGroups(Store s, Request req) {
        String me = req.param("user_id");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        companyGroup(s, req.param("company_id"));
        for (JSONObject g : s.findAll("circle_groups", "company_id", req.param("company_id"))) {
            if (member(s, g, me) && g.getString("group_name").contains(req.param("name"))) {
                JSONObject row = group(g);
                row.put("is_admin", me.equals(g.getString("admin_user_id")) ? "1" : "0");
                rows.add("1".equals(g.getString("is_company")) ? 0 : rows.size(), row);
            }
        }
        return Backend.ok(page(rows, req.param("page")));
    }

    /** The groups staff made (not the company's own), isIn 1 where I am a member. */
    static JSONObject companyGroups(Store s, Request req) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject g : s.findAll("circle_groups", "company_id", req.param("company_id"))) {
            if (!"1".equals(g.getString("is_company"))) {
                JSONObject row = group(g);
                row.put("isIn", member(s, g, req.param("user_id")) ? 1 : 0);
                row.put("admin_user_id", g.getString("admin_user_id"));
                rows.add(row);
            }
        }
        return Backend.ok(page(rows, req.param("page")));
    }

    static JSONObject createGroup(Store s, Request req) {
        String refused = checkGroup(req);
        if (refused == null && req.param("group_name").trim().length() >= 20) {
            refused = "字数超过20个字，请重新输入";
        }
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        JSONObject g = Backend.json("company_id", req.param("company_id"), "group_name", req.param("group_name").trim(),
                "add_type", req.param("add_type"), "admin_user_id", req.param("user_id"), "is_company", "0",
                "created_at", Backend.now());
        s.insert("circle_groups", g);
        g.put("group_num", req.param("group_num").isEmpty() ? groupNum(g) : req.param("group_num"));
        s.insert("circle_members", Backend.json("group_id", g.getString("id"), "user_id", req.param("user_id"),
                "created_at", Backend.now()));
        return Backend.ok("", "创建成功");
    }

    static JSONObject editGroup(Store s, Request req) {
        JSONObject g = s.find("circle_groups", "id", req.param("group_id"));
        String refused = g == null ? "小组不存在" : admin(g, req);
        refused = refused == null ? checkGroup(req) : refused;
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        g.put("group_name", req.param("group_name").trim());
        g.put("add_type", req.param("add_type"));
        return Backend.ok("", "修改成功");
    }

    /** The group goes with its members, applications and talks. */
    static JSONObject deleteGroup(Store s, Request req) {
        JSONObject g = s.find("circle_groups", "id", req.param("group_id"));
        String refused = g == null ? "小组不存在" : admin(g, req);
        if (refused == null && "1".equals(g.getString("is_company"))) {
            refused = "公司不能解散";
        }
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        for (JSONObject t : s.findAll("circle_talks", "group_id", g.getString("id"))) {
            removeTalk(s, t);
        }
        s.deleteAll("circle_members", "group_id", g.getString("id"));
        s.deleteAll("circle_applies", "group_id", g.getString("id"));
        s.delete("circle_groups", g);
        return Backend.ok("", "解散成功");
    }

    static JSONObject groupDetail(Store s, Request req) {
        JSONObject g = s.find("circle_groups", "id", req.param("group_id"));
        if (g == null) {
            return Backend.fail(400, "小组不存在");
        }
        JSONArray members = new JSONArray();
        for (JSONObject m : members(s, g)) {
            JSONObject u = TaskApi.user(s, m.getString("user_id"));
            members.add(Backend.json("user_id", m.getString("user_id"), "name", u.getString("name"),
                    "head_pic", u.getString("head_pic"), "group_user_id", m.getString("id"),
                    "is_admin", m.getString("user_id").equals(g.getString("admin_user_id")) ? "1" : "0"));
        }
        JSONObject result = group(g);
        result.put("is_admin", req.param("user_id").equals(g.getString("admin_user_id")) ? "1" : "0");
        result.put("member", members);
        return Backend.ok(result);
    }

    /** Only the admin removes, and not the admin nor anyone from the company's own group. */
    static JSONObject removeMember(Store s, Request req) {
        JSONObject g = s.find("circle_groups", "id", req.param("group_id"));
        String refused = g == null ? "小组不存在" : admin(g, req);
        JSONObject m = s.find("circle_members", "id", req.param("group_user_id"));
        if (refused == null && (m == null || !m.getString("group_id").equals(g.getString("id"))
                || !m.getString("user_id").equals(req.param("remove_user_id")))) {
            refused = "该成员不在小组中";
        }
        if (refused == null && m.getString("user_id").equals(g.getString("admin_user_id"))) {
            refused = "不能移除管理员";
        }
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        s.delete("circle_members", m);
        return Backend.ok("", "移除成功");
    }

    /** The company's staff; flag 1 for those already in the group. */
    static JSONObject invitable(Store s, Request req) {
        JSONObject g = s.find("circle_groups", "id", req.param("group_id"));
        if (g == null) {
            return Backend.fail(400, "小组不存在");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject u : s.findAll("users", "company_id", g.getString("company_id"))) {
            JSONObject row = TaskApi.person(s, u.getString("id"));
            row.put("flag", member(s, g, u.getString("id")) ? 1 : 0);
            rows.add(row);
        }
        return Backend.ok(rows);
    }

    /** add_type "2": any member invites; "1": only the admin; "3": one joins by applying. */
    static JSONObject invite(Store s, Request req) {
        JSONObject g = s.find("circle_groups", "id", req.param("group_id"));
        String me = req.param("user_id");
        String refused = g == null ? "小组不存在" : null;
        if (refused == null && ("3".equals(g.getString("add_type")) || "1".equals(g.getString("is_company")))) {
            refused = "该小组不能邀请成员";
        } else if (refused == null && "1".equals(g.getString("add_type")) && !me.equals(g.getString("admin_user_id"))) {
            refused = "只有管理员可以邀请";
        } else if (refused == null && !member(s, g, me)) {
            refused = "您不是该小组成员";
        }
        Set<String> ids = new LinkedHashSet<String>();
        for (String id : req.param("v_user_id").split(",")) {
            JSONObject u = s.find("users", "id", id.trim());
            if (u != null && u.getString("company_id").equals(g == null ? null : g.getString("company_id"))) {
                ids.add(u.getString("id"));
            }
        }
        if (refused == null && ids.isEmpty()) {
            refused = "请添加人员";
        }
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        for (String id : ids) {
            if (!member(s, g, id)) {
                s.insert("circle_members", Backend.json("group_id", g.getString("id"), "user_id", id,
                        "created_at", Backend.now()));
            }
        }
        return Backend.ok("", "邀请成功");
    }

    /** Kept for the group's admin (status "0" waiting), whom the messages area tells. */
    static JSONObject apply(Store s, Request req) {
        JSONObject g = s.find("circle_groups", "id", req.param("group_id"));
        String me = req.param("user_id");
        String refused = g == null ? "小组不存在" : req.param("reason").trim().isEmpty() ? "请输入申请理由" : null;
        if (refused == null && member(s, g, me)) {
            refused = "您已在该小组中";
        }
        for (JSONObject a : s.findAll("circle_applies", "group_id", req.param("group_id"))) {
            refused = refused == null && me.equals(a.getString("user_id")) && "0".equals(a.getString("status"))
                    ? "您已申请，请等待管理员审核" : refused;
        }
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        s.insert("circle_applies", Backend.json("group_id", g.getString("id"), "user_id", me,
                "reason", req.param("reason").trim(), "status", "0", "created_at", Backend.now()));
        return Backend.ok("", "申请已提交，请等待管理员审核");
    }

    // ---- talks ----

    /** The group's talks, newest first. */
    static JSONObject feed(Store s, Request req) {
        JSONObject g = s.find("circle_groups", "id", req.param("group_id"));
        if (g == null || !member(s, g, req.param("user_id"))) {
            return Backend.ok(new JSONArray());
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<JSONObject> talks = s.findAll("circle_talks", "group_id", g.getString("id"));
        Collections.reverse(talks);
        for (JSONObject t : talks) {
            JSONObject row = talk(s, t, req.param("user_id"));
            JSONArray likers = new JSONArray();
            for (JSONObject l : s.findAll("circle_likes", "s_id", t.getString("id"))) {
                likers.add(Backend.json("user_id", l.getString("user_id"),
                        "head_pic", TaskApi.user(s, l.getString("user_id")).getString("head_pic")));
            }
            JSONArray comments = new JSONArray();
            for (JSONObject c : s.findAll("circle_comments", "s_id", t.getString("id"))) {
                comments.add(Backend.json("name", TaskApi.user(s, c.getString("user_id")).getString("name"),
                        "content", c.getString("content")));
            }
            row.put("AllShuoFabulous", likers);
            row.put("AllComment", comments);
            row.put("LastImg", row.remove("images"));
            row.put("ForwardLastImg", row.remove("forward_images"));
            rows.add(row);
        }
        return Backend.ok(page(rows, req.param("page")));
    }

    /** group_id and current_group_id: the group; files file, file1, file2: the pictures. */
    static JSONObject send(Store s, Request req) {
        JSONObject g = s.find("circle_groups", "id", req.param("group_id"));
        String refused = g == null ? "小组不存在" : !member(s, g, req.param("user_id")) ? "您不是该小组成员" : null;
        if (refused == null && req.param("content").trim().isEmpty() && req.files().isEmpty()) {
            refused = "请输入内容";
        }
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        JSONArray images = new JSONArray();
        for (String field : new String[]{"file", "file1", "file2"}) {
            Upload file = req.files().get(field);
            if (file != null) {
                images.add(Backend.saveUpload(s, "circle", file));
            }
        }
        s.insert("circle_talks", Backend.json("company_id", g.getString("company_id"), "group_id", g.getString("id"),
                "user_id", req.param("user_id"), "content", req.param("content"), "address", req.param("address"),
                "at_user_id", req.param("at_user_id"), "images", images, "forward_s_id", "",
                "forward_content", "", "forward_name", "", "forward_images", new JSONArray(),
                "created_at", Backend.now()));
        return Backend.ok("", "发布成功");
    }

    /** A new talk in group_id that carries the words, name and pictures of forward_s_id. */
    static JSONObject forward(Store s, Request req) {
        JSONObject g = s.find("circle_groups", "id", req.param("group_id"));
        JSONObject original = s.find("circle_talks", "id", req.param("forward_s_id"));
        String refused = g == null ? "小组不存在" : original == null ? "该说说已不存在"
                : !member(s, g, req.param("user_id")) ? "您不是该小组成员" : null;
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        s.insert("circle_talks", Backend.json("company_id", g.getString("company_id"), "group_id", g.getString("id"),
                "user_id", req.param("user_id"), "content", req.param("content"), "address", req.param("address"),
                "at_user_id", req.param("at_user_id"), "images", new JSONArray(),
                "forward_s_id", original.getString("id"), "forward_content", original.getString("content"),
                "forward_name", TaskApi.user(s, original.getString("user_id")).getString("name"),
                "forward_images", original.getJSONArray("images"), "created_at", Backend.now()));
        return Backend.ok("", "转发成功");
    }

    /** Code 400 once the talk is gone. Absent address and forward are the text "null". */
    static JSONObject detail(Store s, Request req) {
        JSONObject t = s.find("circle_talks", "id", req.param("s_id"));
        if (t == null) {
            return Backend.fail(400, "该说说已被删除");
        }
        String me = req.param("user_id");
        JSONObject row = talk(s, t, me);
        JSONArray likers = new JSONArray();
        for (JSONObject l : s.findAll("circle_likes", "s_id", t.getString("id"))) {
            JSONObject u = TaskApi.user(s, l.getString("user_id"));
            likers.add(Backend.json("user_id", u.getString("id"), "name", u.getString("name"),
                    "head_pic", u.getString("head_pic"), "created_at", l.getString("created_at")));
        }
        JSONArray comments = new JSONArray();
        for (JSONObject c : s.findAll("circle_comments", "s_id", t.getString("id"))) {
            JSONObject u = TaskApi.user(s, c.getString("user_id"));
            JSONArray replies = new JSONArray();
            for (JSONObject r : s.findAll("circle_replies", "comment_id", c.getString("id"))) {
                replies.add(Backend.json("do_name", TaskApi.user(s, r.getString("user_id")).getString("name"),
                        "content", r.getString("content")));
            }
            comments.add(Backend.json("id", c.getString("id"), "user_id", u.getString("id"), "name", u.getString("name"),
                    "head_pic", u.getString("head_pic"), "content", c.getString("content"),
                    "updated_at", c.getString("created_at"),
                    "IsFabulousComment", likeOf(s, "circle_comment_likes", "c_id", c.getString("id"), me) == null ? "0" : "1",
                    "AllReply", replies));
        }
        JSONArray forwards = new JSONArray();
        for (JSONObject f : s.findAll("circle_talks", "forward_s_id", t.getString("id"))) {
            JSONObject u = TaskApi.user(s, f.getString("user_id"));
            forwards.add(Backend.json("user_id", u.getString("id"), "name", u.getString("name"),
                    "head_pic", u.getString("head_pic"), "content", f.getString("content"),
                    "created_at", f.getString("created_at")));
        }
        row.put("address", t.getString("address").isEmpty() ? "null" : t.getString("address"));
        row.put("forward_content", t.getString("forward_s_id").isEmpty() ? "null" : t.getString("forward_content"));
        row.put("IsFabulous", String.valueOf(row.remove("IsFabulous")));
        row.put("is_special_focus", String.valueOf(row.remove("is_special_focus")));
        row.put("zan", String.valueOf(likers.size()));
        row.put("zanMember", likers);
        row.put("AllComment", comments);
        row.put("AllForward", forwards);
        row.put("LastImg", row.remove("images"));
        row.put("ForwardImg", row.remove("forward_images"));
        return Backend.ok(row);
    }

    /** Only the one who wrote it; its likes, comments and replies go too. */
    static JSONObject deleteTalk(Store s, Request req) {
        JSONObject t = s.find("circle_talks", "id", req.param("s_id"));
        if (t == null) {
            return Backend.fail(400, "该说说已被删除");
        }
        if (!t.getString("user_id").equals(req.param("user_id"))) {
            return Backend.fail(400, "只能删除自己的说说");
        }
        removeTalk(s, t);
        return Backend.ok("", "删除成功");
    }

    /** flag 1 likes, 2 takes the like back. */
    static JSONObject like(Store s, Request req) {
        JSONObject t = s.find("circle_talks", "id", req.param("s_id"));
        if (t == null) {
            return Backend.fail(400, "该说说已被删除");
        }
        JSONObject mine = likeOf(s, "circle_likes", "s_id", t.getString("id"), req.param("user_id"));
        if ("1".equals(req.param("flag"))) {
            if (mine != null) {
                return Backend.fail(400, "您已赞过");
            }
            s.insert("circle_likes", Backend.json("s_id", t.getString("id"), "user_id", req.param("user_id"),
                    "created_at", Backend.now()));
            return Backend.ok("", "点赞成功");
        }
        if (mine == null) {
            return Backend.fail(400, "您还没有赞过");
        }
        s.delete("circle_likes", mine);
        return Backend.ok("", "已取消点赞");
    }

    /** flag 1 follows focus_user_id's talks in group_id, 2 stops. */
    static JSONObject focus(Store s, Request req) {
        String me = req.param("user_id");
        if (me.equals(req.param("focus_user_id")) || s.find("users", "id", req.param("focus_user_id")) == null) {
            return Backend.fail(400, "不能关注该用户");
        }
        JSONObject mine = focusOf(s, me, req.param("focus_user_id"), req.param("group_id"));
        if ("1".equals(req.param("flag"))) {
            if (mine == null) {
                s.insert("circle_focus", Backend.json("user_id", me, "focus_user_id", req.param("focus_user_id"),
                        "group_id", req.param("group_id"), "created_at", Backend.now()));
            }
            return Backend.ok("", "已特别关注");
        }
        if (mine != null) {
            s.delete("circle_focus", mine);
        }
        return Backend.ok("", "已取消特别关注");
    }

    static JSONObject comment(Store s, Request req) {
        JSONObject t = s.find("circle_talks", "id", req.param("s_id"));
        if (t == null) {
            return Backend.fail(400, "该说说已被删除");
        }
        if (req.param("content").trim().isEmpty()) {
            return Backend.fail(400, "请输入评论内容");
        }
        s.insert("circle_comments", Backend.json("s_id", t.getString("id"), "user_id", req.param("user_id"),
                "content", req.param("content"), "at_user_id", req.param("at_user_id"), "created_at", Backend.now()));
        return Backend.ok("", "评论成功");
    }

    static JSONObject reply(Store s, Request req) {
        JSONObject c = s.find("circle_comments", "id", req.param("comment_id"));
        if (c == null) {
            return Backend.fail(400, "该评论已不存在");
        }
        if (req.param("content").trim().isEmpty()) {
            return Backend.fail(400, "请输入评论内容");
        }
        s.insert("circle_replies", Backend.json("comment_id", c.getString("id"), "s_id", c.getString("s_id"),
                "user_id", req.param("user_id"), "receive_user_id", req.param("receive_user_id"),
                "content", req.param("content"), "created_at", Backend.now()));
        return Backend.ok("", "回复成功");
    }

    /** flag 1 likes the comment c_id, 2 takes the like back. */
    static JSONObject likeComment(Store s, Request req) {
        JSONObject c = s.find("circle_comments", "id", req.param("c_id"));
        if (c == null) {
            return Backend.fail(400, "该评论已不存在");
        }
        JSONObject mine = likeOf(s, "circle_comment_likes", "c_id", c.getString("id"), req.param("user_id"));
        if ("1".equals(req.param("flag"))) {
            if (mine == null) {
                s.insert("circle_comment_likes", Backend.json("c_id", c.getString("id"), "user_id", req.param("user_id"),
                        "created_at", Backend.now()));
            }
            return Backend.ok("", "点赞成功");
        }
        if (mine != null) {
            s.delete("circle_comment_likes", mine);
        }
        return Backend.ok("", "已取消点赞");
    }

    // ---- helpers ----

    /** A talk as the feed and the detail show it (images: its pictures as [{url}]). */
    static JSONObject talk(Store s, JSONObject t, String me) {
        JSONObject author = TaskApi.user(s, t.getString("user_id"));
        JSONObject g = s.find("circle_groups", "id", t.getString("group_id"));
        JSONArray images = urls(t.getJSONArray("images"));
        return Backend.json("id", t.getString("id"), "group_id", t.getString("group_id"),
                "user_id", t.getString("user_id"), "name", author.getString("name"), "head_pic", author.getString("head_pic"),
                "created_at", t.getString("created_at"), "source", "来自" + g.getString("group_name"),
                "content", t.getString("content"), "address", t.getString("address"),
                "img", String.join(",", t.getJSONArray("images").toJavaList(String.class)), "images", images,
                "is_my_send", me.equals(t.getString("user_id")) ? 1 : 0,
                "IsFabulous", likeOf(s, "circle_likes", "s_id", t.getString("id"), me) == null ? 0 : 1,
                "CountFabulous", s.findAll("circle_likes", "s_id", t.getString("id")).size(),
                "is_special_focus", focusOf(s, me, t.getString("user_id"), t.getString("group_id")) == null ? 0 : 1,
                "forward_content", t.getString("forward_content"), "forward_name", t.getString("forward_name"),
                "forward_images", urls(t.getJSONArray("forward_images")));
    }

    static JSONArray urls(JSONArray paths) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < paths.size(); i++) {
            out.add(Backend.json("url", paths.getString(i)));
        }
        return out;
    }

    static void removeTalk(Store s, JSONObject t) {
        for (JSONObject c : s.findAll("circle_comments", "s_id", t.getString("id"))) {
            s.deleteAll("circle_replies", "comment_id", c.getString("id"));
            s.deleteAll("circle_comment_likes", "c_id", c.getString("id"));
        }
        s.deleteAll("circle_comments", "s_id", t.getString("id"));
        s.deleteAll("circle_likes", "s_id", t.getString("id"));
        s.delete("circle_talks", t);
    }

    /** Everyone of the company in its own group; else the circle_members rows. */
    static List<JSONObject> members(Store s, JSONObject g) {
        if (!"1".equals(g.getString("is_company"))) {
            return s.findAll("circle_members", "group_id", g.getString("id"));
        }
        List<JSONObject> staff = new ArrayList<JSONObject>();
        for (JSONObject u : s.findAll("users", "company_id", g.getString("company_id"))) {
            staff.add(Backend.json("id", "", "group_id", g.getString("id"), "user_id", u.getString("id")));
        }
        return staff;
    }

    static boolean member(Store s, JSONObject g, String userId) {
        for (JSONObject m : members(s, g)) {
            if (m.getString("user_id").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** group_id, group_name, add_type, group_num of a group. */
    static JSONObject group(JSONObject g) {
        return Backend.json("group_id", g.getString("id"), "group_name", g.getString("group_name"),
                "add_type", g.getString("add_type"), "group_num", g.getString("group_num"));
    }

    static String groupNum(JSONObject g) {
        return String.valueOf(600000 + Long.parseLong(g.getString("id")));
    }

    /** Refusal of the name and join mode sent, or null. */
    static String checkGroup(Request req) {
        if (!req.param("add_type").matches("[123]")) {
            return "请选择添加方式";
        }
        return req.param("group_name").trim().isEmpty() ? "请添加小组名称" : null;
    }

    static String admin(JSONObject g, Request req) {
        return req.param("user_id").equals(g.getString("admin_user_id")) ? null : "只有管理员可以操作";
    }

    static JSONObject likeOf(Store s, String table, String key, String id, String userId) {
        for (JSONObject l : s.findAll(table, key, id)) {
            if (l.getString("user_id").equals(userId)) {
                return l;
            }
        }
        return null;
    }

    static JSONObject focusOf(Store s, String me, String focusUserId, String groupId) {
        for (JSONObject f : s.findAll("circle_focus", "user_id", me)) {
            if (f.getString("focus_user_id").equals(focusUserId) && f.getString("group_id").equals(groupId)) {
                return f;
            }
        }
        return null;
    }

    static JSONArray page(List<JSONObject> rows, String page) {
        return new JSONArray(new ArrayList<Object>(Backend.page(rows, page, PAGE_SIZE)));
    }
}
