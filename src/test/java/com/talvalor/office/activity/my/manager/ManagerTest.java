/*
 * Robolectric tests that drive the company-admin screens against the test backend. The screens are
 * certification, attendance rules, notice permissions and admins, the approval-flow wizard and
 * editor, the organisation tree and the colleague picker. Each test checks both what the screens
 * show and which rows the backend store holds afterwards. Screens are opened through show, which
 * writes the session for admin 2001 of company 1001 and waits until OkHttp has no running calls,
 * so the first loads have been answered. Child screens are reached by catching the intent the
 * parent started and opening it, and their answers are fed back with receiveResult. Helpers such
 * as tap and organ reset toasts first, so a later toast assertion sees only the newest toast.
 */
package com.talvalor.office.activity.my.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.manager.certification.EnterpriseAttestationActivity;
import com.talvalor.office.activity.my.manager.organization.AddDepartmentActivity;
import com.talvalor.office.activity.my.manager.organization.OrganizationFrameworkActivity;
import com.talvalor.office.utils.SharedPutils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ManagerTest extends BackendTestCase {

    @After
    public void forgetTheSettings() {
        // setsTheAttendanceRules sets this property; clearing it after every test keeps its
        // location out of the other tests run in the same JVM.
        System.clearProperty("office.location");
    }

    @Test
    public void adminZoneOpensItsFourScreens() {
        ManagerActivity zone = show(ManagerActivity.class, new Intent());
        // rows and screens are parallel arrays: row i must start screens[i].
        // getNextStartedActivity consumes the intent it returns, so each step sees only the
        // activity its own click started.
        int[] rows = {R.id.ll_qyzz, R.id.ll_zzjg, R.id.ll_kqsz, R.id.ll_qxsz};
        Class<?>[] screens = {EnterpriseAttestationActivity.class, OrganizationFrameworkActivity.class,
                AttendanceSettingActivity.class, AuthorityManagementActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(zone, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(zone).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void certifiesTheCompany() {
        EnterpriseAttestationActivity screen = show(EnterpriseAttestationActivity.class, new Intent());
        assertEquals("未认证", text(screen, R.id.tv_state));
        assertEquals("泰瓦洛科技有限公司", text(screen, R.id.tv_name));
        click(screen, R.id.rl_right);
        // The empty licence field is rejected with an immediate toast, read directly without
        // waiting for a reply.
        assertEquals("请输入统一社会信用代码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_license, "91330106MA2AXXXX1Q");
        type(screen, R.id.et_legal, "张伟");
        click(screen, R.id.rl_right);
        assertEquals("提交成功，请等待审核", waitForToast());
        assertTrue(screen.isFinishing());
        JSONObject company = backend.store().find("companies", "id", "1001");
        // After the submit, the backend marks the company with verification "1" and keeps the
        // licence number. Reopening the screen then reads that back as the under-review state.
        assertEquals("1", company.getString("verification"));
        assertEquals("91330106MA2AXXXX1Q", company.getString("licence_no"));
        assertEquals("审核中", text(show(EnterpriseAttestationActivity.class, new Intent()), R.id.tv_state));
    }

    @Test
    public void setsTheAttendanceRules() {
        // The property packs longitude, latitude, city and address, comma-separated. The address
        // screen shows the city, and the address without its leading country name.
        System.setProperty("office.location", "120.1345,30.2786,杭州市,中国浙江省杭州市西湖区文三路100号");
        AttendanceSettingActivity rules = show(AttendanceSettingActivity.class, new Intent());
        assertEquals("09:00", text(rules, R.id.tv_start_time));
        assertEquals("周一,周二,周三,周四,周五", text(rules, R.id.tv_period));
        assertEquals("300", text(rules, R.id.tv_range));

        click(rules, R.id.ll_start_time);
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TimePicker) time.findViewById(R.id.tp_time)).setCurrentHour(8);
        ((TimePicker) time.findViewById(R.id.tp_time)).setCurrentMinute(30);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("08:30", text(rules, R.id.tv_start_time));

        click(rules, R.id.ll_period);
        Intent days = waitForStarted(rules);
        // Seven flags, Monday first: the defaults mark Monday to Friday. Clicking position 5 ticks
        // Saturday, so the period gains 周六 and the saved row has saturday "1" and sunday "0".
        assertArrayEquals(new int[]{1, 1, 1, 1, 1, 0, 0}, days.getIntArrayExtra("week"));
        Activity cycle = show(days);
        ((ListView) cycle.findViewById(R.id.lv)).performItemClick(null, 5, 5);
        click(cycle, R.id.rl_right);
        // The picker's answer is handed to the rules screen by hand with the same intent the rules
        // screen started.
        shadowOf(rules).receiveResult(days, Activity.RESULT_OK, shadowOf(cycle).getResultIntent());
        assertEquals("周一,周二,周三,周四,周五,周六", text(rules, R.id.tv_period));

        click(rules, R.id.ll_address);
        Intent place = waitForStarted(rules);
        Activity address = show(place);
        assertEquals("杭州市", text(address, R.id.titlebar_city));
        assertEquals("浙江省杭州市西湖区文三路100号", text(address, R.id.titlebar_et));
        type(address, R.id.titlebar_et, "天安门");
        click(address, R.id.titlebar_right_Txt);
        // A query with no match ends in the "no result" toast. The next query returns two places,
        // and the second one is chosen.
        assertEquals("未找到结果", waitForToast());
        type(address, R.id.titlebar_et, "文三");
        click(address, R.id.titlebar_right_Txt);
        ListView found = (ListView) address.findViewById(R.id.lv);
        waitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2);
        View second = found.getAdapter().getView(1, null, found);
        assertEquals("浙江省杭州市西湖区文三路199号", ((TextView) second.findViewById(R.id.item_TxtAddr)).getText().toString());
        tap(second);
        // The chosen place replaces the preset address, and its coordinates are what gets saved.
        shadowOf(rules).receiveResult(place, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        assertEquals("浙江省杭州市西湖区文三路199号", text(rules, R.id.tv_address));

        click(rules, R.id.ll_range);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).performItemClick(null, 4, 4);
        assertEquals("500", text(rules, R.id.tv_range));
        click(rules, R.id.rl_right);
        assertEquals("设置成功", waitForToast());
        assertTrue(rules.isFinishing());
        JSONObject saved = backend.store().find("work_time_configs", "company_id", "1001");
        // The picked 08:30 is stored with seconds appended.
        assertEquals("08:30:00", saved.getString("am_begin_time"));
        assertEquals("1", saved.getString("saturday"));
        assertEquals("0", saved.getString("sunday"));
        // The coordinates come from the chosen search result (30.2803, 120.1274), not from the
        // preset property (30.2786, 120.1345).
        assertEquals("30.2803", saved.getString("rati"));
        assertEquals("120.1274", saved.getString("longi"));
        assertEquals("500", saved.getString("range"));
    }

    @Test
    public void attendanceRulesNeedWorkToEndAfterItStarts() {
        AttendanceSettingActivity rules = show(AttendanceSettingActivity.class, new Intent());
        // The end time 08:00 is earlier than the default start 09:00, so saving is refused
        // locally. The stored pm_end_time stays at the fixture's 18:00:00 and the screen stays
        // open.
        click(rules, R.id.ll_end_time);
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TimePicker) time.findViewById(R.id.tp_time)).setCurrentHour(8);
        ((TimePicker) time.findViewById(R.id.tp_time)).setCurrentMinute(0);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        click(rules, R.id.rl_right);
        assertEquals("上班时间应该小于下班时间", ShadowToast.getTextOfLatestToast());
        assertFalse(rules.isFinishing());
        assertEquals("18:00:00", backend.store().find("work_time_configs", "company_id", "1001").getString("pm_end_time"));
    }

    @Test
    public void grantsAndRevokesTheNoticePermission() {
        AuthorityManagementActivity menu = show(AuthorityManagementActivity.class, new Intent());
        click(menu, R.id.ll_annuncement_setting);
        Activity holders = next(menu, CompAnnounPermissionActivity.class);
        assertEquals("公司通告管理设置", text(holders, R.id.tv_title));
        RecyclerView rv = (RecyclerView) holders.findViewById(R.id.rv);
        assertEquals("张伟", label(rv, 0));

        click(holders, R.id.rl_right);
        Intent pick = waitForStarted(holders);
        // The people picker is started with the same type "7" that the saved permission rows
        // carry.
        assertEquals("7", pick.getStringExtra("type"));
        Activity people = show(pick);
        ListView lv = (ListView) people.findViewById(R.id.lv);
        assertEquals(View.GONE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_ll).getVisibility());
        ((AutoCompleteTextView) people.findViewById(R.id.query)).setText("王");
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        click(people, R.id.rl_right);
        waitUntil(people::isFinishing);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("王强", label(rv, 1));
        // The added holder is stored as a type-7 permission row for user 2003.
        assertEquals("2003", backend.store().findAll("permissions", "type", "7").get(0).getString("user_id"));

        // Row 0 is the administrator and is refused with a toast. Row 1 is deleted, which removes
        // the only type-7 permission row.
        delete(rv, 0);
        assertEquals("该用户是管理员，不可删除", ShadowToast.getTextOfLatestToast());
        delete(rv, 1);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(backend.store().findAll("permissions", "type", "7").isEmpty());
    }

    @Test
    public void appointsAndRemovesAnAdminButNeverTheLast() {
        // Type "1" switches the screen to listing administrators. With only one left, its delete
        // is refused.
        CompAnnounPermissionActivity admins = show(CompAnnounPermissionActivity.class, new Intent().putExtra("type", "1"));
        RecyclerView rv = (RecyclerView) admins.findViewById(R.id.rv);
        assertEquals("张伟(总经理)", label(rv, 0));
        delete(rv, 0);
        assertEquals("您是最后一位管理员不可删除", ShadowToast.getTextOfLatestToast());

        click(admins, R.id.rl_right);
        Activity people = show(waitForStarted(admins));
        ListView lv = (ListView) people.findViewById(R.id.lv);
        // Picking position 1 makes user 2002 an admin by setting is_admin to "1". Deleting that
        // row later resets it to "0".
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        click(people, R.id.rl_right);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("李娜(销售经理)", label(rv, 1));
        assertEquals("1", backend.store().find("users", "id", "2002").getString("is_admin"));

        delete(rv, 1);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("0", backend.store().find("users", "id", "2002").getString("is_admin"));
    }

    @Test
    public void createsAnApprovalFlowThroughTheWizard() {
        FlowSettingActivity flows = show(FlowSettingActivity.class, new Intent());
        RecyclerView list = (RecyclerView) flows.findViewById(R.id.rv);
        assertEquals(1, list.getAdapter().getItemCount());
        click(flows, R.id.rl_right);
        Activity name = next(flows, CreateFlowNameActivity.class);
        click(name, R.id.rl_right);
        assertEquals("请输入流程名称", ShadowToast.getTextOfLatestToast());
        type(name, R.id.et_name, "研发部财务审批");
        click(name, R.id.rl_right);
        Activity approvers = next(name, CreateApprovalPersonalActivity.class);
        click(approvers, R.id.rl_right);
        assertEquals("请添加审批人", ShadowToast.getTextOfLatestToast());

        RecyclerView steps = (RecyclerView) approvers.findViewById(R.id.rv);
        // Approvers are added in pick order, first row 3 and then row 0. The step list keeps that
        // order, so the second step shows level 2 and the stored steps join as "2004,2001".
        for (int person : new int[]{3, 0}) {
            click(approvers, R.id.ll_add_flow);
            Activity pick = next(approvers, AddFlowPostionActivity.class);
            tap(row((RecyclerView) pick.findViewById(R.id.rv), person));
            waitUntil(pick::isFinishing);
        }
        waitUntil(() -> steps.getAdapter().getItemCount() == 2);
        assertEquals("刘洋", ((TextView) row(steps, 0).findViewById(R.id.tv_pro_name)).getText().toString());
        assertEquals("2", ((TextView) row(steps, 1).findViewById(R.id.tv_level)).getText().toString());

        click(approvers, R.id.rl_right);
        Activity range = next(approvers, CreateFlowRangeActivity.class);
        click(range, R.id.rl_right);
        assertEquals("请选择适用部门", ShadowToast.getTextOfLatestToast());
        // Ticking items 1 and 2 of the department picker stores department ids "102,103". Ticking
        // items 0 and 2 of the type picker stores "1,3".
        choose(range, R.id.ll_range_pos, 1, 2);
        assertEquals("销售部,技术部", text(range, R.id.tv_range_pos));
        choose(range, R.id.ll_range_approve, 0, 2);
        assertEquals("开票申请,报销申请", text(range, R.id.tv_range_approve));
        click(range, R.id.rl_right);
        waitUntil(range::isFinishing);

        JSONObject flow = backend.store().find("flows", "node_name", "研发部财务审批");
        assertEquals("102,103", flow.getString("departments"));
        assertEquals("1,3", flow.getString("types"));
        assertEquals("2004,2001", backend.store().findAll("flow_steps", "node_name_id", flow.getString("id")).stream()
                .map(step -> step.getString("user_id")).collect(Collectors.joining(",")));
        // Finishing the last step also closes the name and approver steps, and the flow list
        // reloads to show two flows.
        assertTrue(name.isFinishing() && approvers.isFinishing());
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void goingBackInTheWizardRenamesTheFlowItMade() {
        CreateFlowNameActivity name = show(CreateFlowNameActivity.class, new Intent());
        type(name, R.id.et_name, "报销审批");
        click(name, R.id.rl_right);
        waitForStarted(name);
        type(name, R.id.et_name, "费用报销审批");
        click(name, R.id.rl_right);
        waitForStarted(name);
        // Resubmitting the name after going back renames the flow made by the first submit instead
        // of inserting another one. The table holds the fixture flow plus this one, which now
        // carries the new name.
        assertEquals(2, backend.store().table("flows").size());
        assertEquals("费用报销审批", backend.store().table("flows").get(1).getString("node_name"));
    }

    @Test
    public void editsAndDeletesAnApprovalFlow() {
        FlowSettingActivity flows = show(FlowSettingActivity.class, new Intent());
        RecyclerView list = (RecyclerView) flows.findViewById(R.id.rv);
        tap(row(list, 0).findViewById(R.id.ll_mian));
        Activity edit = next(flows, EditFlowSettingActivity.class);
        assertEquals("李娜→张伟", text(edit, R.id.tv_flow));
        assertEquals("总经办,销售部,技术部", text(edit, R.id.tv_depart));

        click(edit, R.id.ll_name);
        Activity rename = next(edit, CreateFlowNameActivity.class);
        type(rename, R.id.et_name, "日常审批");
        click(rename, R.id.rl_right);
        // A rename from the editor updates both the editor's name row and the list behind it,
        // without a save.
        waitUntil(() -> "日常审批".equals(text(edit, R.id.tv_name)));
        waitUntil(() -> "日常审批".equals(((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString()));

        click(edit, R.id.ll_flow);
        Activity approvers = next(edit, CreateApprovalPersonalActivity.class);
        RecyclerView steps = (RecyclerView) approvers.findViewById(R.id.rv);
        tap(row(steps, 0).findViewById(R.id.iv_edit));
        Intent change = waitForStarted(approvers);
        // Editing an existing step starts the picker with flag "1", so the pick replaces that
        // step's approver instead of adding a new one.
        assertEquals("1", change.getStringExtra("flag"));
        Activity pick = show(change);
        tap(row((RecyclerView) pick.findViewById(R.id.rv), 2));
        waitUntil(() -> "王强".equals(((TextView) row(steps, 0).findViewById(R.id.tv_pro_name)).getText().toString()));
        delete(steps, 1);
        waitUntil(() -> steps.getAdapter().getItemCount() == 1);
        click(approvers, R.id.rl_right);
        waitUntil(() -> "王强".equals(text(edit, R.id.tv_flow)));

        choose(edit, R.id.ll_depart, 0);
        assertEquals("销售部,技术部", text(edit, R.id.tv_depart));
        // The name is changed directly in the store before saving. The list then shows "日常流程",
        // which proves it reloads from the server after the save rather than keeping local text.
        backend.store().find("flows", "id", "3001").put("node_name", "日常流程");
        click(edit, R.id.rl_right);
        waitUntil(edit::isFinishing);
        assertEquals("102,103", backend.store().find("flows", "id", "3001").getString("departments"));
        waitUntil(() -> "日常流程".equals(((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString()));

        tap(row(list, 0).findViewById(R.id.ll_mian));
        Activity again = next(flows, EditFlowSettingActivity.class);
        click(again, R.id.tv_commit);
        // The positive button of the delete confirmation removes the flow and all of its steps on
        // the server.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(again::isFinishing);
        assertTrue(backend.store().table("flows").isEmpty());
        assertTrue(backend.store().table("flow_steps").isEmpty());
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void anOrganizationReplyThatIsNotJsonLeavesTheTreeEmpty() {
        // An HTML body cannot be parsed as JSON, so the tree never gets an adapter.
        backend.route("department/organ", req -> Backend.json("content_type", "text/html", "bytes", "<html>502</html>".getBytes()));
        OrganizationFrameworkActivity org = show(OrganizationFrameworkActivity.class, new Intent());
        assertNull(((ListView) org.findViewById(R.id.lv)).getAdapter());
    }

    @Test
    public void maintainsDepartmentsAndPositions() {
        OrganizationFrameworkActivity org = show(OrganizationFrameworkActivity.class, new Intent());
        ListView tree = (ListView) org.findViewById(R.id.lv);
        // The tree is flattened depth-first: the company, then each department followed by its
        // positions. Leader positions carry "(负责人)".
        assertEquals("[泰瓦洛科技有限公司, 总经办, 总经理(负责人), 销售部, 销售经理(负责人), 销售代表, 技术部, 软件工程师]",
                names(tree).toString());

        // Entry tv_1 on the company node adds a top-level department, which is appended at index
        // 8.
        Activity add = organ(org, 0, R.id.tv_1);
        type(add, R.id.et_name, "财务部");
        click(add, R.id.rl_right);
        waitUntil(() -> names(tree).size() == 9 && "财务部".equals(names(tree).get(8)));

        // Entry tv_2 on the new department opens the add screen with that department preset, and
        // rl_leader marks the new position as leader.
        add = organ(org, 8, R.id.tv_2);
        assertEquals("财务部", text(add, R.id.tv_depart_name));
        type(add, R.id.et_name, "会计");
        click(add, R.id.rl_leader);
        click(add, R.id.rl_right);
        waitUntil(() -> names(tree).size() == 10);
        assertEquals("会计(负责人)", names(tree).get(9));

        add = organ(org, 9, R.id.tv_3);
        type(add, R.id.et_name, "出纳");
        click(add, R.id.rl_leader);
        click(add, R.id.rl_right);
        // A second position added as leader appears at index 9, ahead of the first one.
        waitUntil(() -> "出纳".equals(names(tree).get(9)));

        // On node 6 (a department), entry tv_3 opens an edit screen whose parent starts as the
        // company. Dialog item 1 moves it under department 102, so it nests after that
        // department's positions and becomes index 4.
        add = organ(org, 6, R.id.tv_3);
        assertEquals("泰瓦洛科技有限公司", text(add, R.id.tv_depart_name));
        click(add, R.id.rl_depart);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).performItemClick(null, 1, 1);
        click(add, R.id.rl_right);
        waitUntil(() -> names(tree).indexOf("技术部") == 4 && names(tree).indexOf("销售代表") == 7);
        assertEquals("102", backend.store().find("departments", "id", "103").getString("parent_id"));

        // A department that still has children refuses deletion. organ returns null here because
        // no screen starts.
        organ(org, 3, R.id.tv_4);
        assertEquals("请先删除下级部门", waitForToast());
        // The position at 9 is deleted first and then its now-empty department at 8, leaving the
        // fixture's three departments.
        organ(org, 9, R.id.tv_4);
        waitUntil(() -> names(tree).size() == 9);
        organ(org, 8, R.id.tv_4);
        waitUntil(() -> names(tree).size() == 8);
        assertEquals(3, backend.store().table("departments").size());
    }

    @Test
    public void setsAColleaguesPosition() {
        // With a userId extra the tree becomes a position picker for that colleague. Node 3 is a
        // department and only opens a dialog. Node 4 is a position, so picking it saves department
        // 102 and that job, then finishes.
        OrganizationFrameworkActivity org = show(OrganizationFrameworkActivity.class, new Intent().putExtra("userId", "2004"));
        assertEquals("设置职位", text(org, R.id.tv_title));
        ListView tree = (ListView) org.findViewById(R.id.lv);
        tree.performItemClick(null, 3, 3);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        tree.performItemClick(null, 4, 4);
        waitUntil(org::isFinishing);
        JSONObject user = backend.store().find("users", "id", "2004");
        assertEquals("102", user.getString("department_id"));
        assertEquals("销售经理", user.getString("job"));
    }

    @Test
    public void picksOneColleague() {
        // Type "1" titles the picker for gifts. Tapping a row returns at once, with no confirm
        // step, the user's id, name and head-picture path.
        SelectContactsActivity pick = show(SelectContactsActivity.class, new Intent().putExtra("type", "1"));
        assertEquals("选择赠送对象", text(pick, R.id.tv_title));
        tap(row((RecyclerView) pick.findViewById(R.id.rv), 2));
        Intent chosen = shadowOf(pick).getResultIntent();
        assertEquals("2003", chosen.getStringExtra("user_id"));
        assertEquals("王强", chosen.getStringExtra("user_name"));
        assertEquals("uploads/head/2003.png", chosen.getStringExtra("head_pic"));
    }

    // ---- helpers ----

    /** Opens the screen as admin 2001 of company 1001, once its first loads are answered. */
    private <T extends Activity> T show(Class<T> screen, Intent intent) {
        // The session is written before the activity is built so that onCreate already reads user
        // 2001 of company 1001.
        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        sp.setUserID("2001");
        sp.setCompany_id("1001");
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        // This waits for OkHttp's dispatcher to drain, then runs what the replies posted to the
        // main looper, so the screen shows loaded data on return.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private Activity show(Intent intent) {
        try {
            // The class is resolved from the intent's component. A name that cannot be loaded
            // fails the test as an AssertionError.
            return show(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Activity next(Activity from, Class<? extends Activity> expected) {
        // next fails the test unless the screen just started is the expected one, and only then
        // opens it.
        Intent intent = waitForStarted(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return show(intent);
    }

    /** Opens a check-list picker (departments or types) from the row, ticks the items and hands back its answer. */
    private void choose(Activity from, int rowId, int... items) {
        click(from, rowId);
        Intent intent = waitForStarted(from);
        Activity picker = show(intent);
        ListView lv = (ListView) picker.findViewById(R.id.lv);
        for (int item : items) {
            // Each listed item is ticked by clicking a freshly built row view, in the order given.
            tap(lv.getAdapter().getView(item, null, lv));
        }
        click(picker, R.id.rl_right);
        // The picker's result intent is returned to the caller under the request intent it was
        // started with.
        shadowOf(from).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** Taps a node of the organisation tree, then an entry of its dialog; opens the screen that entry starts. */
    private Activity organ(Activity org, int node, int entry) {
        ((ListView) org.findViewById(R.id.lv)).performItemClick(null, node, node);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Toasts are cleared before the entry is clicked, so the caller's toast check sees only
        // the toast this entry caused.
        ShadowToast.reset();
        dialog.findViewById(entry).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(org).getNextStartedActivity();
        // This is null when the entry starts no screen, as with delete or a refused action.
        if (intent == null) {
            return null;
        }
        assertEquals(AddDepartmentActivity.class.getName(), intent.getComponent().getClassName());
        return show(intent);
    }

    private static List<String> names(ListView tree) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tree.getAdapter().getCount(); i++) {
            // Row views are built fresh through the adapter, so every node's name is read whether
            // or not it is on screen.
            names.add(((TextView) tree.getAdapter().getView(i, null, tree).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** The row of a list as laid out on screen. */
    private static View row(RecyclerView rv, int position) {
        // This waits until the adapter is attached and the row is laid out; before that
        // findViewHolderForAdapterPosition returns null.
        waitUntil(() -> rv.getAdapter() != null && rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String label(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.tv_content)).getText().toString();
    }

    /** Slides a row's delete open, taps it and confirms. */
    private static void delete(RecyclerView rv, int position) {
        tap(row(rv, position).findViewById(R.id.tv_delete));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    private static void tap(View view) {
        // Toasts are cleared before the click, and the looper is idled afterwards so posted work
        // has run when tap returns.
        ShadowToast.reset();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
