/*
 * Robolectric tests that drive the personal and company screens of the app against the backend
 * held by the base test case. Each test logs in with a seeded account where the screen needs a
 * user, then works the views by id. Network answers arrive asynchronously, so each test waits for
 * text or toasts rather than asserting at once. Results are checked on screen, in the shared
 * preferences and in the backend's store. Results of started activities are passed back by hand
 * with receiveResult. The WeChat share account is static state and is cleared after every test.
 */
package com.talvalor.office.activity.my;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.LoginActivity;
import com.talvalor.office.activity.NoCompanyActivity;
import com.talvalor.office.hx.applib.controller.HXSDKHelper;
import com.talvalor.office.utils.SharedPutils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeScreensTest extends BackendTestCase {

    /**
     * Runs after every test, so the account set in inviteShowsMyCodeAndSharesTheLink cannot make a
     * later share succeed.
     */
    @After
    public void forgetShareAccounts() {
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null);
    }

    /** Picks a row of the list in the latest dialog. */
    private static void pickInDialog(int position) {
        // Always reads the newest dialog, so call this just after the click that opened it; the
        // dialog's list must have the id lv.
        ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // The dialog's rows can arrive asynchronously; waiting until the count exceeds position
        // means position 3 needs at least 4 rows before the click.
        waitUntil(() -> lv.getAdapter().getCount() > position);
        // Passes a null view and uses the position as the id, so the dialog's listener is
        // exercised only through its position argument.
        lv.performItemClick(null, position, position);
        // Runs the work the click posted, so the chosen value is on the edit screen before the
        // next assertion.
        ShadowLooper.idleMainLooper();
    }

    /** What the stand-in serves at the url, as text. */
    private static String fetch(String url) throws Exception {
        // A blocking call; try-with-resources closes the response once the body has been read into
        // a string.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().string();
        }
    }

    @Test
    public void editMyNameAndPhoto() throws Exception {
        // Builds a one-file gallery whose bytes are the text "face"; the later fetch expecting
        // "face" proves the uploaded bytes round-trip through the backend.
        File gallery = Files.createTempDirectory("face").toFile();
        Files.write(new File(gallery, "me.png").toPath(), "face".getBytes());
        System.setProperty("picture.gallery", gallery.getPath());
        login("13900000002", "123456", MainActivity.class);
        Activity info = Robolectric.setupActivity(PersonalInfoActivity.class);
        waitUntil(() -> "李娜".equals(text(info, R.id.tv_name)));
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals("销售部", text(info, R.id.tv_depart));
        click(info, R.id.rl_right);
        Activity edit = openNext(info, EditPerInfoActivity.class);
        waitUntil(() -> "李娜".equals(text(edit, R.id.et_name)));

        click(edit, R.id.ll_avatar);
        // The avatar dialog's tv_2 entry starts a picker intent, which waitForStarted then takes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_2).performClick();
        Intent pick = waitForStarted(edit);
        // Builds the picker from the very intent the edit screen started and hands its result
        // back, since Robolectric does not deliver activity results between screens by itself.
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("头像上传成功", waitForToast());
        // The store keeps head_pic as a relative path; the preferences keep it prefixed with the
        // API host, and that full URL serves the uploaded bytes.
        String face = backend.store().find("users", "id", "2002").getString("head_pic");
        assertEquals("http://api.host.example/" + face, SharedPutils.getPreferences(edit).getAvatar());
        assertEquals("face", fetch("http://api.host.example/" + face));

        // A name of only a space is rejected like an empty one, with the toast checked below.
        type(edit, R.id.et_name, " ");
        click(edit, R.id.rl_right);
        assertEquals("请输入姓名", waitForToast());
        type(edit, R.id.et_name, "李娜娜");
        type(edit, R.id.et_qq, "10001");
        click(edit, R.id.ll_birthday);
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May and the label reads 1990-05-20.
        birthday.updateDate(1990, 4, 20);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date-set listener that writes the label.
        ShadowLooper.idleMainLooper();
        assertEquals("1990-05-20", text(edit, R.id.tv_birthday));
        click(edit, R.id.rl_right);
        assertEquals("信息保存成功", waitForToast());
        assertTrue(edit.isFinishing());
        assertEquals("李娜娜", SharedPutils.getPreferences(edit).getUserName());
        // The info screen is still open and reloads after the edit finishes; the wait covers that
        // asynchronous refresh.
        waitUntil(() -> "李娜娜".equals(text(info, R.id.tv_name)));
        assertEquals("10001", text(info, R.id.tv_qq));
        assertEquals("1990-05-20", text(info, R.id.tv_birthday));
    }

    @Test
    public void adminEditsCompanyInfo() {
        // This account is an administrator, which is why the edit button is shown below.
        login("13800000001", "123456", MainActivity.class);
        Activity info = Robolectric.setupActivity(CompanyInfoActivity.class);
        waitUntil(() -> "泰瓦洛科技".equals(text(info, R.id.tv_company_name)));
        assertEquals("民营", text(info, R.id.tv_gsxz));
        assertEquals("20-50人", text(info, R.id.tv_ygsl));
        assertEquals("编辑", text(info, R.id.tv_right));
        click(info, R.id.rl_right);
        Activity edit = openNext(info, EditComyInfoActivity.class);
        waitUntil(() -> "1001".equals(text(edit, R.id.tv_comy_id)));

        click(edit, R.id.ll_sshy);
        Intent pick = waitForStarted(edit);
        Activity industry = open(pick);
        ListView parents = (ListView) industry.findViewById(R.id.lv_parent);
        ListView sons = (ListView) industry.findViewById(R.id.lv_son);
        // The parent list holds 4 industries; clicking parent 1 loads its 3 children into the
        // second list.
        waitUntil(() -> parents.getAdapter().getCount() == 4);
        parents.performItemClick(null, 1, 1);
        waitUntil(() -> sons.getAdapter().getCount() == 3);
        // Picking a child finishes the picker at once with its id in the result, with no confirm
        // step.
        sons.performItemClick(null, 1, 1);
        assertTrue(industry.isFinishing());
        assertEquals("9202", shadowOf(industry).getResultIntent().getStringExtra("id"));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(industry).getResultIntent());
        assertEquals("医药制造业", text(edit, R.id.tv_sshy));
        click(edit, R.id.ll_gsxz);
        // Row 1 of the company-nature dialog ends up shown as 国企, checked after saving.
        pickInDialog(1);
        click(edit, R.id.ll_ygsl);
        // Row 3 of the head-count dialog ends up shown as 100-500人.
        pickInDialog(3);
        type(edit, R.id.et_contact, "王强");

        // An empty company name is rejected before anything is saved.
        type(edit, R.id.et_comy_name, "");
        click(edit, R.id.rl_right);
        assertEquals("请输入公司名称", waitForToast());
        type(edit, R.id.et_comy_name, "泰瓦洛");
        click(edit, R.id.rl_right);
        assertEquals("信息保存成功", waitForToast());
        assertTrue(edit.isFinishing());
        // The info screen reloads after the edit screen finishes, so its fields are awaited, not
        // read at once.
        waitUntil(() -> "泰瓦洛".equals(text(info, R.id.tv_company_name)));
        assertEquals("医药制造业", text(info, R.id.tv_sshy));
        assertEquals("国企", text(info, R.id.tv_gsxz));
        assertEquals("100-500人", text(info, R.id.tv_ygsl));
        assertEquals("王强", text(info, R.id.tv_contact));
    }

    @Test
    public void onlyAnAdminMayEditOrDissolve() {
        // Logs in with the account that is not an administrator.
        login("13900000002", "123456", MainActivity.class);
        Activity info = Robolectric.setupActivity(CompanyInfoActivity.class);
        waitUntil(() -> "泰瓦洛科技".equals(text(info, R.id.tv_company_name)));
        assertEquals(View.GONE, info.findViewById(R.id.rl_right).getVisibility());
        // Even when the edit screen is opened directly, the dissolve action stays hidden for this
        // user.
        Activity edit = Robolectric.setupActivity(EditComyInfoActivity.class);
        assertEquals(View.GONE, edit.findViewById(R.id.tv_dissolve).getVisibility());
    }

    @Test
    public void adminDissolvesTheCompany() {
        Activity main = login("13800000001", "123456", MainActivity.class);
        Activity edit = Robolectric.setupActivity(EditComyInfoActivity.class);
        click(edit, R.id.tv_dissolve);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("解散公司成功", waitForToast());
        // Dissolving ends the session: the login screen is started, both screens finish, the
        // stored user id becomes empty and the chat SDK is logged out.
        assertEquals(LoginActivity.class.getName(), waitForStarted(edit).getComponent().getClassName());
        assertTrue(main.isFinishing() && edit.isFinishing());
        assertEquals("", SharedPutils.getPreferences(edit).getUserID());
        assertFalse(HXSDKHelper.getInstance().isLogined());
        assertNull(backend.store().find("companies", "id", "1001"));
        // Logging in again now leads to the screen for users without a company.
        login("13800000001", "123456", NoCompanyActivity.class);
    }

    @Test
    public void feedbackIsCheckedAndStored() {
        login("13900000002", "123456", MainActivity.class);
        Activity feedback = Robolectric.setupActivity(InfoFeedbackActivity.class);
        // The counter shows typed characters out of a limit of 200.
        assertEquals("0/200", text(feedback, R.id.tv_num));
        click(feedback, R.id.rl_right);
        assertEquals("请输入意见反馈", waitForToast());
        EditText content = (EditText) feedback.findViewById(R.id.et_feedback);
        // Exactly 200 characters is allowed and fills the counter.
        content.setText(String.join("", Collections.nCopies(200, "好")));
        assertEquals("200/200", text(feedback, R.id.tv_num));
        content.setSelection(200);
        // Clears earlier toasts, so the assertion below sees only the one caused by the append.
        ShadowToast.reset();
        // One character past the limit brings a toast and is taken out again, so the length stays
        // 200.
        content.getText().append("多");
        assertEquals("你的输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
        assertEquals(200, content.length());

        // Content is checked before the contact field, so the contact prompt appears only once
        // content is given.
        type(feedback, R.id.et_feedback, "希望增加夜间模式");
        click(feedback, R.id.rl_right);
        assertEquals("请输入联系方式", waitForToast());
        type(feedback, R.id.et_phone, "13900000002");
        click(feedback, R.id.rl_right);
        assertEquals("感谢您的反馈", waitForToast());
        assertTrue(feedback.isFinishing());
        // The feedback is stored under the id of the logged-in user.
        assertEquals("希望增加夜间模式", backend.store().find("feedback", "user_id", "2002").getString("content"));
    }

    @Test
    public void aboutShowsVersionCallsAndOpensTerms() throws Exception {
        // Needs no login.
        Activity about = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals("V 5.4.0", text(about, R.id.tv_code));
        click(about, R.id.ll_call);
        Intent dial = waitForStarted(about);
        // The call row only opens the dialer with the number; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        click(about, R.id.rl_ystk);
        Activity terms = openNext(about, HelpDocumentActivity.class);
        assertEquals("隐私条款", text(terms, R.id.tv_title));
        // Fetches whatever URL the WebView loaded and checks that the page is the terms page.
        String url = shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(fetch(url).contains("<title>隐私条款</title>"));
    }

    @Test
    public void helpDocumentShowsTheNamedPage() throws Exception {
        // Without extras the screen shows the help document.
        Activity help = Robolectric.setupActivity(HelpDocumentActivity.class);
        assertEquals("帮助文档", text(help, R.id.tv_title));
        String url = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(fetch(url).contains("<title>帮助文档</title>"));

        // With redirect, title and type extras the screen takes its title from the extras and
        // loads the redirect URL as given.
        Intent banner = new Intent().putExtra("redirect", "http://app.example/apph5/service/yuan-dian/index.html")
                .putExtra("title", "新年活动").putExtra("type", "1");
        Activity page = Robolectric.buildActivity(HelpDocumentActivity.class, banner).setup().get();
        assertEquals("新年活动", text(page, R.id.tv_title));
        assertEquals("http://app.example/apph5/service/yuan-dian/index.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void addedServicePageCallsItsJsInterface() throws Exception {
        AddedServiceActivity service = Robolectric.setupActivity(AddedServiceActivity.class);
        WebView webview = (WebView) service.findViewById(R.id.webview);
        // The served page calls the JavaScript interface by this name, so it must match the name
        // registered on the WebView.
        String page = fetch(shadowOf(webview).getLastLoadedUrl());
        assertTrue(page.contains("myInterfaceName.showToast(") && page.contains("myInterfaceName.call("));
        // Calls the registered Java object directly, standing in for the page's script calls.
        AddedServiceActivity.WebAppInterface js =
                (AddedServiceActivity.WebAppInterface) shadowOf(webview).getJavascriptInterface("myInterfaceName");
        js.showToast("会员服务");
        // showToast changes the title through the main thread, so the looper is run before the
        // check.
        ShadowLooper.idleMainLooper();
        assertEquals("会员服务", text(service, R.id.tv_title));
        js.call("4000000000");
        // call opens the dialer with a tel: URI for the given number.
        assertEquals("tel:4000000000", waitForStarted(service).getDataString());
    }

    @Test
    public void inviteShowsMyCodeAndSharesTheLink() {
        login("13900000002", "123456", MainActivity.class);
        Activity invite = Robolectric.setupActivity(RecommendFriendActivity.class);
        // The invitation code shown equals the logged-in user's id.
        assertEquals("我的邀请码：2002", text(invite, R.id.tv_code));
        ImageView qr = (ImageView) invite.findViewById(R.id.iv_qr);
        // Picasso hands a loaded image on after a short delay of its own
        waitUntil(() -> {
            // Moves the main looper clock 300 ms on each poll until the QR image is set.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return qr.getDrawable() != null;
        });
        click(invite, R.id.tv_wx);
        // With no WeChat account set the share fails.
        assertEquals("分享失败", waitForToast());
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, Collections.singletonMap("uid", "wx-2002"));
        click(invite, R.id.tv_wx);
        assertEquals("分享成功", waitForToast());
        // lastShared records the platform and the shared text, which carries the invitation code.
        assertEquals("WEIXIN: 我邀请你，下载APP 源点,www.invite.example http://app.example/yuan-dian/gd?invitecode=2002",
                ShareAction.lastShared());
    }

    @Test
    public void scanShowsTheCodeRead() {
        // Sets in advance the code the scanner view will report, before the screen is built.
        ZXingView.showCode("http://app.example/yuan-dian/gd?invitecode=2001");
        Activity scan = Robolectric.setupActivity(ScanActivity.class);
        waitUntil(() -> "http://app.example/yuan-dian/gd?invitecode=2001".equals(text(scan, R.id.tv_result)));
    }

    @Test
    public void logoutReturnsToLogin() {
        Activity main = login("13900000002", "123456", MainActivity.class);
        Activity settings = Robolectric.setupActivity(SettingActivity.class);
        click(settings, R.id.tv_logout);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Unlike dissolving, logging out leaves the company in place and only ends this user's
        // session.
        assertEquals(LoginActivity.class.getName(), waitForStarted(settings).getComponent().getClassName());
        assertTrue(main.isFinishing() && settings.isFinishing());
        assertEquals("", SharedPutils.getPreferences(settings).getUserID());
        assertFalse(HXSDKHelper.getInstance().isLogined());
    }
}
