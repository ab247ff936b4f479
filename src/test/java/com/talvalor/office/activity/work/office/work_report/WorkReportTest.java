/*
 * Drives the work-report screens end to end under Robolectric against the backend of
 * BackendTestCase. It covers writing day, week and month reports, form validation, the leader's
 * received and own lists with filtering and read marks, comments with coin rewards and replies,
 * colleague search, and leaving a screen before its reply lands. Each test seeds reports over HTTP
 * with report(), opens screens with open(), and then checks both the views and the rows the
 * backend stored. open() signs in a user of company 1001 and waits until the app's OkHttp calls
 * drain. Users are known by id: 2003 reports to 2002, 2004 has a different leader, and 2001 has
 * none.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.cloud.SpeechRecognizer;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.R;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.view.picktime.DateUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkReportTest extends BackendTestCase {

    @Test
    public void writesDayWeekAndMonthReportsToTheLeader() {
        // Sets the phrase that the speech recognizer hands back for the tap on iv_speak03 below.
        SpeechRecognizer.setSpeech("并整理报价");
        // Opened as user 2003 with no report id, so the reporting target is filled from that
        // user's leader and the day form is the default.
        CreatWorkReportActivity day = open(CreatWorkReportActivity.class, "2003", null);
        assertEquals("李娜", text(day, R.id.tv_apply_obj));
        assertEquals("今日工作总结", text(day, R.id.tv_report_flag));
        type(day, R.id.et_01, "拜访三家客户");
        // The counter tracks the typed length: the six characters typed give "6 字".
        assertEquals("6 字", text(day, R.id.tv_num01));
        type(day, R.id.et_02, "跟进合同");
        click(day, R.id.iv_speak03);
        // Recognition finishes asynchronously, so the test polls until the recognized phrase lands
        // in the third field.
        waitUntil(() -> "并整理报价".equals(text(day, R.id.et_03)));
        click(day, R.id.rl_right);
        // Saving closes the screen only after the reply, so finishing marks that the write reached
        // the backend.
        waitUntil(day::isFinishing);
        // The newest row of work_reports is the one just saved, since lastReport() reads the last
        // element of the table.
        JSONObject report = lastReport();
        String today = DateUtil.getSystemTime();
        assertEquals("1", report.getString("report_type"));
        assertEquals(today, report.getString("begin_date"));
        // A day report spans from today to the date DateUtil.getNextDay gives for today and "5".
        // The fields map summary to et_01, plain to et_02 and advice to et_03.
        assertEquals(DateUtil.getNextDay(today, "5"), report.getString("end_date"));
        assertEquals("拜访三家客户", report.getString("summary"));
        assertEquals("跟进合同", report.getString("plain"));
        assertEquals("并整理报价", report.getString("advice"));
        // Exactly one receiver row links the report to user 2002, the leader shown in
        // tv_apply_obj.
        assertEquals("2002", receivers(report));

        CreatWorkReportActivity week = open(CreatWorkReportActivity.class, "2003", null);
        // Switching to the week form relabels the second block as next week's plan.
        click(week, R.id.tv_weekreport);
        assertEquals("下周工作计划", text(week, R.id.tv_next_plan));
        type(week, R.id.et_01, "完成季度目标");
        click(week, R.id.rl_right);
        waitUntil(week::isFinishing);
        // Week reports take the current week's bounds from DateUtil, with no date picked.
        assertEquals(DateUtil.getWeekStartTime(), lastReport().getString("begin_date"));
        assertEquals(DateUtil.getWeekEndTime(), lastReport().getString("end_date"));

        CreatWorkReportActivity month = open(CreatWorkReportActivity.class, "2003", null);
        click(month, R.id.tv_monthreport);
        // DatePicker months are zero-based, so month 2 with day 10 picks 10 March 2030, and the
        // label shows 2030-03.
        pickDate(month, R.id.rl_month_report, 2030, 2, 10);
        assertEquals("2030-03", text(month, R.id.tv_datamonth));
        type(month, R.id.et_01, "三月总结");
        click(month, R.id.rl_right);
        waitUntil(month::isFinishing);
        assertEquals("3", lastReport().getString("report_type"));
        // The month report starts at the picked day and ends forty days later: 10 March plus 21
        // days reaches 31 March, plus 19 more reaches 19 April.
        assertEquals("2030-03-10", lastReport().getString("begin_date"));
        assertEquals("2030-04-19", lastReport().getString("end_date"));
        // Three reports were saved, each with its one receiver, so the link table holds three
        // rows.
        assertEquals(3, backend.store().table("work_report_receivers").size());
    }

    @Test
    public void formRefusesMissingInputAndUnheardSpeech() {
        // User 2001 has no leader, so the reporting target stays empty and saving is refused even
        // with a summary.
        CreatWorkReportActivity boss = open(CreatWorkReportActivity.class, "2001", null);
        assertEquals("", text(boss, R.id.tv_apply_obj));
        type(boss, R.id.et_01, "总结");
        click(boss, R.id.rl_right);
        assertEquals("汇报对象不能为空", ShadowToast.getTextOfLatestToast());

        // User 2004 has a leader, so the first check that fails on an empty form is the missing
        // summary.
        CreatWorkReportActivity form = open(CreatWorkReportActivity.class, "2004", null);
        assertEquals("张伟", text(form, R.id.tv_apply_obj));
        click(form, R.id.rl_right);
        assertEquals("请输入工作总结", ShadowToast.getTextOfLatestToast());
        // A null phrase makes the recognizer report that nothing was heard; the toast for that
        // case starts with the asserted text and the field stays empty.
        SpeechRecognizer.setSpeech(null);
        click(form, R.id.iv_speak01);
        // The toast comes after recognition ends, so it is awaited rather than read straight after
        // the tap.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("没有检测到说话"));
        assertEquals("", text(form, R.id.et_01));
        click(form, R.id.tv_weekreport);
        // Start 10 January lies after end 5 January 2030 (months zero-based), so the range check
        // rejects the form once a summary is present.
        pickDate(form, R.id.rl_starttime, 2030, 0, 10);
        pickDate(form, R.id.rl_endtime, 2030, 0, 5);
        type(form, R.id.et_01, "总结");
        click(form, R.id.rl_right);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reached the backend.
        assertTrue(backend.store().table("work_reports").isEmpty());
    }

    @Test
    public void leaderListsFiltersReadsAndMarksReceivedReports() throws Exception {
        // Two reports by 2003 go to their leader 2002, and one by 2002 appears only in 2002's own
        // list. All three share the fixed January 2030 range of report().
        String dayReport = report("2003", "1", "日报内容");
        String weekReport = report("2003", "2", "周报内容");
        report("2002", "3", "月报内容");
        WorkReportAdminActivity hub = open(WorkReportAdminActivity.class, "2002", null);
        ListView received = (ListView) page(hub, 0).findViewById(R.id.lv);
        ListView mine = (ListView) page(hub, 1).findViewById(R.id.lv);
        // Both pages load on their own calls, so the test waits until the received page has two
        // rows and the own page has one.
        waitUntil(() -> rows(received) == 2 && rows(mine) == 1);
        // Rows come newest first: the week report, seeded second, is row 0. Its type label,
        // writer, department and source are rendered from the stored row.
        assertEquals("周报内容", text(row(received, 0), R.id.tv_content));
        assertEquals("本周工作总结:", text(row(received, 0), R.id.tv_report_type));
        assertEquals("王强", text(row(received, 0), R.id.tv_name));
        assertEquals("(销售部)", text(row(received, 0), R.id.tv_depart));
        assertEquals("来自手机端", text(row(received, 0), R.id.tv_from));
        // The day report at row 1 is still unread for 2002, so its marker shows.
        assertEquals(View.VISIBLE, row(received, 1).findViewById(R.id.img_notread).getVisibility());
        assertEquals("月报内容", text(row(mine, 0), R.id.tv_content));

        // Opening a received report starts the details screen with its id and hides the unread
        // marker in the list at once.
        received.performItemClick(row(received, 1), 1, 1);
        Intent read = waitForStarted(hub);
        assertEquals(dayReport, read.getStringExtra("reportid"));
        assertEquals(View.GONE, row(received, 1).findViewById(R.id.img_notread).getVisibility());
        // Robolectric records the started intent without launching it, so the details screen is
        // opened by hand. Opening it as the receiver sets the read flag, as the comment test
        // checks.
        open(WorkReportDetailsActivity.class, "2002", dayReport);

        // The filter is reached through the hub's menu and taken over as the next started
        // activity.
        popup(hub, R.id.ll_filter);
        ReportFilterActivity filter = (ReportFilterActivity) openNext(hub, ReportFilterActivity.class);
        click(filter, R.id.tv_dayreport);
        click(filter, R.id.tv_wd);
        click(filter, R.id.ll_depart);
        // The department chooser holds one department; picking row 0 fills the department field.
        ListView departs = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        assertEquals(1, departs.getAdapter().getCount());
        departs.performItemClick(null, 0, 0);
        assertEquals("销售部", text(filter, R.id.tv_depart));
        click(filter, R.id.tv_confirm);
        assertTrue(filter.isFinishing());
        // The chosen filters leave nothing that matches, so the received page switches to its
        // empty view.
        waitUntil(() -> page(hub, 0).findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        popup(hub, R.id.ll_filter);
        ReportFilterActivity again = (ReportFilterActivity) openNext(hub, ReportFilterActivity.class);
        // The filter keeps the last choice when reopened; reset clears it, and confirming reloads
        // both received reports.
        assertEquals("销售部", text(again, R.id.tv_depart));
        click(again, R.id.tv_reset);
        click(again, R.id.tv_confirm);
        waitUntil(() -> rows(received) == 2);
        popup(hub, R.id.ll_allread);
        // Confirming the mark-all-read dialog clears every unread marker and sets the flag on the
        // stored receiver rows, checked here for the week report.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> rows(received) == 2
                && row(received, 0).findViewById(R.id.img_notread).getVisibility() == View.GONE);
        assertEquals("1", backend.store().find("work_report_receivers", "report_id", weekReport).getString("flag"));

        // The create and search buttons only start their screens; the test reads the class of each
        // started intent.
        click(hub, R.id.tv_creat);
        assertEquals(CreatWorkReportActivity.class.getName(), waitForStarted(hub).getComponent().getClassName());
        click(hub, R.id.iv_serch);
        assertEquals(WorkReportSearchActivity.class.getName(), waitForStarted(hub).getComponent().getClassName());
    }

    @Test
    public void readerCommentsWithCoinsAndWriterReplies() throws Exception {
        String id = report("2003", "1", "日报内容");
        // Gives the reader, user 2002, a balance of ten coins to spend on a reward.
        backend.store().find("users", "id", "2002").put("coin", "10");
        // Opening the details as the receiver marks the report read, which the flag check below
        // confirms.
        WorkReportDetailsActivity detail = open(WorkReportDetailsActivity.class, "2002", id);
        assertEquals("日报", text(detail, R.id.tv_title));
        assertEquals("王强(销售部)", text(detail, R.id.tv_name));
        // The date comes from begin_date 2030-01-07, a Monday, shown as month-day and weekday.
        assertEquals("01-07 星期一", text(detail, R.id.tv_hbrq_time));
        // With no comments yet, the count is zero and the empty hint is visible.
        assertEquals("评论  (0)", text(detail, R.id.tv_count));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("1", backend.store().find("work_report_receivers", "report_id", id).getString("flag"));

        click(detail, R.id.tv_comment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A reader other than the writer gets the coin section in the comment dialog.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_coin).getVisibility());
        // Sending with neither a comment nor coins is refused.
        tap(dialog.findViewById(R.id.tv_sure));
        assertEquals("请输入评论内容或打赏点币", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_coin)).setText("15");
        // Fifteen coins exceed the reader's ten, so the shortfall hint appears as soon as the
        // amount is set, and sending is refused.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_hint).getVisibility());
        tap(dialog.findViewById(R.id.tv_sure));
        assertEquals("点币不足", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_coin)).setText("5");
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("思路清晰");
        // Five coins with text are accepted. The comment list reloads with one entry showing the
        // commenter, text and reward, and the count rises to one.
        tap(dialog.findViewById(R.id.tv_sure));
        ListView comments = (ListView) detail.findViewById(R.id.mlv);
        waitUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        assertEquals("李娜", text(row(comments, 0), R.id.tv_name));
        assertEquals("思路清晰", text(row(comments, 0), R.id.tv_content));
        assertEquals("5点币", text(row(comments, 0), R.id.tv_coin_count));
        assertEquals("评论  (1)", text(detail, R.id.tv_count));
        // The reader is left with 10 − 5 = 5 coins, and the writer's balance reads 5.
        assertEquals("5", backend.store().find("users", "id", "2002").getString("coin"));
        assertEquals("5", backend.store().find("users", "id", "2003").getString("coin"));

        // The writer opening their own report gets a comment dialog without the coin section.
        WorkReportDetailsActivity own = open(WorkReportDetailsActivity.class, "2003", id);
        click(own, R.id.tv_comment);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.ll_coin).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        ListView ownComments = (ListView) own.findViewById(R.id.mlv);
        // The writer answers through the comment row's own button; an empty reply is refused with
        // its own message.
        tap(row(ownComments, 0).findViewById(R.id.iv_comment));
        Dialog reply = ShadowDialog.getLatestDialog();
        tap(reply.findViewById(R.id.tv_sure));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.et_comment)).setText("谢谢领导");
        tap(reply.findViewById(R.id.tv_sure));
        // The reply shows in a nested list under the comment, prefixed with the name of the
        // commenter being answered.
        waitUntil(() -> ((ListView) row(ownComments, 0).findViewById(R.id.itemlv)).getAdapter() != null);
        ListView replies = (ListView) row(ownComments, 0).findViewById(R.id.itemlv);
        assertEquals("王强", text(row(replies, 0), R.id.tv_name));
        assertEquals("回复:@李娜 谢谢领导", text(row(replies, 0), R.id.tv_content));
    }

    @Test
    public void findsColleagueAndOpensTheirReportsWhileStaffSeeTheirOwn() throws Exception {
        report("2003", "1", "王强的日报");
        report("2004", "2", "刘洋的周报");
        // Searching as 2001 lists three colleagues in the RecyclerView once the staff call
        // returns.
        WorkReportSearchActivity search = open(WorkReportSearchActivity.class, "2001", null);
        RecyclerView staff = (RecyclerView) search.findViewById(R.id.rv);
        waitUntil(() -> staff.getChildCount() == 3);
        type(search, R.id.query, "刘");
        // Typing filters the list to the one colleague whose name contains the character. The
        // child count is awaited too, so that row 0 is laid out before the tap.
        waitUntil(() -> staff.getAdapter().getItemCount() == 1 && staff.getChildCount() == 1);
        tap(staff.getChildAt(0));
        Intent colleague = waitForStarted(search);
        // The tap starts the colleague's report list carrying their user id.
        assertEquals("2004", colleague.getStringExtra("user_id"));
        // The started intent becomes the screen's launch intent, so the list loads 2004's reports
        // for viewer 2001, and the create button is hidden.
        WorkReportActivity theirs = open(WorkReportActivity.class, "2001", null, colleague);
        ListView lv = (ListView) theirs.findViewById(R.id.lv);
        waitUntil(() -> rows(lv) == 1);
        assertEquals("刘洋的周报", text(row(lv, 0), R.id.tv_content));
        assertEquals(View.GONE, theirs.findViewById(R.id.rl_right).getVisibility());

        // Without a user_id extra, the screen lists the signed-in user's own reports and shows the
        // create button.
        WorkReportActivity mine = open(WorkReportActivity.class, "2003", null);
        ListView own = (ListView) mine.findViewById(R.id.lv);
        waitUntil(() -> rows(own) == 1);
        assertEquals("王强的日报", text(row(own, 0), R.id.tv_content));
        click(mine, R.id.rl_right);
        CreatWorkReportActivity create = (CreatWorkReportActivity) openNext(mine, CreatWorkReportActivity.class);
        // The new form loads the leader over the network, so the test waits for the name before
        // saving.
        waitUntil(() -> "李娜".equals(text(create, R.id.tv_apply_obj)));
        type(create, R.id.et_01, "新的总结");
        click(create, R.id.rl_right);
        // After saving, the list screen reloads and the new report appears first.
        waitUntil(() -> rows(own) == 2);
        assertEquals("新的总结", text(row(own, 0), R.id.tv_content));
    }

    @Test
    public void leavingTheReportListBeforeItArrives() {
        // Signs in directly rather than through open(), because open() waits for calls to finish
        // and this test needs the reply to arrive late.
        SharedPutils.getPreferences(RuntimeEnvironment.getApplication()).setUserID("2003");
        SharedPutils.getPreferences(RuntimeEnvironment.getApplication()).setCompany_id("1001");
        synchronized (backend.store()) { // the stand-in answers once the screen is gone, as on a slow network
            // The whole lifecycle runs to destroy while the store's monitor is held.
            Robolectric.buildActivity(WorkReportActivity.class).setup().pause().stop().destroy();
        }
        // Running work after the lock is released lets the held reply reach the destroyed screen;
        // the test passes when nothing throws.
        idle();
    }

    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> screen, String userId, String reportId) {
        // Uses an empty intent; the reportid extra is still set, to null when no report is given.
        return open(screen, userId, reportId, new Intent());
    }

    /** Opens the screen as the staff member, once its first loads are answered. */
    private static <T extends Activity> T open(Class<T> screen, String userId, String reportId, Intent intent) {
        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        sp.setUserID(userId);
        sp.setCompany_id("1001");
        // The report id, or null, is always put under reportid, and setup() takes the activity
        // through create, start, resume and its first layout.
        T activity = Robolectric.buildActivity(screen, intent.putExtra("reportid", reportId)).setup().get();
        // Waits until the client shared through OkHttpUtils has no call running, so the first
        // loads have been answered.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Their callbacks are posted to the main thread, so the looper is drained before the views
        // are read.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** A report written through the stand-in; returns its id. */
    private String report(String userId, String type, String summary) throws Exception {
        // Seeds a report straight through the backend's HTTP API, bypassing the app, as a GET with
        // query parameters.
        HttpUrl.Builder url = HttpUrl.get("http://127.0.0.1:" + backend.port() + "/apis/work-report/add-work-report")
                .newBuilder();
        String[] params = {"user_id", userId, "company_id", "1001", "report_type", type, "begin_date", "2030-01-07",
                "end_date", "2030-01-13", "summary", summary};
        // Parameters are read as name-value pairs; the i + 1 bound stops at the last full pair.
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        // A separate client sends the request synchronously, so the report is stored before the
        // method reads it back. The body must carry code 200.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url.build()).build()).execute()) {
            assertEquals(200, JSON.parseObject(r.body().string()).getIntValue("code"));
        }
        // The id is read from the last row of work_reports, which is right only while this call
        // was the last to append.
        return lastReport().getString("id");
    }

    private JSONObject lastReport() {
        List<JSONObject> reports = backend.store().table("work_reports");
        // Throws on an empty table, since index −1 is out of range.
        return reports.get(reports.size() - 1);
    }

    private String receivers(JSONObject report) {
        // Joins the user ids of every receiver row linked to the report with commas, in table
        // order, so a single receiver gives just its id, e.g. "2002".
        return backend.store().findAll("work_report_receivers", "report_id", report.getString("id")).stream()
                .map(got -> got.getString("user_id")).collect(Collectors.joining(","));
    }

    /** A page of the leader hub: 0 received, 1 mine. */
    private static View page(WorkReportAdminActivity hub, int page) {
        ViewPager pager = (ViewPager) hub.findViewById(R.id.mpager);
        // Reads the page's fragment through the pager adapter and returns its view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    /** Opens the hub's menu and taps one of its items. */
    private static void popup(WorkReportAdminActivity hub, int item) {
        // The menu opens from iv_detail; the item is found in the latest popup window Robolectric
        // recorded.
        click(hub, R.id.iv_detail);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    /** Picks a date in the dialog that the view opens. */
    private static void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_date)).updateDate(year, month, day);
        // Confirming applies the chosen date to the screen, where the test then reads it.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void tap(View view) {
        // Clearing toasts first means getTextOfLatestToast() afterwards reports only what this tap
        // showed, or null.
        ShadowToast.reset();
        view.performClick();
        // Runs whatever the click posted to the main thread before the caller checks the result.
        ShadowLooper.idleMainLooper();
    }
}
