/*
 * Drives the finance application forms through the Form helper inherited from ApplyTestCase. Each
 * chain pairs a message the form must refuse with and the input that clears it, then submits and
 * checks the JSON that was sent. The reimbursement test also fills detail rows in the list
 * adapter, adds a row and checks the running total. The cash advance, payment and invoice tests
 * each file one application. Picker choices are given by index and are sent one higher as codes,
 * so index 0 on money use goes out as type "1".
 */
package com.talvalor.office.activity.work.office.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ApplyFinanceTest extends ApplyTestCase {

    @Test
    public void filesTravelExpensesWithDetailRowsAndReceipts() throws Exception {
        // Readies one image for photos(), which is why img_arr later holds exactly one entry.
        gallery(1);
        Form claim = new Form(start(CreateFinancialReimbursementActivity.class, ME, "type", "3", "type_name", "差旅费"));
        ListView rows = (ListView) claim.activity.findViewById(R.id.lv_goods_use);
        claim.expect("请输入报销事由").type(R.id.et_reimbursement_reason, "上海出差")
                .expect("请输入申请事由").type(R.id.et_goods_remark, "拜访客户的差旅费")
                .expect(R.string.please_select_approve_flow).flow()
                .expect(R.string.please_select_start_time).time(R.id.ll_sDate, 2030, 7, 2, 0, 0)
                .expect(R.string.please_select_end_time).time(R.id.ll_eDate, 2030, 7, 1, 0, 0)
                .expect(R.string.compare_time).time(R.id.ll_eDate, 2030, 7, 4, 0, 0)
                .expect("请输入出差地址").type(R.id.tv_business_place, "上海")
                .expect("报销明细填写不全");
        // Only the first row exists at this point; a second is added by ll_add_goods, and its
        // header reads 报销明细(2).
        detail(rows, 0, "高铁票", "120", "2", "往返");
        click(claim.activity, R.id.ll_add_goods);
        assertEquals("报销明细(2)", text(row(rows, 1), R.id.tv_num));
        // With two rows present, the first row still keeps its delete button hidden.
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.tv_delete).getVisibility());
        // Leaving the bill count and note blank on the second row makes the form refuse again with
        // the incomplete detail message.
        detail(rows, 1, "住宿", "30.5", "", "");
        claim.expect("报销明细填写不全");
        detail(rows, 1, "住宿", "30.5", "1", "一晚");
        // The total sums amounts only and ignores bill counts: 120 + 30.5 = 150.5, not 120 × 2 +
        // 30.5.
        assertEquals("150.5", claim.text(R.id.tv_all_charge));
        JSONObject filed = claim.photos().submitted();
        assertEquals("7", filed.getString("apply_type"));
        assertEquals("3", filed.getString("type"));
        assertEquals("上海出差", filed.getString("reason"));
        assertEquals("拜访客户的差旅费", filed.getString("message"));
        assertEquals("上海", filed.getString("business_site"));
        assertEquals("2030-07-02", filed.getString("business_start"));
        assertEquals("150.5", filed.getString("cash_money"));
        JSONArray detail = filed.getJSONArray("detail");
        assertEquals(2, detail.size());
        // Every row took its date from detail's fixed pickTime(2030, 7, 3), formatted as
        // 2030-07-03.
        assertEquals("2030-07-03", detail.getJSONObject(0).getString("date"));
        assertEquals("高铁票", detail.getJSONObject(0).getString("name"));
        assertEquals("1", detail.getJSONObject(1).getString("bill_count"));
        assertEquals(1, filed.getJSONArray("img_arr").size());
    }

    @Test
    public void anAmountStillBeingTypedAddsNothingToTheTotal() {
        Form claim = new Form(start(CreateFinancialReimbursementActivity.class, ME, "type", "1", "type_name", "交通费"));
        ListView rows = (ListView) claim.activity.findViewById(R.id.lv_goods_use);
        ((EditText) row(rows, 0).findViewById(R.id.et_money)).setText(".");
        // A lone "." is what an amount looks like mid-typing, and the total must count it as zero
        // rather than fail to parse it.
        assertEquals("0", claim.text(R.id.tv_all_charge));
    }

    @Test
    public void filesCashAdvancePaymentAndInvoice() {
        JSONObject advance = new Form(start(CreateMoneyPreActivity.class, ME))
                .expect(R.string.please_select_approve_flow).flow()
                .expect("现金用途不能为空").pick(R.id.ll_money_use, 0)
                .expect("所需金额不能为空").type(R.id.et_request_money, "2000")
                .expect("还款日期不能为空").time(R.id.ll_repayment_time, 2030, 8, 1, 0, 0)
                .submitted();
        assertEquals("10", advance.getString("apply_type"));
        assertEquals("1", advance.getString("type"));
        assertEquals("2000", advance.getString("need_money"));
        assertEquals("2030-08-01", advance.getString("repay_date"));

        JSONObject payment = new Form(start(CreatePayApplyActivity.class, ME))
                .expect(R.string.please_select_approve_flow).flow()
                .expect("款项类别不能为空").pick(R.id.ll_fund_type, 6)
                .expect("支付金额不能为空").type(R.id.et_request_money, "8800")
                .expect("付款方式不能为空").pick(R.id.ll_payment_type, 0)
                .expect("付款方不能为空").type(R.id.et_payee, "上海文具有限公司")
                .expect("开户行不能为空").type(R.id.et_opening_bank, "工商银行")
                .expect("银行账号不能为空").type(R.id.et_money_account, "6222000011112222")
                .expect("支付日期不能为空").time(R.id.ll_pay_time, 2030, 8, 2, 0, 0)
                .submitted();
        assertEquals("9", payment.getString("apply_type"));
        // Fund type index 6 is sent as "7", and payment type index 0 as "1".
        assertEquals("7", payment.getString("fund_type"));
        assertEquals("1", payment.getString("pay_type"));
        assertEquals("上海文具有限公司", payment.getString("receive_side"));
        assertEquals("6222000011112222", payment.getString("bank_account"));
        assertEquals("2030-08-02", payment.getString("pay_date"));

        JSONObject invoice = new Form(start(CreateBillingApplyActivity.class, ME))
                .expect(R.string.please_select_approve_flow).flow()
                .expect("请输入发票抬头").type(R.id.et_invoice_title, "上海客户有限公司")
                .expect("请输入发票金额").type(R.id.et_invoice_money, "10000")
                .expect("请选择发票类型").pick(R.id.ll_invoice_type, 1)
                .expect("请输入纳税人识别号").type(R.id.et_ratepayer, "91310000XXXX")
                .expect("请输入开户行").type(R.id.et_opening_bank, "建设银行")
                .expect("请输入银行地址").type(R.id.et_bank_address, "上海市浦东新区")
                .expect("请输入银行账号").type(R.id.et_bank_account, "6217000022223333")
                .expect("请输入公司地址").type(R.id.et_company_address, "上海市黄浦区")
                .expect("请输入公司电话").type(R.id.et_company_number, "021-66668888")
                .submitted();
        assertEquals("8", invoice.getString("apply_type"));
        // Invoice type index 1 is sent as bill_type "2". The bank name goes into bank_account and
        // the account number into bank_number, so the keys do not follow the field ids.
        assertEquals("2", invoice.getString("bill_type"));
        assertEquals("建设银行", invoice.getString("bank_account"));
        assertEquals("6217000022223333", invoice.getString("bank_number"));
        assertEquals("021-66668888", invoice.getString("company_mobile"));
    }

    /** Fills a detail row as the list shows it: the date from its picker, then the typed fields. */
    private static void detail(ListView rows, int position, String name, String money, String bills, String info) {
        View row = row(rows, position);
        tap(row.findViewById(R.id.et_date));
        // Every row gets the same date, 3 July 2030, which the submitted detail dates are checked
        // against.
        pickTime(2030, 7, 3, 0, 0);
        ((EditText) row.findViewById(R.id.et_name)).setText(name);
        ((EditText) row.findViewById(R.id.et_money)).setText(money);
        ((EditText) row.findViewById(R.id.et_bill_cont)).setText(bills);
        ((EditText) row.findViewById(R.id.et_info)).setText(info);
    }
}
