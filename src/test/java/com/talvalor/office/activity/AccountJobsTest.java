/*
 * Walks the account screens a user meets before the main screen: registering, joining a company,
 * waiting for approval, resetting a password, third-party sign-in with binding, and choosing a
 * province and city. Each test drives the screens through the BackendTestCase helpers. It then
 * checks the backend's tables, such as users, companies and join_requests, together with the saved
 * preferences, so both sides of each step are verified.
 */
package com.talvalor.office.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.entity.CityEntity;
import com.talvalor.office.entity.ProvinceEntity;
import com.talvalor.office.utils.SharedPutils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends BackendTestCase {

    @After
    public void forgetSignInAccounts() {
        // The account goes through a static setter and so would outlive the test; clearing it
        // keeps a later QQ click failing as intended.
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, null);
    }

    /** Taps "get code" and types the code that the stand-in sent to the phone. */
    private String getCode(Activity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.tv_getCode);
        assertEquals("信息已发送", waitForToast());
        // The code is read from the sms_codes row for that phone, which the toast wait above
        // ensures is already stored.
        String code = backend.store().find("sms_codes", "mobile", phone).getString("code");
        type(screen, R.id.et_code, code);
        // Returned so that a caller can type a wrong code by altering it.
        return code;
    }

    @Test
    public void registerAndCreateCompany() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.tv_register);
        Activity register = openNext(login, RegisterActivity01.class);
        getCode(register, "13511112222");
        type(register, R.id.et_pwd, "abc123");
        // This screen's company field takes a name, while RegisterActivity02 uses the same field
        // for a company id.
        type(register, R.id.et_compy_name, "新星贸易");
        click(register, R.id.btn_ok);

        openNext(register, MainActivity.class);
        assertEquals("注册成功", waitForToast());
        JSONObject company = backend.store().find("companies", "name", "新星贸易");
        JSONObject user = backend.store().find("users", "mobile", "13511112222");
        SharedPutils sp = SharedPutils.getPreferences(register);
        assertEquals(user.getString("id"), sp.getUserID());
        assertEquals(company.getString("id"), sp.getCompany_id());
        // The creator of the company is saved with admin flag 1 alongside the new ids.
        assertEquals("1", sp.getIs_admin());
        // A fresh login proves the stored password works.
        login("13511112222", "abc123", MainActivity.class);
    }

    @Test
    public void registerChecksPhoneCodeAndPassword() {
        Activity register = Robolectric.setupActivity(RegisterActivity01.class);
        click(register, R.id.tv_getCode);
        assertEquals("请输入手机号码", waitForToast());
        // Ten digits, one short of a mobile number, so the format check rejects it.
        type(register, R.id.et_phone, "1351111222");
        click(register, R.id.tv_getCode);
        assertEquals("手机号码格式有误", waitForToast());

        String code = getCode(register, "13511112222");
        // Appending 0 makes only the code wrong, with every other field valid.
        type(register, R.id.et_code, code + "0");
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_compy_name, "新星贸易");
        click(register, R.id.btn_ok);
        assertEquals("验证码不正确", waitForToast());
        type(register, R.id.et_code, code);
        // Five characters, one below the 6 to 18 range, with the correct code typed back.
        type(register, R.id.et_pwd, "abc12");
        click(register, R.id.btn_ok);
        assertEquals("密码长度必须为6-18位字符或数字", waitForToast());
        // Neither rejected attempt created a user.
        assertNull(backend.store().find("users", "mobile", "13511112222"));
    }

    @Test
    public void registerAndAskToJoinCompany() {
        Activity register01 = Robolectric.setupActivity(RegisterActivity01.class);
        click(register01, R.id.tv_join_team);
        Activity register = openNext(register01, RegisterActivity02.class);
        getCode(register, "13511113333");
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_compy_name, "1001");
        click(register, R.id.btn_ok);

        Activity wait = openNext(register, WaitCheckActivity.class);
        assertEquals("泰瓦洛科技有限公司", ((TextView) wait.findViewById(R.id.tv_compName)).getText().toString());
        String userId = backend.store().find("users", "mobile", "13511113333").getString("id");
        // A join_requests row links the new user to company 1001.
        assertEquals("1001", backend.store().find("join_requests", "user_id", userId).getString("company_id"));
    }

    @Test
    public void userWithoutCompanyJoinsByCompanyId() {
        // User 2005 has no company, so login leads to NoCompanyActivity.
        Activity noCompany = login("18600000005", "123456", NoCompanyActivity.class);
        click(noCompany, R.id.bt_join);
        Activity join = openNext(noCompany, JoinCompanyActivity.class);
        // Search and submit are each tried with an empty field, and each has its own message.
        click(join, R.id.ll_search);
        assertEquals("公司ID不能为空", waitForToast());
        click(join, R.id.bt_submit);
        assertEquals("请输入公司ID", waitForToast());

        type(join, R.id.et, "1001");
        click(join, R.id.ll_search);
        TextView name = (TextView) join.findViewById(R.id.tv_team_name);
        waitUntil(() -> "泰瓦洛科技".equals(name.getText().toString()));
        click(join, R.id.bt_submit);
        // Submitting shows a confirmation dialog, and its positive button sends the request.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        openNext(join, WaitCheckActivity.class);
        // The no-company screen finishes too, leaving the wait screen in its place.
        assertTrue(noCompany.isFinishing());
        assertEquals("1001", backend.store().find("join_requests", "user_id", "2005").getString("company_id"));
    }

    @Test
    public void joinAsksForTheCompanyOfTheIdTypedLast() {
        JSONObject other = new JSONObject();
        other.put("id", "1002");
        other.put("name", "蓝海贸易有限公司");
        other.put("shot_name", "蓝海贸易");
        backend.store().insert("companies", other);
        Activity noCompany = login("18600000005", "123456", NoCompanyActivity.class);
        click(noCompany, R.id.bt_join);
        Activity join = openNext(noCompany, JoinCompanyActivity.class);
        type(join, R.id.et, "1001");
        click(join, R.id.ll_search);
        waitUntil(() -> "泰瓦洛科技".equals(text(join, R.id.tv_team_name)));
        // The id is changed after the 1001 search and submitted without searching again, so the
        // request must follow the field, not the last search.
        type(join, R.id.et, "1002");
        click(join, R.id.bt_submit);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        Activity wait = openNext(join, WaitCheckActivity.class);
        assertEquals("蓝海贸易", text(wait, R.id.tv_compName));
        assertEquals("1002", backend.store().find("join_requests", "user_id", "2005").getString("company_id"));
    }

    @Test
    public void waitForApprovalThenCancelTheRequest() {
        // A join request with manage_status 0 makes login land on the wait screen.
        JSONObject request = new JSONObject();
        request.put("user_id", "2005");
        request.put("company_id", "1001");
        request.put("manage_status", "0");
        backend.store().insert("join_requests", request);
        Activity wait = login("18600000005", "123456", WaitCheckActivity.class);
        assertEquals("泰瓦洛科技有限公司", ((TextView) wait.findViewById(R.id.tv_compName)).getText().toString());

        click(wait, R.id.rl_right);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(wait::isFinishing);
        assertNull(backend.store().find("join_requests", "user_id", "2005"));
        // With the request gone, the same user lands on NoCompanyActivity again.
        login("18600000005", "123456", NoCompanyActivity.class);
    }

    @Test
    public void resetForgottenPassword() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.tv_forgetPwd);
        Activity forget = openNext(login, ForgetpwdActivity.class);
        getCode(forget, "13900000002");
        type(forget, R.id.et_pwd, "newpass1");
        click(forget, R.id.btn_ok);
        assertEquals("密码修改成功", waitForToast());
        assertTrue(forget.isFinishing());

        // The old login screen is still alive behind the reset screen and is reused to show that
        // the old password now fails.
        type(login, R.id.et_phone, "13900000002");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        assertEquals("用户名或密码错误", waitForToast());
        login("13900000002", "newpass1", MainActivity.class);
    }

    @Test
    public void signInWithQqBindsThenLogsIn() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.iv_qq);
        // With no QQ account set, the sign-in ends in a failure toast.
        assertEquals("授权失败", waitForToast());

        UMShareAPI.setAccount(SHARE_MEDIA.QQ, Collections.singletonMap("unionid", "qq-union-7"));
        click(login, R.id.iv_qq);
        Activity other = openNext(login, OtherLoginActivity.class);
        click(other, R.id.rl_bd);
        Activity bind = openNext(other, BindActivity.class);
        type(bind, R.id.et_phone, "15800000003");
        type(bind, R.id.et_pwd, "123456");
        click(bind, R.id.btn_login);
        openNext(bind, MainActivity.class);
        // Binding logs in as user 2003, whose head picture is saved as the relative path that
        // getNoPreHeadPic returns.
        assertEquals("uploads/head/2003.png", SharedPutils.getPreferences(bind).getNoPreHeadPic());

        // The same union id, now bound, goes straight to the main screen.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        click(again, R.id.iv_qq);
        openNext(again, MainActivity.class);
        assertEquals("2003", SharedPutils.getPreferences(again).getUserID());

        // a user without a company binds, then joins one by its ID
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, Collections.singletonMap("unionid", "wx-union-5"));
        click(again, R.id.iv_wx);
        Activity otherWx = openNext(again, OtherLoginActivity.class);
        click(otherWx, R.id.rl_bd);
        Activity bindWx = openNext(otherWx, BindActivity.class);
        type(bindWx, R.id.et_phone, "18600000005");
        type(bindWx, R.id.et_pwd, "123456");
        click(bindWx, R.id.btn_login);
        Activity noCompany = openNext(bindWx, NoCompanyActivity.class);
        click(noCompany, R.id.bt_join);
        Activity join = openNext(noCompany, JoinCompanyActivity.class);
        type(join, R.id.et, "1001");
        // Submitting without a search still sends id 1001.
        click(join, R.id.bt_submit);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        openNext(join, WaitCheckActivity.class);
        assertEquals("1001", backend.store().find("join_requests", "user_id", "2005").getString("company_id"));
    }

    /**
     * Keeps the last CityEntity posted on EventBus, which is how the city screen reports its
     * choice.
     */
    public static class CityCatcher {
        CityEntity city;

        @Subscribe
        public void onCity(CityEntity city) {
            this.city = city;
        }
    }

    @Test
    public void pickProvinceThenCity() {
        CityCatcher catcher = new CityCatcher();
        // Unregistered in finally, so a failed assertion cannot leave it subscribed for later
        // tests.
        EventBus.getDefault().register(catcher);
        try {
            Activity province = Robolectric.setupActivity(SelectProvinceActivity.class);
            ListView provinces = (ListView) province.findViewById(R.id.lv);
            waitUntil(() -> provinces.getAdapter() != null);
            // Position 2 is checked to be 江苏省 before it is clicked, so the city list belongs to
            // that province.
            assertEquals("江苏省", ((ProvinceEntity.ResultBean) provinces.getAdapter().getItem(2)).getName());
            shadowOf(provinces).performItemClick(2);
            Activity city = openNext(province, SelectCityActivity.class);
            ListView cities = (ListView) city.findViewById(R.id.lv);
            waitUntil(() -> cities.getAdapter() != null);
            shadowOf(cities).performItemClick(0);

            assertNotNull(catcher.city);
            assertEquals("南京市", catcher.city.getCity_name());
            assertEquals("320100", catcher.city.getCity_code());
            // Both picker screens finish after the choice.
            assertTrue(city.isFinishing());
            assertTrue(province.isFinishing());
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
    }
}
