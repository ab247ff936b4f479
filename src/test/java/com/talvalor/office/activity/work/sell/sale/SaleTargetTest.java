/*
 * Robolectric tests that drive the monthly sales-target screens against the test backend. The
 * screens are a list of the month's targets with each person's finished amount, a screen where a
 * leader enters targets for the staff, and a screen that changes one target. Each test seeds store
 * rows, signs a user in through open, then taps views and waits for the asynchronous loads and
 * toasts before asserting.
 */
package com.talvalor.office.activity.work.sell.sale;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.R;
import com.talvalor.office.utils.SharedPutils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static backend.Backend.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SaleTargetTest extends BackendTestCase {

    /**
     * Current month as yyyy-MM. Stored targets are keyed by it and the date labels show it. JUnit
     * builds a new instance for each test, so it is taken as each test starts.
     */
    private final String month = new SimpleDateFormat("yyyy-MM").format(new Date());

    @Test
    public void leaderSetsTargetsForManyThenChangesOne() {
        // A contract of user 2003, due this month, for 12000. It later shows as that person's
        // finished amount, not as a target.
        backend.store().insert("contracts", json("company_id", "1001", "user_id", "2003", "own_id", "2003",
                "price", "12000", "due_time", month + "-03", "status", "1", "examine_status", "1"));
        // User 2002 with the leader flag. No targets are stored yet, so the list shows its empty
        // view.
        SaleTargetActivity targets = open(SaleTargetActivity.class, "2002", "1");
        waitUntil(() -> targets.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(month, text(targets, R.id.tv_date));

        // The right header button opens the set screen. The second test shows that this button is
        // hidden for non-leaders.
        click(targets, R.id.rl_right);
        SaleTargetSetActivity set = (SaleTargetSetActivity) openNext(targets, SaleTargetSetActivity.class);
        ListView staff = (ListView) set.findViewById(R.id.lv);
        waitUntil(() -> staff.getAdapter() != null);
        assertEquals(4, staff.getAdapter().getCount());
        assertEquals(month, text(set, R.id.tv_date));
        // Rows 0 and 3 stay unset. Row 2 is user 2003, as the third test shows by that row's
        // pre-filled target.
        enterTarget(staff, 1, "50000");
        enterTarget(staff, 2, "30000");
        assertEquals("30000元", text(row(staff, 2), R.id.tv_price));
        // The total sums the entered amounts: 50000 + 30000 = 80000.
        assertEquals("销售目标总金额： ￥ 80000元", text(set, R.id.tv_sale_all));
        click(set, R.id.rl_right);
        assertEquals("设置成功", waitForToast());
        assertTrue(set.isFinishing());

        ListView lv = (ListView) targets.findViewById(R.id.lv);
        // The list reloads on return and holds only the two people with targets.
        waitUntil(() -> lv.getVisibility() == View.VISIBLE && lv.getAdapter().getCount() == 2);
        assertEquals("销售目标总金额： ￥ 80000元", text(targets, R.id.tv_sale_all));
        assertEquals("李娜", text(row(lv, 0), R.id.tv_name));
        assertEquals("50000元", text(row(lv, 0), R.id.tv_price));
        // 李娜 has no contracts. 王强 (row 1) gets the 12000 contract seeded above.
        assertEquals("已完成 0元", text(row(lv, 0), R.id.tv_finish));
        assertEquals("王强", text(row(lv, 1), R.id.tv_name));
        assertEquals("已完成 12000元", text(row(lv, 1), R.id.tv_finish));

        lv.performItemClick(row(lv, 1), 1, 1);
        UpdateSaleActivity update = (UpdateSaleActivity) openNext(targets, UpdateSaleActivity.class);
        // Saving with no amount only toasts, and the screen stays open.
        click(update, R.id.rl_right);
        assertEquals("请输入目标金额", waitForToast());
        assertFalse(update.isFinishing());
        type(update, R.id.et_amount, "40000");
        click(update, R.id.rl_right);
        assertEquals("修改成功", waitForToast());
        assertTrue(update.isFinishing());
        // The list refreshes asynchronously after the change. The total then becomes 50000 + 40000
        // = 90000.
        waitUntil(() -> "40000元".equals(text(row(lv, 1), R.id.tv_price)));
        assertEquals("销售目标总金额： ￥ 90000元", text(targets, R.id.tv_sale_all));
    }

    @Test
    public void staffWhoAreNotLeadersOnlyLook() {
        backend.store().insert("sale_targets", json("company_id", "1001", "user_id", "2003", "month", month,
                "target_money", "20000"));
        SaleTargetActivity targets = open(SaleTargetActivity.class, "2003", "0");
        ListView lv = (ListView) targets.findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter() != null && lv.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, targets.findViewById(R.id.rl_right).getVisibility());
        lv.performItemClick(row(lv, 0), 0, 0);
        // Runs any work the click posted, so that a started screen would be recorded before the
        // check.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(targets).getNextStartedActivity());
    }

    @Test
    public void anotherMonthIsSetFromItsOwnTargets() {
        Calendar next = Calendar.getInstance();
        // First of next month, the day the date dialog picks later. Formatting it gives next
        // month's key.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        String nextMonth = new SimpleDateFormat("yyyy-MM").format(next.getTime());
        // User 2003 has targets in both months: 41500 now and 50000 next.
        backend.store().insert("sale_targets", json("company_id", "1001", "user_id", "2003", "month", month, "target_money", "41500"));
        backend.store().insert("sale_targets", json("company_id", "1001", "user_id", "2003", "month", nextMonth, "target_money", "50000"));
        SaleTargetSetActivity set = open(SaleTargetSetActivity.class, "2002", "1");
        ListView staff = (ListView) set.findViewById(R.id.lv);
        waitUntil(() -> staff.getAdapter() != null);
        // The set screen opens on the current month and pre-fills row 2 with that month's stored
        // target.
        assertEquals("41500元", text(row(staff, 2), R.id.tv_price));
        click(set, R.id.rl_date);
        // DatePicker counts months from 0, as Calendar.MONTH does, so next's month passes through
        // unchanged.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_date)).updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Row 2 now shows 50000, so the rows were reloaded for the chosen month.
        waitUntil(() -> "50000元".equals(text(row(staff, 2), R.id.tv_price)));
        enterTarget(staff, 3, "12000");
        click(set, R.id.rl_right);
        assertEquals("设置成功", waitForToast());
        // Only rows with an amount are saved: the pre-filled 50000 and then the new 12000. Rows 0
        // and 1 add nothing, and the current month's 41500 is untouched.
        List<JSONObject> saved = backend.store().findAll("sale_targets", "month", nextMonth);
        assertEquals(2, saved.size());
        assertEquals("50000", saved.get(0).getString("target_money"));
        assertEquals("12000", saved.get(1).getString("target_money"));
        assertEquals("41500", backend.store().find("sale_targets", "month", month).getString("target_money"));
    }

    @Test
    public void nothingIsSavedBeforeTheStaffHaveLoaded() {
        // With the backend stopped, the staff list cannot load, so the screen toasts the network
        // error.
        backend.stop();
        SaleTargetSetActivity set = open(SaleTargetSetActivity.class, "2002", "1");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_error), waitForToast());
        // Saving with no staff loaded does nothing, and the screen stays open.
        click(set, R.id.rl_right);
        assertFalse(set.isFinishing());
    }

    @Test
    public void aBlankAmountLeavesTheRowUnset() {
        SaleTargetSetActivity set = open(SaleTargetSetActivity.class, "2002", "1");
        ListView staff = (ListView) set.findViewById(R.id.lv);
        waitUntil(() -> staff.getAdapter() != null);
        enterTarget(staff, 0, "");
        assertEquals("请输入目标金额", waitForToast());
        // Row 0 keeps an empty price and the total stays at 0.
        assertEquals("", text(row(staff, 0), R.id.tv_price));
        assertEquals("销售目标总金额： ￥ 0元", text(set, R.id.tv_sale_all));
    }

    /**
     * Writes the user, company 1001 (the company of the seeded rows) and the leader flag before
     * setupActivity. setupActivity takes the screen through create, start and resume, so the
     * screen reads these values on its first load.
     */
    private static <T extends Activity> T open(Class<T> screen, String userId, String leader) {
        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        sp.setUserID(userId);
        sp.setCompany_id("1001");
        sp.setIs_leader(leader);
        return Robolectric.setupActivity(screen);
    }

    /** Taps the person's row and confirms the amount in the dialog that opens. */
    private static void enterTarget(ListView staff, int position, String amount) {
        staff.performItemClick(row(staff, position), position, position);
        // Lets the click's handler show the amount dialog before it is fetched.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_remark)).setText(amount);
        dialog.findViewById(R.id.tv_sure).performClick();
        // Runs the confirm's posted work so that the row, the total and any toast are updated.
        ShadowLooper.idleMainLooper();
    }
}
