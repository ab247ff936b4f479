/*
 * Drives the sales-lead screens end to end under Robolectric against the in-process backend:
 * creating and editing leads, listing, sorting, filtering and searching them, showing details by
 * role, managing responsible persons, writing follow-ups and converting a lead into a customer.
 * Each test builds screens with open(), which first stores the acting user and company in shared
 * preferences, so the user ID passed decides which buttons and rows the screen shows. Screens
 * started by another screen are either taken with showNext or built separately from the sent
 * intent, with the result handed back through receiveResult. Assertions then read both the views
 * and the backend store, so each step checks the UI and the saved record together.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.R;
import com.talvalor.office.activity.CityPoiSearchActivity;
import com.talvalor.office.activity.SelectCityActivity;
import com.talvalor.office.activity.SelectProvinceActivity;
import com.talvalor.office.activity.work.sell.follow.RecordDetailsActivity;
import com.talvalor.office.utils.SharedPutils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs in company 1001; user 2002 creates leads, 2003 is another staff member and 2001
 * sees the company's leads as admin.
 */
public class ClueTest extends BackendTestCase {
    /**
     * Runs before each test and gives the picture selector a gallery holding exactly one image, so
     * the follow-up test has one photo it can choose.
     */
    @Before
    public void gallery() throws Exception {
        // The temporary directory is new for each run, so the DCIM child does not exist yet and
        // mkdirs returns true; the assertion fails fast if it cannot be created.
        File gallery = new File(Files.createTempDirectory("clue").toFile(), "DCIM");
        assertTrue(gallery.mkdirs());
        Files.write(new File(gallery, "visit.png").toPath(), "photo".getBytes());
        // Publishes the gallery path as a process-wide system property, so it stays set for the
        // rest of the test run.
        System.setProperty("picture.gallery", gallery.getPath());
    }

