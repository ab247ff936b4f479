/*
 * Logs in as users the backend already holds and checks each tab of the main screen against that
 * data or rows the test inserts first. Work-tab tests wait for the grids to fill with modules and
 * badge counts, then click cells and check which screen the next intent names. Other tests switch
 * tabs with tab() and look each page's fragment up by class. Nearly every check waits with
 * waitUntil, because the pages fill in only after the backend answers.
 */
package com.talvalor.office;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.activity.contact.ContactInfoDetailsActivity;
import com.talvalor.office.activity.msg.SysNoticeActivity;
import com.talvalor.office.activity.my.HelpDocumentActivity;
import com.talvalor.office.activity.my.manager.certification.EnterpriseAttestationActivity;
import com.talvalor.office.activity.sign.SignActivity;
import com.talvalor.office.activity.work.MangerApplyActivity;
import com.talvalor.office.activity.work.office.work_report.WorkReportAdminActivity;
import com.talvalor.office.activity.work.sell.product.ProductActivity;
import com.talvalor.office.fragment.ContactClientFragment;
import com.talvalor.office.fragment.ContactFragment;
import com.talvalor.office.fragment.MsgFragment;
import com.talvalor.office.fragment.MyFragment;
import com.talvalor.office.utils.SharedPutils;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, reached by logging in. */
public class MainActivityTest extends BackendTestCase {

    /** Shows the tab and gives the view of its fragment of that class (the pages' views share ids). */
    private static View tab(Activity main, int tabId, Class<?> fragment) {
        click(main, tabId);
        return find(((FragmentActivity) main).getSupportFragmentManager().getFragments(), fragment).getView();
    }

