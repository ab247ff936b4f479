package com.talvalor.office.activity.work.sell.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.R;
import com.talvalor.office.activity.SelectCityActivity;
import com.talvalor.office.activity.SelectProvinceActivity;
import com.talvalor.office.utils.SharedPutils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClientTest extends BackendTestCase {
    /** The screens opened, destroyed after each test so that none still hears EventBus. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.destroy();
        }
        opened.clear();
    }

    @Test
    public void createsAndEditsACustomer() {
        Activity form = open(CreatClientActivity.class, "2002", new Intent());
        assertEquals("新建客户", text(form, R.id.tv_title));
        Object[][] checks = {{"请输入姓名", R.id.et_name, "陈总"}, {"请输入手机号", R.id.et_phone, "13100000001"},
                {"请输入公司名称", R.id.et_company_name, "杭州甲公司"}};
        for (Object[] check : checks) {
            click(form, R.id.rl_right);
            assertEquals(check[0], ShadowToast.getTextOfLatestToast());
            type(form, (Integer) check[1], (String) check[2]);
        }
        click(form, R.id.rl_right);
        assertEquals("请选择跟进状态", ShadowToast.getTextOfLatestToast());
        click(form, R.id.ll_follow_state);
        pick(1);
        assertEquals("意向", text(form, R.id.tv_follow_state));
        click(form, R.id.iv_sex);
        click(form, R.id.iv_vip);
        click(form, R.id.ll_client_type);
        pick(0);
        type(form, R.id.et_qq, "10001");
        click(form, R.id.ll_city);
        Activity province = showNext(form, SelectProvinceActivity.class);
        shadowOf((ListView) province.findViewById(R.id.lv)).performItemClick(2);
        Activity city = showNext(province, SelectCityActivity.class);
        shadowOf((ListView) city.findViewById(R.id.lv)).performItemClick(0);
        assertEquals("南京市", text(form, R.id.tv_city));
        click(form, R.id.ll_kh_from);
        pick(8);
        click(form, R.id.rl_right);
        assertEquals("添加成功", waitForToast());
        assertTrue(form.isFinishing());
        JSONObject customer = backend.store().find("customers", "mobile", "13100000001");
        String[][] stored = {{"sex", "2"}, {"is_vip", "0"}, {"level", "A"}, {"custorm_status", "2"},
                {"address_code", "320100"}, {"address_name", "南京市"}, {"source_id", "9"}, {"user_id", "2002"}};
        for (String[] kv : stored) {
            assertEquals(kv[0], kv[1], customer.getString(kv[0]));
        }

        Activity info = open(ClientInfoDetailsActivity.class, "2002",
                new Intent().putExtra("custorm_id", customer.getString("id")).putExtra("isFZR", "1"));
        String[][] shown = {{"陈总", "" + R.id.tv_name}, {"女", "" + R.id.tv_sex}, {"南京市", "" + R.id.tv_city},
                {"员工介绍", "" + R.id.tv_xs_from}, {"否", "" + R.id.tv_vip}, {"A(重要客户)", "" + R.id.tv_level},
                {"意向", "" + R.id.tv_gjzt}, {"10001", "" + R.id.tv_qq}};
        for (String[] s : shown) {
            assertEquals(s[0], text(info, Integer.parseInt(s[1])));
        }
        click(info, R.id.rl_right);
        Activity edit = showNext(info, CreatClientActivity.class);
        assertEquals("编辑客户", text(edit, R.id.tv_title));
        assertEquals("南京市", text(edit, R.id.tv_city));
        click(edit, R.id.ll_follow_state);
        pick(3);
        click(edit, R.id.rl_right);
        assertEquals("修改成功", waitForToast());
        assertTrue(info.isFinishing());
        String[][] kept = {{"custorm_status", "4"}, {"address_code", "320100"}, {"address_name", "南京市"},
                {"qq", "10001"}, {"sex", "2"}, {"is_vip", "0"}, {"level", "A"}, {"source_id", "9"}};
        for (String[] kv : kept) {
            assertEquals(kv[0], kv[1], customer.getString(kv[0]));
        }
    }

    // ---- helpers ----

    /** Opens the screen as a staff member of company 1001 (2001 is the admin), once its first loads are answered. */
    private static <T extends Activity> T open(Class<T> screen, String userId, Intent intent) {
        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        sp.setUserID(userId);
        sp.setCompany_id("1001");
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** Opens the next screen that the activity starts, checking which it is, as the same user. */
    private static <T extends Activity> T showNext(Activity from, Class<T> expected) {
        Intent next = waitForStarted(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** Waits until no request is running and the main looper has run every answer. */
    private static void idle() {
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Picks a row of the bottom list dialog that is showing. */
    private static void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.lv)).performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
