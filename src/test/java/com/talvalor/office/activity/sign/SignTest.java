/*
 * Drives the punch-clock screens end to end under Robolectric against the data in backend.store().
 * Each test seeds rows in the store, sets the simulated position through the "office.location"
 * system property (and a photo folder through "picture.gallery"), and opens screens with show().
 * It then taps views and checks both what the screen shows and what punches were stored. show()
 * writes the user, company and leader flag into SharedPutils before building the activity, then
 * waits until OkHttp has no running calls and the main looper is idle, so every check after it
 * sees loaded data. noWorkDays and punch shape the seeded rules and records before a screen is
 * opened.
 */
package com.talvalor.office.activity.sign;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.apply.CreateAttendanceActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.view.picktime.DateUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignTest extends BackendTestCase {
    /** Within the 300 m of the seeded rules (文三路100号, 120.1345 / 30.2786), and 1.5 km away. */
    private static final String NEAR = "120.1350,30.2790,杭州市,浙江省杭州市西湖区文三路102号";
    /**
     * Same latitude as the rules' point but 0.0155 degrees further east, which the tests expect to
     * fall outside the range; the address after the last comma is what the screen shows and stores
     * when out of range.
     */
    private static final String FAR = "120.1500,30.2786,杭州市,浙江省杭州市西湖区天目山路8号";

    /** Robolectric's media player plays only the sources it is told of: the punch sound (raw/sign_punch). */
    @Before
    public void knowThePunchSound() {
        // The data source is built from the android.resource URI of the raw id, so it matches the
        // sound the screen plays; 500 is the duration in ms and 0 the preparation delay.
        Context app = RuntimeEnvironment.getApplication();
        Uri sound = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.sign_punch);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void forgetTheSettings() {
        // Clearing both after every test keeps a position or gallery folder set by one test from
        // reaching the next.
        System.clearProperty("office.location");
        System.clearProperty("picture.gallery");
    }

    @Test
    public void punchWithinTheRangeIsNormalAndListedToday() {
        // Every day is made a day off, so the stored status depends only on the position, never on
        // the clock.
        noWorkDays();
        System.setProperty("office.location", NEAR);
        SignActivity sign = show(SignActivity.class, new Intent(), "2002", "0");
        // Inside the range the address line shows the company name; waiting for it ensures the
        // range is known before the tap, unlike the test further down.
        waitUntil(() -> "泰瓦洛科技有限公司".equals(text(sign, R.id.tv_address)));
        // No punches exist yet today, so the empty view is shown until the first punch lands.
        assertEquals(View.VISIBLE, sign.findViewById(R.id.ll_noData).getVisibility());
        click(sign, R.id.img_Sign);
        assertEquals("打卡成功", waitForToast());
        RecyclerView today = (RecyclerView) sign.findViewById(R.id.rv_record);
        waitUntil(() -> today.getAdapter().getItemCount() == 1);
        // Type 1 is the punch the row labels as on-duty, status 1 is normal (the late test stores
        // 2), place_error 1 means within range, and the stored address is the company name, not
        // the street.
        JSONObject punch = backend.store().findAll("punches", "user_id", "2002").get(0);
        assertEquals("1", punch.getString("type"));
        assertEquals("1", punch.getString("status"));
        assertEquals("1", punch.getString("place_error"));
        assertEquals("泰瓦洛科技有限公司", punch.getString("punch_address"));
        assertEquals(View.GONE, sign.findViewById(R.id.ll_noData).getVisibility());
        View row = today.getChildAt(0);
        // The row shows the label plus the first five characters of the stored time, so "08:52:10"
        // appears as "08:52".
        assertEquals("上班打卡 " + punch.getString("time").substring(0, 5), text(row, R.id.tv_time));
        // A normal punch within the range has no exception link, while late or out-of-range rows
        // show it.
        assertEquals(View.GONE, row.findViewById(R.id.tv_state).getVisibility());
    }

    @Test
    public void punchWithinWorkHoursIsLateAndShownSo() {
        // With the morning start at 00:00:00 and the afternoon end at 23:59:59, any time of day is
        // after the start, so the punch counts as late (status 2); the weekend days are switched
        // on so a weekend run still meets a workday.
        JSONObject rules = backend.store().find("work_time_configs", "company_id", "1001");
        rules.put("am_begin_time", "00:00:00");
        rules.put("pm_end_time", "23:59:59");
        for (String day : new String[]{"saturday", "sunday"}) {
            rules.put(day, "1");
        }
        System.setProperty("office.location", NEAR);
        SignActivity sign = show(SignActivity.class, new Intent(), "2002", "0");
        int warn = sign.getResources().getColor(R.color.tv_theme_color);
        // tv_time turning the theme color shows the screen has loaded the rules and judged the
        // current time late; the same color is expected on the row afterwards.
        waitUntil(() -> ((TextView) sign.findViewById(R.id.tv_time)).getCurrentTextColor() == warn);
        click(sign, R.id.img_Sign);
        assertEquals("打卡成功", waitForToast());
        RecyclerView today = (RecyclerView) sign.findViewById(R.id.rv_record);
        waitUntil(() -> today.getChildCount() == 1);
        assertEquals("2", backend.store().findAll("punches", "user_id", "2002").get(0).getString("status"));
        assertEquals(warn, ((TextView) today.getChildAt(0).findViewById(R.id.tv_time)).getCurrentTextColor());
        assertEquals("异常申请 >", text(today.getChildAt(0), R.id.tv_state));
    }

    @Test
    public void punchOutOfRangeAsksAndIsStoredAwayUntilTheNextFixIsWithin() {
        noWorkDays();
        System.setProperty("office.location", FAR);
        SignActivity sign = show(SignActivity.class, new Intent(), "2002", "0");
        int away = sign.getResources().getColor(R.color.tv_theme_color);
        // The address turning the theme color marks the position as out of range, and the raw
        // street address replaces the company name.
        waitUntil(() -> ((TextView) sign.findViewById(R.id.tv_address)).getCurrentTextColor() == away);
        assertEquals("浙江省杭州市西湖区天目山路8号", text(sign, R.id.tv_address));
        click(sign, R.id.img_Sign);
        // Out of range, the tap asks for confirmation first; only the positive button stores the
        // punch, with place_error 2.
        assertEquals("您当前打卡位置不正确，是否打卡？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("打卡成功", waitForToast());
        JSONObject punch = backend.store().findAll("punches", "user_id", "2002").get(0);
        assertEquals("2", punch.getString("place_error"));
        assertEquals("浙江省杭州市西湖区天目山路8号", punch.getString("punch_address"));

        RecyclerView today = (RecyclerView) sign.findViewById(R.id.rv_record);
        waitUntil(() -> today.getAdapter().getItemCount() == 1 && today.getChildCount() == 1);
        TextView apply = (TextView) today.getChildAt(0).findViewById(R.id.tv_state);
        assertEquals("异常申请 >", apply.getText().toString());
        apply.performClick();
        // The exception link starts the attendance exception form with this punch's id and today's
        // date as yyyy-MM-dd.
        Intent exception = shadowOf(sign).getNextStartedActivity();
        assertEquals(CreateAttendanceActivity.class.getName(), exception.getComponent().getClassName());
        assertEquals(punch.getString("id"), exception.getStringExtra("punch_id"));
        assertEquals(DateUtil.getDateNow("yyyy-MM-dd"), exception.getStringExtra("time"));

        // The screen keeps locating every 5 s while away; back within the range it punches as normal.
        System.setProperty("office.location", NEAR);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil(() -> "泰瓦洛科技有限公司".equals(text(sign, R.id.tv_address)));
        click(sign, R.id.img_Sign);
        assertEquals("打卡成功", waitForToast());
        // The second punch of the day gets type 2, and being back within range it has place_error
        // 1.
        JSONObject second = backend.store().findAll("punches", "user_id", "2002").get(1);
        assertEquals("2", second.getString("type"));
        assertEquals("1", second.getString("place_error"));
    }

    @Test
    public void punchTappedBeforeTheRangeIsKnownAsksAndIsStoredAway() {
        noWorkDays();
        // The screen opens with no position set; the far position is set only afterwards and the
        // looper advanced 5 s, and the tap that follows still gets the out-of-range question.
        SignActivity sign = show(SignActivity.class, new Intent(), "2002", "0");
        System.setProperty("office.location", FAR);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(sign, R.id.img_Sign);
        assertEquals("您当前打卡位置不正确，是否打卡？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("打卡成功", waitForToast());
        assertEquals("2", backend.store().findAll("punches", "user_id", "2002").get(0).getString("place_error"));
    }

    @Test
    public void outsidePunchAtACustomerShowsInTheRecordsAndItsDetail() throws Exception {
        // The empty last_time is what makes the picker row show its no-visit-record text.
        backend.store().insert("customers", Backend.json("company_id", "1001", "user_id", "2002",
                "company_name", "杭州云帆贸易有限公司", "company_address", "杭州市滨江区江南大道88号", "last_time", ""));
        // A temporary DCIM folder holding one file gives the picture selector something to return.
        File gallery = new File(Files.createTempDirectory("sign").toFile(), "DCIM");
        assertTrue(gallery.mkdirs());
        Files.write(new File(gallery, "door.png").toPath(), "the customer's door".getBytes());
        System.setProperty("picture.gallery", gallery.getPath());
        System.setProperty("office.location", FAR);
        // The record screen is opened first and left open, empty, so the test can later see it
        // reload after the outside punch.
        SignRecordActivity records = show(SignRecordActivity.class, new Intent(), "2002", "0");
        ListView mine = (ListView) records.findViewById(R.id.lv);
        waitUntil(() -> records.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        SignOutActivity out = show(SignOutActivity.class, new Intent(), "2002", "0");
        waitUntil(() -> "浙江省杭州市西湖区天目山路8号".equals(text(out, R.id.tv_address)));
        click(out, R.id.img_Sign);
        // Without a chosen customer the tap only shows a toast and no punch is stored.
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());
        click(out, R.id.ll_select_client);
        // The started intent is fed to the customer picker, and the picker's result is handed back
        // for that same intent so the outside-punch screen treats it as the answer to its own
        // request.
        Intent pick = waitForStarted(out);
        SignOutCustomActivity customers = show(SignOutCustomActivity.class, pick, "2002", "0");
        ListView lv = (ListView) customers.findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter() != null && rows(lv) == 1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("地址：杭州市滨江区江南大道88号", text(row, R.id.tv_adr));
        assertEquals("暂无拜访记录", text(row, R.id.tv_record));
        lv.performItemClick(row, 0, 0);
        shadowOf(out).receiveResult(pick, Activity.RESULT_OK, shadowOf(customers).getResultIntent());
        assertEquals("杭州云帆贸易有限公司", text(out, R.id.tv_select_client));
        type(out, R.id.et_remark, "送样品");
        RecyclerView photos = (RecyclerView) out.findViewById(R.id.rv_photo);
        // The grid starts with a single cell, and tapping it starts the gallery.
        waitUntil(() -> photos.getChildCount() == 1);
        photos.getChildAt(0).performClick();
        Intent gallerySent = waitForStarted(out);
        // The selector is run from the very intent the screen sent, and its result intent is
        // delivered back as an OK result.
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, gallerySent).setup().get();
        shadowOf(out).receiveResult(gallerySent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        click(out, R.id.img_Sign);
        assertEquals("打卡成功", waitForToast());
        // A successful outside punch closes the screen; type 3 is what the record list labels as
        // an outside punch.
        assertTrue(out.isFinishing());
        JSONObject punch = backend.store().findAll("punches", "user_id", "2002").get(0);
        assertEquals("3", punch.getString("type"));
        assertEquals("杭州云帆贸易有限公司", punch.getString("company_name"));
        assertEquals("送样品", punch.getString("message"));

        // "sign_edit" reloads the records already open.
        waitUntil(() -> rows(mine) == 1);
        View record = mine.getAdapter().getView(0, null, mine);
        assertEquals("客户公司：杭州云帆贸易有限公司", text(record, R.id.tv_company));
        assertEquals("外出打卡", text(record, R.id.tv_type));
        assertEquals(View.VISIBLE, record.findViewById(R.id.im_out).getVisibility());
        record.performClick();
        Intent one = shadowOf(records).getNextStartedActivity();
        SignDetialActivity detail = show(SignDetialActivity.class, one, "2002", "0");
        waitUntil(() -> "送样品".equals(text(detail, R.id.et_remark)));
        assertEquals("杭州云帆贸易有限公司", text(detail, R.id.tv_select_client));
        // The detail shows date and time joined by a single space.
        assertEquals(punch.getString("date") + " " + punch.getString("time"), text(detail, R.id.tv_time));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_photo).getVisibility());
    }

    @Test
    public void leaderSeesHisDepartmentAndAColleaguesRecords() {
        // Two punches by another user today: an on-duty one within range and an off-duty one from
        // the far address with place_error 2.
        punch("2003", "1", "08:52:10", "浙江省杭州市西湖区文三路100号", "1");
        punch("2003", "2", "17:40:05", "浙江省杭州市西湖区天目山路8号", "2");
        // Leader flag "1" gives the record screen its department tab.
        SignRecordActivity records = show(SignRecordActivity.class, new Intent(), "2002", "1");
        assertEquals("我的", text(records, R.id.tv_ts));
        // tv_kh switches to the department page; list() then finds that fragment's ListView.
        click(records, R.id.tv_kh);
        ListView dept = list(records, DeptSignListFragment.class);
        waitUntil(() -> dept.getAdapter().getCount() == 2);
        View colleague = dept.getAdapter().getView(1, null, dept);
        assertEquals("王强", text(colleague, R.id.tv_name));
        // In the department list the time keeps its seconds, unlike the personal list below.
        assertEquals("(17:40:05)", text(colleague, R.id.tv_time));
        assertEquals("下班打卡", text(colleague, R.id.tv_type));
        assertEquals("销售部", text(dept.getAdapter().getView(0, null, dept), R.id.tv_dept));
        colleague.findViewById(R.id.ll_item).performClick();
        SignListActivity his = show(SignListActivity.class, shadowOf(records).getNextStartedActivity(), "2002", "1");
        assertEquals("王强的打卡记录", text(his, R.id.tv_title));
        ListView lv = (ListView) his.findViewById(R.id.lv);
        waitUntil(() -> rows(lv) == 2);
        View latest = lv.getAdapter().getView(0, null, lv);
        assertEquals("下班打卡", text(latest, R.id.tv_type));
        // In the colleague's own list the time is cut to hours and minutes, and the out-of-range
        // punch shows the exception link.
        assertEquals("(17:40)", text(latest, R.id.tv_time));
        assertEquals("打卡地址：浙江省杭州市西湖区天目山路8号", text(latest, R.id.tv_addr));
        assertEquals("异常申请 >", text(latest, R.id.tv_state));
        latest.performClick();
        SignDetialActivity detail = show(SignDetialActivity.class, shadowOf(his).getNextStartedActivity(), "2002", "1");
        waitUntil(() -> "浙江省杭州市西湖区天目山路8号".equals(text(detail, R.id.tv_address)));
        // A detail of an on-site punch hides the customer picker row.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_select_client).getVisibility());
    }

    @Test
    public void mailsTheMonthlyReportFromTheRecords() {
        // This flag is set only here; the refusal test leaves it unset and gets the no-permission
        // toast.
        SharedPutils.getPreferences(RuntimeEnvironment.getApplication()).setis_kaoqin("1");
        SignRecordActivity records = show(SignRecordActivity.class, new Intent(), "2001", "0");
        click(records, R.id.tv_commit);
        SendSignRecordActivity send = show(SendSignRecordActivity.class, shadowOf(records).getNextStartedActivity(), "2001", "0");
        type(send, R.id.et_email, "boss@example");
        click(send, R.id.tv_send);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // A malformed address is rejected at once, before anything is sent, so the toast is read
        // without waiting.
        assertEquals("请输入正确的邮箱格式", ShadowToast.getTextOfLatestToast());
        type(send, R.id.et_email, "boss@talvalor.com");
        click(send, R.id.tv_send);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // With too few coins the report is refused and nothing is queued.
        assertEquals("您的点币余额不足", waitForToast());
        assertEquals(0, backend.store().table("punch_reports").size());
        // Starting from 600 coins the balance ends at 100, so one report costs 500 and is logged
        // in coin_logs.
        JSONObject me = backend.store().find("users", "id", "2001").fluentPut("coin", "600");
        click(send, R.id.tv_send);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("考勤报告已发送至邮箱", waitForToast());
        assertTrue(send.isFinishing());
        assertEquals("100", me.getString("coin"));
        assertEquals("导出考勤报告", backend.store().find("coin_logs", "user_id", "2001").getString("name"));
        JSONObject mail = backend.store().table("punch_reports").get(0);
        assertEquals("boss@talvalor.com", mail.getString("email"));
        // The report covers the current month as yyyy-MM.
        assertEquals(DateUtil.getDateNow("yyyy-MM"), mail.getString("date"));
    }

    @Test
    public void reportIsRefusedWithoutTheRight() {
        SendSignRecordActivity send = show(SendSignRecordActivity.class, new Intent(), "2003", "0");
        type(send, R.id.et_email, "wq@talvalor.com");
        click(send, R.id.tv_send);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("没有查看考勤报告的权限", waitForToast());
        assertEquals(0, backend.store().table("punch_reports").size());
    }

    @Test
    public void customerSearchKeepsItsKeyOnTheNextPage() {
        // Eleven customers named with the city prefix, numbered 1 to 11, and one other at i = 12;
        // all share last_time and have empty addresses, which hides tv_adr.
        for (int i = 1; i <= 12; i++) {
            backend.store().insert("customers", Backend.json("company_id", "1001", "user_id", "2002",
                    "company_name", i < 12 ? "杭州客户" + i : "宁波海港物流", "company_address", "",
                    "last_time", "2030-06-01 10:00"));
        }
        SignOutCustomActivity customers = show(SignOutCustomActivity.class, new Intent(), "2002", "0");
        ListView lv = (ListView) customers.findViewById(R.id.lv);
        // The first page holds 10 rows, and the customer stored last is listed first.
        waitUntil(() -> lv.getAdapter() != null && rows(lv) == 10);
        assertEquals("宁波海港物流", text(lv.getAdapter().getView(0, null, lv), R.id.tv_company_name));
        TextView query = (TextView) customers.findViewById(R.id.query);
        query.setText("杭州");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Filtered, the first page runs from 11 down to 2; the load-more footer is the adapter's
        // last item.
        waitUntil(() -> rows(lv) == 10 && "杭州客户11".equals(text(lv.getAdapter().getView(0, null, lv), R.id.tv_company_name)));
        View more = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        ((ViewGroup) more).getChildAt(0).performClick();
        waitUntil(() -> rows(lv) >= 11);
        // Exactly 11 rows shows the key was kept: had the next page been fetched unfiltered (12
        // rows in pages of 10), it would have added numbers 2 and 1 and made 12.
        assertEquals(11, rows(lv));
        View last = lv.getAdapter().getView(10, null, lv);
        assertEquals("杭州客户1", text(last, R.id.tv_company_name));
        assertEquals("上次拜访时间：2030-06-01 10:00", text(last, R.id.tv_record));
        assertEquals(View.GONE, last.findViewById(R.id.tv_adr).getVisibility());
    }

    /** Makes every day of company 1001 a day off, so that a punch is never late or early. */
    private void noWorkDays() {
        // Every weekday flag is set to 0, which the tests rely on to make each punch normal
        // regardless of the clock.
        JSONObject rules = backend.store().find("work_time_configs", "company_id", "1001");
        for (String day : new String[]{"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"}) {
            rules.put(day, "0");
        }
    }

    /** Stores a punch of today as user/punch01 would. */
    private void punch(String user, String type, String time, String address, String placeError) {
        // Every column is filled, with the rules' coordinates, status 1 and today's date, so the
        // list and detail screens find no missing field.
        backend.store().insert("punches", Backend.json("company_id", "1001", "user_id", user, "type", type,
                "status", "1", "date", DateUtil.getDateNow("yyyy-MM-dd"), "time", time, "longitude", "120.1345",
                "latitude", "30.2786", "punch_address", address, "place_error", placeError, "item_id", "",
                "item_type", "", "company_name", "", "message", "", "punch_img", "", "created_at", Backend.now()));
    }

    private <T extends Activity> T show(Class<T> screen, Intent intent, String user, String leader) {
        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        sp.setUserID(user);
        sp.setCompany_id("1001");
        sp.setCompanyname("泰瓦洛科技有限公司");
        sp.setIs_leader(leader);
        // setup() runs the activity through its create, start and resume steps with the
        // preferences already written.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        // Waiting for OkHttp alone is not enough: its callbacks post to the main thread, which the
        // idle call then runs.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** The list of the record screen's page that this fragment shows. */
    private static ListView list(SignRecordActivity records, Class<? extends Fragment> page) {
        // Only fragments already added to the manager are searched; a page not yet created ends in
        // the AssertionError.
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return (ListView) f.getView().findViewById(R.id.lv);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }
}
