/*
 * Files the personnel applications (recruitment, confirmation, transfer, salary change and
 * resignation) through the Form helper and checks the JSON each one submits. A @Before removes the
 * positions of department 101, so the department pickers meet one department that has no
 * positions. The resignation test also runs the reason picker activity and feeds its result back
 * with receiveResult. It then reopens the form in edit mode from the filed record and resubmits it
 * unchanged.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ApplyPeopleTest extends ApplyTestCase {

    /** The seeded chart, less the positions of 总经办, a department with none. */
    @Before
    public void chart() {
        // Department 101 sits at picker index 0, which the transfer tests use for the
        // department-without-positions case.
        backend.store().deleteAll("positions", "department_id", "101");
    }

    @Test
    public void filesRecruitmentConfirmationTransferAndSalaryChange() {
        JSONObject recruitment = new Form(start(CreateRecruitmentActivity.class, ME))
                .expect(R.string.please_select_approve_flow).flow()
                .expect("请选择申请部门").pick(R.id.ll_apply_department, 2)
                .expect("请输入招聘职位").type(R.id.et_recruit_depart, "Java工程师")
                .expect("请输入招聘人数").type(R.id.et_recruit_num, "2")
                .expect("请输入工资标准").type(R.id.et_request_salary, "15000")
                .expect("请输入岗位描述").type(R.id.et_desc, "后端开发")
                .expect("请输入岗位描述").type(R.id.et_duty, "维护订单系统")
                .submitted();
        // Department index 2 resolves to id 103. The description and duty fields are both refused
        // with the same 请输入岗位描述 message.
        assertEquals("13", recruitment.getString("apply_type"));
        assertEquals("103", recruitment.getString("department"));
        assertEquals("Java工程师", recruitment.getString("position"));
        assertEquals("维护订单系统", recruitment.getString("duty"));

        JSONObject confirmation = new Form(start(CreatePositiveApplyActivity.class, ME))
                .expect(R.string.please_select_approve_flow).flow()
                .expect("请输入入职日期").time(R.id.ll_sDate, 2030, 3, 1, 0, 0)
                .expect("请输入截止日期").time(R.id.ll_eDate, 2030, 2, 1, 0, 0)
                .expect("请输入工作小结").type(R.id.et_remark, "完成试用期销售目标")
                .expect(R.string.compare_time).time(R.id.ll_eDate, 2030, 6, 1, 0, 0)
                .submitted();
        assertEquals("14", confirmation.getString("apply_type"));
        assertEquals("2030-03-01", confirmation.getString("shiyong_time"));
        assertEquals("2030-06-01", confirmation.getString("end_time"));
        assertEquals("完成试用期销售目标", confirmation.getString("application_form"));

        Form transfer = new Form(start(CreateAdjustmentActivity.class, ME));
        // The current department and position are filled from the applicant's own record before
        // any input.
        assertEquals("销售部", transfer.text(R.id.tv_old_department));
        assertEquals("销售代表", transfer.text(R.id.tv_old_position));
        click(transfer.activity, R.id.ll_new_position);
        // The position picker refuses to open until a department is chosen.
        assertEquals("请先选择部门", ShadowToast.getTextOfLatestToast());
        transfer.expect(R.string.please_select_approve_flow).flow()
                .expect("请选择调动部门").pick(R.id.ll_new_department, 0);
        assertEquals("该部门下无岗位，请联系管理员", ShadowToast.getTextOfLatestToast());
        // Picking department index 2, which has positions, fills its first position, 软件工程师,
        // without a separate pick.
        transfer.expect("请选择调动岗位").pick(R.id.ll_new_department, 2);
        assertEquals("软件工程师", transfer.text(R.id.tv_new_position));
        JSONObject moved = transfer.expect("请输入要求薪资").type(R.id.et_request_salary, "12000").submitted();
        assertEquals("11", moved.getString("apply_type"));
        // The old place keeps ids 102/113, and the new one goes out as apply_department 103 and
        // apply_position 114.
        assertEquals("102", moved.getString("department"));
        assertEquals("113", moved.getString("position"));
        assertEquals("103", moved.getString("apply_department"));
        assertEquals("114", moved.getString("apply_position"));

        Form salary = new Form(start(CreateSalaryApplyActivity.class, ME))
                .expect(R.string.please_select_approve_flow).flow()
                .expect("请填写原薪资").type(R.id.et_original_salary, "5000")
                .expect("请填写要求薪资").type(R.id.et_request_salary, "5500");
        // The percentage is (5500 − 5000) / 5000 = 10.0%, shown with one decimal and sent
        // unchanged as range.
        assertEquals("10.0%", salary.text(R.id.tv_percentage));
        JSONObject raise = salary.submitted();
        assertEquals("15", raise.getString("apply_type"));
        assertEquals("5000", raise.getString("salary"));
        assertEquals("5500", raise.getString("apply_salary"));
        assertEquals("10.0%", raise.getString("range"));
    }

    @Test
    public void transferToADepartmentWithoutPositionsKeepsNoPositionOfTheOneBefore() {
        // Picking 103 and then 101, which has no positions, must drop 103's position so the form
        // still asks for one.
        new Form(start(CreateAdjustmentActivity.class, ME)).flow()
                .pick(R.id.ll_new_department, 2).pick(R.id.ll_new_department, 0)
                .type(R.id.et_request_salary, "12000")
                .expect("请选择调动岗位");
    }

    @Test
    public void aSalaryStillBeingTypedLeavesThePercentageBlank() {
        Form salary = new Form(start(CreateSalaryApplyActivity.class, ME))
                .type(R.id.et_original_salary, "5000").type(R.id.et_request_salary, ".");
        // A requested salary of just "." leaves the percentage blank rather than failing to parse.
        assertEquals("", salary.text(R.id.tv_percentage));
    }

    @Test
    public void filesResignationWithItsReasonsAndEditsItUnchanged() {
        Form resign = new Form(start(CreateDepartureApplyActivity.class, ME))
                .expect(R.string.please_select_approve_flow).flow()
                .expect("请输入入职日期").time(R.id.ll_sDate, 2028, 3, 1, 0, 0)
                .expect("请输入离职日期").time(R.id.ll_eDate, 2030, 6, 30, 0, 0)
                .expect("请选择离职类型").pick(R.id.ll_dimission_type, 4)
                .type(R.id.et_other_type, "转岗外派")
                .expect("请选择离职原因");
        // Leave type index 4, sent as "5", shows the other-type field, while rl_reason stays
        // hidden until reasons are picked.
        assertEquals(View.VISIBLE, resign.activity.findViewById(R.id.et_other_type).getVisibility());
        assertEquals(View.GONE, resign.activity.findViewById(R.id.rl_reason).getVisibility());
        click(resign.activity, R.id.ll_dimission_reason);
        Intent asked = waitForStarted(resign.activity);
        Activity reasons = open(asked);
        assertEquals("选择离职原因", text(reasons, R.id.tv_title));
        click(reasons, R.id.rl_right);
        assertEquals("请添加离职原因", ShadowToast.getTextOfLatestToast());
        RecyclerView list = (RecyclerView) reasons.findViewById(R.id.rv_reason);
        // The reason list fills in after opening, so the test waits for all 11 items before
        // tapping any.
        waitUntil(() -> list.getChildCount() == 11);
        tap(list.getChildAt(2));
        tap(list.getChildAt(10));
        click(reasons, R.id.rl_right);
        Intent picked = shadowOf(reasons).getResultIntent();
        // Items 2 and 10 are joined with a comma for display, but the submitted lizhi_other uses
        // "#" instead.
        assertEquals("交通问题,其他", picked.getStringExtra("type"));
        shadowOf(resign.activity).receiveResult(asked, Activity.RESULT_OK, picked);
        assertEquals("交通问题,其他", resign.text(R.id.tv_dimission_reason));
        assertEquals(View.VISIBLE, resign.activity.findViewById(R.id.rl_reason).getVisibility());
        JSONObject filed = resign.type(R.id.et_reason, "家庭搬迁").type(R.id.et_remark, "客户资料已交接").submitted();
        assertEquals("12", filed.getString("apply_type"));
        assertEquals("2028-03-01", filed.getString("ruzhi_time"));
        assertEquals("5", filed.getString("lizhi_type"));
        assertEquals("转岗外派", filed.getString("other_type"));
        assertEquals("交通问题#其他", filed.getString("lizhi_other"));
        assertEquals("家庭搬迁", filed.getString("application_form"));
        assertEquals("客户资料已交接", filed.getString("my_trans"));

        // After a rejection the applicant opens the form with the record and sends it unchanged.
        filed.put("status", "2");
        // The clone lets the display name for lizhi_type and the node_name added for the edit
        // screen stay out of filed.
        JSONObject shown = (JSONObject) filed.clone();
        shown.put("lizhi_type", "其他");
        shown.put("node_name", "通用审批");
        Form edit = new Form(start(CreateDepartureApplyActivity.class, ME,
                new Intent().putExtra("isEdit", true).putExtra("result", shown.toJSONString())));
        assertEquals("编辑离职申请", edit.text(R.id.tv_title));
        assertEquals("转岗外派", edit.text(R.id.et_other_type));
        assertEquals("交通问题,其他", edit.text(R.id.tv_dimission_reason));
        assertEquals(View.VISIBLE, edit.activity.findViewById(R.id.rl_reason).getVisibility());
        assertEquals("家庭搬迁", edit.text(R.id.et_reason));
        click(edit.activity, R.id.ll_dimission_reason);
        // The edit form passes the saved reasons, still in "#" form, to the picker as type1.
        assertEquals("交通问题#其他", waitForStarted(edit.activity).getStringExtra("type1"));
        click(edit.activity, R.id.rl_right);
        waitUntil(edit.activity::isFinishing);
        // After the unchanged resubmission, filed reads status "0" instead of "2", while the
        // reasons, other type and form text keep their values.
        assertEquals("0", filed.getString("status"));
        assertEquals("交通问题#其他", filed.getString("lizhi_other"));
        assertEquals("转岗外派", filed.getString("other_type"));
        assertEquals("家庭搬迁", filed.getString("application_form"));
    }
}
