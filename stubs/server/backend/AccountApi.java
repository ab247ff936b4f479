// Stand-in for the app's backend (used by tests and the start command):
// the account paths (log in, third-party log in and bind, SMS codes, sign up with a new or an
// existing company, reset password, find and join a company, cancel a join request) and the
// province/city lists. Every answer is computed from the Store's tables:
//   users, companies, departments, join_requests, oauth_binds, sms_codes, provinces, cities.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.List;

public class AccountApi {
    static final String PHONE = "^[1][34578][0-9]{9}$";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(Backend b) {
        final Store s = b.store();
        b.route("user/login", req -> login(s, req));
        b.route("user/login-by-openid", req -> loginByOpenid(s, req));
        b.route("message/send-code03", req -> sendCode(s, req));
        b.route("user/signup01", req -> signup(s, req));
        b.route("user/reset-password", req -> resetPassword(s, req));
        b.route("user/search", req -> searchCompany(s, req));
        b.route("common/join-team", req -> joinTeam(s, req));
        b.route("common/cancel-team-apply", req -> cancelTeamApply(s, req));
        b.route("on-business/pro-list01", req -> provinces(s));
        b.route("on-business/city-list", req -> cities(s, req));
    }

    // ---- log in ----

    static JSONObject login(Store s, Request req) {
        JSONObject user = s.find("users", "mobile", req.param("username"));
        if (user == null || !req.param("password").equals(user.getString("password"))) {
            return Backend.fail(400, "用户名或密码错误");
        }
        if (!req.param("oauth_type").isEmpty() && !req.param("openid").isEmpty()) {
            bindOpenid(s, user, req.param("oauth_type"), req.param("openid"));
        }
        return Backend.ok(loginResult(s, user), "登录成功");
    }

    static JSONObject loginByOpenid(Store s, Request req) {
        String type = req.param("oauth_type");
        String openid = req.param("openid");
        if (!type.isEmpty() && !openid.isEmpty()) {
            for (JSONObject bind : s.findAll("oauth_binds", "openid", openid)) {
                JSONObject user = s.find("users", "id", bind.getString("user_id"));
                if (type.equals(bind.getString("oauth_type")) && user != null) {
                    return Backend.ok(loginResult(s, user), "登录成功");
                }
            }
        }
        return Backend.fail(400, "未绑定");
    }

    /**
     * What user/login answers for a user. status "2": a member of a company; "1": no company,
     * a join request pending; "5": no company. id and user_id are both the user id.
     */
    static JSONObject loginResult(Store s, JSONObject user) {
        String uid = user.getString("id");
        JSONObject company = memberCompany(s, user);
        String status;
        String companyName = "";
        JSONObject dept = null;
        if (company != null) {
            status = "2";
            companyName = company.getString("name");
            dept = s.find("departments", "id", user.getString("department_id"));
        } else {
            JSONObject pending = pendingRequest(s, uid);
            if (pending != null) {
                status = "1";
                companyName = s.find("companies", "id", pending.getString("company_id")).getString("name");
            } else {
                status = "5";
            }
        }
        return Backend.json(
                "status", status,
                "id", uid,
                "user_id", uid,
                "company_id", company == null ? "" : company.getString("id"),
                "companyname", companyName,
                "head_pic", user.getString("head_pic"),
                "name", user.getString("name"),
                "mobile", user.getString("mobile"),
                "work_status", user.getString("work_status"),
                "department_name", dept == null ? "" : dept.getString("name"),
                "is_admin", company == null ? "0" : user.getString("is_admin"),
                "job", user.getString("job"),
                "department", dept == null ? "" : dept.getString("id"));
    }

    /** The company the user belongs to, or null. */
    static JSONObject memberCompany(Store s, JSONObject user) {
        String cid = user.getString("company_id");
        if (cid == null || cid.isEmpty()) {
            return null;
        }
        return s.find("companies", "id", cid);
    }

    /** The user's pending join request (manage_status "0") to a company that exists, or null. */
    static JSONObject pendingRequest(Store s, String userId) {
        for (JSONObject r : s.findAll("join_requests", "user_id", userId)) {
            if ("0".equals(r.getString("manage_status")) && s.find("companies", "id", r.getString("company_id")) != null) {
                return r;
            }
        }
        return null;
    }

