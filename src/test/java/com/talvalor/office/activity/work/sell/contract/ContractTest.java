/*
 * Robolectric tests that drive the contract screens of the sales module against the test backend's
 * store. The @Before method seeds the data every test shares: two customers, a charge row on the
 * first, two products, and a temporary gallery folder holding one image. The tests cover creating
 * a contract through the form, listing contracts by approval page and filter, editing a rejected
 * contract and deleting another, and listing one customer's contracts. Each test seeds contracts
 * through contract(...), drives the activities by clicks, typed text and dialog picks, and then
 * checks both the views and the rows left in backend.store().
 */
package com.talvalor.office.activity.work.sell.contract;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.activity.work.approve.ApproveTestCase;
import com.talvalor.office.activity.work.sell.client.ClientContractActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContractTest extends ApproveTestCase {
    /**
     * 赵敏's customer row, owned by WANG; every contract built by contract(...) points at its id.
     */
    JSONObject customer;
    /**
     * Its number BG-001 is what the "bg" search in the create test matches.
     */
    JSONObject desk;
    JSONObject printer;

    @Before
    public void crm() throws Exception {
        customer = store("customers", "company_id", "1001", "user_id", WANG, "username", "赵敏",
                "company_name", "星河贸易", "custorm_status", "2");
        // Charge row tying the seeded customer to LI.
        store("customer_charges", "custorm_id", customer.getString("id"), "user_id", LI);
        // A second customer owned by ZHANG; the create test expects WANG's customer picker to
        // offer only 赵敏, so this row must stay out of it.
        store("customers", "company_id", "1001", "user_id", ZHANG, "username", "孙丽", "company_name", "东方物流",
                "custorm_status", "1");
        desk = store("products", "company_id", "1001", "user_id", LI, "product_name", "办公桌", "number", "BG-001",
                "store", "20", "market_price", "800");
        printer = store("products", "company_id", "1001", "user_id", LI, "product_name", "打印机", "number", "DY-002",
                "store", "5", "market_price", "1500");
        // Gallery folder for the photo step of the create test; mkdirs must return true, so the
        // DCIM folder is new inside a fresh temp directory.
        File gallery = new File(Files.createTempDirectory("contract").toFile(), "DCIM");
        assertTrue(gallery.mkdirs());
        Files.write(new File(gallery, "scan.png").toPath(), "contract scan".getBytes());
        // The folder path goes out through the picture.gallery system property, which stays set
        // for the rest of the JVM run.
        System.setProperty("picture.gallery", gallery.getPath());
    }

    /** A contract as the create form stores it, with the state and approval state given. */
    JSONObject contract(String creator, String own, String code, String status, String examineStatus) {
        // Two dates are derived from the code's length, which orders the seeded contracts: HT1
        // (length 3) gets start day 03 and created day 23, HT22 gets 04 and 24, HT333 gets 05 and
        // 25. A code of ten or more characters would give a day with three digits.
        return store("contracts", "company_id", "1001", "user_id", creator, "own_id", own,
                "custorm_id", customer.getString("id"), "custorm_name", "赵敏", "contract_name", "合同" + code,
                "contract_code", code, "price", "5000", "due_time", "2030-02-01", "bill_time", "2030-03-01",
                "start_date", "2030-02-0" + code.length(), "end_date", "2031-02-01", "description", "",
                "status", status, "examine_status", examineStatus, "node_name_id", "3001",
                "photo1", "", "photo2", "", "photo3", "", "created_at", "2030-01-2" + code.length() + " 10:00",
                "apply_time", "2030-01-20 10:00");
    }

    /**
     * Presses the header submit button and checks the validation toast. The create test calls this
     * once per required field, filling each field after the toast names it.
     */
    void expect(Activity form, String toast) {
        click(form, R.id.rl_right);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createsContractWithCustomerRepresentativesProductsAndPhoto() {
        CreatContractActivity form = start(CreatContractActivity.class, WANG);
        // A new form already holds a generated code: HT followed by 17 digits.
        assertTrue(text(form, R.id.tv_con_code).matches("HT\\d{17}"));
        expect(form, "请选择审批流程");
        click(form, R.id.ll_approval);
        // The approval-flow picker is asked for with type "15"; its chosen item is handed back by
        // hand with receiveResult, because the result must reach the form before the form can go
        // on.
        Intent flows = waitForStarted(form);
        assertEquals("15", flows.getStringExtra("type"));
        Activity flowPicker = open(flows);
        settle();
        ((ListView) flowPicker.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        shadowOf(form).receiveResult(flows, Activity.RESULT_OK, shadowOf(flowPicker).getResultIntent());
        expect(form, "请选择状态");
        click(form, R.id.ll_state);
        // The second state option is the one stored as status "2" further down.
        pickInDialog(1);
        expect(form, "请选择客户");
        click(form, R.id.ll_j_stand);
        // Without a customer, the 甲方代表 row only repeats the customer prompt, so the
        // representatives depend on the chosen customer.
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());
        Activity customers = pick(form, R.id.ll_client, SelectCustomerActivity.class, 0);
        // The adapter counts one row more than the customers listed, so 1 here means only 赵敏 is
        // offered.
        assertEquals(1, ((ListView) customers.findViewById(R.id.lv)).getAdapter().getCount() - 1);
        assertEquals("赵敏", text(form, R.id.tv_client));
        expect(form, "请选择合同名称");
        type(form, R.id.et_con_name, "年度采购合同");
        expect(form, "请选择甲方代表");
        pick(form, R.id.ll_j_stand, ConRepresentativeActivity.class, 0);
        assertEquals("赵敏", text(form, R.id.tv_j_stand));
        expect(form, "请选择乙方代表");
        // Position 1 in the 乙方 picker gives 李娜, who is later saved as own_id LI.
        Activity ours = pick(form, R.id.ll_y_stand, ConRepresentativeActivity.class, 1);
        assertEquals("乙方负责人", text(ours, R.id.tv_title));
        assertEquals("李娜", text(form, R.id.tv_y_stand));
        expect(form, "请选择签约日期");
        date(form, R.id.ll_qyrq, 2030, 3, 1);
        expect(form, "请选择合同金额");
        type(form, R.id.et_htje, "12000.5");
        expect(form, "请选择合同账期");
        date(form, R.id.ll_htzq, 2030, 6, 30);
        expect(form, "请选择合同生效日期");
        date(form, R.id.rl_starttime, 2030, 3, 10);
        expect(form, "请选择合同到期日期");
        // An end date before the start date (day 5 against day 10) is refused with the toast
        // checked next, after which a valid end date is set.
        date(form, R.id.rl_endtime, 2030, 3, 5);
        expect(form, "合同生效日期不能大于到期日期");
        date(form, R.id.rl_endtime, 2031, 3, 9);

        // Products: search for the desk (second in the full list), tick it and order 3.
        click(form, R.id.ll_dgcp);
        Intent asked = waitForStarted(form);
        Activity products = open(asked);
        settle();
        // Lower-case "bg" narrows the list to one row, the desk (BG-001), so the search ignores
        // case. The printer (DY-002) drops out.
        type(products, R.id.query, "bg");
        ListView lv = (ListView) products.findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        // The row is built directly from the adapter; ticking rl_item and typing 3 into that view
        // is what the picker returns on confirm.
        View row = lv.getAdapter().getView(0, null, lv);
        row.findViewById(R.id.rl_item).performClick();
        ((EditText) row.findViewById(R.id.et_order_count)).setText("3");
        click(products, R.id.rl_right);
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(products).getResultIntent());
        ListView ordered = (ListView) form.findViewById(R.id.mlv);
        assertEquals("办公桌", text(ordered.getAdapter().getView(0, null, ordered), R.id.tv_name));

        RecyclerView photos = (RecyclerView) form.findViewById(R.id.rv_recycler);
        waitUntil(() -> photos.getChildCount() > 0);
        // Clicks the last cell of the photo grid, which starts the gallery intent.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        Intent gallery = waitForStarted(form);
        // The picker is built from the intent the form sent, and its result is passed back by
        // hand.
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, gallery).setup().get();
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        click(form, R.id.rl_right);
        waitUntil(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> all = backend.store().table("contracts");
        // The newest contract is the last row of the table.
        JSONObject c = all.get(all.size() - 1);
        assertEquals(WANG, c.getString("user_id"));
        assertEquals(LI, c.getString("own_id"));
        assertEquals(customer.getString("id"), c.getString("custorm_id"));
        assertEquals("2", c.getString("status"));
        // A fresh submission always starts at examine_status "0", whatever flow is chosen.
        assertEquals("0", c.getString("examine_status"));
        assertEquals("12000.5", c.getString("price"));
        // due_time holds the signing date chosen on ll_qyrq, not the 账期 date.
        assertEquals("2030-03-01", c.getString("due_time"));
        // 3001 arrives from the chosen approval flow.
        assertEquals("3001", c.getString("node_name_id"));
        assertTrue(c.getString("photo1").startsWith("uploads/contract/"));
        JSONObject line = backend.store().find("contract_products", "contract_id", c.getString("id"));
        assertEquals(desk.getString("id"), line.getString("product_id"));
        assertEquals("3", line.getString("order_number"));

        ContractActivity list = start(ContractActivity.class, WANG);
        View page = page(list, 0);
        assertEquals(c.getString("contract_code"), text(rowOf(page, 0), R.id.tv_con_code));
        assertEquals("赵敏", text(rowOf(page, 0), R.id.tv_custorm));
        // The list shows status "2" as 已开票.
        assertEquals("已开票", text(rowOf(page, 0), R.id.tv_status));
    }

    @Test
    public void listsContractsByApprovalStateAndFilter() {
        // HT1 is created and represented by WANG and pending; HT22 is created by LI, represented
        // by WANG and approved; HT333 belongs to LI alone and is rejected.
        contract(WANG, WANG, "HT1", "1", "0");
        contract(LI, WANG, "HT22", "3", "1");
        contract(LI, LI, "HT333", "1", "2");
        ContractActivity list = start(ContractActivity.class, WANG);
        // As WANG, HT333 shows on no page. Page 0 puts HT22 first; HT22 has the later created day
        // (24 against 23).
        assertEquals(2, rows(page(list, 0)));
        assertEquals("HT22", text(rowOf(page(list, 0), 0), R.id.tv_con_code));
        assertEquals(1, rows(page(list, 1)));
        assertEquals(1, rows(page(list, 2)));
        assertEquals(0, rows(page(list, 3)));

        // 我签约的: only what he created himself.
        click(list, R.id.iv_filter);
        Activity filter = open(waitForStarted(list));
        click(filter, R.id.ll_duty);
        // Option 2 is 我签约的, which keeps only contracts WANG created, so HT22 (created by LI) drops
        // off page 0 and page 2 empties.
        pickInDialog(2);
        assertEquals("我签约的", text(filter, R.id.tv_duty));
        click(filter, R.id.tv_confirm);
        settle();
        assertEquals(1, rows(page(list, 0)));
        assertEquals("HT1", text(rowOf(page(list, 0), 0), R.id.tv_con_code));
        assertEquals(0, rows(page(list, 2)));

        // 李娜 leads 销售部: she manages what 王强 represents; sorted by start date.
        ContractActivity leader = start(ContractActivity.class, LI);
        // LI sees all three contracts on page 0, including the two she did not create.
        assertEquals(3, rows(page(leader, 0)));
        click(leader, R.id.iv_filter);
        filter = open(waitForStarted(leader));
        click(filter, R.id.ll_duty);
        // Duty option 1 and sort option 1 together leave the two contracts represented by WANG.
        // HT22 (start day 04) comes before HT1 (start day 03), so the newest start date comes
        // first.
        pickInDialog(1);
        click(filter, R.id.ll_sort);
        pickInDialog(1);
        click(filter, R.id.tv_confirm);
        settle();
        View managed = page(leader, 0);
        assertEquals(2, rows(managed));
        assertEquals("HT22", text(rowOf(managed, 0), R.id.tv_con_code));
        assertEquals("HT1", text(rowOf(managed, 1), R.id.tv_con_code));
    }

    @Test
    public void editsRejectedContractKeepingItsProductsThenDeletesAnother() {
        // Rejected (examine_status "2") contract with one product line of quantity 2; the edit
        // must keep that line.
        JSONObject rejected = contract(WANG, LI, "HT1", "1", "2");
        store("contract_products", "contract_id", rejected.getString("id"), "product_id", desk.getString("id"),
                "order_number", "2");
        JSONObject other = contract(WANG, LI, "HT22", "1", "2");
        ContractDetailsActivity detail = start(ContractDetailsActivity.class, WANG, "item_id", rejected.getString("id"),
                "work_user_id", WANG);
        // Examine state "2" shows as 不同意. The 1件 below counts product lines, not the quantity
        // ordered.
        assertEquals("不同意", text(detail, R.id.tv_approval_result));
        assertEquals("客户：赵敏", text(detail, R.id.tv_customer));
        assertEquals("乙方代表：李娜", text(detail, R.id.tv_yfdb));
        assertEquals("订购产品：1件", text(detail, R.id.tv_dgcp));
        // A rejected contract offers the change action and hides the approval bar.
        assertEquals(View.VISIBLE, visibility(detail, R.id.ll_go_change));
        assertEquals(View.GONE, visibility(detail, R.id.ll_approval));

        click(detail, R.id.tv_change);
        EditContractActivity edit = (EditContractActivity) next(detail, EditContractActivity.class);
        assertEquals("合同HT1", text(edit, R.id.et_con_name));
        assertEquals("赵敏", text(edit, R.id.tv_client));
        assertEquals("李娜", text(edit, R.id.tv_y_stand));
        // Only the price is changed; every other field is submitted as prefilled.
        type(edit, R.id.et_htje, "6500");
        click(edit, R.id.rl_right);
        waitUntil(edit::isFinishing);
        // The assertions read the object contract(...) returned, so they see the store's update:
        // the edit resubmits for approval ("0") and the new price.
        assertEquals("0", rejected.getString("examine_status"));
        assertEquals("6500", rejected.getString("price"));
        assertEquals("2", backend.store().find("contract_products", "contract_id", rejected.getString("id"))
                .getString("order_number"));
        // Saving the edit also closes the details screen it was opened from.
        assertTrue(detail.isFinishing());

        ContractDetailsActivity second = start(ContractDetailsActivity.class, WANG, "item_id", other.getString("id"),
                "work_user_id", WANG);
        click(second, R.id.tv_delete);
        // Deletion happens only after the confirm dialog's positive button.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(second::isFinishing);
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertNull(backend.store().find("contracts", "id", other.getString("id")));
    }

    @Test
    public void listsTheContractsOfOneCustomer() {
        JSONObject first = contract(WANG, WANG, "HT1", "1", "1");
        // Status "4" shows as 已作废 in the customer's list.
        contract(WANG, WANG, "HT22", "4", "0");
        JSONObject elsewhere = contract(ZHANG, ZHANG, "HT333", "1", "1");
        // The third contract is moved to another customer after storing, so only two contracts
        // remain for the seeded customer.
        elsewhere.put("custorm_id", "9");
        ClientContractActivity list = start(ClientContractActivity.class, WANG, "custorm_id", customer.getString("id"));
        ListView lv = (ListView) list.findViewById(R.id.lv);
        assertEquals(2, lv.getAdapter().getCount());
        // Row 0 is HT22, the contract with the later created day; row 1 is HT1, whose id the click
        // passes as item_id.
        assertEquals("已作废", text(lv.getAdapter().getView(0, null, lv), R.id.tv_status));
        lv.performItemClick(null, 1, 1);
        assertEquals(first.getString("id"), waitForStarted(list).getStringExtra("item_id"));
    }
}
