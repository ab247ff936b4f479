/*
 * Exercises the company-announcement screens end to end against the backend that BackendTestCase
 * provides: the hub with its received and published tabs, the create and edit form, the detail,
 * and the read and unread people list. Every screen is opened through open(). It writes the user
 * id, company 1001 and the publisher mark into SharedPutils before the activity is built, so the
 * first load reads them. It then calls settle(), which waits for OkHttpUtils to have no running
 * calls and drains the main looper. Screens started by a click are rebuilt from the Intent
 * returned by waitForStarted. Their controllers go into the inherited opened list, so earlier
 * screens such as the hub stay alive to show refreshes.
 */
package com.talvalor.office.activity.work.office.comp_announcement;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.R;
import com.talvalor.office.utils.SharedPutils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompAnnouncementTest extends BackendTestCase {
    @Test
    public void publishedNoticeReachesReceiversWhoReadIt() {
        CompAnnouncementActivity hub = open(CompAnnouncementActivity.class, "2001", "1", new Intent());
        ListView sent = list(hub, 1);
        // ll_empty is looked up inside the published list's parent rather than the activity, so
        // this checks that tab's own empty view before anything is published.
        assertEquals(View.VISIBLE, ((View) sent.getParent()).findViewById(R.id.ll_empty).getVisibility());
        click(hub, R.id.rl_right);
        // Robolectric only records the start, so the form is built here from the Intent that the
        // hub's right button started.
        CreateCompAnnounActivity create = open(CreateCompAnnounActivity.class, "2001", "1", waitForStarted(hub));
        type(create, R.id.et_title, "五一放假通知");
        type(create, R.id.et_content, "5月1日至3日放假。");
        click(create, R.id.rl_right);
        // waitForToast is needed because the success toast arrives only after the publish request
        // returns.
        assertEquals("发布成功", waitForToast());
        assertTrue(create.isFinishing());
        // The form has finished, but the hub's reload runs as a request of its own; settle lets it
        // land before the published list is checked.
        settle();
        assertEquals(View.VISIBLE, sent.getVisibility());
        assertEquals("五一放假通知", text(row(sent, 0), R.id.item_tv_title));

        // Reopened as user 2003 with mark "0": this user has no publish button and nothing in the
        // published tab, and the new notice appears under received with the author's name.
        CompAnnouncementActivity other = open(CompAnnouncementActivity.class, "2003", "0", new Intent());
        assertEquals(View.GONE, other.findViewById(R.id.rl_right).getVisibility());
        assertEquals(0, list(other, 1).getAdapter().getCount());
        View received = row(list(other, 0), 0);
        assertEquals("张伟", text(received, R.id.item_tv_person));
        received.findViewById(R.id.ll).performClick();
        CompAnnounDetialActivity detail = open(CompAnnounDetialActivity.class, "2003", "0",
                waitForStarted(other));
        assertEquals("五一放假通知", text(detail, R.id.tv_anno_title));
        // The sender's department and position are shown in parentheses, joined by a middle dot.
        assertEquals("(总经办·总经理)", text(detail, R.id.tv_dept));
        assertEquals("5月1日至3日放假。", text(detail, R.id.tv_content));
        // Opening the detail as 2003 counts that reader. Of the three receivers other than the
        // author, one has read and two have not. The author's own open in the next test counts
        // nobody (0 read, 3 unread).
        assertEquals("1人已读", text(detail, R.id.tv_look_num));
        assertEquals("2人未读", text(detail, R.id.tv_unLook_num));
        // Only the author gets the right-hand menu on the detail.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_right).getVisibility());

        // Each count label starts the people list; people() builds that list from the started
        // Intent.
        click(detail, R.id.tv_look_num);
        RecyclerView read = people(detail);
        assertEquals(1, read.getAdapter().getItemCount());
        assertEquals("王强", text(person(read, 0), R.id.item_tv_name));
        click(detail, R.id.tv_unLook_num);
        RecyclerView unread = people(detail);
        assertEquals(2, unread.getAdapter().getItemCount());
        assertEquals("李娜", text(person(unread, 0), R.id.item_tv_name));
        assertEquals("刘洋", text(person(unread, 1), R.id.item_tv_name));
        // Unread rows also show the department line, checked both by its text and by its
        // visibility.
        assertEquals("技术部", text(person(unread, 1), R.id.item_tv_dept));
        assertEquals(View.VISIBLE, person(unread, 1).findViewById(R.id.item_tv_dept).getVisibility());
    }

    @Test
    public void authorEditsThenDeletesHisNotice() {
        // The notice is stored directly, with HTML content, so the test can start at the detail
        // without going through the form.
        String id = notice("2001", "季度会议");
        CompAnnouncementActivity hub = open(CompAnnouncementActivity.class, "2001", "1", new Intent());
        CompAnnounDetialActivity detail = open(CompAnnounDetialActivity.class, "2001", "1",
                new Intent().putExtra("ID", id));
        assertEquals("0人已读", text(detail, R.id.tv_look_num));
        assertEquals("3人未读", text(detail, R.id.tv_unLook_num));
        // The right button opens a popup; its ly_allread item starts the form in edit mode.
        click(detail, R.id.rl_right);
        popup(R.id.ly_allread);
        CreateCompAnnounActivity edit = open(CreateCompAnnounActivity.class, "2001", "1", waitForStarted(detail));
        assertEquals("季度会议", text(edit, R.id.et_title));
        // The stored content is wrapped in a paragraph tag, but the edit field shows only the text
        // inside it.
        assertEquals("周五下午三点", text(edit, R.id.et_content));
        type(edit, R.id.et_title, "季度会议改期");
        click(edit, R.id.rl_right);
        assertEquals("修改成功", waitForToast());
        settle();
        // One successful edit refreshes both screens still open, the detail's title and row 0 of
        // the hub's published tab.
        assertEquals("季度会议改期", text(detail, R.id.tv_anno_title));
        assertEquals("季度会议改期", text(row(list(hub, 1), 0), R.id.item_tv_title));

        click(detail, R.id.rl_right);
        // ly_senior_choose deletes the notice. Unlike edit, delete shows no toast; the detail
        // finishes, the table empties and the hub falls back to its empty view.
        popup(R.id.ly_senior_choose);
        settle();
        assertTrue(detail.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store().table("notices").isEmpty());
        assertEquals(View.VISIBLE, ((View) list(hub, 1).getParent()).findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void publishingNeedsTitleContentAndTheNoticePermission() {
        // An empty publisher mark does not stop the form from opening; the permission is decided
        // by the server when publishing.
        CreateCompAnnounActivity create = open(CreateCompAnnounActivity.class, "2002", "", new Intent());
        click(create, R.id.rl_right);
        // The title and content checks happen before any request, so the latest toast can be read
        // at once without waiting.
        assertEquals("请输入通告标题", ShadowToast.getTextOfLatestToast());
        type(create, R.id.et_title, "团建通知");
        click(create, R.id.rl_right);
        assertEquals("请输入通告内容", ShadowToast.getTextOfLatestToast());
        type(create, R.id.et_content, "周六团建");
        click(create, R.id.rl_right);
        assertEquals("您没有发布通告的权限", waitForToast());
        // A permission row for company 1002 does not count, because open() places the user in
        // company 1001; the refusal repeats.
        backend.store().insert("permissions", Backend.json("company_id", "1002", "user_id", "2002", "type", "7"));
        click(create, R.id.rl_right);
        assertEquals("您没有发布通告的权限", waitForToast());
        // Neither refused attempt stored a notice.
        assertTrue(backend.store().table("notices").isEmpty());
        permit("2002");
        click(create, R.id.rl_right);
        assertEquals("发布成功", waitForToast());
    }

    /** Grants the notice permission, as company management does. */
    private void permit(String userId) {
        // The company must match the 1001 that open() stores, or the grant is ignored, as the
        // permission test shows.
        backend.store().insert("permissions", Backend.json("company_id", "1001", "user_id", userId, "type", "7"));
    }

    /** A notice published through the stand-in; returns its id. */
    private String notice(String author, String title) {
        // The paragraph tag in the content is what the edit form is shown to strip.
        JSONObject n = Backend.json("company_id", "1001", "user_id", author, "title", title,
                "content", "<p>周五下午三点</p>", "created_at", "2018-04-02 09:30");
        backend.store().insert("notices", n);
        return n.getString("id");
    }

    /**
     * Opens the screen as a staff member of company 1001, with the notice-publisher mark the work
     * tab stores, and waits for its loads.
     */
    private static <T extends Activity> T open(Class<T> screen, String userId, String publisher, Intent intent) {
        // All three preferences must be written before buildActivity, because setup() runs
        // onCreate through onResume, and those read them.
        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        sp.setUserID(userId);
        sp.setCompany_id("1001");
        sp.setis_pubnoticer(publisher);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Keeping the controller lets screens opened earlier in a test keep receiving refreshes
        // while later ones are driven.
        opened.add(controller);
        settle();
        return controller.get();
    }

    private static void settle() {
        // Polls until the shared OkHttp dispatcher has no call in flight, then drains the main
        // looper so the callbacks and UI updates posted there run before the caller asserts.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** The list of the hub's tab: 0 received, 1 published. */
    private static ListView list(CompAnnouncementActivity hub, int tab) {
        ViewPager vp = (ViewPager) hub.findViewById(R.id.vp);
        // getView() is non-null only if getItem returns the fragment instance the pager already
        // shows, so the list read is the one on screen.
        return (ListView) ((FragmentPagerAdapter) vp.getAdapter()).getItem(tab).getView().findViewById(R.id.lv);
    }

    /** Opens the people list the detail started. */
    private static RecyclerView people(Activity detail) {
        // The people list is always opened as user 2003 with mark "0", whichever user opened the
        // detail.
        Activity people = open(AnnounPeopleLookNumActivity.class, "2003", "0", waitForStarted(detail));
        return (RecyclerView) people.findViewById(R.id.rv);
    }

    private static void popup(int item) {
        // Clicks the item inside the most recent popup, then idles the main looper so the activity
        // start or request it triggers is issued before the caller waits.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(item).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View person(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // Creating and binding a holder directly yields the row for any position, independent of
        // whether the RecyclerView has laid out its children.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
