// Stand-in for the app's backend (used by tests and the start command):
// the paths of the me screens: a user's profile (view, save, photo), company info (view, edit,
// staff sizes, industries, dissolve), feedback, log out, the invite QR code (user/code, a PNG),
// and the web pages the app shows (help, company intro, terms, value-added services), each a
// file stubs/data/pages/<path>. Every answer is computed from the Store's tables:
//   users, companies, departments, scales, industries, feedback, uploads.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

/**
 * Serves the me-screen paths from the shared Store, with no real server behind them: register
 * binds each path to a lambda that closes over the one Store, and "user/view" goes to saveUser on
 * POST and to viewUser otherwise. Each handler first finds the row it needs (user, company, admin
 * check), then answers through Backend.ok or Backend.fail(400, message). Edits are saved by
 * putting trimmed request params onto the row that find returned. Page paths answer with their
 * file's bytes, read on every request, and "user/code" answers with a 300x300 black-and-white PNG
 * of the QR code for INVITE_URL plus the id.
 */
public class MeApi {
    /** The web pages by their path after the host. */
    static final String[] PAGES = {
            "apphelp/help-yuan-dian/help-page/page-main.html",
            "apphelp/help-yuan-dian/help-page/company.html",
            "apphelp/help-yuan-dian/help-page/privacy.html",
            "apphelp/help-yuan-dian/help-page/coin.html",
            "apph5/service/yuan-dian/index.html",
    };
    /** Where an invite code leads; the QR code of user/code holds this link. */
    static final String INVITE_URL = "http://app.example/yuan-dian/gd?invitecode=";

    public static void register(Backend b) {
        final Store s = b.store();
        b.route("user/view", req -> "POST".equals(req.method()) ? saveUser(s, req) : viewUser(s, req));
        b.route("user/upload-face", req -> uploadFace(s, req));
        b.route("user/feedback", req -> feedback(s, req));
        b.route("user/logout", req -> logout(s, req));
        b.route("user/code", req -> inviteCode(s, req));
        b.route("company-info/index", req -> company(s, req));
        b.route("company-info/scale", req -> scales(s));
        b.route("company-info/update-company-info", req -> updateCompany(s, req));
        b.route("common/parent-business", req -> industries(s, "0"));
        b.route("common/son-business", req -> industries(s, req.param("id")));
        b.route("common/distory-team", req -> dissolve(s, req));
        for (final String page : PAGES) {
            b.route(page, req -> Backend.json("content_type", "text/html; charset=utf-8",
                    "bytes", Files.readAllBytes(Paths.get(Store.DATA_DIR, "pages", page))));
        }
    }

    // ---- my profile ----

    static JSONObject viewUser(Store s, Request req) {
        JSONObject user = s.find("users", "id", req.param("user_id"));
        if (user == null) {
            return Backend.fail(400, "用户不存在");
        }
        JSONObject company = s.find("companies", "id", user.getString("company_id"));
        JSONObject dept = s.find("departments", "id", user.getString("department_id"));
        return Backend.ok(Backend.json("id", user.getString("id"), "head_pic", user.getString("head_pic"),
                "name", user.getString("name"), "mobile", user.getString("mobile"), "qq", user.getString("qq"),
                "wechat", user.getString("wechat"), "email", user.getString("email"),
                "department_name", dept == null ? "" : dept.getString("name"), "job", user.getString("job"),
                "sex", user.getString("sex"), "birthday", user.getString("birthday"),
                "companyname", company == null ? "" : company.getString("name")));
    }

    static JSONObject saveUser(Store s, Request req) {
        JSONObject user = s.find("users", "id", req.param("user_id"));
        if (user == null) {
            return Backend.fail(400, "用户不存在");
        }
        if (req.param("name").trim().isEmpty()) {
            return Backend.fail(400, "请输入姓名");
        }
        for (String key : new String[]{"name", "sex", "birthday", "qq", "wechat"}) {
            user.put(key, req.param(key).trim());
        }
        return Backend.ok("", "保存成功");
    }

    static JSONObject uploadFace(Store s, Request req) {
        JSONObject user = s.find("users", "id", req.param("user_id"));
        Upload file = req.files().get("head_pic");
        if (user == null || file == null) {
            return Backend.fail(400, user == null ? "用户不存在" : "请选择图片");
        }
        user.put("head_pic", Backend.saveUpload(s, "head", file));
        return Backend.ok(Backend.json("head_pic", user.getString("head_pic")), "上传成功");
    }