    /**
     * Depth-first: a fragment of the wanted class is returned before its own children are
     * searched, and fragments nested inside pages are found through the child managers; null when
     * none matches.
     */
    private static Fragment find(List<Fragment> fragments, Class<?> wanted) {
        for (Fragment f : fragments) {
            Fragment found = wanted.isInstance(f) ? f : find(f.getChildFragmentManager().getFragments(), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The grid cell of the module with that title. */
    private static View cell(View work, int grid, String title) {
        // Scans only the grid's current child views, so a cell is found only once the grid has
        // laid it out; callers wait for the adapter count first.
        GridView gv = (GridView) work.findViewById(grid);
        for (int i = 0; i < gv.getChildCount(); i++) {
            if (title.equals(text(gv.getChildAt(i), R.id.tv_name))) {
                return gv.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void workTabLoadsRolesBannerModulesAndCountsAndOpensModules() {
        // One work_report_receivers row for user 2002 with flag 0, which the work-report cell
        // later shows as the count 1.
        backend.store().insert("work_report_receivers", Backend.json("report_id", "1", "user_id", "2002", "flag", "0"));
        // A notice in company 1001, so the 公司通告 cell shows its badge.
        backend.store().insert("notices", Backend.json("company_id", "1001", "user_id", "2001", "title", "放假通知",
                "content", "国庆放假", "created_at", Backend.now()));
        // The set cached by whoever used the phone before is not hers.
        SharedPutils.getPreferences(RuntimeEnvironment.getApplication()).setWorkMoudular("日程,任务");
        // The login must replace the cached 日程,任务 set with this user's modules from the backend,
        // which the wait below counts as 14.
        Activity main = login("13900000002", "123456", MainActivity.class);
        // The work page is the first fragment the manager holds when the main screen opens.
        View work = ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0).getView();
        GridView office = (GridView) work.findViewById(R.id.gv1);
        // Waits for two separate answers, the module list and the notice count, before anything
        // reads the grid.
        waitUntil(() -> office.getAdapter() != null && office.getAdapter().getCount() == 14
                && cell(work, R.id.gv1, "公司通告").findViewById(R.id.tv_msgnum).getVisibility() == View.VISIBLE);
        assertEquals(8, ((GridView) work.findViewById(R.id.gv2)).getAdapter().getCount());
        assertEquals("1", text(cell(work, R.id.gv1, "工作汇报"), R.id.tv_msgnum));
        // A module with no count keeps its badge hidden rather than showing 0.
        assertEquals(View.GONE, cell(work, R.id.gv1, "任务").findViewById(R.id.tv_msgnum).getVisibility());
        SharedPutils sp = SharedPutils.getPreferences(main);
        // The role flags arrive in their own answer, so the test waits on the first flag and reads
        // the others after it.
        waitUntil(() -> "1".equals(sp.getIs_leader()));
        assertEquals("1", sp.getisFlowUser());
        assertEquals("0", sp.getis_pubnoticer());
        assertEquals("0", sp.getis_kaoqin());
        assertEquals("1", sp.getis_open_email());

        ViewPager pictures = ((Banner) work.findViewById(R.id.banner)).getViewPager();
        // Both banner pages must be attached before the first can be clicked.
        waitUntil(() -> pictures.getAdapter() != null && pictures.getChildCount() == 2);
        pictures.getChildAt(0).performClick();
        Intent help = waitForStarted(main);
        assertEquals(HelpDocumentActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("使用帮助", help.getStringExtra("title"));

        // waitForStarted removes each intent it returns, so the three clicks are checked against
        // their own intents in turn.
        cell(work, R.id.gv1, "工作汇报").performClick();
        assertEquals(WorkReportAdminActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        cell(work, R.id.gv2, "产品").performClick();
        assertEquals(ProductActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        cell(work, R.id.gv1, "考勤").performClick();
        assertEquals(SignActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
    }

    @Test
    public void editingTheModulesHidesTheTabBarAndSavesThemAndTheManagerAddsOneBack() {
        // The notice lets the final wait recognise a reloaded grid by the 公司通告 badge.
        backend.store().insert("notices", Backend.json("company_id", "1001", "user_id", "2001", "title", "放假通知",
                "content", "国庆放假", "created_at", Backend.now()));
        Activity main = login("13900000002", "123456", MainActivity.class);
        View work = ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0).getView();
        GridView office = (GridView) work.findViewById(R.id.gv1);
        waitUntil(() -> office.getAdapter() != null && office.getAdapter().getCount() == 14);
        // The long press puts the grid into edit mode, checked below through the tab bar and the
        // edit bar.
        cell(work, R.id.gv1, "日程").performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, main.findViewById(R.id.ll_tab).getVisibility());
        assertEquals(View.VISIBLE, work.findViewById(R.id.rl_edit_tab).getVisibility());
        // Deleting 日程 drops the count from 14 to 13 on screen before anything is saved.
        cell(work, R.id.gv1, "日程").findViewById(R.id.iv_del).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(13, office.getAdapter().getCount());
        // Finishing the edit sends the new list, and the returning tab bar is the sign that the
        // save is done.
        work.findViewById(R.id.tv_complate).performClick();
        waitUntil(() -> main.findViewById(R.id.ll_tab).getVisibility() == View.VISIBLE);
        // The saved modules are kept in the user's extra_info as a comma-separated string, now
        // without 日程 and starting with 任务,申请,审批.
        JSONObject me = backend.store().find("users", "id", "2002");
        assertFalse(me.getString("extra_info").contains("日程"));
        assertTrue(me.getString("extra_info").startsWith("任务,申请,审批"));

        work.findViewById(R.id.ll_manger_apply).performClick();
        Activity manager = openNext(main, MangerApplyActivity.class);
        ListView modules = (ListView) manager.findViewById(R.id.lv);
        // populateItems makes the ListView build its rows, so getChildAt works without a real
        // layout pass.
        shadowOf(modules).populateItems();
        // The removed 日程 comes first and offers 添加, while a module that is still present shows
        // 已添加.
        View schedule = modules.getChildAt(0);
        assertEquals("日程", text(schedule, R.id.item_tv_name));
        assertEquals("添加", text(schedule, R.id.item_tv_type));
        assertEquals("已添加", text(modules.getChildAt(1), R.id.item_tv_type));
        schedule.findViewById(R.id.item_tv_type).performClick();
        waitUntil(() -> "已添加".equals(text(modules.getChildAt(0), R.id.item_tv_type)));
        // The re-added module is appended at the end of extra_info.
        assertTrue(me.getString("extra_info").endsWith(",日程"));
        // The work page, still alive behind the manager screen, must show all 14 cells and the
        // notice badge again.
        waitUntil(() -> office.getAdapter().getCount() == 14
                && cell(work, R.id.gv1, "公司通告").findViewById(R.id.tv_msgnum).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anAdminOfAnUncertifiedCompanyIsAskedToCertifyAndHasTheAdminZone() {
        // This account administers a company that is not certified, so the main screen raises the
        // certification dialog by itself.
        Activity main = login("13800000001", "123456", MainActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("企业未认证,快去认证吧", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(EnterpriseAttestationActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        // The admin area on the my tab is visible here, while the user in
        // meTabShowsMeAndDownloadsANewerVersion sees it GONE.
        assertEquals(View.VISIBLE, tab(main, R.id.tv_tab_my, MyFragment.class).findViewById(R.id.ll_manger).getVisibility());
        assertEquals("1", SharedPutils.getPreferences(main).getis_pubnoticer());
    }

    @Test
    public void messagesTabShowsTheMessagesPage() {
        Activity main = login("13900000002", "123456", MainActivity.class);
        View messages = tab(main, R.id.tv_tab_msg, MsgFragment.class);
        assertTrue(messages.isShown());
        // The work grid no longer being shown proves that the work page was hidden, not merely
        // covered.
        assertFalse(main.findViewById(R.id.gv1).isShown());
        messages.findViewById(R.id.rl_sys).performClick();
        assertEquals(SysNoticeActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
    }

    @Test
    public void aRecreatedMainScreenShowsOnlyTheChosenTab() {
        // Logging in first stores the user, so a MainActivity built afterwards without an intent
        // runs as that user.
        login("13900000002", "123456", MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        // recreate goes through save and restore, so the manager brings back the fragments it held
        // before.
        MainActivity main = controller.recreate().get();
        click(main, R.id.tv_tab_msg);
        // Each page, restored or new, must be visible exactly when it is the messages page, so no
        // restored page stays shown underneath.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            assertEquals(page instanceof MsgFragment, page.isVisible());
        }
    }

    @Test
    public void contactsTabListsColleaguesByDepartmentAndFindsOne() {
        Activity main = login("13900000002", "123456", MainActivity.class);
        View contacts = tab(main, R.id.tv_tab_contact, ContactFragment.class);
        RecyclerView colleagues = (RecyclerView) contacts.findViewById(R.id.rv);
        // Waits for the adapter to report 4 items; the first is checked for its title and the
        // iv_admin marker.
        waitUntil(() -> colleagues.getAdapter() != null && colleagues.getAdapter().getItemCount() == 4);
        assertEquals("张伟", text(colleagues.getChildAt(0), R.id.tv_name));
        assertEquals("总经理", text(colleagues.getChildAt(0), R.id.tv_state));
        assertEquals(View.VISIBLE, colleagues.getChildAt(0).findViewById(R.id.iv_admin).getVisibility());

        ((EditText) contacts.findViewById(R.id.query)).setText("王");
        waitUntil(() -> colleagues.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.search_clear).getVisibility());
        colleagues.getChildAt(0).performClick();
        Intent card = waitForStarted(main);
        assertEquals(ContactInfoDetailsActivity.class.getName(), card.getComponent().getClassName());
        // The card for a colleague is opened with the user id 2003 as a string extra.
        assertEquals("2003", card.getStringExtra("id"));
    }

    @Test
    public void clientsPageListsMyClientContactsByPinyinAndFindsOne() {
        // The initials are inserted in the order Z, C, B, so getting B, C, Z back shows that the
        // page sorts them.
        String[][] clients = {{"赵六", "13700000011"}, {"陈明", "13700000012"}, {"白云", "13700000013"}};
        for (String[] c : clients) {
            JSONObject customer = Backend.json("company_id", "1001", "user_id", "2002", "username", c[0],
                    "company_name", c[0] + "贸易", "mobile", c[1], "qq", "", "weixin", "", "email", "", "head_pic", "");
            backend.store().insert("customers", customer);
            // Reads back the id that the customer object carries after insert, and links that
            // customer to user 2002.
            backend.store().insert("customer_contacts", Backend.json("company_id", "1001", "user_id", "2002",
                    "custorm_id", customer.getString("id")));
        }
        Activity main = login("13900000002", "123456", MainActivity.class);
        tab(main, R.id.tv_tab_contact, ContactFragment.class);
        // The client page sits inside the contacts tab, so it is reached through find's search of
        // child fragments.
        click(main, R.id.tv_client);
        View page = find(((FragmentActivity) main).getSupportFragmentManager().getFragments(), ContactClientFragment.class).getView();
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.rv);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        // pinyinList is static and is read directly once the page has filled.
        assertEquals(Arrays.asList("B", "C", "Z"), ContactClientFragment.pinyinList);
        assertEquals("白云", text(rv.getChildAt(0), R.id.tv_name));

        ((EditText) page.findViewById(R.id.query)).setText("陈");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        rv.getChildAt(0).performClick();
        Intent card = waitForStarted(main);
        assertEquals(ContactInfoDetailsActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("陈明", card.getStringExtra("name"));
        assertEquals("13700000012", card.getStringExtra("phone"));
        // A client card is opened with name, phone and type extras rather than an id.
        assertEquals("1", card.getStringExtra("type"));
    }

    @Test
    public void meTabShowsMeAndDownloadsANewerVersion() throws Exception {
        Activity main = login("13900000002", "123456", MainActivity.class);
        View me = tab(main, R.id.tv_tab_my, MyFragment.class);
        assertEquals("李娜", text(me, R.id.tv_name));
        assertEquals("销售经理", text(me, R.id.tv_work_state));
        assertEquals("V5.4.0", text(me, R.id.tv_version_code));
        assertEquals(View.GONE, me.findViewById(R.id.ll_manger).getVisibility());
        // Reset here because this click bypasses click(), and the tab switch may have left toasts.
        ShadowToast.reset();
        me.findViewById(R.id.ll_update).performClick();
        // With no newer app_versions row, the check ends in a toast rather than a dialog.
        assertEquals("当前已是最新版本", waitForToast());

        byte[] apk = "a newer package".getBytes();
        // The package is stored first, so the url in the version row can be downloaded from the
        // backend.
        backend.store().insert("uploads", Backend.json("path", "uploads/app/office-5.5.0.apk",
                "content_type", "application/vnd.android.package-archive", "bytes", apk));
        // The app treats this row of type 5 and version_code 32 as newer than itself, which is
        // what makes the dialog below appear.
        backend.store().insert("app_versions", Backend.json("type", "5", "version_code", "32", "version", "5.5.0",
                "size", "19.2", "content", "新的工作台", "url", "uploads/app/office-5.5.0.apk"));
        me.findViewById(R.id.ll_update).performClick();
        // The update dialog is recognised by its tv_sure button, not just by being the latest
        // dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure) != null);
        android.app.Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("最新版本：5.5.0", text(update.getWindow().getDecorView(), R.id.tv_new_version));
        assertEquals("更新内容：新的工作台", text(update.getWindow().getDecorView(), R.id.tv_update_content));
        update.findViewById(R.id.tv_sure).performClick();

        // The install intent is started from the application context, so it is read from the
        // application's shadow and not the activity's.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitUntil(() -> app.peekNextStartedActivity() != null);
        Intent install = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must hold exactly the stored bytes; it is located through the path
        // of the intent's data URI.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        // The dialog must close once the install has started.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
