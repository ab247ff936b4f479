/*
 * Tests the application chooser and the time forms (leave, going out, overtime, business trip and
 * time off) as user ME against the backend. Each chain alternates expect with the step that fixes
 * the field it names. expect sends the form and checks the toast for the first missing or wrong
 * field, so the order of the form's checks is itself tested. Filed rows are read from the
 * applications table. The time-off tests show agreed overtime rows setting the hours that a later
 * time-off form allows.
 */
package com.talvalor.office.activity.work.office.apply;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.contract.CreatContractActivity;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApplyTimeTest extends ApplyTestCase {

    @Test
    public void filesLeaveFromItsTileWithPhotosAndClosesTheChooser() throws Exception {
        // Two images are placed before any screen opens, which is why the filed img_arr holds two
        // entries.
        gallery(2);
        SelectApplyTypeActivity chooser = start(SelectApplyTypeActivity.class, ME);
        // Group 0, position 0 is the first tile, which opens the leave form.
        tile(chooser, 0, 0);
        Form leave = new Form(next(chooser, CreateApplyLeaveActivity.class));
        // The end time is first set before the start time; the form then asks for the duration
        // before it compares the times, and the order check passes only once the end is moved past
        // the start.
        JSONObject filed = leave.expect(R.string.please_select_approve_flow).flow()
                .expect("请选择请假类型").pick(R.id.ll_vacate_type, 1)
                .expect(R.string.please_select_start_time).time(R.id.ll_sDate, 2030, 6, 5, 9, 0)
                .expect(R.string.please_select_end_time).time(R.id.ll_eDate, 2030, 6, 4, 18, 0)
                .expect("请输入请假时长").type(R.id.et_vacate_time, "8")
                .expect(R.string.compare_time).time(R.id.ll_eDate, 2030, 6, 5, 18, 0)
                .pick(R.id.rl_time_unit, 0).photos()
                .submitted();
        // The label shows the day unpadded, while the filed begin_date below is zero-padded.
        assertEquals("2030-06-5 09:00", leave.text(R.id.tv_start_time));
        assertEquals("通用审批", leave.text(R.id.tv_approval_flow));
        assertEquals("病假", leave.text(R.id.tv_vacate_type));
        assertEquals("1", filed.getString("apply_type"));
        assertEquals(ME, filed.getString("user_id"));
        assertEquals("3001", filed.getString("node_name_id"));
        assertEquals("0", filed.getString("status"));
        // Picking the second leave type both shows its name on the form and files its id here.
        assertEquals("4002", filed.getString("leave_config_id"));
        assertEquals("2030-06-05 09:00", filed.getString("begin_date"));
        assertEquals("2030-06-05 18:00", filed.getString("end_date"));
        assertEquals("8", filed.getString("time"));
        // The first entry of the time unit list is filed as type 1.
        assertEquals("1", filed.getString("type"));
        assertEquals(2, filed.getJSONArray("img_arr").size());
        // Filing from a chooser tile also closes the chooser.
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void routesEachTileToItsForm() {
        SelectApplyTypeActivity chooser = start(SelectApplyTypeActivity.class, ME);
        // Rows are chooser groups and columns are tile positions; null marks a tile that starts no
        // screen by itself, such as group 1's first tile, which opens a list dialog instead.
        Class<?>[][] forms = {
                {CreateApplyLeaveActivity.class, CreateBussinessActivity.class, CreateOvertimeActivity.class,
                        CreateAttendanceActivity.class, CreateOutBuisinessActivity.class, CreateRestActivity.class},
                {null, CreateMoneyPreActivity.class, CreatePayApplyActivity.class, CreateBillingApplyActivity.class, null, null},
                {CreateRecruitmentActivity.class, CreatePositiveApplyActivity.class, CreateAdjustmentActivity.class,
                        CreateSalaryApplyActivity.class, CreateDepartureApplyActivity.class, null},
                {CreateAkikoActivity.class, CreateEntertainActivity.class, CreateCardActivity.class,
                        CreateActiveActivity.class, CreateCitififyBorrowActivity.class, CreateCarApplyActivity.class,
                        CreateGoodsUseActivity.class, CreateGoodsPurchaseActivity.class, null},
                {CreatContractActivity.class, null, null}};
        for (int group = 0; group < forms.length; group++) {
            for (int i = 0; i < forms[group].length; i++) {
                tile(chooser, group, i);
                // getNextStartedActivity removes the intent it returns, so each tile is checked
                // only against the screen it started itself.
                Intent started = shadowOf(chooser).getNextStartedActivity();
                if (forms[group][i] == null) {
                    assertNull(started);
                } else {
                    assertEquals(forms[group][i].getName(), started.getComponent().getClassName());
                }
            }
        }
        // This tile first shows a list; picking its third entry starts the reimbursement form.
        tile(chooser, 1, 0);
        pickInDialog(2);
        // Advances the main looper by 500 ms, so work the pick posted with a delay runs before
        // next looks for the started screen.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        CreateFinancialReimbursementActivity form = (CreateFinancialReimbursementActivity) next(chooser,
                CreateFinancialReimbursementActivity.class);
        // The entry picked sets the type the form opens with and makes the business place row
        // visible.
        assertEquals("差旅费", text(form, R.id.tv_reimbursement_type));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_business_place).getVisibility());
    }

    @Test
    public void filesGoingOutOvertimeTripAndTimeOffWithinTheHoursLeft() {
        // Dates and times are picked separately here: the out date is filed as a date alone, and
        // the start and end as times alone; the end is again set early first to trigger the
        // compare check.
        JSONObject out = new Form(start(CreateBussinessActivity.class, ME))
                .expect(R.string.please_select_approve_flow).flow()
                .expect("请输入外出日期时间").time(R.id.ll_bussiness_time, 2030, 6, 5, 0, 0)
                .expect(R.string.please_select_start_time).time(R.id.ll_sDate, 2030, 1, 1, 14, 0)
                .expect(R.string.please_select_end_time).time(R.id.ll_eDate, 2030, 1, 1, 9, 30)
                .expect(R.string.compare_time).time(R.id.ll_eDate, 2030, 1, 1, 17, 30)
                .type(R.id.et_remark, "拜访客户").submitted();
        assertEquals("2", out.getString("apply_type"));
        assertEquals("2030-06-05", out.getString("out_date"));
        assertEquals("14:00", out.getString("begin_date"));
        assertEquals("17:30", out.getString("end_date"));
        assertEquals("拜访客户", out.getString("reason"));

        // For overtime the hours are asked for before the start time, and the second overtime type
        // is filed as 2.
        JSONObject overtime = new Form(start(CreateOvertimeActivity.class, ME))
                .expect(R.string.please_select_approve_flow).flow()
                .expect("请输入加班类型").pick(R.id.ll_overtime_type, 1)
                .expect("请输入加班小时").type(R.id.et_overtime_time, "4")
                .expect(R.string.please_select_start_time).time(R.id.ll_sDate, 2030, 6, 8, 9, 0)
                .expect(R.string.please_select_end_time).time(R.id.ll_eDate, 2030, 6, 8, 13, 0)
                .submitted();
        assertEquals("5", overtime.getString("apply_type"));
        assertEquals("2", overtime.getString("overtime_type"));
        assertEquals("2030-06-08 09:00", overtime.getString("begin_time"));
        assertEquals("4", overtime.getString("overtime_hour"));

        // Ticket methods are filed one-based, so positions 0 and 1 become 1 and 2, and the end
        // date is filed without a time.
        JSONObject trip = new Form(start(CreateOutBuisinessActivity.class, ME))
                .expect(R.string.please_select_approve_flow).flow()
                .expect("请选择出差地址").type(R.id.et_bussiness_address, "上海")
                .expect("请选去程票方式").pick(R.id.ll_bussiness_go, 0)
                .expect("请选反程票方式").pick(R.id.ll_bussiness_back, 1)
                .expect(R.string.please_select_start_time).time(R.id.ll_sDate, 2030, 7, 2, 0, 0)
                .expect(R.string.please_select_end_time).time(R.id.ll_eDate, 2030, 7, 1, 0, 0)
                .expect(R.string.compare_time).time(R.id.ll_eDate, 2030, 7, 4, 0, 0)
                .submitted();
        assertEquals("3", trip.getString("apply_type"));
        assertEquals("上海", trip.getString("city_name"));
        assertEquals("1", trip.getString("begin_ticket"));
        assertEquals("2", trip.getString("end_ticket"));
        assertEquals("2030-07-04", trip.getString("end_date"));

        // Time off is earned by agreed overtime: 4 hours once the approvers agree.
        assertEquals("你还有0个小时可以调休!", text(start(CreateRestActivity.class, ME), R.id.tv_rest_time));
        // The change is made on the object that submitted returned and is seen by the next screen,
        // so that object is the table's own row.
        overtime.put("status", "1");
        Form rest = new Form(start(CreateRestActivity.class, ME));
        assertEquals("你还有4个小时可以调休!", rest.text(R.id.tv_rest_time));
        // Asking for 5 of 4 hours is refused with the limit toast; 3 passes.
        JSONObject timeOff = rest.expect(R.string.please_select_approve_flow).flow()
                .expect("请输入调休时间").type(R.id.et_rest_time, "5")
                .expect("申请调休时间不能超过剩余调休时间").type(R.id.et_rest_time, "3")
                .expect(R.string.please_select_start_time).time(R.id.ll_sDate, 2030, 6, 9, 9, 0)
                .expect(R.string.please_select_end_time).time(R.id.ll_eDate, 2030, 6, 9, 12, 0)
                .submitted();
        assertEquals("4", timeOff.getString("apply_type"));
        assertEquals("3", timeOff.getString("time"));
        assertEquals("1", timeOff.getString("type"));
        assertEquals("2030-06-09 09:00", timeOff.getString("begin_date"));
        // A fresh screen shows the 1 hour left: the 4 agreed hours minus the 3 just filed.
        assertEquals("你还有1个小时可以调休!", text(start(CreateRestActivity.class, ME), R.id.tv_rest_time));
    }

    @Test
    public void timeOffIsCheckedAgainstHalfHoursAndLeftToTheServerWhenUnknown() {
        // An agreed overtime row of 1.5 hours is inserted straight into the table, and the
        // remaining hours keep the half hour.
        backend.store().insert("applications", Backend.json("company_id", "1001", "user_id", ME,
                "apply_type", "5", "status", "1", "overtime_hour", "1.5"));
        Form rest = new Form(start(CreateRestActivity.class, ME));
        assertEquals("你还有1.5个小时可以调休!", rest.text(R.id.tv_rest_time));
        // 2 is more than 1.5, so the send is refused with the limit toast.
        rest.flow().type(R.id.et_rest_time, "2").expect("申请调休时间不能超过剩余调休时间");

        // With the days-off/reset route failing with 500, the form lets 2 hours through and asks
        // next for the start time, leaving the limit to the server.
        backend.route("days-off/reset", req -> Backend.fail(500, "服务器异常"));
        new Form(start(CreateRestActivity.class, ME)).flow().type(R.id.et_rest_time, "2")
                .expect(R.string.please_select_start_time);
    }
}