    static JSONObject feedback(Store s, Request req) {
        if (s.find("users", "id", req.param("user_id")) == null) {
            return Backend.fail(400, "用户不存在");
        }
        if (req.param("content").trim().isEmpty() || req.param("contact").trim().isEmpty()) {
            return Backend.fail(400, "请输入意见反馈和联系方式");
        }
        s.insert("feedback", Backend.json("user_id", req.param("user_id"), "content", req.param("content"),
                "contact", req.param("contact"), "time", Backend.now()));
        return Backend.ok("", "感谢您的反馈");
    }

    static JSONObject logout(Store s, Request req) {
        if (s.find("users", "id", req.param("user_id")) == null) {
            return Backend.fail(400, "用户不存在");
        }
        Backend.log("user " + req.param("user_id") + " logged out");
        return Backend.ok("", "退出成功");
    }

    /** A PNG of the QR code of the user's invite link. */
    static JSONObject inviteCode(Store s, Request req) throws Exception {
        if (s.find("users", "id", req.param("id")) == null) {
            return Backend.fail(400, "用户不存在");
        }
        BitMatrix m = new QRCodeWriter().encode(INVITE_URL + req.param("id"), BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Backend.json("content_type", "image/png", "bytes", png.toByteArray());
    }

    // ---- company ----

    static JSONObject company(Store s, Request req) {
        JSONObject c = s.find("companies", "id", req.param("id"));
        if (c == null) {
            return Backend.fail(400, "公司不存在");
        }
        JSONObject scale = s.find("scales", "key", c.getString("workforce"));
        return Backend.ok(Backend.json("id", c.getString("id"), "name", c.getString("name"),
                "shot_name", c.getString("shot_name"), "contacts", c.getString("contacts"),
                "cell_phone", c.getString("cell_phone"), "fixed_phone", c.getString("fixed_phone"),
                "address", c.getString("address"), "industry", c.getString("industry"), "type", c.getString("type"),
                "workforce", c.getString("workforce"), "workforce_name", scale == null ? "" : scale.getString("value")));
    }

    static JSONObject scales(Store s) {
        JSONArray list = new JSONArray();
        for (JSONObject row : s.table("scales")) {
            list.add(Backend.json("key", row.getString("key"), "value", row.getString("value")));
        }
        return Backend.ok(list);
    }

    /** The admin of the company (id) saves its fields. */
    static JSONObject updateCompany(Store s, Request req) {
        JSONObject c = s.find("companies", "id", req.param("id"));
        if (c == null || admin(s, req.param("user_id"), c) == null) {
            return Backend.fail(400, "只有管理员可以修改公司信息");
        }
        if (req.param("name").trim().isEmpty()) {
            return Backend.fail(400, "请输入公司名称");
        }
        for (String key : new String[]{"name", "shot_name", "industry", "contacts", "fixed_phone", "cell_phone",
                "type", "workforce", "address"}) {
            c.put(key, req.param(key).trim());
        }
        return Backend.ok("", "保存成功");
    }

    /** The industries under the parent ("0": the top ones). */
    static JSONObject industries(Store s, String parentId) {
        JSONArray list = new JSONArray();
        for (JSONObject row : s.findAll("industries", "parent_id", parentId)) {
            list.add(Backend.json("id", row.getString("id"), "name", row.getString("name")));
        }
        return Backend.ok(list);
    }

    /** The admin removes the company with its departments; its staff are left without one. */
    static JSONObject dissolve(Store s, Request req) {
        JSONObject c = s.find("companies", "id", req.param("company_id"));
        if (c == null || admin(s, req.param("user_id"), c) == null) {
            return Backend.fail(400, "只有管理员可以解散公司");
        }
        String id = c.getString("id");
        s.delete("companies", c);
        s.deleteAll("departments", "company_id", id);
        for (JSONObject user : s.findAll("users", "company_id", id)) {
            user.put("company_id", "");
            user.put("department_id", "");
            user.put("is_admin", "0");
        }
        return Backend.ok("", "解散成功");
    }

    /** The user when an admin of the company, else null. */
    static JSONObject admin(Store s, String userId, JSONObject company) {
        JSONObject user = s.find("users", "id", userId);
        boolean admin = user != null && "1".equals(user.getString("is_admin"))
                && company.getString("id").equals(user.getString("company_id"));
        return admin ? user : null;
    }
}
