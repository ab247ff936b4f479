/*
 * Robolectric tests of the login screen against the test backend. They cover a good login that
 * stores the user's profile, signs in to chat and opens MainActivity. They also cover local phone
 * and password checks, that the password goes in a POST parameter, and how a rejected or non-JSON
 * reply is shown as a toast.
 */
package com.talvalor.office.activity;

import android.content.Intent;

import com.talvalor.office.BackendTestCase;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.hx.applib.controller.HXSDKHelper;
import com.talvalor.office.utils.SharedPutils;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends BackendTestCase {

    @Test
    public void staffLogsInWithPhoneAndPassword() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_phone, "13900000002");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);

        // The next activity is read from the intent that the login started, after the asynchronous
        // reply has arrived.
        Intent next = waitForStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录成功", waitForToast());
        assertTrue(login.isFinishing());
        SharedPutils sp = SharedPutils.getPreferences(login);
        // These profile values come from the server's reply for user 2002 and are persisted in
        // SharedPutils for the other screens.
        assertEquals("2002", sp.getUserID());
        assertEquals("1001", sp.getCompany_id());
        assertEquals("李娜", sp.getUserName());
        assertEquals("102", sp.getDepartment_id());
        assertTrue(HXSDKHelper.getInstance().isLogined());
    }

    @Test
    public void thePasswordTravelsInThePostBody() {
        String[] sent = new String[1];
        // This route replaces the login handler for this test only. It records the method and the
        // password parameter and always answers 400, so no session is created.
        backend.route("user/login", req -> {
            sent[0] = req.method() + " " + req.param("password");
            return Backend.fail(400, "用户名或密码错误");
        });
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_phone, "13900000002");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        assertEquals("用户名或密码错误", waitForToast());
        assertEquals("POST 123456", sent[0]);
    }

    @Test
    public void loginChecksPhonePasswordAndTheServersAnswer() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // A number beginning with 12 fails the phone check, so the toast appears without a
        // successful login.
        type(login, R.id.et_phone, "12900000002");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        assertEquals("输入的手机号有误", waitForToast());

        type(login, R.id.et_phone, "13900000002");
        // A five-character password is one short of the 6–18 length rule.
        type(login, R.id.et_pwd, "12345");
        click(login, R.id.btn_login);
        assertEquals("密码长度必须为6-18位字符或数字", waitForToast());

        type(login, R.id.et_pwd, "654321");
        click(login, R.id.btn_login);
        assertEquals("用户名或密码错误", waitForToast());
        // A rejected login starts nothing and keeps the screen open, so the user can retry.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // Re-routing to an HTML body makes the reply unparsable as JSON. The same credentials are
        // submitted again, and the screen reports a server error instead of crashing.
        backend.route("user/login", req -> Backend.json("content_type", "text/html", "bytes", "<html>502</html>".getBytes()));
        click(login, R.id.btn_login);
        assertEquals("服务器异常，请稍后再试", waitForToast());
    }
}
