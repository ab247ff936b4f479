/*
 * Drives the customer screens under Robolectric against the backend of BackendTestCase. It covers
 * the create and edit form, the stage tabs of the customer list, the details screen with its log,
 * contracts and role-dependent buttons, responsible persons, transfer, the address book and
 * follow-ups. Tests seed data either through the form with createCustomer() or by inserting rows
 * into the backend store. open() signs in a user of company 1001, records the controller in opened
 * and drains pending work, and the tests then compare views with stored rows. Every list dialog is
 * answered with pick(), and tap() resets toasts so each check sees only the latest one.
 */
package com.talvalor.office.activity.work.sell.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.R;
import com.talvalor.office.activity.SelectCityActivity;
import com.talvalor.office.activity.SelectProvinceActivity;
import com.talvalor.office.activity.work.sell.clue.AddFzrActivity;
import com.talvalor.office.activity.work.sell.clue.ClueLogActivity;
import com.talvalor.office.activity.work.sell.clue.WriteFollowActivity;
import com.talvalor.office.activity.work.sell.contract.ContractDetailsActivity;
import com.talvalor.office.activity.work.sell.follow.RecordDetailsActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.view.refresh.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClientTest extends BackendTestCase {
    @Test
    public void createsEditsAndListsCustomersByStage() {
        // User 2002 starts with no customers, so the first tab shows its empty view.
        ClientActivity list = open(ClientActivity.class, "2002", new Intent());
        assertEquals("客户列表", text(list, R.id.tv_title));
        assertEquals(View.VISIBLE, page(list, 0).findViewById(R.id.ll_empty).getVisibility());
        click(list, R.id.rl_right);
        Activity form = showNext(list, CreatClientActivity.class);
        assertEquals("新建客户", text(form, R.id.tv_title));
        // Each required field, in form order, is tried empty: saving reports the first missing
        // one, then the test fills it and moves on.
        Object[][] checks = {{"请输入姓名", R.id.et_name, "陈总"}, {"请输入手机号", R.id.et_phone, "13100000001"},
                {"请输入公司名称", R.id.et_company_name, "杭州甲公司"}};
        for (Object[] check : checks) {
            click(form, R.id.rl_right);
            assertEquals(check[0], ShadowToast.getTextOfLatestToast());
            type(form, (Integer) check[1], (String) check[2]);
        }
        click(form, R.id.rl_right);
        // With the three text fields filled, the follow state is the next required choice.
        assertEquals("请选择跟进状态", ShadowToast.getTextOfLatestToast());
        click(form, R.id.ll_follow_state);
        // List rows are zero-based, while the stored codes start at one: row 1 is 意向 and saves
        // custorm_status 2, and row 8 of the source list saves source_id 9.
        pick(1);
        assertEquals("意向", text(form, R.id.tv_follow_state));
        // One tap each on the sex and VIP toggles; the stored result is sex 2 and is_vip 0.
        click(form, R.id.iv_sex);
        click(form, R.id.iv_vip);
        click(form, R.id.ll_client_type);
        // Row 0 of the customer type list saves level A.
        pick(0);
        type(form, R.id.et_qq, "10001");
        click(form, R.id.ll_city);
        Activity province = showNext(form, SelectProvinceActivity.class);
        // Province row 2 then city row 0 give 南京市 with address code 320100, which returns to the
        // form's city field.
        shadowOf((ListView) province.findViewById(R.id.lv)).performItemClick(2);
        Activity city = showNext(province, SelectCityActivity.class);
        shadowOf((ListView) city.findViewById(R.id.lv)).performItemClick(0);
        assertEquals("南京市", text(form, R.id.tv_city));
        click(form, R.id.ll_kh_from);
        pick(8);
        click(form, R.id.rl_right);
        // The toast comes after the backend replies, so it is awaited; the form then closes.
        assertEquals("添加成功", waitForToast());
        assertTrue(form.isFinishing());
        JSONObject customer = backend.store().find("customers", "mobile", "13100000001");
        String[][] stored = {{"sex", "2"}, {"is_vip", "0"}, {"level", "A"}, {"custorm_status", "2"},
                {"address_code", "320100"}, {"address_name", "南京市"}, {"source_id", "9"}, {"user_id", "2002"}};
        for (String[] kv : stored) {
            // The column name is the failure message, so a mismatch names the field.
            assertEquals(kv[0], kv[1], customer.getString(kv[0]));
        }
        ListView all = list(list, 0);
        waitUntil(() -> rows(all) == 1);
        assertEquals("陈总", text(row(all, 0), R.id.tv_name));
        assertEquals("(杭州甲公司)", text(row(all, 0), R.id.tv_company));
        // With no follow-up yet, the list's time column shows the not-contacted text.
        assertEquals("未联系", text(row(all, 0), R.id.tv_time));
        // Tabs split customers by follow state: the new customer, at state 2, is listed under tab
        // 2 and not tab 1.
        assertEquals(1, showTab(list, 2));
        assertEquals(0, showTab(list, 1));

        all.performItemClick(null, 0, 0);
        // Opening the row starts the details screen, taken over as the next started activity.
        ClientDetailsActivity details = showNext(list, ClientDetailsActivity.class);
        click(details, R.id.rl_compy_info);
        Activity info = showNext(details, ClientInfoDetailsActivity.class);
        // Each pair holds the expected text and a view id kept as a string, so both fit one array;
        // the id is parsed back below.
        String[][] shown = {{"陈总", "" + R.id.tv_name}, {"女", "" + R.id.tv_sex}, {"南京市", "" + R.id.tv_city},
                {"员工介绍", "" + R.id.tv_xs_from}, {"否", "" + R.id.tv_vip}, {"A(重要客户)", "" + R.id.tv_level},
                {"意向", "" + R.id.tv_gjzt}, {"10001", "" + R.id.tv_qq}, {"编辑", "" + R.id.tv_right}};
        for (String[] s : shown) {
            assertEquals(s[0], text(info, Integer.parseInt(s[1])));
        }
        click(info, R.id.rl_right);
        // Editing from the info screen reopens the create form in edit mode, prefilled with the
        // saved values.
        Activity edit = showNext(info, CreatClientActivity.class);
        assertEquals("编辑客户", text(edit, R.id.tv_title));
        assertEquals("南京市", text(edit, R.id.tv_city));
        type(edit, R.id.et_name, "陈总监");
        click(edit, R.id.ll_follow_state);
        // Row 3 of the follow state list saves custorm_status 4.
        pick(3);
        click(edit, R.id.rl_right);
        assertEquals("修改成功", waitForToast());
        // Saving the edit closes the info screen as well.
        assertTrue(info.isFinishing());
        String[][] kept = {{"custorm_status", "4"}, {"address_code", "320100"}, {"address_name", "南京市"},
                {"qq", "10001"}, {"sex", "2"}, {"is_vip", "0"}, {"level", "A"}, {"source_id", "9"}};
        // These read the customer object fetched before the edit, so they pass only because the
        // store updates that row in place. The edit changes the state, and every other field keeps
        // its value.
        for (String[] kv : kept) {
            assertEquals(kv[0], kv[1], customer.getString(kv[0]));
        }
        // The details screen reloads and shows the new name once its call returns.
        waitUntil(() -> "陈总监".equals(text(details, R.id.tv_name)));
        // At state 4 the customer leaves tab 2 and appears on tab 4.
        assertEquals(0, showTab(list, 2));
        assertEquals(1, showTab(list, 4));
    }

    @Test
    public void showsACustomerItsLogAndItsContractsByRole() {
        // createCustomer() saves a customer at the first follow state through the form as 2002.
        String id = createCustomer("陈总", "13100000001");
        // Each entry is price, examine_status and status; codes are HT plus the price text, so the
        // 300 contract is HT300.
        Object[][] contracts = {{"1000.50", "0", "1"}, {"2000", "1", "2"}, {"500", "1", "4"}, {"300", "2", "1"}};
        for (Object[] c : contracts) {
            backend.store().insert("contracts", Backend.json("company_id", "1001", "user_id", "2002", "custorm_id", id,
                    "contract_code", "HT" + c[0], "custorm_name", "陈总", "price", c[0], "examine_status", c[1],
                    "status", c[2], "created_at", Backend.now(), "apply_time", Backend.now()));
        }
        ClientDetailsActivity details = open(ClientDetailsActivity.class, "2002", new Intent().putExtra("custorm_id", id));
        assertEquals("客户详情", text(details, R.id.tv_title));
        assertEquals("陈总", text(details, R.id.tv_name));
        assertEquals("杭州甲公司", text(details, R.id.tv_company_name));
        assertEquals("C(潜在客户)", text(details, R.id.tv_level));
        // The price 1000.50 shows with the trailing zero dropped, as 1000.5元, and 2000元 fills the
        // second total.
        assertEquals("1000.5元", text(details, R.id.tv_yjcj));
        assertEquals("2000元", text(details, R.id.tv_ycj));
        // Creation writes one log entry; no follow-up exists, so the empty-record block shows and
        // the reminder does not.
        assertEquals("1个", text(details, R.id.tv_log_num));
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_n_record).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ll_remind).getVisibility());
        // As the owner, 2002 sees the follow-up, edit and menu buttons.
        for (int shown : new int[]{R.id.tv_creat, R.id.tv_edit, R.id.rl_right}) {
            assertEquals(View.VISIBLE, details.findViewById(shown).getVisibility());
        }
        // Grid cell 0 holds the owner.
        assertEquals("李娜", text(cell(details, 0), R.id.tv_name));
        click(details, R.id.iv_call);
        Intent dial = waitForStarted(details);
        // The call button dials the customer's mobile through ACTION_DIAL with a tel: URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13100000001", dial.getDataString());

        click(details, R.id.ll_log);
        Activity log = showNext(details, ClueLogActivity.class);
        ListView entries = (ListView) log.findViewById(R.id.lv);
        waitUntil(() -> entries.getAdapter() != null);
        // The log lists the creation entry made by the owner.
        assertEquals("李娜创建了客户", text(row(entries, 0), R.id.tv_log));

        click(details, R.id.ll_contract);
        Activity mine = showNext(details, ClientContractActivity.class);
        ListView lv = (ListView) mine.findViewById(R.id.lv);
        // All four contracts of the customer are listed, whatever their status codes; row 0 is
        // HT300, the one inserted last.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
        lv.performItemClick(null, 0, 0);
        Intent opened = waitForStarted(mine);
        assertEquals(ContractDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(backend.store().find("contracts", "contract_code", "HT300").getString("id"),
                opened.getStringExtra("item_id"));

        // User 2004 is neither owner nor responsible, so the create, edit and menu buttons are
        // hidden, as is the edit button of the info screen.
        ClientDetailsActivity other = open(ClientDetailsActivity.class, "2004", new Intent().putExtra("custorm_id", id));
        for (int hidden : new int[]{R.id.tv_creat, R.id.tv_edit, R.id.rl_right}) {
            assertEquals(View.GONE, other.findViewById(hidden).getVisibility());
        }
        click(other, R.id.rl_compy_info);
        assertEquals(View.GONE, showNext(other, ClientInfoDetailsActivity.class).findViewById(R.id.rl_right).getVisibility());
    }

    @Test
    public void addsAndRemovesResponsiblePersonsAndTransfersTheCustomer() {
        String id = createCustomer("陈总", "13100000001");
        ClientDetailsActivity details = open(ClientDetailsActivity.class, "2002", new Intent().putExtra("custorm_id", id));
        // Edit mode turns the button into cancel and lets the grid add and remove responsible
        // persons.
        click(details, R.id.tv_edit);
        assertEquals("取消", text(details, R.id.tv_edit));
        // Cell 1 is the add cell here; tapping its avatar opens the picker.
        tap(cell(details, 1).findViewById(R.id.iv_avatar));
        Activity add = showNext(details, AddFzrActivity.class);
        assertEquals("添加负责人", text(add, R.id.tv_title));
        ListView staff = (ListView) add.findViewById(R.id.lv);
        // The picker lists three staff members; typing 王 narrows it to one.
        assertEquals(3, staff.getAdapter().getCount());
        type(add, R.id.query, "王");
        waitUntil(() -> staff.getAdapter().getCount() == 1);
        staff.performItemClick(null, 0, 0);
        waitUntil(add::isFinishing);
        // Adding puts the chosen colleague in cell 1, grows the grid to three cells and writes one
        // customer_charges row for 2003.
        waitUntil(() -> gridCount(details) == 3);
        assertEquals("王强", text(cell(details, 1), R.id.tv_name));
        assertEquals("2003", backend.store().find("customer_charges", "custorm_id", id).getString("user_id"));

        // The owner in cell 0 has no delete icon, so only the responsible person can be removed.
        assertEquals(View.GONE, cell(details, 0).findViewById(R.id.iv_delete).getVisibility());
        tap(cell(details, 1).findViewById(R.id.iv_delete));
        // After the confirmation dialog, the cell and its customer_charges row are both gone.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> gridCount(details) == 2);
        assertNull(backend.store().find("customer_charges", "custorm_id", id));

        click(details, R.id.rl_right);
        // The owner's menu offers transfer.
        View menu = popup();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_zr_cus).getVisibility());
        tap(menu.findViewById(R.id.tv_zr_cus));
        // Transfer reuses the staff picker with its own title.
        Activity transfer = showNext(details, AddFzrActivity.class);
        assertEquals("转让客户", text(transfer, R.id.tv_title));
        ListView colleagues = (ListView) transfer.findViewById(R.id.lv);
        assertEquals(3, colleagues.getAdapter().getCount());
        type(transfer, R.id.query, "王");
        waitUntil(() -> colleagues.getAdapter().getCount() == 1);
        colleagues.performItemClick(null, 0, 0);
        waitUntil(transfer::isFinishing);
        // Once 2003 owns the customer, 2002 loses the owner-only buttons and cell 0 shows the new
        // owner.
        waitUntil(() -> details.findViewById(R.id.tv_creat).getVisibility() == View.GONE);
        assertEquals(View.GONE, details.findViewById(R.id.rl_right).getVisibility());
        assertEquals("王强", text(cell(details, 0), R.id.tv_name));
        assertEquals("2003", backend.store().find("customers", "id", id).getString("user_id"));

        // Lists are by owner: the new owner's first tab has the customer, and the old owner's tab
        // is empty.
        ClientActivity newOwner = open(ClientActivity.class, "2003", new Intent());
        waitUntil(() -> rows(list(newOwner, 0)) == 1);
        ClientActivity oldOwner = open(ClientActivity.class, "2002", new Intent());
        waitUntil(() -> page(oldOwner, 0).findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        ClueLogActivity log = open(ClueLogActivity.class, "2003", new Intent().putExtra("custorm_id", id));
        ListView entries = (ListView) log.findViewById(R.id.lv);
        // The log holds four entries, newest first: transfer, removal, then the add and the
        // creation below them.
        waitUntil(() -> entries.getAdapter() != null && entries.getAdapter().getCount() == 4);
        assertEquals("李娜将客户转让给王强", text(row(entries, 0), R.id.tv_log));
        assertEquals("李娜删除了负责人王强", text(row(entries, 1), R.id.tv_log));
    }

    @Test
    public void addsTheCustomerToTheAddressBookOnce() {
        String id = createCustomer("陈总", "13100000001");
        // A customer_charges row makes 2003 a responsible person without being the owner.
        backend.store().insert("customer_charges", Backend.json("custorm_id", id, "user_id", "2003"));
        ClientDetailsActivity details = open(ClientDetailsActivity.class, "2003", new Intent().putExtra("custorm_id", id));
        // A responsible person may write follow-ups but may not edit the grid, and the transfer
        // item is hidden in the menu.
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_creat).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tv_edit).getVisibility());
        click(details, R.id.rl_right);
        View menu = popup();
        assertEquals(View.GONE, menu.findViewById(R.id.tv_zr_cus).getVisibility());
        tap(menu.findViewById(R.id.tv_add_cus));
        // Confirming adds the customer to 2003's address book.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("已加入通讯录", waitForToast());
        JSONObject entry = backend.store().find("customer_contacts", "custorm_id", id);
        assertEquals("2003", entry.getString("user_id"));
        click(details, R.id.rl_right);
        tap(popup().findViewById(R.id.tv_add_cus));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The second attempt is refused with a message, and no second contact row is written.
        assertEquals("该客户已在通讯录中", waitForToast());
        assertEquals(1, backend.store().findAll("customer_contacts", "custorm_id", id).size());
    }

    @Test
    public void writesAFollowUpThatTheDetailsListAndRecordsShow() {
        String id = createCustomer("陈总", "13100000001");
        ClientDetailsActivity details = open(ClientDetailsActivity.class, "2002", new Intent().putExtra("custorm_id", id));
        click(details, R.id.tv_creat);
        Activity write = showNext(details, WriteFollowActivity.class);
        click(write, R.id.ll_type);
        // Row 0 of the follow type list is 电话, shown in the details below.
        pick(0);
        type(write, R.id.et_content, "确认了需求");
        type(write, R.id.et_address, "文三路100号");
        click(write, R.id.rl_right);
        assertEquals("跟进成功", waitForToast());
        assertTrue(write.isFinishing());
        // Returning with a follow-up swaps the empty-record block for the latest record; idle()
        // then lets the remaining loads finish.
        waitUntil(() -> details.findViewById(R.id.rl_y_record).getVisibility() == View.VISIBLE);
        idle();
        assertEquals("1条", text(details, R.id.tv_follow_num));
        assertEquals("李娜", text(details, R.id.tv_follow_name));
        assertEquals("电话", text(details, R.id.tv_state));
        assertEquals("确认了需求", text(details, R.id.tv_follow_content));
        assertEquals("文三路100号", text(details, R.id.tv_address));
        assertEquals(View.GONE, details.findViewById(R.id.ll_img).getVisibility());
        // Creation and the follow-up give two log entries.
        assertEquals("2个", text(details, R.id.tv_log_num));
        // The follow-up stamps last_time on the customer, and both the details and the list show
        // that exact value.
        String time = backend.store().find("customers", "id", id).getString("last_time");
        assertEquals(time, text(details, R.id.tv_time));

        ListView all = list(open(ClientActivity.class, "2002", new Intent()), 0);
        waitUntil(() -> rows(all) == 1);
        assertEquals(time, text(row(all, 0), R.id.tv_time));

        click(details, R.id.ll_follow_record);
        Activity records = showNext(details, RecordDetailsActivity.class);
        ListView lv = (ListView) records.findViewById(R.id.lv);
        // The records screen lists the one follow-up.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        assertEquals("确认了需求", text(row(lv, 0), R.id.tv_content));
    }

    @Test
    public void leavingWhileTheListReloadsDoesNotCrash() {
        ClientActivity list = open(ClientActivity.class, "2002", new Intent());
        // A pull on the first tab; the screen just opened is left before the answer arrives.
        ((PtrFrameLayout) page(list, 0).findViewById(R.id.ptr)).autoRefresh();
        // opened holds controllers in open order, so removing the last one takes this list screen
        // and destroys it while the refresh call is pending. idle() then lets the reply land, and
        // the test passes when nothing throws.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        idle();
    }

    // ---- helpers ----

    /** Makes a customer of 杭州甲公司 at the first stage as 2002 through the create form; returns its id. */
    private String createCustomer(String name, String phone) {
        // Goes through the form, so the customer gets its creation log and the fields the form
        // sets, like one a user makes.
        Activity form = open(CreatClientActivity.class, "2002", new Intent());
        type(form, R.id.et_name, name);
        type(form, R.id.et_phone, phone);
        type(form, R.id.et_company_name, "杭州甲公司");
        click(form, R.id.ll_follow_state);
        // Row 0 is the first follow state.
        pick(0);
        click(form, R.id.rl_right);
        assertEquals("添加成功", waitForToast());
        // Drains remaining work so later screens see the saved customer.
        idle();
        // Looks the new customer up by its mobile number to return its id.
        return backend.store().find("customers", "mobile", phone).getString("id");
    }

    /** The root view of a tab's page. */
    private static View page(ClientActivity list, int tab) {
        ViewPager vp = (ViewPager) list.findViewById(R.id.vp);
        // Reads the tab's fragment through the pager adapter and returns its root view.
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(tab).getView();
    }

    private static ListView list(ClientActivity list, int tab) {
        return (ListView) page(list, tab).findViewById(R.id.lv);
    }

    /** Shows the tab, as a tap on it does, and returns how many customers it lists once loaded. */
    private static int showTab(ClientActivity list, int tab) {
        ((ViewPager) list.findViewById(R.id.vp)).setCurrentItem(tab);
        // Selecting the tab may start its load, so pending work is run before counting.
        idle();
        // A visible empty view counts as zero; otherwise the rows of the tab's list are counted.
        return page(list, tab).findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE ? 0 : rows(list(list, tab));
    }

    /** The content of the popup menu that is showing. */
    private static View popup() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails the test if the menu did not open.
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    private static void tap(View view) {
        // Resets toasts so a later read sees only what this tap produced, then runs what the click
        // posted.
        ShadowToast.reset();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int gridCount(ClientDetailsActivity details) {
        // Counts the adapter's cells, not the laid-out children.
        return ((GridView) details.findViewById(R.id.gv)).getAdapter().getCount();
    }

    private static View cell(ClientDetailsActivity details, int position) {
        GridView gv = (GridView) details.findViewById(R.id.gv);
        // Asks the adapter for a view with nothing to reuse, so the cell reflects adapter state
        // whether or not the grid has laid it out. Clicks on it run the listeners the adapter set.
        return gv.getAdapter().getView(position, null, gv);
    }



    /** Opens the screen as a staff member of company 1001 (2001 is the admin), once its first loads are answered. */
    private static <T extends Activity> T open(Class<T> screen, String userId, Intent intent) {
        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        sp.setUserID(userId);
        sp.setCompany_id("1001");
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Kept in opened so a test can take the screen down later, as the reload test does.
        opened.add(controller);
        // Runs the first loads to completion before returning the activity.
        idle();
        return controller.get();
    }

    /** Picks a row of the bottom list dialog that is showing. */
    private static void pick(int position) {
        // The dialog is the most recent one shown; the row is clicked with no view, which the list
        // passes on to its item listener.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.lv)).performItemClick(null, position, position);
        // Runs what the pick posted before the caller reads the form.
        ShadowLooper.idleMainLooper();
    }
}
