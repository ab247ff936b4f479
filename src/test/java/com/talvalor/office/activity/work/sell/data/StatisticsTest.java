/*
 * Robolectric tests of the sales statistics board and the reports opened from it, signed in as
 * user 2002 of company 1001. All rows are inserted relative to the real current date, so the
 * figures hold on any day. @Before derives today, the month, a day in the previous month and
 * todayRow, the index of today in per-day report lists. Helpers insert customers, follow-ups,
 * leads, contracts and targets, report() opens a report with a time code and empty scope extras,
 * and settle() waits for outstanding OkHttp calls. The tests check sums, counts, chart series, the
 * period and scope popups, and the drill-down from a day row into its records.
 */
package com.talvalor.office.activity.work.sell.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.client.ClientDetailsActivity;
import com.talvalor.office.activity.work.sell.clue.ClueDetailsActivity;
import com.talvalor.office.activity.work.sell.contract.ContractDetailsActivity;
import com.talvalor.office.activity.work.sell.follow.RecordDetailsActivity;
import com.talvalor.office.utils.SharedPutils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static backend.Backend.json;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The statistics screens of 李娜 (2002), who leads 销售部 (2002, 王强 2003); 刘洋 (2004) of 技术部 is
 * outside her scope. Records lie today, or on the 10th of last month.
 */
public class StatisticsTest extends BackendTestCase {
    /**
     * today is yyyy-MM-dd, month is its yyyy-MM prefix, and lastMonth is the 10th of the previous
     * month as yyyy-MM-dd.
     */
    private String today, month, lastMonth;
    /**
     * Zero-based row of today in day-by-day reports; on day 15 it is 14.
     */
    private int todayRow;

