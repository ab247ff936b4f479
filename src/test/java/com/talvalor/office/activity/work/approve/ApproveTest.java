/*
 * Exercises the approval module through its screens under Robolectric. Each test seeds
 * applications (and cars, customers or contracts) with store(), opens the tab screen or an
 * application's detail with start(), and acts as a user would: tap a row, agree or reject through
 * the opinion screen, edit and resubmit, or delete. It then checks both the text shown and the
 * stored fields. apply and leave build application rows; tabs opens the list as applicant or
 * approver, open turns a list row into its detail, decide runs one decision and trail reads one
 * entry of the approval trail. The trail has three entries (the applicant, then two approvers in
 * turn), so an application is agreed only after both approvers agree, and a single rejection
 * decides it.
 */
package com.talvalor.office.activity.work.approve;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.apply.CreateOvertimeActivity;
import com.talvalor.office.activity.work.office.apply.CreateRecruitmentActivity;
import com.talvalor.office.activity.work.office.apply.CreateSalaryApplyActivity;
import com.talvalor.office.activity.work.office.apply.ModifyVacateActivity;
import com.talvalor.office.activity.work.office.car_manager.CarDetialActivity;
import com.talvalor.office.activity.work.sell.contract.ContractDetailsActivity;
import com.talvalor.office.utils.SharedPutils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApproveTest extends ApproveTestCase {

    /** An application of the kind as its form files it: pending or decided on the seeded flow. */
    JSONObject apply(String userId, String type, String status, Object... fields) {
        // Every row starts pending at node 3001 with an empty image array; the extra fields come
        // as key and value pairs that add or overwrite, and an odd trailing key is ignored because
        // the loop needs i + 1 within the array, so ("a", "1", "b") sets only a.
        JSONObject a = store("applications", "company_id", "1001", "user_id", userId, "apply_type", type,
                "node_name_id", "3001", "status", status, "created_at", "2030-05-01 09:00", "img_arr", new JSONArray());
        for (int i = 0; i + 1 < fields.length; i += 2) {
            a.put((String) fields[i], fields[i + 1]);
        }
        return a;
    }

    JSONObject leave(String status) {
        // A one-day leave of 8 hours with type "1", which the detail shows as the personal-leave
        // kind.
        return apply(WANG, "1", status, "leave_config_id", "4001", "begin_date", "2030-05-06 09:00",
                "end_date", "2030-05-06 18:00", "time", "8", "type", "1", "reason", "家中有事");
    }

    /** The approval tabs as the user sees them, the approver's tabs when flowUser. */
    ApproveActivity tabs(String userId, boolean flowUser) {
        // With "0" the pager has two pages (pending and decided applications); with "1" approver
        // pages follow, index 2 holding what is still to approve and index 3 what this user has
        // decided.
        SharedPutils.getPreferences(RuntimeEnvironment.getApplication()).setisFlowUser(flowUser ? "1" : "0");
        return start(ApproveActivity.class, userId);
    }

    /** Taps a row of the tab and opens the detail screen it starts. */
    static Activity open(ApproveActivity tabs, int tab, int row, Class<? extends Activity> detail) {
        ListView lv = (ListView) page(tabs, tab).findViewById(R.id.lv);
        // With a null view the row index serves as both position and id; next() then waits for the
        // started intent and opens the given class from it.
        lv.performItemClick(null, row, row);
        return next(tabs, detail);
    }

    /** Agrees ("1") or rejects on the detail with an opinion; the detail reloads. */
    static void decide(Activity detail, boolean agree, String opinion) {
        // Agreeing and rejecting both pass through the opinion screen, whose rl_right submits;
        // settle() then lets the still-open detail reload, which the checks after decide rely on.
        click(detail, agree ? R.id.tv_agree : R.id.tv_disagree);
        Activity opinionScreen = next(detail, ApprovalOpinionActivity.class);
        assertEquals("审批意见", text(opinionScreen, R.id.tv_title));
        type(opinionScreen, R.id.et_remark, opinion);
        click(opinionScreen, R.id.rl_right);
        waitUntil(opinionScreen::isFinishing);
        settle();
    }

    static String trail(Activity detail, int row) {
        RecyclerView rv = (RecyclerView) detail.findViewById(R.id.rv_approve);
        // The holder is created and bound directly rather than laid out, so any trail row can be
        // read whether or not it is on screen; the result is name and status, then "|", then the
        // opinion, empty until one is given.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, row);
        return text(holder.itemView, R.id.tv_name) + "|" + text(holder.itemView, R.id.tv_content);
    }

    @Test
    public void listsMyApplicationsAndWhatIApprove() {
        // The applicant sees one pending and one agreed application; the approver sees both
        // pending ones on page 2, the application stored last in row 0 and the leave in row 1.
        JSONObject mine = leave("0");
        apply(WANG, "5", "1", "overtime_type", "1", "overtime_hour", "3");
        apply(ZHANG, "19", "0", "company_name", "上海客户有限公司");
        ApproveActivity wang = tabs(WANG, false);
        assertEquals(2, ((ViewPager) wang.findViewById(R.id.vp)).getAdapter().getCount());
        View pending = page(wang, 0);
        assertEquals(1, rows(pending));
        assertEquals("王强的请假申请", text(rowOf(pending, 0), R.id.tv_name));
        assertEquals("等待审批", text(rowOf(pending, 0), R.id.tv_type));
        assertEquals("已同意", text(rowOf(page(wang, 1), 0), R.id.tv_type));

        ApproveActivity li = tabs(LI, true);
        assertEquals("未审批", ((ViewPager) li.findViewById(R.id.vp)).getAdapter().getPageTitle(2));
        View toApprove = page(li, 2);
        assertEquals(2, rows(toApprove));
        assertEquals("张伟的招待申请", text(rowOf(toApprove, 0), R.id.tv_name));
        assertEquals(0, rows(page(li, 3)));
        ((ListView) toApprove.findViewById(R.id.lv)).performItemClick(null, 1, 1);
        Intent shown = waitForStarted(li);
        assertEquals(VacateDetialActivity.class.getName(), shown.getComponent().getClassName());
        // The approver's detail is opened with flag "0", while detail() below opens the
        // applicant's view with flag "1"; item_id and workflow_id come from the row's id and
        // work_id.
        assertEquals("0", shown.getStringExtra("flag"));
        assertEquals("1", shown.getStringExtra("type"));
        assertEquals(mine.getString("id"), shown.getStringExtra("item_id"));
        assertEquals(mine.getString("work_id"), shown.getStringExtra("workflow_id"));
    }

    /** Opens the applicant's own view of an application's detail, as his list does. */
    Activity detail(Class<? extends Activity> screen, JSONObject a) {
        // Empty workflow ids are passed because the applicant's view has no node of its own to act
        // on.
        return start(screen, a.getString("user_id"), "flag", "1", "item_id", a.getString("id"),
                "userid", a.getString("user_id"), "workflow_id", "", "workflow_node_userid", "",
                "type", a.getString("apply_type"));
    }

    @Test
    public void showsEachKindWithItsApprovers() {
        Activity leave = detail(VacateDetialActivity.class, leave("0"));
        assertEquals("请假申请详情", text(leave, R.id.tv_title));
        assertEquals("等待审核", text(leave, R.id.tv_approval_result));
        LinearLayout content = (LinearLayout) leave.findViewById(R.id.ll_content);
        assertEquals("请假类型：事假", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("请假时长：8小时", ((TextView) content.getChildAt(3)).getText().toString());
        // Three trail rows: the applicant, the first approver in progress and the second still
        // waiting; the approval bar stays hidden in the applicant's view.
        assertEquals(3, ((RecyclerView) leave.findViewById(R.id.rv_approve)).getAdapter().getItemCount());
        assertEquals("王强 发起申请|", trail(leave, 0));
        assertEquals("李娜 审批中|", trail(leave, 1));
        assertEquals("张伟 待审批|", trail(leave, 2));
        assertEquals(View.GONE, visibility(leave, R.id.ll_approval));

        // fastjson reads the unquoted keys and single quotes leniently; the two amounts add up to
        // 500 + 100 = 600, the stored cash_money, and type "3" brings up the travel kind with its
        // business-site row.
        JSONArray rows = JSON.parseArray("[{date:'2030-04-01',name:'机票',money:'500',bill_count:'1',info:'去程'},"
                + "{date:'2030-04-02',name:'酒店',money:'100',bill_count:'1',info:'一晚'}]");
        Activity cash = detail(FinancialReimbursementDetialActivity.class, apply(WANG, "7", "0", "type", "3",
                "reason", "出差上海", "business_site", "上海", "detail", rows, "cash_money", "600", "message", "拜访客户"));
        assertEquals("差旅费", text(cash, R.id.tv_reimbursement_type));
        assertEquals(View.VISIBLE, visibility(cash, R.id.ll_business));
        assertEquals("上海", text(cash, R.id.tv_business_place));
        assertEquals(2, ((ListView) cash.findViewById(R.id.lv_detial)).getAdapter().getCount());
        assertEquals("600", text(cash, R.id.tv_all_price));

        Activity use = detail(GoodsUseDetialActivity.class, apply(WANG, "23", "0", "article_use", "新员工入职",
                "article_content", JSON.parseArray("[{name:'笔记本',num:'5',units:'本'}]"), "remark", ""));
        assertEquals("新员工入职", text(use, R.id.tv_depart));
        ListView goods = (ListView) use.findViewById(R.id.lv_detial);
        assertEquals("笔记本", text(goods.getAdapter().getView(0, null, goods), R.id.tv_name));

        Activity purchase = detail(GoodsPurchaseDetialActivity.class, apply(WANG, "24", "0", "apply_cause", "更换打印机",
                "article_purchase", JSON.parseArray("[{type:'办公',name:'打印机',norms:'A4',num:'1',units:'台',"
                        + "unit_price:'1500',all_price:'1500'}]"), "total_money", "1500", "payment", "2", "remark", ""));
        // payment "2" is shown as cash.
        assertEquals("现金", text(purchase, R.id.tv_pay_type));
        assertEquals("1500", text(purchase, R.id.tv_all_price));

        Activity resign = detail(DepartureApplyDetialActivity.class, apply(WANG, "12", "0", "ruzhi_time", "2028-03-01",
                "lizhi_time", "2030-06-30", "lizhi_type", "1", "other_type", "", "lizhi_other", "交通问题#其他",
                "application_form", "家庭搬迁", "my_trans", "客户资料已交接"));
        // lizhi_type "1" is shown with a trailing space, and the "#"-separated reasons are joined
        // with commas, so "交通问题#其他" becomes "交通问题,其他".
        assertEquals("辞职 ", text(resign, R.id.tv_dimission_type));
        assertEquals("交通问题,其他", text(resign, R.id.tv_dimission_reason));

        Activity confirm = detail(PositiveApplyDetailActivity.class, apply(WANG, "14", "0", "shiyong_time", "2030-01-01",
                "end_time", "2030-04-01", "application_form", "试用期完成了三个项目"));
        assertEquals("2030-04-01", text(confirm, R.id.tv_end_time));
        assertEquals("试用期完成了三个项目", text(confirm, R.id.tv_reason));

        store("cars", "id", "7001", "company_id", "1001", "chepai", "浙A12345", "xinghao_name", "大众帕萨特", "status", "0");
        // A car application opens on the same detail screen; its first content line joins the
        // plate and the model, and look_car_detial starts the car screen with car_id.
        Activity car = detail(VacateDetialActivity.class, apply(WANG, "22", "0", "che_id", "7001",
                "start_time", "2030-05-08 09:00", "end_time", "2030-05-08 18:00", "remark", "拜访客户"));
        assertEquals("车辆：浙A12345大众帕萨特",
                ((TextView) ((LinearLayout) car.findViewById(R.id.ll_content)).getChildAt(0)).getText().toString());
        click(car, R.id.look_car_detial);
        Intent carShown = waitForStarted(car);
        assertEquals(CarDetialActivity.class.getName(), carShown.getComponent().getClassName());
        assertEquals("7001", carShown.getStringExtra("car_id"));
    }

    @Test
    public void approversAgreeInTurnOrReject() {
        JSONObject leave = leave("0");
        JSONObject dinner = apply(WANG, "19", "0", "company_name", "上海客户有限公司", "guest_name", "赵总");
        ApproveActivity li = tabs(LI, true);
        Activity detail = open(li, 2, 1, VacateDetialActivity.class);
        assertEquals(View.VISIBLE, visibility(detail, R.id.ll_approval));
        decide(detail, true, "同意，注意交接");
        // After only the first approver agrees the result is still waiting; the opinion appears on
        // that approver's trail row, and the application moves from the to-approve page to the
        // decided page.
        assertEquals("等待审核", text(detail, R.id.tv_approval_result));
        assertEquals(View.GONE, visibility(detail, R.id.ll_approval));
        assertEquals("李娜 已同意|同意，注意交接", trail(detail, 1));
        assertEquals(1, rows(page(li, 2)));
        assertEquals(1, rows(page(li, 3)));

        detail = open(li, 2, 0, VacateDetialActivity.class);
        decide(detail, false, "预算不足");
        // A single rejection decides the application at once: its status becomes 2.
        assertEquals("不同意", text(detail, R.id.tv_approval_result));
        assertEquals("2", dinner.getString("status"));

        ApproveActivity zhang = tabs(ZHANG, true);
        // The second approver sees only the leave, because the rejected application is already
        // decided; once that approver agrees, status becomes 1 and the applicant has nothing
        // pending and two decided.
        assertEquals(1, rows(page(zhang, 2)));
        decide(open(zhang, 2, 0, VacateDetialActivity.class), true, "");
        assertEquals("1", leave.getString("status"));
        assertEquals(0, rows(page(zhang, 2)));
        ApproveActivity wang = tabs(WANG, false);
        assertEquals(0, rows(page(wang, 0)));
        assertEquals(2, rows(page(wang, 1)));

        // A contract goes the same way, from the list to its own detail.
        store("customers", "id", "8001", "company_id", "1001", "user_id", WANG, "username", "赵敏");
        // Contracts keep their outcome in examine_status rather than status, yet appear in the
        // same to-approve list and open their own detail.
        JSONObject contract = store("contracts", "company_id", "1001", "user_id", WANG, "own_id", WANG,
                "custorm_id", "8001", "custorm_name", "赵敏", "contract_name", "年度采购合同", "contract_code", "HT1",
                "price", "9000", "status", "1", "examine_status", "0", "node_name_id", "3001",
                "created_at", "2030-05-02 10:00", "apply_time", "2030-05-02 10:00");
        li = tabs(LI, true);
        assertEquals("王强的合同申请", text(rowOf(page(li, 2), 0), R.id.tv_name));
        Activity shown = open(li, 2, 0, ContractDetailsActivity.class);
        assertEquals("等待审核", text(shown, R.id.tv_approval_result));
        decide(shown, false, "价格太低");
        assertEquals("2", contract.getString("examine_status"));
        assertEquals("不同意", text(shown, R.id.tv_approval_result));

        // An agreed car application lends the car to the applicant, who returns it.
        JSONObject car = store("cars", "company_id", "1001", "chepai", "浙A12345", "xinghao_name", "大众帕萨特", "status", "0");
        JSONObject lend = apply(WANG, "22", "0", "che_id", car.getString("id"), "start_time", "2031-03-12 08:30",
                "end_time", "2031-03-12 17:45", "remark", "拜访客户");
        decide(open(tabs(LI, true), 2, 0, VacateDetialActivity.class), true, "");
        decide(open(tabs(ZHANG, true), 2, 0, VacateDetialActivity.class), true, "");
        // Once both approvers agree, the car is marked as lent (status 1) and apply_id points at
        // the application.
        assertEquals("1", car.getString("status"));
        assertEquals(lend.getString("id"), car.getString("apply_id"));
        // buildActivity skips start(), so the user id has to be written directly before the car
        // screen reads it.
        SharedPutils.getPreferences(RuntimeEnvironment.getApplication()).setUserID(WANG);
        ActivityController<CarDetialActivity> borrowed = Robolectric.buildActivity(CarDetialActivity.class,
                new Intent().putExtra("car_id", car.getString("id"))).setup();
        opened.add(borrowed);
        settle();
        assertEquals("2031-03-12 17:45", text(borrowed.get(), R.id.tv_end_time));
        assertEquals("拜访客户", text(borrowed.get(), R.id.tv_use));
        click(borrowed.get(), R.id.rl_apply);
        assertEquals("归还成功", waitForToast());
        // Returning the car sets its status back to "0".
        assertEquals("0", car.getString("status"));
    }

    @Test
    public void oldStyleRecordsAndResignationsHaveTheirOwnWay() {
        // is_new "0" marks an old-style record, which is still rejected through the usual opinion
        // screen.
        JSONObject overtime = apply(WANG, "5", "0", "is_new", "0", "overtime_type", "2", "begin_time", "2030-05-09 09:00",
                "end_time", "2030-05-09 12:00", "overtime_hour", "3", "reason", "上线");
        JSONObject resign = apply(WANG, "12", "0", "ruzhi_time", "2028-03-01", "lizhi_time", "2030-06-30",
                "lizhi_type", "1", "other_type", "", "lizhi_other", "交通问题", "application_form", "", "my_trans", "");
        ApproveActivity li = tabs(LI, true);
        decide(open(li, 2, 1, VacateDetialActivity.class), false, "不需要加班");
        assertEquals("2", overtime.getString("status"));

        Activity departure = open(li, 2, 0, DepartureApplyDetialActivity.class);
        // Agreeing to a resignation goes to a handover screen instead of the opinion screen; its
        // two fields are the handover note and the opinion.
        click(departure, R.id.tv_agree);
        Activity handover = next(departure, DimissionApprovalActivity.class);
        type(handover, R.id.et, "客户交给刘洋");
        type(handover, R.id.et_approval, "同意");
        click(handover, R.id.rl_right);
        waitUntil(handover::isFinishing);
        JSONObject node = backend.store().find("examine_nodes", "item_id", resign.getString("id"));
        // The node stores result 1 and the handover text, while the application stays pending
        // because the second approver has yet to decide.
        assertEquals("1", node.getString("result"));
        assertEquals("客户交给刘洋", node.getString("jiaojieshixiang"));
        assertEquals("0", resign.getString("status"));

        // The applicant of an old-style record may change it but not delete it.
        Activity mine = detail(VacateDetialActivity.class, overtime);
        // Even after its rejection, the old-style record can be changed but not deleted, whereas
        // the rejected new-style leave below shows its delete button.
        assertEquals(View.VISIBLE, visibility(mine, R.id.ll_go_change));
        assertEquals(View.GONE, visibility(mine, R.id.tv_delete));
    }

    @Test
    public void applicantChangesARejectedApplicationOnItsEditScreen() throws Exception {
        // One file in a temporary DCIM folder gives the picture selector an image for the purchase
        // edit further down.
        File dcim = new File(Files.createTempDirectory("storage").toFile(), "DCIM");
        assertTrue(dcim.mkdirs());
        Files.write(new File(dcim, "receipt.png").toPath(), "receipt".getBytes());
        System.setProperty("picture.gallery", dcim.getPath());

        JSONObject leave = leave("2");
        Activity detail = detail(VacateDetialActivity.class, leave);
        assertEquals("不同意", text(detail, R.id.tv_approval_result));
        assertEquals(View.VISIBLE, visibility(detail, R.id.tv_delete));
        click(detail, R.id.tv_change);
        Activity edit = next(detail, ModifyVacateActivity.class);
        assertEquals("事假", text(edit, R.id.tv_vacate_type));
        assertEquals("小时", text(edit, R.id.tv_time_unit));
        assertEquals("通用审批", text(edit, R.id.tv_approval_flow));
        // Resubmitting with 16 hours stores the new time, puts the status back to "0" and restarts
        // the trail at the first approver.
        type(edit, R.id.et_vacate_time, "16");
        click(edit, R.id.rl_right);
        waitUntil(edit::isFinishing);
        assertEquals("0", leave.getString("status"));
        assertEquals("16", leave.getString("time"));
        assertEquals("等待审核", text(detail, R.id.tv_approval_result));
        assertEquals("李娜 审批中|", trail(detail, 1));

        // Deleting the second of three rows keeps the third as it was.
        JSONArray rows = JSON.parseArray("[{date:'2030-04-01',name:'机票',money:'500',bill_count:'1',info:'去程'},"
                + "{date:'2030-04-02',name:'酒店',money:'100',bill_count:'1',info:'一晚'},"
                + "{date:'2030-04-03',name:'出租车',money:'60',bill_count:'2',info:'市内'}]");
        JSONObject cash = apply(WANG, "7", "2", "type", "1", "reason", "采购耗材", "detail", rows, "cash_money", "660",
                "message", "打印纸");
        detail = detail(FinancialReimbursementDetialActivity.class, cash);
        click(detail, R.id.tv_change);
        edit = next(detail, ModifyFinancialReimbursementActivity.class);
        assertEquals("编辑报销申请", text(edit, R.id.tv_title));
        ListView lv = (ListView) edit.findViewById(R.id.lv_goods_use);
        // Removing the 100 row from 500 + 100 + 60 = 660 leaves 560; the third row moves to index
        // 1 with its fields unchanged.
        lv.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("560", text(edit, R.id.tv_all_charge));
        click(edit, R.id.rl_right);
        waitUntil(edit::isFinishing);
        assertEquals(2, cash.getJSONArray("detail").size());
        assertEquals("出租车", cash.getJSONArray("detail").getJSONObject(1).getString("name"));
        assertEquals("60", cash.getJSONArray("detail").getJSONObject(1).getString("money"));
        assertEquals("560", cash.getString("cash_money"));

        JSONObject use = apply(WANG, "23", "2", "article_use", "新员工入职", "remark", "",
                "article_content", JSON.parseArray("[{name:'笔记本',num:'5',units:'本'}]"));
        detail = detail(GoodsUseDetialActivity.class, use);
        click(detail, R.id.ll_go_change);
        edit = next(detail, ModifyGoodsUseActivity.class);
        click(edit, R.id.ll_add_goods);
        lv = (ListView) edit.findViewById(R.id.lv_goods_use);
        // The added row is row 1 of the adapter; after submitting it is stored at index 1 of
        // article_content and the status returns to "0".
        View added = lv.getAdapter().getView(1, null, lv);
        ((EditText) added.findViewById(R.id.et_name)).setText("签字笔");
        ((EditText) added.findViewById(R.id.et_num)).setText("10");
        ((EditText) added.findViewById(R.id.et_units)).setText("支");
        click(edit, R.id.tv_commit);
        waitUntil(edit::isFinishing);
        assertEquals("签字笔", use.getJSONArray("article_content").getJSONObject(1).getString("name"));
        assertEquals("0", use.getString("status"));

        // The purchase drops its stored photo and takes a new one.
        JSONObject buy = apply(WANG, "24", "2", "apply_cause", "更换打印机", "total_money", "1500", "payment", "2",
                "remark", "", "img_arr", JSON.parseArray("['uploads/apply/old.png']"), "article_purchase",
                JSON.parseArray("[{type:'办公',name:'打印机',norms:'A4',num:'1',units:'台',unit_price:'1500',all_price:'1500'}]"));
        detail = detail(GoodsPurchaseDetialActivity.class, buy);
        click(detail, R.id.ll_go_change);
        edit = next(detail, ModifyGoodsPurchaseActivity.class);
        assertEquals("现金", text(edit, R.id.tv_pay_type));
        RecyclerView photos = (RecyclerView) edit.findViewById(R.id.rv_photo);
        // Two cells: the stored photo and the add cell; child 1 of the photo cell removes it,
        // leaving one item, and the last cell then starts the gallery.
        waitUntil(() -> photos.getChildCount() == 2);
        ((ViewGroup) photos.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, photos.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper();
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        Intent gallery = waitForStarted(edit);
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, gallery).setup().get();
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        click(edit, R.id.tv_commit);
        waitUntil(edit::isFinishing);
        // Only the newly chosen image remains in img_arr after the edit is submitted.
        assertEquals(1, buy.getJSONArray("img_arr").size());
        assertTrue(buy.getJSONArray("img_arr").getString(0).endsWith("image1"));
    }

    @Test
    public void reimbursementWithoutDetailRowsOpensForEditing() {
        // No "detail" key at all: the edit screen must still open and let a first row be added.
        JSONObject cash = apply(WANG, "7", "2", "type", "1", "reason", "采购耗材", "cash_money", "0", "message", "打印纸");
        Activity detail = detail(FinancialReimbursementDetialActivity.class, cash);
        click(detail, R.id.tv_change);
        Activity edit = next(detail, ModifyFinancialReimbursementActivity.class);
        click(edit, R.id.ll_add_goods);
        assertEquals(1, ((ListView) edit.findViewById(R.id.lv_goods_use)).getAdapter().getCount());
    }

    @Test
    public void applicantResendsOnTheCreateFormOrDeletes() {
        JSONObject overtime = apply(WANG, "5", "2", "overtime_type", "3", "begin_time", "2030-05-01 09:00",
                "end_time", "2030-05-01 17:00", "overtime_hour", "8", "reason", "节日值班");
        Activity detail = detail(VacateDetialActivity.class, overtime);
        click(detail, R.id.tv_change);
        Intent asked = waitForStarted(detail);
        // A change of this kind reuses the create form, marked by isEdit; the test starts that
        // form from the intent, sees the stored start time filled in and resubmits, which sets
        // status back to "0".
        assertTrue(asked.getBooleanExtra("isEdit", false));
        Activity edit = start(CreateOvertimeActivity.class, WANG, asked);
        assertEquals("2030-05-01 09:00", text(edit, R.id.tv_start_time));
        click(edit, R.id.rl_right);
        waitUntil(edit::isFinishing);
        assertEquals("0", overtime.getString("status"));

        // A salary change keeps its range when only the remark changes; a recruitment keeps its title.
        JSONObject raise = apply(WANG, "15", "2", "salary", "8000", "apply_salary", "9200", "range", "15.0%",
                "description", "");
        detail = detail(VacateDetialActivity.class, raise);
        click(detail, R.id.tv_change);
        edit = start(CreateSalaryApplyActivity.class, WANG, waitForStarted(detail));
        type(edit, R.id.et_remark, "业绩达标");
        click(edit, R.id.rl_right);
        waitUntil(edit::isFinishing);
        // The range stays "15.0%" (9200 / 8000 = 1.15) when only the description is changed.
        assertEquals("15.0%", raise.getString("range"));
        assertEquals("业绩达标", raise.getString("description"));
        JSONObject hire = apply(WANG, "13", "2", "department", "103", "position", "Java工程师", "numbers", "2",
                "salary", "15000", "description", "后端开发", "duty", "维护订单系统");
        detail = detail(VacateDetialActivity.class, hire);
        click(detail, R.id.tv_change);
        edit = start(CreateRecruitmentActivity.class, WANG, waitForStarted(detail));
        click(edit, R.id.rl_right);
        waitUntil(edit::isFinishing);
        assertEquals("0", hire.getString("status"));
        // Resubmitting the recruitment unchanged keeps its position and puts it back to pending.
        assertEquals("Java工程师", hire.getString("position"));

        JSONObject dinner = apply(WANG, "19", "2", "company_name", "上海客户有限公司");
        detail = detail(VacateDetialActivity.class, dinner);
        click(detail, R.id.tv_delete);
        // Deleting needs the dialog's confirmation; the row then leaves the store and the
        // applicant's decided page becomes empty.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(detail::isFinishing);
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertNull(backend.store().find("applications", "id", dinner.getString("id")));
        assertEquals(0, rows(page(tabs(WANG, false), 1)));
    }
}