    @Test
    public void createsEditsListsAndFindsLeads() {
        // User 2002 opens the lead list before any lead exists, so the empty view is expected to
        // show.
        ClueActivity leads = open(ClueActivity.class, "2002", new Intent());
        assertEquals(View.VISIBLE, leads.findViewById(R.id.ll_empty).getVisibility());
        click(leads, R.id.iv_add);
        Activity form = showNext(leads, CreatClueActivity.class);
        assertEquals("新建线索", text(form, R.id.tv_title));
        Object[][] checks = {{"请输入姓名", R.id.et_name, "陈总"}, {"请输入手机号", R.id.et_phone, "13100000001"},
                {"请输入公司名称", R.id.et_company_name, "杭州甲公司"}};
        // Each save with a field still blank must raise the prompt for the first missing field, in
        // the order name, phone, company; filling that field moves the next save on to the next
        // prompt.
        for (Object[] check : checks) {
            click(form, R.id.rl_right);
            assertEquals(check[0], ShadowToast.getTextOfLatestToast());
            type(form, (Integer) check[1], (String) check[2]);
        }
        click(form, R.id.iv_sex);
        type(form, R.id.et_qq, "10001");
        click(form, R.id.ll_city);
        Activity province = showNext(form, SelectProvinceActivity.class);
        // Province row 2 and then city row 0 select the city shown below and saved with city_code
        // 320100.
        shadowOf((ListView) province.findViewById(R.id.lv)).performItemClick(2);
        Activity city = showNext(province, SelectCityActivity.class);
        shadowOf((ListView) city.findViewById(R.id.lv)).performItemClick(0);
        assertEquals("南京市", text(form, R.id.tv_city));
        click(form, R.id.ll_xs_from);
        // Source row 2 in the bottom dialog is saved as orign_id 3, and the info screen later
        // shows it as the source name.
        pick(2);
        pickPlace(form);
        click(form, R.id.rl_right);
        assertEquals("添加成功", waitForToast());
        // A successful save closes the form, and the list behind it reloads on its own, which is
        // why the rows are awaited rather than read at once.
        assertTrue(form.isFinishing());
        JSONObject lead = backend.store().find("leads", "mobile", "13100000001");
        assertEquals("1", lead.getString("sex"));
        assertEquals("320100", lead.getString("city_code"));
        assertEquals("3", lead.getString("orign_id"));
        // The address is the second search result, 199, not the reported position, 100, so this
        // shows the picked place replaced the located one.
        assertEquals("浙江省杭州市西湖区文三路199号", lead.getString("address"));
        ListView lv = (ListView) leads.findViewById(R.id.lv);
        waitUntil(() -> rows(lv) == 1);
        assertEquals("陈总", text(row(lv, 0), R.id.tv_name));
        assertEquals("杭州甲公司", text(row(lv, 0), R.id.tv_company));
        // A lead with no contact yet shows the not-contacted text in the time column.
        assertEquals("未联系", text(row(lv, 0), R.id.tv_time));

        // The info screen is opened directly with the lead's id and the isFZR flag, as the details
        // screen would start it.
        Activity info = open(ClueInfoDetailsActivity.class, "2002",
                new Intent().putExtra("clueID", lead.getString("id")).putExtra("isFZR", "1"));
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals("会议销售", text(info, R.id.tv_xs_from));
        click(info, R.id.rl_right);
        Activity edit = showNext(info, CreatClueActivity.class);
        assertEquals("编辑线索", text(edit, R.id.tv_title));
        assertEquals("10001", text(edit, R.id.et_qq));
        assertEquals("南京市", text(edit, R.id.tv_city));
        type(edit, R.id.et_name, "陈总监");
        click(edit, R.id.rl_right);
        assertEquals("修改成功", waitForToast());
        // Saving the edit closes the info screen that started it.
        assertTrue(info.isFinishing());
        // Fields the edit form loaded but left alone, qq and the source id, must keep their
        // created values.
        assertEquals("10001", lead.getString("qq"));
        assertEquals("3", lead.getString("orign_id"));
        waitUntil(() -> "陈总监".equals(text(row(lv, 0), R.id.tv_name)));

        createLead("赵总", "13200000002", "杭州乙公司");
        // The default order puts the newest lead first, so the second lead becomes row 0.
        waitUntil(() -> rows(lv) == 2 && "赵总".equals(text(row(lv, 0), R.id.tv_name)));
        click(leads, R.id.rl_sort);
        // Sort option 0 orders by name, which moves the edited lead back to row 0 and changes the
        // sort label.
        popList().performItemClick(null, 0, 0);
        waitUntil(() -> "陈总监".equals(text(row(lv, 0), R.id.tv_name)));
        assertEquals("按姓名顺序", text(leads, R.id.tv_sort));

        // The admin sees both leads of the company; filter row 1 leaves none of them, so the empty
        // view appears.
        ClueActivity admin = open(ClueActivity.class, "2001", new Intent());
        ListView managed = (ListView) admin.findViewById(R.id.lv);
        waitUntil(() -> rows(managed) == 2);
        click(admin, R.id.rl_filter);
        popList().performItemClick(null, 1, 1);
        waitUntil(() -> admin.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        SerchActivity search = open(SerchActivity.class, "2002", new Intent());
        ListView found = (ListView) search.findViewById(R.id.lv);
        // Searching by a phone prefix matches exactly one lead; a later search by a name character
        // finds the other.
        search(search, "1310");
        waitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        assertEquals("陈总监", text(row(found, 0), R.id.tv_name));
        search(search, "赵");
        waitUntil(() -> "赵总".equals(text(row(found, 0), R.id.tv_name)));
        found.performItemClick(null, 0, 0);
        // Tapping a result must start the details screen with the lead's own id as clueID.
        assertEquals(backend.store().find("leads", "contacts_name", "赵总").getString("id"),
                waitForStarted(search).getStringExtra("clueID"));
        search(search, "不存在");
        waitUntil(() -> search.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        // 李娜 leads 销售部: 我管理的 lists the leads of 王强.
        backend.store().insert("leads", Backend.json("company_id", "1001", "user_id", "2003", "contacts_name", "钱总",
                "name", "杭州丙公司", "mobile", "13300000003", "status", "1", "last_time", "", "next_contact_time", ""));
        // The lead inserted for 2003 belongs to someone 2002 manages, so filter row 2 lists only
        // that lead.
        ClueActivity leader = open(ClueActivity.class, "2002", new Intent());
        click(leader, R.id.rl_filter);
        popList().performItemClick(null, 2, 2);
        ListView staff = (ListView) leader.findViewById(R.id.lv);
        waitUntil(() -> rows(staff) == 1 && "钱总".equals(text(row(staff, 0), R.id.tv_name)));
    }

    @Test
    public void showsALeadItsProfileAndItsLogByRole() {
        // A lead made through the form starts with one log entry, its creation, so the log count
        // reads one.
        String id = createLead("陈总", "13100000001", "杭州甲公司");
        ClueDetailsActivity details = open(ClueDetailsActivity.class, "2002", new Intent().putExtra("clueID", id));
        assertEquals("陈总", text(details, R.id.tv_name));
        assertEquals("杭州甲公司", text(details, R.id.tv_company_name));
        assertEquals("1个", text(details, R.id.tv_log_num));
        // With no follow-up yet the empty-record area shows and the reminder stays hidden.
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_n_record).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ll_remind).getVisibility());
        // The creator sees the write-follow, edit and convert controls.
        for (int shown : new int[]{R.id.tv_creat, R.id.tv_edit, R.id.rl_right}) {
            assertEquals(View.VISIBLE, details.findViewById(shown).getVisibility());
        }
        assertEquals("转化为客户", text(details, R.id.tv_right));
        assertEquals("李娜", text(cell(details, 0), R.id.tv_name));
        click(details, R.id.iv_call);
        Intent dial = waitForStarted(details);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the lead's mobile as a tel: URI.
        assertEquals("tel:13100000001", dial.getDataString());