    /** Links openid (of oauth_type) to the user, replacing earlier links of either side. */
    static void bindOpenid(Store s, JSONObject user, String type, String openid) {
        for (JSONObject old : s.table("oauth_binds")) {
            boolean sameOpenid = openid.equals(old.getString("openid"));
            boolean sameUser = user.getString("id").equals(old.getString("user_id"));
            if (type.equals(old.getString("oauth_type")) && (sameOpenid || sameUser)) {
                s.delete("oauth_binds", old);
            }
        }
        s.insert("oauth_binds", Backend.json("user_id", user.getString("id"), "oauth_type", type,
                "openid", openid, "time", Backend.now()));
        Backend.log("bound " + type + " openid " + openid + " to user " + user.getString("id"));
    }

    // ---- SMS codes ----

    static JSONObject sendCode(Store s, Request req) {
        String mobile = req.param("mobile");
        String flag = req.param("flag");
        if (!mobile.matches(PHONE)) {
            return Backend.fail(400, "手机号码格式有误");
        }
        if (req.param("timestamp").trim().isEmpty() || req.param("sign").trim().isEmpty()) {
            return Backend.fail(400, "签名错误");
        }
        boolean known = s.find("users", "mobile", mobile) != null;
        if ("1".equals(flag) && known) {
            return Backend.fail(400, "该手机号已注册");
        }
        if ("0".equals(flag) && !known) {
            return Backend.fail(400, "该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.deleteAll("sms_codes", "mobile", mobile);
        s.insert("sms_codes", Backend.json("mobile", mobile, "code", code, "flag", flag, "time", Backend.now()));
        Backend.log("SMS to " + mobile + ": " + code);
        return Backend.ok(Backend.json("code", code), "发送成功");
    }

    /** The kept SMS row for this phone when code matches it, else null. */
    static JSONObject matchingCode(Store s, String mobile, String code) {
        JSONObject row = s.find("sms_codes", "mobile", mobile);
        if (row == null || code.isEmpty() || !code.equals(row.getString("code"))) {
            return null;
        }
        return row;
    }

    // ---- sign up, reset password ----

    static JSONObject signup(Store s, Request req) {
        String mobile = req.param("mobile");
        String password = req.param("password");
        String companyId = req.param("company_id").trim();
        String companyName = req.param("name").trim();
        if (!mobile.matches(PHONE)) {
            return Backend.fail(400, "手机号码格式有误");
        }
        if (password.length() < 6) {
            return Backend.fail(400, "密码长度必须为6-18位字符或数字");
        }
        JSONObject sms = matchingCode(s, mobile, req.param("code"));
        if (sms == null) {
            return Backend.fail(400, "验证码不正确");
        }
        if (s.find("users", "mobile", mobile) != null) {
            return Backend.fail(400, "该手机号已注册");
        }
        JSONObject company;
        if (!companyId.isEmpty()) {
            company = s.find("companies", "id", companyId);
            if (company == null) {
                return Backend.fail(400, "公司不存在");
            }
        } else if (companyName.isEmpty()) {
            return Backend.fail(400, "请输入公司名称");
        } else {
            company = null;
        }
        s.delete("sms_codes", sms);

        JSONObject user = Backend.json("mobile", mobile, "password", password, "name", mobile, "sex", "",
                "job", "", "company_id", "", "department_id", "", "is_admin", "0", "head_pic", "",
                "work_status", "1", "email", "", "created_at", Backend.now());
        if (company != null) {
            // Joining an existing company: a user with no company plus a pending request.
            s.insert("users", user);
            addJoinRequest(s, user.getString("id"), company.getString("id"), "");
            bindIfGiven(s, user, req);
            return Backend.ok(Backend.json("companyname", company.getString("name"),
                    "id", user.getString("id"), "status", "1"), "注册成功");
        }
        // A new company with this user as its admin.
        company = Backend.json("name", companyName, "shot_name", companyName, "contacts", mobile,
                "cell_phone", mobile, "fixed_phone", "", "address", "", "industry", "", "type", "",
                "workforce", "", "longi", req.param("longi"), "rati", req.param("rati"), "created_at", Backend.now());
        s.insert("companies", company);
        JSONObject dept = Backend.json("company_id", company.getString("id"), "name", "总经办", "parent_id", "0");
        s.insert("departments", dept);
        user.put("company_id", company.getString("id"));
        user.put("department_id", dept.getString("id"));
        user.put("is_admin", "1");
        user.put("job", "管理员");
        s.insert("users", user);
        bindIfGiven(s, user, req);
        return Backend.ok(loginResult(s, user), "注册成功");
    }

    private static void bindIfGiven(Store s, JSONObject user, Request req) {
        if (!req.param("oauth_type").isEmpty() && !req.param("openid").isEmpty()) {
            bindOpenid(s, user, req.param("oauth_type"), req.param("openid"));
        }
    }

    static JSONObject resetPassword(Store s, Request req) {
        String mobile = req.param("mobile");
        String password = req.param("password");
        JSONObject user = s.find("users", "mobile", mobile);
        if (user == null) {
            return Backend.fail(400, "该手机号未注册");
        }
        if (password.length() < 6) {
            return Backend.fail(400, "密码长度必须为6-18位字符或数字");
        }
        JSONObject sms = matchingCode(s, mobile, req.param("code"));
        if (sms == null) {
            return Backend.fail(400, "验证码不正确");
        }
        s.delete("sms_codes", sms);
        user.put("password", password);
        return Backend.ok("", "密码修改成功");
    }

    // ---- find and join a company ----

    static JSONObject searchCompany(Store s, Request req) {
        String id = req.param("id").trim();
        if (id.isEmpty()) {
            return Backend.fail(400, "公司ID不能为空");
        }
        JSONObject c = s.find("companies", "id", id);
        if (c == null) {
            return Backend.fail(400, "公司不存在");
        }
        return Backend.ok(Backend.json("id", c.getString("id"), "shot_name", c.getString("shot_name"),
                "name", c.getString("name")));
    }

    static JSONObject joinTeam(Store s, Request req) {
        JSONObject user = s.find("users", "id", req.param("userid"));
        if (user == null) {
            return Backend.fail(400, "用户不存在");
        }
        JSONObject company = s.find("companies", "id", req.param("companyid").trim());
        if (company == null) {
            return Backend.fail(400, "公司不存在");
        }
        if (memberCompany(s, user) != null) {
            return Backend.fail(400, "您已加入公司");
        }
        JSONObject r = addJoinRequest(s, user.getString("id"), company.getString("id"), req.param("reason"));
        r.put("invitecode", req.param("invitecode"));
        return Backend.ok(Backend.json("item_id", r.getString("item_id")), "申请已提交");
    }

    /** A pending join request; an earlier pending request of the same user is replaced. */
    static JSONObject addJoinRequest(Store s, String userId, String companyId, String reason) {
        for (JSONObject old : s.findAll("join_requests", "user_id", userId)) {
            if ("0".equals(old.getString("manage_status"))) {
                s.delete("join_requests", old);
            }
        }
        String id = s.nextId("join_requests");
        JSONObject r = Backend.json("id", id, "item_id", id, "user_id", userId, "company_id", companyId,
                "reason", reason, "invitecode", "", "manage_status", "0", "time", Backend.now(),
                "examine_user_id", "", "sp_time", "");
        s.insert("join_requests", r);
        return r;
    }

    static JSONObject cancelTeamApply(Store s, Request req) {
        int n = 0;
        for (JSONObject r : s.findAll("join_requests", "user_id", req.param("user_id"))) {
            if ("0".equals(r.getString("manage_status")) && s.delete("join_requests", r)) {
                n++;
            }
        }
        if (n == 0) {
            return Backend.fail(400, "没有待审批的申请");
        }
        return Backend.ok("", "已取消申请");
    }

    // ---- provinces and cities ----

    static JSONObject provinces(Store s) {
        JSONArray list = new JSONArray();
        for (JSONObject p : s.table("provinces")) {
            list.add(Backend.json("ADM_code", p.getString("ADM_code"), "name", p.getString("name")));
        }
        return Backend.ok(list);
    }

    /** {code: name, ...}: the province itself first (the app drops the first pair), then its cities. */
    static JSONObject cities(Store s, Request req) {
        JSONObject p = s.find("provinces", "ADM_code", req.param("id"));
        if (p == null) {
            return Backend.fail(400, "省份不存在");
        }
        JSONObject map = new JSONObject(true);
        map.put(p.getString("ADM_code"), p.getString("name"));
        List<JSONObject> cities = s.findAll("cities", "province", p.getString("ADM_code"));
        for (JSONObject c : cities) {
            map.put(c.getString("code"), c.getString("name"));
        }
        return Backend.ok(map);
    }
}