    @Before
    public void signIn() {
        Calendar now = Calendar.getInstance();
        today = new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());
        month = today.substring(0, 7);
        todayRow = now.get(Calendar.DAY_OF_MONTH) - 1;
        // Calendar.add rolls the year back when the current month is January. Day overflow does
        // not matter because the day is replaced by "-10".
        now.add(Calendar.MONTH, -1);
        lastMonth = new SimpleDateFormat("yyyy-MM").format(now.getTime()) + "-10";
        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        // Signs in as 2002 through the app's own preferences, which the screens read for the asker
        // and the company.
        sp.setUserID("2002");
        sp.setCompany_id("1001");
    }

    @Test
    public void theBoardShowsTheFiguresOfThePeriodAndScopeAndOpensTheirReports() {
        records();
        target("2003", month, "40000");
        target("2002", month, "20000");
        customer("6004", "2003", "冯总", lastMonth + " 09:00", "", "2");
        customer("6005", "2002", "何总", lastMonth + " 09:00", "", "3");
        DataInfoAvtivity board = Robolectric.setupActivity(DataInfoAvtivity.class);
        waitUntil(() -> !text(board, R.id.tv_htzds_count).isEmpty());
        settle();
        assertEquals("本月目标", text(board, R.id.tv_targe));
        // 4万 (2003) plus 2万 (2002) gives 6.00万. 2004's target is not set here.
        assertEquals("6.00万", text(board, R.id.tv_target));
        // Only the approved 30000 contract counts as complete. The total of 4.20万 is 30000 +
        // 12000.5 = 42000.5, rounded in 万; the rejected 8000 and the out-of-scope 99999 are left
        // out.
        assertEquals("3.00万", text(board, R.id.tv_complate));
        assertEquals("4.20万", text(board, R.id.tv_htzje_count));
        assertEquals("2", text(board, R.id.tv_htzds_count));
        assertEquals("4.20万", text(board, R.id.tv_yjcj_count));
        assertEquals("3.00万", text(board, R.id.tv_ycj_count));
        // Today's follow-ups in scope: two by 2003 and one by 2002. 2004's and last month's are
        // excluded.
        assertEquals("3", text(board, R.id.tv_zgjs_count));
        assertEquals("2", text(board, R.id.tv_smbf_count));
        assertEquals("2", text(board, R.id.tv_xzxss_count));
        assertEquals("2", text(board, R.id.tv_xzkh_count));
        // New contracts count the rejected 8000 too: 30000, 12000.5 and 8000 make 3.
        assertEquals("3", text(board, R.id.tv_xzht_count));
        // One lead is converted: customer 6001 carries leads_id 5004.
        assertEquals("1", text(board, R.id.tv_yzxs_count));
        assertEquals("2", text(board, R.id.tv_xszs_count));
        assertEquals("1", text(board, R.id.tv_yxly));
        assertEquals("1", text(board, R.id.tv_gtqt));
        assertEquals("1", text(board, R.id.tv_qdht));
        assertEquals("2", text(board, R.id.tv_yd));

        click(board, R.id.rl_type);
        // Scope picker: the first list chooses the kind of scope, the second its entry; entry 2 is
        // 王强 (2003).
        popList(R.id.lv1).performItemClick(null, 1, 1);
        popList(R.id.lv2).performItemClick(null, 2, 2);
        assertEquals("王强", text(board, R.id.tv_type));
        // Waiting on the count ensures the reload for the new scope has arrived; 2003 has one
        // contract today, worth 30000 against his 4万 target.
        waitUntil(() -> "1".equals(text(board, R.id.tv_htzds_count)));
        assertEquals("4.00万", text(board, R.id.tv_target));
        assertEquals("3.00万", text(board, R.id.tv_complate));

        click(board, R.id.rl_date);
        // Period option 3 is 上月. No targets exist for last month, so the target is 0, and 2003's
        // 7000 contract shows as 0.70万.
        popList(R.id.lv1).performItemClick(null, 3, 3);
        assertEquals("上月目标", text(board, R.id.tv_targe));
        waitUntil(() -> "0".equals(text(board, R.id.tv_target)));
        assertEquals("0.70万", text(board, R.id.tv_complate));
        assertEquals("1", text(board, R.id.tv_smbf_count));

        click(board, R.id.rl_ycj);
        // The plan report opened from the board carries over both the period (上月) and the scope
        // (王强).
        Activity plan = openNext(board, PlanStatisticActivity.class);
        assertEquals("上月", text(plan, R.id.tv_date));
        assertEquals("王强", text(plan, R.id.tv_type));
        waitUntil(() -> "7000".equals(text(plan, R.id.tv_targetprice)));
        settle();
        click(plan, R.id.rl_date);
        ListView periods = popList(R.id.lv1);
        // The chosen period (option 3) is shown in the theme colour in the plan report's own
        // period list.
        assertEquals(plan.getResources().getColor(R.color.tv_theme_color),
                ((TextView) periods.getAdapter().getView(3, null, periods)).getCurrentTextColor());
    }

    @Test
    public void theScopeFollowsTheAskersRole() {
        records();
        // 2004 sits in 技术部, outside 销售部, so the board shows only his own 99999 contract. 99999 /
        // 10000 = 9.9999, which shows as 10.00万.
        SharedPutils.getPreferences(RuntimeEnvironment.getApplication()).setUserID("2004");
        DataInfoAvtivity mine = Robolectric.setupActivity(DataInfoAvtivity.class);
        waitUntil(() -> !text(mine, R.id.tv_htzds_count).isEmpty());
        settle();
        assertEquals("1", text(mine, R.id.tv_htzds_count));
        assertEquals("10.00万", text(mine, R.id.tv_htzje_count));
        assertEquals("1", text(mine, R.id.tv_zgjs_count));
        click(mine, R.id.rl_type);
        // Before a kind is chosen, his second list holds one entry; after kind 1 it holds two, 刘洋
        // second.
        assertEquals(1, popList(R.id.lv2).getAdapter().getCount());
        popList(R.id.lv1).performItemClick(null, 1, 1);
        assertEquals(2, popList(R.id.lv2).getAdapter().getCount());
        assertEquals("刘洋", popList(R.id.lv2).getAdapter().getItem(1));

        // As 2001, every department is in scope: 30000, 12000.5 and 99999 make three contracts.
        SharedPutils.getPreferences(RuntimeEnvironment.getApplication()).setUserID("2001");
        DataInfoAvtivity all = Robolectric.setupActivity(DataInfoAvtivity.class);
        waitUntil(() -> "3".equals(text(all, R.id.tv_htzds_count)));
        settle();
        click(all, R.id.rl_type);
        ListView departs = popList(R.id.lv2);
        assertEquals(4, departs.getAdapter().getCount());
        assertEquals("技术部", departs.getAdapter().getItem(3));
        // Choosing 技术部 (entry 3 of 4) narrows the board back to 2004's single contract.
        departs.performItemClick(null, 3, 3);
        waitUntil(() -> "1".equals(text(all, R.id.tv_htzds_count)));
        assertEquals("10.00万", text(all, R.id.tv_htzje_count));
    }

    @Test
    public void moneyReportsSumTheAgreedAndLiveContractsAndTheTargetsOfTheScope() {
        contract("2003", "30000", today, "1", "1");
        contract("2002", "12000.5", today, "1", "0");
        contract("2003", "5000", today, "4", "1");
        contract("2002", "8000", today, "1", "2");
        contract("2004", "99999", today, "1", "1");
        contract("2003", "7000", lastMonth, "1", "1");
        target("2003", month, "40000");
        target("2002", month, "20000");
        target("2004", month, "50000");

        Activity sales = report(SalesStatementActivity.class, 3);
        assertEquals("销售目标完成率", text(sales, R.id.tv_title));
        assertEquals("本月", text(sales, R.id.tv_date));
        // Sales report, time 3 (本月): only the approved, live 30000 contract counts. The 5000
        // contract (status "4"), the pending 12000.5 and the rejected 8000 are excluded.
        assertEquals("30000", text(sales, R.id.tv_totalprice));
        // Targets of 2003 and 2002 only: 40000 + 20000 = 60000, so 30000 / 60000 gives 50%.
        assertEquals("60000", text(sales, R.id.tv_targetprice));
        assertEquals("50%", text(sales, R.id.tv_compercent));
        View row = row(sales, todayRow);
        assertEquals(today, text(row, R.id.tv_month));
        assertEquals("30000", text(row, R.id.tv_complateprice));
        CombinedData chart = (CombinedData) chart(sales);
        // The chart has one x value per day row of the list.
        assertEquals(rows(sales), chart.getXVals().size());
        assertEquals("完成金额", chart.getBarData().getDataSets().get(0).getLabel());
        assertEquals(30000f, chart.getBarData().getDataSets().get(0).getYVals().get(todayRow).getVal(), 0);
        assertEquals("目标金额", chart.getLineData().getDataSets().get(0).getLabel());

        Activity plan = report(PlanStatisticActivity.class, 3);
        // The plan report totals the approved and pending contracts (30000 + 12000.5). The figure
        // shown under tv_compercent is the remaining 12000.5.
        assertEquals("42000.5", text(plan, R.id.tv_totalprice));
        assertEquals("30000", text(plan, R.id.tv_targetprice));
        assertEquals("12000.5", text(plan, R.id.tv_compercent));
        assertEquals("12000.5", text(row(plan, todayRow), R.id.tv_complatepercent));

        Activity contracts = report(ContractReportActivity.class, 3);
        assertEquals("42000.5", text(contracts, R.id.tv_totalprice));
        // Two contracts are counted, 30000 and 12000.5, and both fall on today's row.
        assertEquals("2", text(contracts, R.id.tv_count));
        assertEquals("2", text(row(contracts, todayRow), R.id.tv_targetprice));
        assertEquals(42000.5f, chart(contracts).getDataSets().get(0).getYVals().get(todayRow).getVal(), 0);

        click(contracts, R.id.rl_date);
        popList(R.id.lv1).performItemClick(null, 3, 3);
        assertEquals("上月", text(contracts, R.id.tv_date));
        // Switching to 上月 reloads the report with only 2003's 7000 contract.
        waitUntil(() -> "7000".equals(text(contracts, R.id.tv_totalprice)));
        assertEquals("1", text(contracts, R.id.tv_count));

        click(contracts, R.id.rl_type);
        popList(R.id.lv1).performItemClick(null, 1, 1);
        ListView staff = popList(R.id.lv2);
        // Staff entries for kind 1 are three, 王强 third; entry 1 is 李娜, who has no contract last
        // month.
        assertEquals(3, staff.getAdapter().getCount());
        assertEquals("王强", staff.getAdapter().getItem(2));
        staff.performItemClick(null, 1, 1);
        assertEquals("李娜", text(contracts, R.id.tv_type));
        waitUntil(() -> "0".equals(text(contracts, R.id.tv_totalprice)));
        assertEquals("0", text(contracts, R.id.tv_count));
    }

    @Test
    public void countReportsCountTheScopedRecordsOfEachPeriod() {
        records();
        Activity trail = report(TotalTrailActivity.class, 3);
        assertEquals("客户总跟进数", text(trail, R.id.tv_title));
        // Three of today's follow-ups are in scope; the 2004 one and last month's visit are
        // excluded.
        assertEquals("3", text(trail, R.id.tv_totalcount));
        assertEquals("3", text(row(trail, todayRow), R.id.tv_complateprice));
        assertEquals("跟进次数", chart(trail).getDataSets().get(0).getLabel());
        assertEquals(3f, chart(trail).getDataSets().get(0).getYVals().get(todayRow).getVal(), 0);
        assertEquals("2", text(report(HomeVisitsActivity.class, 3), R.id.tv_totalcount));
        // Time code 4 counts only last month's single visit, while code 3 counts this month's two.
        assertEquals("1", text(report(HomeVisitsActivity.class, 4), R.id.tv_totalcount));
        assertEquals("2", text(report(NewCluesActivity.class, 3), R.id.tv_totalcount));
        assertEquals("3", text(report(NewContractActivity.class, 3), R.id.tv_totalcount));
        assertEquals("2", text(report(NewCustomerActivity.class, 3), R.id.tv_totalcount));

        Activity into = report(CluesIntoActivity.class, 3);
        assertEquals("2", text(into, R.id.tv_newcluescount));
        assertEquals("1", text(into, R.id.tv_yzcluescount));
        // One converted lead out of two new leads gives 50%, both overall and on today's row.
        assertEquals("50%", text(into, R.id.tv_percent));
        assertEquals("50%", text(row(into, todayRow), R.id.tv_complatepercent));
        // Two series: new leads, then converted leads.
        assertEquals(2, chart(into).getDataSets().size());
        assertEquals("已转线索数", chart(into).getDataSets().get(1).getLabel());
    }

    @Test
    public void aPeriodRowOpensTheRecordsBehindIt() {
        records();
        Activity trail = report(TotalTrailActivity.class, 3);
        Activity byStaff = openRow(trail, TotalTrailDetailsActivity.class);
        assertEquals("跟进记录报表", text(byStaff, R.id.tv_title));
        ListView staff = (ListView) byStaff.findViewById(R.id.lv);
        // The per-staff list has two rows for the in-scope staff; row 1 is 王强, with one phone
        // follow-up and one visit today.
        assertEquals(2, staff.getAdapter().getCount());
        View wang = staff.getAdapter().getView(1, null, staff);
        assertEquals("王强", text(wang, R.id.tv_name));
        assertEquals("1", text(wang, R.id.tv_phone));
        assertEquals("1", text(wang, R.id.tv_smbf));
        assertEquals("0", text(wang, R.id.tv_wx));
        staff.performItemClick(null, 1, 1);
        // 王强's follow-up list holds three records, the first a visit.
        Activity follows = openNext(byStaff, CustomerFollowActivity.class);
        ListView records = (ListView) follows.findViewById(R.id.lv);
        waitUntil(() -> records.getAdapter() != null);
        assertEquals(3, records.getAdapter().getCount());
        View first = records.getAdapter().getView(0, null, records);
        assertEquals("上门拜访", text(first, R.id.tv_state));
        first.findViewById(R.id.ll_comment).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        // Confirming an empty comment only raises a toast; the count changes only after text is
        // entered.
        comment.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.et_comment)).setText("跟得好");
        comment.findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> "1".equals(text(records.getAdapter().getView(0, null, records), R.id.tv_commentNum)));

        Activity customers = openRow(report(NewCustomerActivity.class, 3), NewCustomerDetailsActivity.class);
        assertEquals("新增客户统计", text(customers, R.id.tv_title));
        assertEquals(2, rows(customers));
        // 周总 (created at 09:00) comes before 吴总 (10:00); row 1 opens customer 6002.
        assertEquals("周总", text(row(customers, 0), R.id.tv_name));
        assertEquals("6002", tap(customers, 1, ClientDetailsActivity.class).getStringExtra("custorm_id"));

        Activity leads = openRow(report(NewCluesActivity.class, 3), NewCluesDetailsActivity.class);
        assertEquals("陈总", text(row(leads, 0), R.id.tv_name));
        assertEquals("王强", text(row(leads, 0), R.id.tv_user));
        assertEquals(2, rows(leads));
        // Lead row 1 opens 5002, passed as clueID.
        assertEquals("5002", tap(leads, 1, ClueDetailsActivity.class).getStringExtra("clueID"));

        Activity contracts = openRow(report(NewContractActivity.class, 3), NewContractDetailsActivity.class);
        assertEquals(3, rows(contracts));
        // Row 1 is the pending 12000.5 contract, named from its price by contract(...).
        assertEquals("合同12000.5", text(row(contracts, 1), R.id.tv_name));
        Intent contract = tap(contracts, 1, ContractDetailsActivity.class);
        assertEquals(backend.store().find("contracts", "price", "12000.5").getString("id"), contract.getStringExtra("item_id"));
        // The details screen is opened for the asker, 2002, not for the contract's owner.
        assertEquals("2002", contract.getStringExtra("work_user_id"));

        Activity visits = openRow(report(HomeVisitsActivity.class, 3), HomeVisitsDetailsActivity.class);
        assertEquals("上门拜访统计", text(visits, R.id.tv_title));
        assertEquals(2, rows(visits));
        assertEquals("周总", text(row(visits, 0), R.id.tv_name));
        // Visit row 1 opens the record screen with customer 6002.
        assertEquals("6002", tap(visits, 1, RecordDetailsActivity.class).getStringExtra("custorm_id"));
    }

    /** Customers, their follow-ups, leads and contracts of this and last month, in and out of scope. */
    private void records() {
        // Only 6001 links a lead (5004), and that lead was created last month.
        customer("6001", "2003", "周总", today + " 09:00", "5004", "4");
        customer("6002", "2002", "吴总", today + " 10:00", "", "1");
        customer("6003", "2004", "郑总", today + " 10:00", "", "1");
        follow("2003", "6001", "电话", today + " 10:00");
        follow("2003", "6001", "上门拜访", today + " 11:00");
        follow("2002", "6002", "上门拜访", today + " 09:00");
        follow("2004", "6003", "电话", today + " 09:00");
        follow("2003", "6001", "上门拜访", lastMonth + " 09:00");
        lead("5001", "2003", "陈总", today + " 08:00");
        lead("5002", "2002", "刘经理", today + " 09:00");
        lead("5003", "2004", "孙总", today + " 09:00");
        lead("5004", "2003", "周总", lastMonth + " 09:00");
        contract("2003", "30000", today, "1", "1");
        // Links the pending contract to 吴总's customer 6002.
        contract("2002", "12000.5", today, "1", "0").put("custorm_id", "6002");
        contract("2002", "8000", today, "1", "2");
        contract("2004", "99999", today, "1", "1");
        // The only contract of last month, used by the 上月 checks.
        contract("2003", "7000", lastMonth, "1", "1");
    }

    /** Taps today's row of the report and opens the screen of its records. */
    private Activity openRow(Activity report, Class<? extends Activity> expected) {
        ((ListView) report.findViewById(R.id.lv)).performItemClick(null, todayRow, todayRow);
        // Every records screen is expected to show its ll_title header once loaded.
        Activity records = openNext(report, expected);
        ListView lv = (ListView) records.findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter() != null);
        assertEquals(View.VISIBLE, records.findViewById(R.id.ll_title).getVisibility());
        return records;
    }

    private static Intent tap(Activity records, int position, Class<? extends Activity> expected) {
        ((ListView) records.findViewById(R.id.lv)).performItemClick(null, position, position);
        Intent next = waitForStarted(records);
        // Checks the target by class name, because the intent is only inspected and never started.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private Activity report(Class<? extends Activity> screen, int time) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Time code 3 is 本月 and code 4 is last month. The empty depart and user extras leave the
        // report at the asker's default scope.
        intent.putExtra("time", time);
        intent.putExtra("depart_id", "");
        intent.putExtra("to_user_id", "");
        intent.putExtra("depart_name", "");
        intent.putExtra("to_user_name", "");
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ListView lv = (ListView) activity.findViewById(R.id.lv);
        // The adapter is set only when the figures arrive; settle() then waits for the scope lists
        // that load beside them.
        waitUntil(() -> lv.getAdapter() != null);
        settle();
        return activity;
    }

    /** Waits until the scope lists, asked for beside the figures, have come too. */
    private static void settle() {
        // Polls until OkHttp has no running calls, then idles the main looper so their posted
        // callbacks run before any assertion.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    private static ChartData<?> chart(Activity report) {
        // Both the combined chart of the sales report and the single-series charts are read
        // through the BarLineChartBase base type.
        return ((BarLineChartBase<?>) report.findViewById(R.id.mchart)).getData();
    }

    private static int rows(Activity report) {
        return ((ListView) report.findViewById(R.id.lv)).getAdapter().getCount();
    }

    private static View row(Activity report, int position) {
        ListView lv = (ListView) report.findViewById(R.id.lv);
        return lv.getAdapter().getView(position, null, lv);
    }

    private static ListView popList(int id) {
        // Idles the looper first so a popup opened by the last click is shown before the latest
        // popup window is looked up.
        ShadowLooper.idleMainLooper();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (ListView) pop.getContentView().findViewById(id);
    }

    private JSONObject contract(String ownId, String price, String signed, String status, String examineStatus) {
        // The creator and the owner are the same user, and there is no customer. due_time and
        // created_at both come from the signed day, and the name "合同"+price is what the drill-down
        // test looks for.
        JSONObject row = json("company_id", "1001", "user_id", ownId, "own_id", ownId,
                "custorm_id", "", "contract_name", "合同" + price, "price", price, "due_time", signed, "status", status,
                "examine_status", examineStatus, "created_at", signed + " 10:00");
        // Returns the inserted row, so callers can add fields to it afterwards.
        backend.store().insert("contracts", row);
        return row;
    }

    private void target(String userId, String month, String money) {
        backend.store().insert("sale_targets", json("company_id", "1001", "user_id", userId, "month", month,
                "target_money", money));
    }

    private void customer(String id, String owner, String name, String created, String leadsId, String stage) {
        backend.store().insert("customers", json("id", id, "company_id", "1001", "user_id", owner, "username", name,
                "custorm_status", stage, "leads_id", leadsId, "created_at", created));
    }

    private void lead(String id, String owner, String name, String created) {
        // Every lead is inserted with status "1".
        backend.store().insert("leads", json("id", id, "company_id", "1001", "user_id", owner, "contacts_name", name,
                "status", "1", "created_at", created));
    }

    private void follow(String writer, String customerId, String type, String time) {
        // Remark and type are filled so the follow-up list can show the type, for example 上门拜访.
        backend.store().insert("customer_follows", json("company_id", "1001", "custorm_id", customerId, "user_id", writer,
                "follow_time", time, "lianxi_type", type, "remark", "谈了" + type, "address", "", "follow_img", ""));
    }
}