        click(details, R.id.rl_compy_info);
        Activity info = showNext(details, ClueInfoDetailsActivity.class);
        assertEquals("男", text(info, R.id.tv_sex));
        assertEquals("13100000001", text(info, R.id.tv_phone));
        assertEquals("编辑", text(info, R.id.tv_right));

        click(details, R.id.ll_log);
        Activity log = showNext(details, ClueLogActivity.class);
        ListView entries = (ListView) log.findViewById(R.id.lv);
        waitUntil(() -> entries.getAdapter() != null);
        assertEquals("李娜创建了线索", text(row(entries, 0), R.id.tv_log));
        // Only the leading ten characters of the backend's current time are compared, so the check
        // does not depend on the time of day the entry was written.
        assertEquals(Backend.now().substring(0, 10), text(row(entries, 0), R.id.tv_date));

        // User 2003 is neither creator nor responsible person, so the same controls are hidden,
        // and so is the edit button on the info screen.
        ClueDetailsActivity other = open(ClueDetailsActivity.class, "2003", new Intent().putExtra("clueID", id));
        for (int hidden : new int[]{R.id.tv_creat, R.id.tv_edit, R.id.rl_right}) {
            assertEquals(View.GONE, other.findViewById(hidden).getVisibility());
        }
        click(other, R.id.rl_compy_info);
        assertEquals(View.GONE, showNext(other, ClueInfoDetailsActivity.class).findViewById(R.id.rl_right).getVisibility());
    }

    @Test
    public void addsAndRemovesResponsiblePersons() {
        String id = createLead("陈总", "13100000001", "杭州甲公司");
        ClueDetailsActivity details = open(ClueDetailsActivity.class, "2002", new Intent().putExtra("clueID", id));
        click(details, R.id.tv_edit);
        assertEquals("取消", text(details, R.id.tv_edit));
        // In edit mode the cell after the existing responsible person is the add button; tapping
        // its avatar opens the add screen.
        tap(cell(details, 1).findViewById(R.id.iv_avatar));
        Activity add = showNext(details, AddFzrActivity.class);
        assertEquals("添加负责人", text(add, R.id.tv_title));
        ListView staff = (ListView) add.findViewById(R.id.lv);
        // Three staff are offered before filtering, and typing one name character narrows them to
        // one.
        assertEquals(3, staff.getAdapter().getCount());
        type(add, R.id.query, "王");
        // Runs the main looper once so the filter posted by the text change runs before the count
        // is awaited.
        ShadowLooper.idleMainLooper();
        waitUntil(() -> staff.getAdapter().getCount() == 1);
        staff.performItemClick(null, 0, 0);
        // Choosing a staff member closes the add screen, and the grid grows from two cells to
        // three with the new person in cell 1.
        waitUntil(add::isFinishing);
        waitUntil(() -> gridCount(details) == 3);
        assertEquals("王强", text(cell(details, 1), R.id.tv_name));
        assertEquals("2003", backend.store().find("lead_charges", "leads_id", id).getString("user_id"));

        // The first cell, the lead's creator, shows no delete button, so only added persons can be
        // removed.
        assertEquals(View.GONE, cell(details, 0).findViewById(R.id.iv_delete).getVisibility());
        tap(cell(details, 1).findViewById(R.id.iv_delete));
        // Removing needs the confirm dialog's positive button; afterwards no charge row for the
        // lead is left.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> gridCount(details) == 2);
        assertNull(backend.store().find("lead_charges", "leads_id", id));
        ClueLogActivity log = open(ClueLogActivity.class, "2002", new Intent().putExtra("clueID", id));
        ListView entries = (ListView) log.findViewById(R.id.lv);
        // The log now has three entries, newest first: the removal, the addition and the creation.
        waitUntil(() -> entries.getAdapter() != null && entries.getAdapter().getCount() == 3);
        assertEquals("李娜删除了负责人王强", text(row(entries, 0), R.id.tv_log));
        assertEquals("李娜添加了负责人王强", text(row(entries, 1), R.id.tv_log));
    }

    @Test
    public void writesAFollowUpThatTheDetailsAndRecordsShow() {
        String id = createLead("陈总", "13100000001", "杭州甲公司");
        ClueDetailsActivity details = open(ClueDetailsActivity.class, "2002", new Intent().putExtra("clueID", id));
        click(details, R.id.tv_creat);
        Activity write = showNext(details, WriteFollowActivity.class);
        click(write, R.id.rl_right);
        // Save is refused until a contact type is chosen, then until content is entered.
        assertEquals("请选择联系方式", ShadowToast.getTextOfLatestToast());
        click(write, R.id.ll_type);
        // Row 5 of the type dialog is the home-visit type shown in the field.
        pick(5);
        assertEquals("上门拜访", text(write, R.id.tv_type));
        click(write, R.id.rl_right);
        assertEquals("请输入跟进内容", ShadowToast.getTextOfLatestToast());
        type(write, R.id.et_content, "介绍了产品");
        type(write, R.id.et_address, "文三路100号");
        click(write, R.id.ll_next_time);
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) time.findViewById(R.id.dp_date)).updateDate(2030, 5, 5);
        ((TimePicker) time.findViewById(R.id.tp_time)).setCurrentHour(9);
        ((TimePicker) time.findViewById(R.id.tp_time)).setCurrentMinute(30);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2030-06-05 09:30", text(write, R.id.tv_next_time));
        RecyclerView photos = (RecyclerView) write.findViewById(R.id.rv_recycler);
        // The photo list starts with one cell, the add entry; tapping it starts the picture
        // selector.
        waitUntil(() -> photos.getChildCount() == 1);
        tap(photos.getChildAt(0));
        Intent sent = waitForStarted(write);
        // The selector is built separately from the sent intent and its result is fed back to the
        // form, which then holds the one gallery image.
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, sent).setup().get();
        shadowOf(write).receiveResult(sent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        click(write, R.id.rl_right);
        assertEquals("跟进成功", waitForToast());
        assertTrue(write.isFinishing());

        // The details screen refreshes after the follow-up is saved; idle lets its remaining loads
        // finish before the fields are read.
        waitUntil(() -> details.findViewById(R.id.rl_y_record).getVisibility() == View.VISIBLE);
        idle();
        assertEquals("1条", text(details, R.id.tv_follow_num));
        assertEquals("李娜", text(details, R.id.tv_follow_name));
        assertEquals("上门拜访", text(details, R.id.tv_state));
        assertEquals("介绍了产品", text(details, R.id.tv_follow_content));
        assertEquals("文三路100号", text(details, R.id.tv_address));
        // The reminder joins the next contact time with the pending status text.
        assertEquals("2030-06-05 09:30待联系", text(details, R.id.tv_remind));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rv_recycler)).getAdapter().getItemCount());
        // Writing the follow-up added a second log entry.
        assertEquals("2个", text(details, R.id.tv_log_num));

        click(details, R.id.ll_follow_record);
        Activity records = showNext(details, RecordDetailsActivity.class);
        ListView lv = (ListView) records.findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        assertEquals("介绍了产品", text(row(lv, 0), R.id.tv_content));
    }

    @Test
    public void convertsALeadIntoACustomer() {
        String id = createLead("陈总", "13100000001", "杭州甲公司");
        // Adding a charge row directly makes 2003 a responsible person, so the lead shows in
        // 2003's list and 2003 may convert it.
        backend.store().insert("lead_charges", Backend.json("leads_id", id, "user_id", "2003"));
        ClueActivity leads = open(ClueActivity.class, "2003", new Intent());
        ListView lv = (ListView) leads.findViewById(R.id.lv);
        waitUntil(() -> rows(lv) == 1);
        ClueDetailsActivity details = open(ClueDetailsActivity.class, "2003", new Intent().putExtra("clueID", id));
        // 2003 cannot edit responsible persons but still sees the convert button.
        assertEquals(View.GONE, details.findViewById(R.id.tv_edit).getVisibility());
        click(details, R.id.rl_right);
        assertEquals("转化成功", waitForToast());
        assertTrue(details.isFinishing());
        // Once converted, the lead leaves 2003's list, which empties.
        waitUntil(() -> leads.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        JSONObject customer = backend.store().find("customers", "leads_id", id);
        assertEquals("陈总", customer.getString("username"));
        assertEquals("1", customer.getString("sex"));
        assertEquals("杭州甲公司", customer.getString("company_name"));
        // The customer keeps the lead's creator as owner, while the responsible person moves into
        // customer_charges.
        assertEquals("2002", customer.getString("user_id"));
        assertEquals("2003", backend.store().find("customer_charges", "custorm_id", customer.getString("id")).getString("user_id"));

        ClueDetailsActivity again = open(ClueDetailsActivity.class, "2003", new Intent().putExtra("clueID", id));
        // Converting the same lead again is refused with the already-converted message.
        click(again, R.id.rl_right);
        assertEquals("该线索已转化为客户", waitForToast());

        // Given custorm_id instead of clueID, the log screen shows the customer's log, which
        // starts with the conversion entry.
        ClueLogActivity log = open(ClueLogActivity.class, "2003", new Intent().putExtra("custorm_id", customer.getString("id")));
        ListView entries = (ListView) log.findViewById(R.id.lv);
        waitUntil(() -> entries.getAdapter() != null);
        assertEquals("王强由线索转化为客户", text(row(entries, 0), R.id.tv_log));

        // The subscriber is registered only around the follow-up, and unregistered in finally so a
        // failed assertion never leaves it on the shared default bus.
        Events catcher = new Events();
        EventBus.getDefault().register(catcher);
        try {
            Activity write = open(WriteFollowActivity.class, "2003", new Intent().putExtra("custorm_id", customer.getString("id")));
            click(write, R.id.ll_type);
            // Type row 0 is saved as the phone contact type.
            pick(0);
            type(write, R.id.et_content, "确认了需求");
            click(write, R.id.rl_right);
            assertEquals("跟进成功", waitForToast());
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
        assertTrue(catcher.seen.contains("followClientScuess"));
        JSONObject follow = backend.store().find("customer_follows", "custorm_id", customer.getString("id"));
        assertEquals("电话", follow.getString("lianxi_type"));
        // Saving a customer follow-up copies its follow time into the customer's last_time.
        assertEquals(follow.getString("follow_time"), customer.getString("last_time"));
    }

    // ---- helpers ----

    /** Hears the String events that the screens post. */
    public static class Events {
        /**
         * EventBus delivers by parameter type, so only String posts are recorded, in the order
         * they arrive.
         */
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            seen.add(event);
        }
    }

    /** Makes a lead as 2002 through the create form; returns its id. */
    private String createLead(String name, String phone, String company) {
        Activity form = open(CreatClueActivity.class, "2002", new Intent());
        type(form, R.id.et_name, name);
        type(form, R.id.et_phone, phone);
        type(form, R.id.et_company_name, company);
        click(form, R.id.rl_right);
        assertEquals("添加成功", waitForToast());
        // Lets the form finish its work after the toast before the store is read for the new id.
        idle();
        return backend.store().find("leads", "mobile", phone).getString("id");
    }

    /** Opens the screen as the staff member of company 1001 (2001 is the admin), once its first loads are answered. */
    private static <T extends Activity> T open(Class<T> screen, String userId, Intent intent) {
        // User and company are written before the activity is built, so the screen sees them from
        // its first lifecycle call.
        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        sp.setUserID(userId);
        sp.setCompany_id("1001");
        // setup runs the activity through create, start and resume; idle then answers its first
        // loads before the screen is handed back.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** Finds places near the reported position with the place search and takes the second as the address. */
    private static void pickPlace(Activity form) {
        // The reported position is set only for this pick and cleared in finally so later tests do
        // not see it; its city fills the search screen's city field.
        System.setProperty("office.location", "120.1345,30.2786,杭州市,浙江省杭州市西湖区文三路100号");
        try {
            click(form, R.id.iv_location);
            Intent sent = waitForStarted(form);
            assertEquals(CityPoiSearchActivity.class.getName(), sent.getComponent().getClassName());
            Activity search = open(CityPoiSearchActivity.class, "2002", sent);
            assertEquals("杭州市", text(search, R.id.et_city));
            ListView places = (ListView) search.findViewById(R.id.lv);
            type(search, R.id.et_keyword, "人民广场");
            // A keyword with no nearby match shows the empty view; the second keyword yields two
            // places.
            click(search, R.id.tv_search);
            assertEquals(View.VISIBLE, search.findViewById(R.id.ll_empty).getVisibility());
            type(search, R.id.et_keyword, "文三");
            click(search, R.id.tv_search);
            assertEquals(2, places.getAdapter().getCount());
            // Choosing the second place closes the search screen with a result, which is passed
            // back to the form by hand since the search was built apart from it.
            places.performItemClick(null, 1, 1);
            assertTrue(search.isFinishing());
            shadowOf(form).receiveResult(sent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        } finally {
            System.clearProperty("office.location");
        }
    }

    /** Picks a row of the bottom list dialog that is showing. */
    private static void pick(int position) {
        // Takes the most recently shown dialog, so it must be called right after the click that
        // opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.lv)).performItemClick(null, position, position);
        // The row click may post work to the main thread; running the looper makes its effect
        // visible at once.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the list inside the most recent popup window, which the sort and filter buttons
     * open.
     */
    private static ListView popList() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails at once if the latest popup has already closed, instead of clicking rows of a
        // stale list.
        assertTrue(pop.isShowing());
        return (ListView) pop.getContentView().findViewById(R.id.lv1);
    }

    private static void search(SerchActivity screen, String text) {
        type(screen, R.id.query, text);
        ((TextView) screen.findViewById(R.id.query)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private static void tap(View view) {
        // Clears earlier toasts so checks after the tap see only what it caused.
        ShadowToast.reset();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int gridCount(ClueDetailsActivity details) {
        return ((GridView) details.findViewById(R.id.gv)).getAdapter().getCount();
    }

    private static View cell(ClueDetailsActivity details, int position) {
        GridView gv = (GridView) details.findViewById(R.id.gv);
        // Builds a fresh cell from the grid's adapter with no recycled view, so the cell reflects
        // adapter data even before the grid has laid out its children.
        return gv.getAdapter().getView(position, null, gv);
    }
}
