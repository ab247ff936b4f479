/*
 * Tests the schedule screens: the day calendar with its list, the create form, and the details
 * page with delete. Every screen is run against the backend set up by BackendTestCase. Each screen
 * is opened as a given staff member through the user and company saved in SharedPutils. The tests
 * wait until OkHttpUtils has no calls left running before they read the views. Entries that a test
 * needs up front are written directly to the backend over HTTP. The results are then checked both
 * on screen and in backend.store().
 */
package com.talvalor.office.activity.work.office.schedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.R;
import com.talvalor.office.activity.CityPoiSearchActivity;
import com.talvalor.office.activity.work.office.task.SelectMemberActivity;
import com.talvalor.office.utils.SharedPutils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScheduleTest extends BackendTestCase {

    @Test
    public void createsEntryThatShowsOnItsDay() {
        // The screen opens on the current day and shows the empty marker while no entry exists.
        ScheduleActivity schedule = open(ScheduleActivity.class, "2001", null);
        assertEquals(today(), text(schedule, R.id.tv_date));
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.tv_empty).getVisibility());
        click(schedule, R.id.rl_right);
        CreatScheduleActivity create = (CreatScheduleActivity) openNext(schedule, CreatScheduleActivity.class);
        assertEquals("新建日程", text(create, R.id.tv_title));
        // The entry is placed on the next day so that its start time is never in the past, a case
        // the form refuses.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        type(create, R.id.et_title, "客户拜访");
        pickTime(create, R.id.ll_starttime, day, 9, 0);
        pickTime(create, R.id.ll_endtime, day, 10, 30);
        assertEquals(date + " 09:00", text(create, R.id.tv_start_time));
        // The people picker's result is faked with one ID and one name, so the form shows that
        // name without running the picker.
        click(create, R.id.ll_about);
        Intent pickPeople = waitForStarted(create);
        assertEquals(SelectMemberActivity.class.getName(), pickPeople.getComponent().getClassName());
        shadowOf(create).receiveResult(pickPeople, Activity.RESULT_OK,
                new Intent().putExtra("IDs", "2002").putExtra("names", "李娜"));
        assertEquals("李娜", text(create, R.id.tv_about_man));
        // Reminder position 2 is shown as five minutes before, and the backend receives is_remind
        // "3", i.e. the position plus one. The entry() helper sends "2", which the details screen
        // shows as on time.
        click(create, R.id.ll_remind);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).performItemClick(null, 2, 2);
        assertEquals("5分钟前", text(create, R.id.tv_notice));
        type(create, R.id.et_schedulecontent, "带上合同样本");
        pickPlace(create);
        assertEquals("浙江省杭州市西湖区文三路199号", text(create, R.id.tv_location));
        click(create, R.id.rl_right);
        assertEquals("添加成功", waitForToast());
        // A successful save toasts success and finishes the form. The saved row is then looked up
        // by its title.
        assertTrue(create.isFinishing());
        JSONObject entry = backend.store().find("schedules", "title", "客户拜访");
        assertEquals("3", entry.getString("is_remind"));
        assertEquals("2002", entry.getString("related_user_id"));
        assertEquals(date + " 10:30", entry.getString("end_time"));
        assertEquals("浙江省杭州市西湖区文三路199号", entry.getString("address"));

        // When tomorrow is the first of the month, its cell is in the next month. The calendar is
        // therefore advanced with tv_next before the cell is searched for.
        if (day.get(Calendar.DAY_OF_MONTH) == 1) {
            click(schedule, R.id.tv_next);
        }
        GridView days = (GridView) schedule.findViewById(R.id.gv_day);
        // The day's dot only becomes visible once the schedule screen has reloaded after the form
        // closed, so the test polls for it instead of asserting once.
        waitUntil(() -> dot(days, date) == View.VISIBLE);
        pickDay(days, date);
        ListView lv = (ListView) schedule.findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        // The row joins start and end hour and minute, here "09:00 - 10:30".
        assertEquals("09:00 - 10:30", text(row(lv, 0), R.id.tv_time));
        assertEquals("客户拜访", text(row(lv, 0), R.id.tv_name));
        lv.performItemClick(null, 0, 0);
        Intent details = waitForStarted(schedule);
        // Opening a row passes the entry's backend id as item_id.
        assertEquals(entry.getString("id"), details.getStringExtra("item_id"));
    }

    @Test
    public void viewsAndDeletesEntry() throws Exception {
        // The second entry belongs to another user and does not list user 2001 among its related
        // users. The list for 2001 must therefore hold exactly one row.
        String id = entry("2001", "周会", today() + " 08:00", today() + " 09:00", "2002,2003");
        entry("2002", "别人的日程", today() + " 10:00", today() + " 11:00", "");
        ScheduleActivity schedule = open(ScheduleActivity.class, "2001", null);
        ListView lv = (ListView) schedule.findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        lv.performItemClick(null, 0, 0);
        Activity details = openNext(schedule, ScheduleDetailsActivity.class);
        waitUntil(() -> !text(details, R.id.tv_tit).isEmpty());
        assertEquals("周会", text(details, R.id.tv_tit));
        assertEquals(today() + " 08:00 至 " + today() + " 09:00", text(details, R.id.tv_time));
        // The related IDs "2002,2003" are shown as the two names joined by a comma.
        assertEquals("李娜,王强", text(details, R.id.tv_about_man));
        assertEquals("准时提醒", text(details, R.id.tv_remind));
        assertEquals("暂无", text(details, R.id.tv_address));
        assertEquals("周会内容", text(details, R.id.tv_remark));

        // Delete asks for confirmation first. Only the positive button removes the row from the
        // store.
        click(details, R.id.rl_right);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("删除成功", waitForToast());
        assertTrue(details.isFinishing());
        assertNull(backend.store().find("schedules", "id", id));
        waitUntil(() -> lv.getAdapter().getCount() == 0);
        // Returning to the day list must empty it, show the empty marker and hide today's dot.
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.tv_empty).getVisibility());
        GridView days = (GridView) schedule.findViewById(R.id.gv_day);
        waitUntil(() -> dot(days, today()) == View.INVISIBLE);
    }

    @Test
    public void relatedUserLeavesEntryAndDeletedEntryIsGone() throws Exception {
        String id = entry("2001", "周会", today() + " 08:00", today() + " 09:00", "2002,2003");
        // The details screen is opened as a related user, not as the owner.
        ScheduleDetailsActivity mine = open(ScheduleDetailsActivity.class, "2002", id);
        click(mine, R.id.rl_right);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("删除成功", waitForToast());
        // When a related user deletes, only that user leaves the entry: related_user_id goes from
        // "2002,2003" to "2003" and the row stays. The owner still sees it, while the user who
        // left sees nothing.
        assertEquals("2003", backend.store().find("schedules", "id", id).getString("related_user_id"));
        ScheduleActivity his = open(ScheduleActivity.class, "2002", null);
        assertEquals(0, ((ListView) his.findViewById(R.id.lv)).getAdapter().getCount());
        ScheduleActivity owner = open(ScheduleActivity.class, "2001", null);
        assertEquals(1, ((ListView) owner.findViewById(R.id.lv)).getAdapter().getCount());

        // Removing the row directly in the store simulates an entry deleted by someone else.
        backend.store().delete("schedules", backend.store().find("schedules", "id", id));
        // The toast is reset so that waitForToast cannot pick up the earlier success toast.
        ShadowToast.reset();
        open(ScheduleDetailsActivity.class, "2001", id);
        assertEquals("内容已被申请人删除", waitForToast());
    }

    @Test
    public void formRefusesMissingOrWrongInput() {
        // Checks the form's refusals in order: title, both times, content, start not before now,
        // start not after end. Each click fixes only the previous fault, so each toast identifies
        // the next check.
        CreatScheduleActivity create = open(CreatScheduleActivity.class, "2001", null);
        click(create, R.id.rl_right);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(create, R.id.et_title, "客户拜访");
        click(create, R.id.rl_right);
        assertEquals("请选择开始时间和结束时间", ShadowToast.getTextOfLatestToast());
        ((TextView) create.findViewById(R.id.tv_start_time)).setText("2020-01-01 09:00");
        ((TextView) create.findViewById(R.id.tv_end_time)).setText("2020-01-01 10:00");
        click(create, R.id.rl_right);
        assertEquals("请输入日程内容", ShadowToast.getTextOfLatestToast());
        type(create, R.id.et_schedulecontent, "带上合同样本");
        click(create, R.id.rl_right);
        // A start in a past year is refused as earlier than now, even though it is before the end.
        assertEquals("开始时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
        ((TextView) create.findViewById(R.id.tv_start_time)).setText("2099-01-01 11:00");
        ((TextView) create.findViewById(R.id.tv_end_time)).setText("2099-01-01 10:00");
        click(create, R.id.rl_right);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // No refused submit may reach the backend.
        assertTrue(backend.store().table("schedules").isEmpty());
    }

    // ---- helpers ----

    /** Opens the screen as the staff member (with item_id), once its first loads are answered. */
    private static <T extends Activity> T open(Class<T> screen, String userId, String itemId) {
        // The user and company are stored before the activity is built, because the screen's first
        // loads read them.
        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        sp.setUserID(userId);
        sp.setCompany_id("1001");
        // item_id is put in the intent even when it is null.
        T activity = Robolectric.buildActivity(screen, new Intent().putExtra("item_id", itemId)).setup().get();
        // Polls until no OkHttp call is running. It then idles the main looper so that whatever
        // those calls queued on the main thread reaches the views before the activity is returned.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** An entry added through the stand-in, reminding on time; returns its id. */
    private String entry(String userId, String title, String begin, String end, String related) throws Exception {
        // Builds a GET with query parameters taken pairwise from the array. The loop condition i +
        // 1 < length drops a trailing key that has no value.
        HttpUrl.Builder url = HttpUrl.get("http://127.0.0.1:" + backend.port() + "/apis/schedule/add-schedule01")
                .newBuilder();
        String[] params = {"user_id", userId, "company_id", "1001", "title", title, "begin_time", begin,
                "end_time", end, "related_user_id", related, "address", "", "is_remind", "2", "content", title + "内容"};
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        // try-with-resources closes the response. The new entry's id is read from result.id in the
        // JSON body.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url.build()).build()).execute()) {
            return JSON.parseObject(r.body().string()).getJSONObject("result").getString("id");
        }
    }

    private static String today() {
        // Formats today as yyyy-MM-dd, the same form the calendar items and time labels use.
        return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    }

    private static void pickTime(Activity activity, int id, Calendar day, int hour, int minute) {
        // The click opens a dialog holding a date picker and a time picker. Both are set before
        // the positive button, which writes the chosen time into the form. The looper is then
        // idled so that the write has happened before the caller asserts on the label.
        click(activity, id);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_date)).updateDate(day.get(Calendar.YEAR),
                day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) dialog.findViewById(R.id.tp_time)).setCurrentHour(hour);
        ((TimePicker) dialog.findViewById(R.id.tp_time)).setCurrentMinute(minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Finds places near the reported position with the place search and takes the second as the place. */
    private static void pickPlace(Activity form) {
        // Sets office.location to a fixed position for the duration of this helper. The finally
        // block clears it even when an assertion fails, so it cannot leak into later tests.
        System.setProperty("office.location", "120.1345,30.2786,杭州市,浙江省杭州市西湖区文三路100号");
        try {
            click(form, R.id.ll_location);
            Intent sent = waitForStarted(form);
            assertEquals(CityPoiSearchActivity.class.getName(), sent.getComponent().getClassName());
            // The started intent is opened as a real search screen. The keyword is typed and the
            // search run, then row position 1 is clicked.
            Activity search = open(sent);
            type(search, R.id.et_keyword, "文三");
            click(search, R.id.tv_search);
            ((ListView) search.findViewById(R.id.lv)).performItemClick(null, 1, 1);
            // The search screen's own result intent is handed back to the form, as the platform
            // would do on return.
            shadowOf(form).receiveResult(sent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        } finally {
            System.clearProperty("office.location");
        }
    }

    /**
     * Linear search for the calendar item equal to the date string. When the shown month has no
     * such day it throws AssertionError, which is why the test first moves to the next month when
     * needed.
     */
    private static int cell(GridView days, String date) {
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            if (date.equals(days.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("no day " + date);
    }

    /** The visibility of the day's red dot. */
    private static int dot(GridView days, String date) {
        // Passes null as the view to reuse, so getView builds a fresh cell from the adapter's
        // current data rather than a stale one.
        return days.getAdapter().getView(cell(days, date), null, days).findViewById(R.id.v_dot).getVisibility();
    }

    private static void pickDay(GridView days, String date) {
        // Clicks the cell at the date's position, then idles so that the day's list reload has
        // been requested.
        days.performItemClick(null, cell(days, date), 0);
        ShadowLooper.idleMainLooper();
    }
}
