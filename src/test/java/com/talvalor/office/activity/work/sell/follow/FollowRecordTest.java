/*
 * Robolectric tests for the follow-up record screens of the sales module. Each test seeds the
 * in-memory backend store with leads, customers, follow-ups and comments, opens a screen signed in
 * as a chosen user of company 1001, then waits for the HTTP answers before checking rows,
 * visibility and the started intents. FollowRecordActivity holds two pages: page 0 lists lead
 * follow-ups and page 1 lists customer follow-ups. RecordDetailsActivity lists one subject's
 * follow-ups and posts comments on them. The helpers write the preferences before building an
 * activity, because the screens read the user and company from them when they load.
 */
package com.talvalor.office.activity.work.sell.follow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.R;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FollowRecordTest extends BackendTestCase {

    @Test
    public void listsOwnFollowUpsOfLeadsAndCustomersByMonth() {
        // Two leads and one customer of company 1001. The contact names are what the list rows
        // show as the name.
        backend.store().insert("leads", Backend.json("id", "5001", "company_id", "1001", "contacts_name", "陈总"));
        backend.store().insert("leads", Backend.json("id", "5002", "company_id", "1001", "contacts_name", "刘经理"));
        backend.store().insert("customers", Backend.json("id", "6001", "company_id", "1001", "username", "周总"));
        // Three lead follow-ups by user 2002 fall across October and November. The fourth, by
        // 2003, must not appear on 2002's list, so only three rows are expected.
        follow("lead_follows", "leads_id", "5002", "2002", "2024-11-03 09:00");
        follow("lead_follows", "leads_id", "5001", "2002", "2024-10-20 15:00");
        follow("lead_follows", "leads_id", "5001", "2002", "2024-11-05 10:00");
        follow("lead_follows", "leads_id", "5002", "2003", "2024-11-06 10:00");
        // Eleven customer follow-ups, one per day from 09-10 to 09-20. That is one more than the
        // ten rows the first page shows before the load-more footer.
        for (int day = 10; day <= 20; day++) {
            follow("customer_follows", "custorm_id", "6001", "2002", "2024-09-" + day + " 08:30");
        }
        FollowRecordActivity screen = open(FollowRecordActivity.class, "2002", new Intent());
        ListView leads = list(screen, 0);
        // Rows arrive after an asynchronous load, so the check polls instead of reading the
        // adapter at once.
        waitUntil(() -> rows(leads) == 3);
        assertEquals("陈总", text(row(leads, 0), R.id.tv_name));
        // Rows run newest first: 2024-11-05 of lead 5001 leads, and it is a Tuesday, hence the
        // weekday prefix before the month-day and time.
        assertEquals("星期二 11-05 10:00", text(row(leads, 0), R.id.tv_time));
        assertEquals("11月", text(row(leads, 0), R.id.tv_date));
        // The month header shows only on the first row of each month. Row 1 (11-03) shares
        // November with row 0 and hides it; row 2 (10-20) opens October and shows "10月".
        assertEquals(View.GONE, row(leads, 1).findViewById(R.id.tv_date).getVisibility());
        assertEquals("刘经理", text(row(leads, 1), R.id.tv_name));
        assertEquals(View.VISIBLE, row(leads, 2).findViewById(R.id.tv_date).getVisibility());
        assertEquals("10月", text(row(leads, 2), R.id.tv_date));
        row(leads, 0).findViewById(R.id.rl_item).performClick();
        // Tapping a lead row starts the record screen with the lead id under "clueID".
        assertEquals("5001", waitForStarted(screen).getStringExtra("clueID"));

        click(screen, R.id.tv_kh);
        // Tapping the customer tab moves the pager to page 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.vp)).getCurrentItem());
        ListView customers = list(screen, 1);
        waitUntil(() -> rows(customers) == 10);
        assertEquals("周总", text(row(customers, 0), R.id.tv_name));
        // substring(4) drops the weekday prefix, three characters plus a space, leaving "09-20
        // 08:30" of the newest customer follow-up.
        assertEquals("09-20 08:30", text(row(customers, 0), R.id.tv_time).substring(4));
        // Index 10 is the footer after the ten loaded rows. Its first child is the load-more text,
        // and clicking it fetches the eleventh follow-up.
        TextView more = (TextView) ((android.view.ViewGroup) row(customers, 10)).getChildAt(0);
        assertEquals("上拉加载更多", more.getText().toString());
        more.performClick();
        waitUntil(() -> rows(customers) == 11);
        // Once every follow-up is loaded the footer text is hidden.
        assertEquals(View.GONE, more.getVisibility());
        row(customers, 0).findViewById(R.id.rl_item).performClick();
        // Customer rows pass the customer id under the key "custorm_id", spelled as the screen
        // reads it.
        assertEquals("6001", waitForStarted(screen).getStringExtra("custorm_id"));

        // User 2004 has no follow-ups, so each page must switch to its empty view and hide the
        // pull-to-refresh list.
        FollowRecordActivity none = open(FollowRecordActivity.class, "2004", new Intent());
        for (int page = 0; page < 2; page++) {
            View view = fragment(none, page).getView();
            waitUntil(() -> view.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, view.findViewById(R.id.ptr).getVisibility());
        }
    }

    @Test
    public void customerRecordShowsCommentsAndPhotosAndTakesAComment() {
        // The returned id is the visit's follow-up id, used below to attach a comment to it.
        String visit = follow("customer_follows", "custorm_id", "6001", "2002", "2024-11-05 10:00");
        // The fields are set on the object find returns, and the assertions later read them back
        // on screen, so this changes the stored follow-up in place.
        JSONObject row = backend.store().find("customer_follows", "id", visit);
        row.put("lianxi_type", "上门拜访");
        row.put("address", "杭州市西湖区文三路");
        // Two image paths joined by '#' become two cells in the record's photo grid.
        row.put("follow_img", "uploads/a.png#uploads/b.png");
        backend.store().insert("customer_follow_comments",
                Backend.json("follow_id", visit, "user_id", "2001", "content", "跟紧"));
        // A newer follow-up by user 2003 with no address and no images, which must sort first and
        // hide both the address line and the grid.
        follow("customer_follows", "custorm_id", "6001", "2003", "2024-11-06 09:00");
        RecordDetailsActivity details = open(RecordDetailsActivity.class, "2002",
                new Intent().putExtra("custorm_id", "6001"));
        ListView lv = (ListView) details.findViewById(R.id.lv);
        // Both follow-ups of customer 6001 are listed, whoever wrote them.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        assertEquals("跟进记录", text(details, R.id.tv_title));
        View newest = row(lv, 0);
        assertEquals("王强", text(newest, R.id.tv_name));
        assertEquals("电话", text(newest, R.id.tv_state));
        assertEquals(View.GONE, newest.findViewById(R.id.ll_address).getVisibility());
        assertEquals(View.GONE, newest.findViewById(R.id.mgv).getVisibility());
        View visitRow = row(lv, 1);
        assertEquals("李娜", text(visitRow, R.id.tv_name));
        // The detail row shows the full stored time, with the weekday in its own view.
        assertEquals("2024-11-05 10:00", text(visitRow, R.id.tv_time));
        assertEquals("星期二", text(visitRow, R.id.tv_week));
        assertEquals("上门拜访", text(visitRow, R.id.tv_state));
        assertEquals("杭州市西湖区文三路", text(visitRow, R.id.tv_address));
        // The count comes from the one seeded comment, which row 0 of the nested comment list then
        // shows.
        assertEquals("1", text(visitRow, R.id.tv_commentNum));
        ListView comments = (ListView) visitRow.findViewById(R.id.mlv);
        assertEquals("张伟", text(row(comments, 0), R.id.tv_item_name));
        assertEquals("跟紧", text(row(comments, 0), R.id.tv_item_comment));

        GridView photos = (GridView) visitRow.findViewById(R.id.mgv);
        assertEquals(2, photos.getAdapter().getCount());
        // Clicking grid position 1 picks the second image, "uploads/b.png".
        photos.performItemClick(null, 1, 1);
        Intent preview = waitForStarted(details);
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<LocalMedia> shown = (List<LocalMedia>) preview.getSerializableExtra("previewSelectList");
        // The preview gets the whole image list plus the clicked position. The chosen entry's path
        // is the stored path prefixed with the media host.
        assertEquals("http://media.example/uploads/b.png", shown.get(preview.getIntExtra("position", 0)).getPath());
        // Starting the preview screen with that intent checks that it opens with these extras.
        open(preview);

        // commentOn clears old toasts, so the next check sees only the toast raised by this click.
        Dialog dialog = commentOn(visitRow);
        dialog.findViewById(R.id.tv_sure).performClick();
        // An empty comment is refused with a toast, and the dialog stays open for input.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("明天再去一次");
        dialog.findViewById(R.id.tv_sure).performClick();
        // After posting, the record reloads: its count goes from 1 to 2 and the new comment is
        // second in the nested list.
        waitUntil(() -> "2".equals(text(row(lv, 1), R.id.tv_commentNum)));
        assertEquals("明天再去一次", text(row((ListView) row(lv, 1).findViewById(R.id.mlv), 1), R.id.tv_item_comment));
        // The comment is stored under the signed-in user 2002, not under the follow-up's author.
        assertEquals("2002", backend.store().find("customer_follow_comments", "content", "明天再去一次").getString("user_id"));
    }

    @Test
    public void leadRecordTakesAComment() {
        String call = follow("lead_follows", "leads_id", "5001", "2002", "2024-11-05 10:00");
        // User 2003 opens the record of lead 5001, whose only follow-up was written by 2002.
        RecordDetailsActivity details = open(RecordDetailsActivity.class, "2003", new Intent().putExtra("clueID", "5001"));
        ListView lv = (ListView) details.findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        // A follow-up without comments shows "0".
        assertEquals("0", text(row(lv, 0), R.id.tv_commentNum));
        Dialog dialog = commentOn(row(lv, 0));
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("已约下周面谈");
        dialog.findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> "1".equals(text(row(lv, 0), R.id.tv_commentNum)));
        // The new comment shows the commenter's name, the same one row 0 showed for user 2003 in
        // the customer test.
        assertEquals("王强", text(row((ListView) row(lv, 0).findViewById(R.id.mlv), 0), R.id.tv_item_name));
        // Lead comments go to their own table and link the follow-up through "log_id".
        assertEquals(call, backend.store().find("lead_follow_comments", "content", "已约下周面谈").getString("log_id"));

        // Lead 5999 has no follow-ups, so the record screen shows its empty view.
        RecordDetailsActivity empty = open(RecordDetailsActivity.class, "2003", new Intent().putExtra("clueID", "5999"));
        waitUntil(() -> empty.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void leavingWhileTheListsReloadDoesNotCrash() {
        // One follow-up on each page, so both lists have something to reload.
        follow("lead_follows", "leads_id", "5001", "2002", "2024-11-05 10:00");
        follow("customer_follows", "custorm_id", "6001", "2002", "2024-11-06 09:00");
        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        sp.setUserID("2002");
        sp.setCompany_id("1001");
        // Built without open(), so the first loads may still be running while the refreshes start.
        ActivityController<FollowRecordActivity> screen = Robolectric.buildActivity(FollowRecordActivity.class, new Intent()).setup();
        idle();
        // A pull on each list, and the screen left before the answers arrive.
        for (int page = 0; page < 2; page++) {
            ((PtrFrameLayout) fragment(screen.get(), page).getView().findViewById(R.id.ptr)).autoRefresh();
        }
        // The screen is torn down while the refresh calls are still out.
        screen.pause().stop().destroy();
        // Idling afterwards delivers the late answers to the destroyed screen. The test passes if
        // nothing throws.
        idle();
    }

    // ---- helpers ----

    /** A follow-up by the user at the time ("yyyy-MM-dd HH:mm"), stored as the leads/customers screens store it. */
    private String follow(String table, String subjectKey, String subjectId, String userId, String time) {
        // Every field the list and record screens read is filled. Lead rows keep images under
        // "lead_img" and customer rows under "follow_img", each empty here.
        JSONObject row = Backend.json("company_id", "1001", subjectKey, subjectId, "user_id", userId,
                "follow_time", time, "lianxi_type", "电话", "remark", "沟通需求", "address", "",
                "lead_follows".equals(table) ? "lead_img" : "follow_img", "");
        backend.store().insert(table, row);
        // The id is read from the inserted object, so the helper relies on insert filling it in.
        return row.getString("id");
    }

    /** Opens the screen as the staff member of company 1001, once its first loads are answered. */
    private static <T extends Activity> T open(Class<T> screen, String userId, Intent intent) {
        // The preferences must be written before the activity is built, because it reads the user
        // and company during setup.
        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        sp.setUserID(userId);
        sp.setCompany_id("1001");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Returns only when OkHttp has no running calls, so the screen's first loads have been
        // answered.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        return activity;
    }

    /** Taps the record's comment area and returns the comment dialog. */
    private static Dialog commentOn(View record) {
        // The comment area is inside the record row, so the click is made on the row view that was
        // passed in.
        record.findViewById(R.id.ll_comment).performClick();
        // Idling the main looper lets the dialog show before it is fetched.
        ShadowLooper.idleMainLooper();
        ShadowToast.reset();
        return ShadowDialog.getLatestDialog();
    }

    private static Fragment fragment(FollowRecordActivity screen, int page) {
        // Assumes the fragment manager lists the pages in pager order: 0 is leads, 1 is customers.
        return screen.getSupportFragmentManager().getFragments().get(page);
    }

    private static ListView list(FollowRecordActivity screen, int page) {
        // The page's list exists only once its fragment has a view, which setup in open()
        // provides.
        return (ListView) fragment(screen, page).getView().findViewById(R.id.lv);
    }
}
