/*
 * Files the office applications through the Form helper and checks the JSON each one submits, the
 * record lists the goods applications then appear in, and which approval flows are offered. Shared
 * state lives in backend.store(): tests insert cars and flows, or delete a flow, before opening
 * activities, and read the applications table afterwards. Multi-screen cases start a picker
 * activity and keep the intent from waitForStarted. They open that intent, fill the screen, and
 * hand its result intent back with receiveResult, because the test plays both sides of the
 * activity result. The private helpers at the end fill list rows by view id.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ApplyOfficeTest extends ApplyTestCase {

    @Test
    public void filesSealEntertainmentCardActivityAndCertificate() {
        JSONObject seal = new Form(start(CreateAkikoActivity.class, ME))
                .expect(R.string.please_select_approve_flow).flow()
                .expect("请选择印章类型").pick(R.id.ll_akiko_type, 3)
                .expect(R.string.please_select_start_time).time(R.id.ll_sDate, 2030, 6, 5, 14, 0)
                .expect(R.string.please_select_end_time).time(R.id.ll_eDate, 2030, 6, 5, 10, 0)
                .expect(R.string.compare_time).time(R.id.ll_eDate, 2030, 6, 5, 16, 0)
                .submitted();
        assertEquals("18", seal.getString("apply_type"));
        // Seal type index 3 is sent as chapter_type "4". user_time carries the start picked above,
        // 2030-06-05 14:00.
        assertEquals("4", seal.getString("chapter_type"));
        assertEquals("2030-06-05 14:00", seal.getString("user_time"));

        // The second Form argument names the control to submit with. This activity submits from
        // tv_right, unlike the rl_right that other tests click directly.
        JSONObject dinner = new Form(start(CreateEntertainActivity.class, ME), R.id.tv_right)
                .expect(R.string.please_select_approve_flow).flow()
                .expect("请输入招待公司").type(R.id.et_entertain_company, "上海客户有限公司")
                .expect("请输入主宾姓名").type(R.id.et_entertain_name, "赵总")
                .expect("请输入主宾职务").type(R.id.et_entertain_duty, "采购总监")
                .expect("请输入主宾电话").type(R.id.et_entertain_phone, "13700001111")
                .expect("请输入预计费用").type(R.id.et_request_salary, "1500")
                .submitted();
        assertEquals("19", dinner.getString("apply_type"));
        assertEquals("赵总", dinner.getString("guest_name"));
        assertEquals("1500", dinner.getString("expect_money"));

        JSONObject card = new Form(start(CreateCardActivity.class, ME))
                .expect(R.string.please_select_approve_flow).flow()
                .expect("请输入姓名").type(R.id.et_name, "王强")
                .expect("请选择部门").pick(R.id.ll_apply_department, 1).pick(R.id.ll_apply_position, 1)
                .expect("请输入邮箱").type(R.id.et_emial, "wangqiang@")
                .expect("邮箱格式错误").type(R.id.et_emial, "wangqiang@talvalor.cn")
                .expect("请输入手机号").type(R.id.et_phone, "12800000003")
                .expect("手机号格式错误").type(R.id.et_phone, "15800000003")
                .submitted();
        assertEquals("17", card.getString("apply_type"));
        // Department index 1 and position index 1 resolve to ids 102 and 113 from the seeded
        // chart.
        assertEquals("102", card.getString("depart_id"));
        assertEquals("113", card.getString("position_id"));
        assertEquals("wangqiang@talvalor.cn", card.getString("email"));
        assertEquals("15800000003", card.getString("mobile"));

        JSONObject party = new Form(start(CreateActiveActivity.class, ME))
                .expect(R.string.please_select_approve_flow).flow()
                .expect("请输入活动主题").type(R.id.et_title, "年会")
                .expect("请输入活动预算").type(R.id.et_request_salary, "30000")
                .expect("请输入活动目标").type(R.id.et_remark, "表彰先进")
                .expect("请输入活动方案").type(R.id.et_scheme, "晚宴和抽奖")
                .expect("请输入活动开始时间").time(R.id.ll_sDate, 2031, 1, 20, 18, 0)
                .expect("请输入活动结束日期").time(R.id.ll_eDate, 2031, 1, 20, 22, 0)
                .submitted();
        assertEquals("16", party.getString("apply_type"));
        assertEquals("年会", party.getString("theme"));
        assertEquals("2031-01-20 22:00", party.getString("end_time"));

        JSONObject licence = new Form(start(CreateCitififyBorrowActivity.class, ME))
                .expect(R.string.please_select_approve_flow).flow()
                .expect(R.string.please_select_start_time).time(R.id.ll_sDate, 2030, 6, 5, 9, 0)
                .expect(R.string.please_select_end_time).time(R.id.ll_eDate, 2030, 6, 6, 9, 0)
                .expect("选择借用证件").pick(R.id.ll_citifify_borrow, 0)
                .submitted();
        assertEquals("20", licence.getString("apply_type"));
        // Certificate index 0 is sent as paper_type "1", and return_time comes from the end
        // picker.
        assertEquals("1", licence.getString("paper_type"));
        assertEquals("2030-06-06 09:00", licence.getString("return_time"));
    }

    @Test
    public void reportsAnAttendanceExceptionForAPunch() {
        // With a date and a punch id in the extras, the form fills its date by itself, so the
        // chain never asks for one.
        Form exception = new Form(start(CreateAttendanceActivity.class, ME, "time", "2030-06-03", "punch_id", "7001"));
        assertEquals("2030-06-03", exception.text(R.id.tv_attendance_date));
        JSONObject filed = exception.expect(R.string.please_select_approve_flow).flow()
                .expect("请输入异常时段").pick(R.id.ll_attendance_time, 0)
                .expect("请输入异常原因").pick(R.id.ll_attendance_reason, 0)
                .type(R.id.et_remark, "早上忘记打卡")
                .submitted();
        // Index 0 in the time and reason pickers shows 上班 and 忘记打卡, and both go out as code "1".
        assertEquals("上班", exception.text(R.id.tv_attendance_time));
        assertEquals("忘记打卡", exception.text(R.id.tv_attendance_reason));
        assertEquals("6", filed.getString("apply_type"));
        assertEquals("7001", filed.getString("punch_id"));
        assertEquals("2030-06-03", filed.getString("error_date"));
        assertEquals("1", filed.getString("error_type"));
        assertEquals("1", filed.getString("error_cause"));

        // Opened without extras, the date has to come from the picker and punch_id is sent as an
        // empty string. Time index 2 goes out as error_type "3".
        JSONObject fromTile = new Form(start(CreateAttendanceActivity.class, ME)).flow()
                .expect("请选择异常时间").time(R.id.ll_attendance_date, 2030, 6, 4, 0, 0)
                .pick(R.id.ll_attendance_time, 2).pick(R.id.ll_attendance_reason, 1)
                .submitted();
        assertEquals("2030-06-04", fromTile.getString("error_date"));
        assertEquals("3", fromTile.getString("error_type"));
        assertEquals("", fromTile.getString("punch_id"));
    }

    @Test
    public void appliesForACarFromItsDetailOrFromTheFreeCars() {
        // Two cars of the same company: 5001 with status "0" and 5002 with status "1"; only the
        // first should be offered for picking.
        backend.store().insert("cars", Backend.json("id", "5001", "company_id", "1001", "chepai", "浙A12345",
                "xinghao_name", "大众帕萨特", "status", "0"));
        backend.store().insert("cars", Backend.json("id", "5002", "company_id", "1001", "chepai", "浙A67890",
                "xinghao_name", "丰田凯美瑞", "status", "1"));
        // With id and car_name extras, the car is already chosen and shown by its plate.
        Form fromDetail = new Form(start(CreateCarApplyActivity.class, ME, "id", "5001", "car_name", "浙A12345"));
        assertEquals("浙A12345", fromDetail.text(R.id.tv_car));
        JSONObject filed = fromDetail.expect("审批流程未选择").flow()
                .expect("未选择时间").time(R.id.ll_sDate, 2030, 6, 5, 9, 0).time(R.id.ll_eDate, 2030, 6, 5, 8, 0)
                .expect(R.string.compare_time).time(R.id.ll_eDate, 2030, 6, 5, 17, 0)
                .type(R.id.et_remark, "接送客户")
                .submitted();
        assertEquals("22", filed.getString("apply_type"));
        assertEquals("5001", filed.getString("che_id"));
        assertEquals("2030-06-05 09:00", filed.getString("start_time"));
        assertEquals("2030-06-05 17:00", filed.getString("end_time"));
        assertEquals("接送客户", filed.getString("remark"));

        Form fromTile = new Form(start(CreateCarApplyActivity.class, ME)).flow()
                .time(R.id.ll_sDate, 2030, 6, 6, 9, 0).time(R.id.ll_eDate, 2030, 6, 6, 12, 0)
                .expect("车辆未选择");
        click(fromTile.activity, R.id.ll_car);
        ListView cars = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // The dialog lists only car 5001, so car 5002 with status "1" is left out.
        assertEquals(1, cars.getAdapter().getCount());
        pickInDialog(0);
        // The picked car is shown as model followed by its plate in brackets.
        assertEquals("大众帕萨特(浙A12345)", fromTile.text(R.id.tv_car));
        assertEquals("5001", fromTile.submitted().getString("che_id"));
    }

    @Test
    public void requestsGoodsFromTheRecordsAndListsThem() throws Exception {
        gallery(1);
        // Type "0" opens the use records, and with nothing filed yet the empty view shows.
        GoodsUseRecordActivity records = start(GoodsUseRecordActivity.class, ME, "type", "0");
        assertEquals("领用记录", text(records, R.id.tv_title));
        assertEquals(View.VISIBLE, records.findViewById(R.id.ll_empty).getVisibility());
        click(records, R.id.tv_commit);
        // tv_commit on the records screen starts the use form, and next() opens the activity it
        // started.
        Form use = new Form(next(records, CreateGoodsUseActivity.class), R.id.tv_commit);
        ListView rows = (ListView) use.activity.findViewById(R.id.lv_goods_use);
        use.expect("物品领用明细不能为空");
        goods(rows, 0, "A4纸", "5", "包");
        click(use.activity, R.id.ll_add_goods);
        // A blank quantity on the second row keeps the form refusing with the empty-detail message
        // until 10 is typed.
        goods(rows, 1, "签字笔", "", "支");
        use.expect("物品领用明细不能为空");
        goods(rows, 1, "签字笔", "10", "支");
        JSONObject filed = use.expect(R.string.please_select_approve_flow).flow()
                .expect("请输入物品用途").type(R.id.et_goods_name, "部门日常办公")
                .photos().submitted();
        assertEquals("23", filed.getString("apply_type"));
        assertEquals("部门日常办公", filed.getString("article_use"));
        JSONArray goods = filed.getJSONArray("article_content");
        assertEquals(2, goods.size());
        assertEquals("签字笔", goods.getJSONObject(1).getString("name"));
        assertEquals("10", goods.getJSONObject(1).getString("num"));
        assertEquals(1, filed.getJSONArray("img_arr").size());

        GoodsUseRecordActivity listed = start(GoodsUseRecordActivity.class, ME, "type", "0");
        ListView lv = (ListView) listed.findViewById(R.id.lv);
        // The adapter count includes footer views, so they are subtracted to leave the one filed
        // record.
        assertEquals(1, lv.getAdapter().getCount() - lv.getFooterViewsCount());
        assertEquals("王强物品领用", text(row(lv, 0), R.id.item_tvName));
        assertEquals("待审批", text(row(lv, 0), R.id.item_tvType));
        // The list shows the record's created_at with slashes where the stored value has dashes.
        assertEquals(filed.getString("created_at").replace("-", "/"), text(row(lv, 0), R.id.item_tvTime));
        click(listed, R.id.rl_right);
        // A date picked through rl_right filters the list, and 2029-01-01 matches no record, so
        // the empty view returns.
        pickTime(2029, 1, 1, 0, 0);
        settle();
        assertEquals(View.VISIBLE, listed.findViewById(R.id.ll_empty).getVisibility());
        // Type "1" lists purchases, and none have been filed yet.
        assertEquals(View.VISIBLE, start(GoodsUseRecordActivity.class, ME, "type", "1").findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void purchasesGoodsWithLineItemsAndListsThePurchase() {
        Form purchase = new Form(start(CreateGoodsPurchaseActivity.class, ME), R.id.tv_commit)
                .expect(R.string.please_select_approve_flow).flow()
                .expect("请选择采购事由").type(R.id.et_reimbursement_reason, "新员工入职")
                .expect("请选择采购物品");
        click(purchase.activity, R.id.ll_purchase);
        // The started intent is kept so that the item screen's result can be delivered to the form
        // against it.
        Intent asked = waitForStarted(purchase.activity);
        Activity items = open(asked);
        assertEquals("采购明细", text(items, R.id.tv_title));
        ListView lines = (ListView) items.findViewById(R.id.lv_goods_purchase);
        line(lines, 0, "办公设备", "显示器", "24寸", "2", "台", "1200");
        // tv_commit on the item screen adds a second line.
        click(items, R.id.tv_commit);
        // A blank spec on the second line makes rl_right refuse with 报销明细填写不全 and keeps the screen
        // open.
        line(lines, 1, "办公用品", "键盘", "", "2", "个", "99.5");
        click(items, R.id.rl_right);
        assertEquals("报销明细填写不全", ShadowToast.getTextOfLatestToast());
        assertFalse(items.isFinishing());
        line(lines, 1, "办公用品", "键盘", "机械", "2", "个", "99.5");
        // A line total is quantity times unit price: 2 × 99.5 = 199.
        assertEquals("199", text(row(lines, 1), R.id.tv_all_price));
        click(items, R.id.rl_right);
        // The item screen's result intent is handed to the form as though the platform had
        // returned it.
        shadowOf(purchase.activity).receiveResult(asked, Activity.RESULT_OK, shadowOf(items).getResultIntent());
        assertEquals("2", purchase.text(R.id.tv_purchase));
        // The form shows the number of lines and the grand total: 2 × 1200 + 199 = 2599, shown as
        // 2599.0, while the first line's all_price stays "2400".
        assertEquals("2599.0", purchase.text(R.id.tv_all_charge));
        JSONObject filed = purchase.expect("请选择支付方式").pick(R.id.ll_pay_type, 0).submitted();
        assertEquals("24", filed.getString("apply_type"));
        assertEquals("新员工入职", filed.getString("apply_cause"));
        assertEquals("2599.0", filed.getString("total_money"));
        assertEquals("1", filed.getString("payment"));
        assertEquals("2400", filed.getJSONArray("article_purchase").getJSONObject(0).getString("all_price"));

        GoodsUseRecordActivity listed = start(GoodsUseRecordActivity.class, ME, "type", "1");
        assertEquals("采购记录", text(listed, R.id.tv_title));
        ListView lv = (ListView) listed.findViewById(R.id.lv);
        assertEquals("王强物品采购", text(row(lv, 0), R.id.item_tvName));
        // User 2004 has filed no purchase, so their list shows the empty view.
        assertEquals(View.VISIBLE, start(GoodsUseRecordActivity.class, "2004", "type", "1").findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void pricesLinesWhileAPriceIsBeingTypedAndTotalsDecimalPricesExactly() {
        Activity items = start(GoodsPurchaseParticularsActivity.class, ME);
        ListView lines = (ListView) items.findViewById(R.id.lv_goods_purchase);
        // A unit price of just "." prices the line at 0 instead of failing to parse.
        line(lines, 0, "办公用品", "便签", "小号", "1", "本", ".");
        assertEquals("0", text(row(lines, 0), R.id.tv_all_price));
        line(lines, 0, "办公用品", "便签", "小号", "1", "本", "0.1");
        click(items, R.id.tv_commit);
        line(lines, 1, "办公用品", "回形针", "小号", "1", "盒", "0.2");
        click(items, R.id.rl_right);
        // 0.1 + 0.2 must total exactly 0.3, where plain double addition would give
        // 0.30000000000000004.
        assertEquals("0.3", shadowOf(items).getResultIntent().getStringExtra("all_price"));
    }

    @Test
    public void offersTheFlowsForTheKindAndDepartmentAndRefusesAFlowGoneSince() {
        // The new flow 3010 is restricted to department 103 and type 9.
        backend.store().insert("flows", Backend.json("id", "3010", "company_id", "1001", "node_name", "技术部离职审批",
                "user_id", "2001", "departments", "103", "zhihui_id", "", "types", "9"));
        // ME is offered one type-9 flow and user 2004 two, the second being 3010, so the
        // department restriction keeps 3010 from ME.
        assertEquals(1, flows(ME, "9").getAdapter().getCount());
        ListView forEngineer = flows("2004", "9");
        assertEquals(2, forEngineer.getAdapter().getCount());
        assertEquals("技术部离职审批", text(row(forEngineer, 1), R.id.tv_name));
        // No flow exists for type 99, so the chooser shows its empty view and the warning asking
        // for an administrator.
        ApprovalProcessActivity none = start(ApprovalProcessActivity.class, ME, "type", "99");
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_empty).getVisibility());
        assertEquals("暂无审批流程，请联系管理员前往“权限设置->审批流程设置”中设置", text(none, R.id.tv_warning));

        Form money = new Form(start(CreateMoneyPreActivity.class, ME)).flow().pick(R.id.ll_money_use, 3)
                .type(R.id.et_request_money, "100").time(R.id.ll_repayment_time, 2030, 8, 1, 0, 0);
        // Flow 3001 is deleted after the form was filled with a flow, so the submission that
        // follows is refused.
        backend.store().deleteAll("flows", "id", "3001");
        click(money.activity, R.id.rl_right);
        assertEquals("审批流程不存在", waitForToast());
        assertFalse(money.activity.isFinishing());
        // The refused submission writes nothing to applications and leaves the form open.
        assertEquals(0, backend.store().table("applications").size());
    }

    private static ListView flows(String userId, String type) {
        // Opens the flow chooser as the given user for one application type and returns its list.
        return (ListView) start(ApprovalProcessActivity.class, userId, "type", type).findViewById(R.id.lv);
    }

    private static void goods(ListView rows, int position, String name, String num, String units) {
        View row = row(rows, position);
        ((EditText) row.findViewById(R.id.et_name)).setText(name);
        ((EditText) row.findViewById(R.id.et_num)).setText(num);
        ((EditText) row.findViewById(R.id.et_units)).setText(units);
    }

    private static void line(ListView lines, int position, String... values) {
        View row = row(lines, position);
        // values are matched to these ids in order: type, name, spec, quantity, unit, unit price.
        // Fewer than six values would overrun the array.
        int[] ids = {R.id.et_type, R.id.et_name, R.id.et_norms, R.id.et_num, R.id.et_units, R.id.et_unit_price};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) row.findViewById(ids[i])).setText(values[i]);
        }
    }
}
