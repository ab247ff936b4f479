/*
 * Covers the message area. This includes the system notice list with its unread markers, type
 * filter and mark-all-read menu, and the notices an application sends along its approval chain. It
 * also covers the messages tab's counters and chat list, opened push notifications, the gift and
 * reward list, join requests an admin accepts or refuses, and circle notices. Data is seeded
 * either by inserting rows into the backend store or by posting to the same HTTP endpoints another
 * client screen calls. A user then logs in and the screen under test is built with Robolectric.
 * The assertions check both the views and the store afterwards, so each test shows that the screen
 * sent the right request as well as drawing the right text.
 */
package com.talvalor.office.activity.msg;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.NoCompanyActivity;
import com.talvalor.office.activity.contact.ContactInfoDetailsActivity;
import com.talvalor.office.activity.my.manager.organization.OrganizationFrameworkActivity;
import com.talvalor.office.activity.work.approve.VacateDetialActivity;
import com.talvalor.office.activity.work.function.WardRecordDetailActicity;
import com.talvalor.office.activity.work.function.WaywardRecordActivity;
import com.talvalor.office.activity.work.office.schedule.ScheduleDetailsActivity;
import com.talvalor.office.fragment.MsgFragment;
import com.talvalor.office.hx.chatui.activity.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.List;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends BackendTestCase {


    /** Opens the screen and waits until its list holds n rows. */
    static ListView listOf(Activity screen, int n) {
        // Waiting for an exact count, not just a non-empty list, keeps a half-loaded page from
        // passing.
        ListView lv = (ListView) screen.findViewById(R.id.lv);
        waitUntil(() -> rows(lv) == n);
        return lv;
    }

    JSONObject insert(String table, Object... keyValues) {
        // The row is built from alternating keys and values. Tests later read "id" from the
        // returned object without ever setting it, which relies on the store filling it in on this
        // same object.
        JSONObject row = Backend.json(keyValues);
        backend.store().insert(table, row);
        return row;
    }

    /** Posts the params (key, value pairs) to the stand-in's path, as a screen of another area would. */
    static JSONObject post(String path, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // Params are read two at a time, and a trailing key with no value is dropped; for example,
        // five params give the pairs (0,1) and (2,3) only.
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // The try-with-resources block closes the response once its body is read. The body is
        // parsed as a JSON object, so a reply that is an array or not JSON would throw here.
        try (Response answer = new OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://app.office.example/apis/" + path).post(form.build()).build()).execute()) {
            return JSON.parseObject(answer.body().string());
        }
    }

    /** 王强 files a business-card application on the seeded flow (李娜, then 张伟 approve). */
    static void fileCardApplication() throws IOException {
        // Employee 2003 files on node 3001 of company 1001. The tests then expect the first
        // approval notice to go to user 2002 and, after that approval, one to 2001.
        post("card/add-card01", "company_id", "1001", "user_id", "2003", "node_name_id", "3001", "name", "王强",
                "mobile", "15800000003", "num", "1");
    }

    /** The user's notice that is newest in the stand-in. */
    JSONObject lastNotice(String userId) {
        // The last row findAll returns is taken as the newest. If the user has no notices the
        // index is -1 and get throws, so callers must have created one first.
        List<JSONObject> mine = backend.store().findAll("sys_notices", "user_id", userId);
        return mine.get(mine.size() - 1);
    }

    @Test
    public void systemNoticesAreListedFilteredOpenedAndMarkedRead() throws IOException {
        // User 2002 gets two notices: the card application and the schedule invitation, since 2002
        // is one of its related users. The list shows the newer schedule first.
        fileCardApplication();
        post("schedule/add-schedule01", "company_id", "1001", "user_id", "2003", "title", "周会",
                "begin_time", "2030-05-06 09:00", "end_time", "2030-05-06 10:00", "related_user_id", "2002,2004");
        login("13900000002", "123456", MainActivity.class);
        Activity notices = Robolectric.setupActivity(SysNoticeActivity.class);
        ListView lv = listOf(notices, 2);
        assertEquals("日程", text(row(lv, 0), R.id.tv_msg_title));
        assertEquals("王强邀请你参加日程：周会", text(row(lv, 0), R.id.tv_message));
        assertEquals("王强提交了名片申请，请审批", text(row(lv, 1), R.id.tv_message));
        // iv_show_ornot is the unread marker, shown while the notice has not been opened.
        assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.iv_show_ornot).getVisibility());

        lv.performItemClick(null, 1, 1);
        // Opening the card notice starts the approval detail with flag "0" and type "17". Its
        // workflow ids are those of 2002's examine node, which ties the screen to that approval
        // step.
        Intent card = waitForStarted(notices);
        assertEquals(VacateDetialActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("0", card.getStringExtra("flag"));
        assertEquals("17", card.getStringExtra("type"));
        assertEquals("2003", card.getStringExtra("userid"));
        JSONObject node = backend.store().find("examine_nodes", "user_id", "2002");
        assertEquals(node.getString("id"), card.getStringExtra("workflow_node_userid"));
        assertEquals(node.getString("work_id"), card.getStringExtra("workflow_id"));
        // Opening marks only that notice: the first stored notice for 2002 turns to flag "1" while
        // the newest stays "0". The row's marker hides without the list reloading.
        waitUntil(() -> "1".equals(backend.store().find("sys_notices", "user_id", "2002").getString("flag")));
        assertEquals("0", lastNotice("2002").getString("flag"));
        assertEquals(View.GONE, row(lv, 1).findViewById(R.id.iv_show_ornot).getVisibility());

        // The right button opens a popup. Its filter entry opens a dialog of notice types, and
        // choosing item 3, the schedule type, leaves a single row.
        click(notices, R.id.rl_right);
        ShadowLooper.idleMainLooper();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.ll_filter).performClick();
        ShadowLooper.idleMainLooper();
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        assertEquals("日程", types.getAdapter().getItem(3));
        types.performItemClick(null, 3, 3);
        waitUntil(() -> rows(lv) == 1);
        assertEquals("日程", text(row(lv, 0), R.id.tv_msg_title));
        lv.performItemClick(null, 0, 0);
        Intent schedule = waitForStarted(notices);
        assertEquals(ScheduleDetailsActivity.class.getName(), schedule.getComponent().getClassName());
        // The schedule detail opens with the notice's item_id, which links the notice to the
        // schedule posted above.
        assertEquals(lastNotice("2002").getString("item_id"), schedule.getStringExtra("item_id"));
    }

    @Test
    public void allReadClearsTheUnreadNotices() throws IOException {
        fileCardApplication();
        // The stored time is changed before the screen loads so the displayed format can be
        // checked: a "yyyy-MM-dd HH:mm" value is shown with Chinese year, month and day marks, no
        // zero padding and the time kept as is.
        lastNotice("2002").put("time", "2030-05-06 12:30");
        login("13900000002", "123456", MainActivity.class);
        Activity notices = Robolectric.setupActivity(SysNoticeActivity.class);
        assertEquals("2030年5月6日 12:30", text(row(listOf(notices, 1), 0), R.id.tv_time));
        click(notices, R.id.rl_right);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_allread).performClick();
        // Mark-all-read asks for confirmation first. The test waits on the store, not the view, to
        // prove the positive button sent the request.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "1".equals(lastNotice("2002").getString("flag")));
    }

    @Test
    public void anApplicationTellsEachApproverInTurnThenTheApplicant() throws IOException {
        fileCardApplication();
        // The application's first notice goes to approver 2002 with type "41". Its work_user_id
        // and work_id are what the approval endpoint needs to find the step.
        JSONObject first = lastNotice("2002");
        assertEquals("41", first.getString("type"));
        // is_cross "1" approves 2002's step and moves the flow on, creating a type "41" notice for
        // 2001 with the same text. is_cross "0" from 2001 then rejects the application, and the
        // applicant 2003 gets a type "42" notice naming the rejecting approver.
        post("examine/examine-result01", "user_id", "2002", "company_id", "1001", "work_user_id",
                first.getString("work_user_id"), "work_id", first.getString("work_id"), "is_cross", "1", "message", "同意");
        JSONObject second = lastNotice("2001");
        assertEquals("41", second.getString("type"));
        assertEquals("王强提交了名片申请，请审批", second.getString("content"));
        post("examine/examine-result01", "user_id", "2001", "company_id", "1001", "work_user_id",
                second.getString("work_user_id"), "work_id", second.getString("work_id"), "is_cross", "0", "message", "不需要");
        JSONObject result = lastNotice("2003");
        assertEquals("42", result.getString("type"));
        assertEquals("张伟拒绝了你的名片申请", result.getString("content"));

        // When the applicant opens the result notice, the detail starts with flag "1" instead of
        // the approver's "0", and the same type "17".
        login("15800000003", "123456", MainActivity.class);
        Activity notices = Robolectric.setupActivity(SysNoticeActivity.class);
        listOf(notices, 1).performItemClick(null, 0, 0);
        Intent card = waitForStarted(notices);
        assertEquals(VacateDetialActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("1", card.getStringExtra("flag"));
        assertEquals("17", card.getStringExtra("type"));
    }

    @Test
    public void theMessagesPageCountsWhatIsUnreadAndListsTheChats() {
        // A single unread reward makes the care counter show 1. The system counter and the
        // join-request row stay hidden because nothing else is seeded for this user.
        insert("score_logs", "company_id", "1001", "send_id", "2003", "receive_id", "2002", "score", "20",
                "remark", "谢谢帮忙", "created_at", Backend.now());
        login("13900000002", "123456", MainActivity.class);
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        MsgFragment page = new MsgFragment();
        // commitNow attaches the page to the main screen's content frame at once, so its view
        // exists before the next line reads it.
        host.get().getSupportFragmentManager().beginTransaction().add(R.id.fl_content, page).commitNow();
        View view = page.getView();
        waitUntil(() -> view.findViewById(R.id.tv_care_num).getVisibility() == View.VISIBLE);
        assertEquals("1", text(view, R.id.tv_care_num));
        assertEquals(View.GONE, view.findViewById(R.id.tv_sys_num).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rl_apply).getVisibility());

        click(host.get(), R.id.rl_care);
        Intent care = waitForStarted(host.get());
        assertEquals(CareListActivity.class.getName(), care.getComponent().getClassName());
        ActivityController<CareListActivity> careList = Robolectric.buildActivity(CareListActivity.class, care).setup();
        listOf(careList.get(), 1);
        // The counter hides once the care list has loaded and been paused, so viewing the list is
        // what marks the rewards as seen.
        careList.pause();
        waitUntil(() -> view.findViewById(R.id.tv_care_num).getVisibility() == View.GONE);

        Activity colleague = Robolectric.buildActivity(ContactInfoDetailsActivity.class,
                new Intent().putExtra("id", "2003")).setup().get();
        // The phone field is awaited before the chat button is clicked because the chat is keyed
        // by that number.
        waitUntil(() -> !text(colleague.getWindow().getDecorView(), R.id.tv_phone).isEmpty());
        click(colleague, R.id.ll_chat);
        Activity chat = openNext(colleague, ChatActivity.class);
        type(chat, R.id.et_sendmessage, "明天开会");
        click(chat, R.id.btn_send);
        // Pausing and resuming the host refreshes the chat list. Each item reads as the contact's
        // phone, a full-width colon, then the last message, and clicking it reopens the chat with
        // that phone as userId.
        host.pause().resume();
        ListView chats = (ListView) view.findViewById(R.id.lv_chat);
        assertEquals("15800000003：明天开会", chats.getAdapter().getItem(0));
        chats.performItemClick(null, 0, 0);
        Intent again = waitForStarted(host.get());
        assertEquals(ChatActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("15800000003", again.getStringExtra("userId"));
    }

    /** Sends the broadcast that the push SDK delivers when the user opens a notification of the payload. */
    static void openPush(String payload) {
        // The payload travels as JSON text in the push SDK's extra field. Idling the main looper
        // runs the receiver before the caller inspects started activities.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, payload);
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anOpenedPushStartsTheScreenItsTypeNames() {
        // Type "5" opens the schedule detail with item_id. Type "8" opens the approval detail with
        // its own type extra "1" and passes work_user_id on as workflow_node_userid. Type "3"
        // needs no ids and opens the care list.
        openPush("{\"type\":\"5\",\"item_id\":\"77\"}");
        Intent schedule = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScheduleDetailsActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals("77", schedule.getStringExtra("item_id"));

        openPush("{\"type\":\"8\",\"item_id\":\"78\",\"work_user_id\":\"9\",\"work_id\":\"8\"}");
        Intent leave = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VacateDetialActivity.class.getName(), leave.getComponent().getClassName());
        assertEquals("1", leave.getStringExtra("type"));
        assertEquals("9", leave.getStringExtra("workflow_node_userid"));

        openPush("{\"type\":\"3\"}");
        assertEquals(CareListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushOfATypeWithNoScreenOpensNothing() {
        // No screen is mapped to this type, so the receiver starts nothing and no intent is left
        // queued.
        openPush("{\"type\":\"50\",\"item_id\":\"79\"}");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void careListsTheGiftsAndRewardsReceivedWithTheirActions() {
        JSONObject gift = insert("gift_logs", "company_id", "1001", "send_id", "2003", "receive_id", "2002",
                "gift_id", "5101", "count", "1", "score", "10", "remark", "辛苦了", "created_at", Backend.now());
        insert("score_logs", "company_id", "1001", "send_id", "2003", "receive_id", "2002", "score", "20",
                "remark", "谢谢帮忙", "created_at", Backend.now());
        login("13900000002", "123456", MainActivity.class);
        Activity care = Robolectric.setupActivity(CareListActivity.class);
        // Both rows belong to user 2002, and the reward, inserted last, is listed first.
        ListView lv = listOf(care, 2);

        View reward = row(lv, 0);
        assertEquals("王强给你打赏点币：", text(reward, R.id.tv_title));
        assertEquals("20", text(reward, R.id.tv_coin_count));
        assertEquals("谢谢帮忙", text(reward, R.id.tv_content));
        // The left action on a reward row opens a chat with the sender, keyed by phone. On a gift
        // row, the left action opens the records screen with type "1" and the right action opens
        // the record detail by the gift log's id.
        reward.findViewById(R.id.item_tv_left).performClick();
        Intent chat = waitForStarted(care);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("15800000003", chat.getStringExtra("userId"));

        View present = row(lv, 1);
        assertEquals("王强送你一份礼物", text(present, R.id.tv_title));
        assertEquals("查看礼单", text(present, R.id.item_tv_left));
        present.findViewById(R.id.item_tv_left).performClick();
        Intent records = waitForStarted(care);
        assertEquals(WaywardRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("1", records.getStringExtra("type"));
        present.findViewById(R.id.item_tv_right).performClick();
        Intent detail = waitForStarted(care);
        assertEquals(WardRecordDetailActicity.class.getName(), detail.getComponent().getClassName());
        assertEquals(gift.getString("id"), detail.getStringExtra("id"));
    }

    /** A pending request of 18600000005 (no company) to join company 1001, as an admin sees it. */
    ListView joinRequestAsTheAdminSeesIt() {
        // The id is reserved first because the request uses it as both id and item_id. The request
        // is pending, with manage_status "0" and no examiner yet.
        String id = backend.store().nextId("join_requests");
        insert("join_requests", "id", id, "item_id", id, "user_id", "2005", "company_id", "1001", "reason", "老同事介绍",
                "invitecode", "", "manage_status", "0", "time", Backend.now(), "examine_user_id", "", "sp_time", "");
        login("13800000001", "123456", MainActivity.class);
        Activity apply = Robolectric.setupActivity(CompyApplyActivity.class);
        ListView lv = listOf(apply, 1);
        assertEquals("陈静（18600000005）申请加入公司：老同事介绍", text(row(lv, 0), R.id.tv_content));
        return lv;
    }

    @Test
    public void anAdminLetsTheApplicantIntoTheCompany() {
        ListView lv = joinRequestAsTheAdminSeesIt();
        // The list's context is the request screen itself; it is recovered here because the helper
        // returns only the list.
        Activity apply = (Activity) lv.getContext();
        // Agreeing starts the organization screen for the applicant so a position can be picked.
        // The row switches straight away to the approved label and hides the agree button.
        row(lv, 0).findViewById(R.id.tv_agree).performClick();
        Intent org = waitForStarted(apply);
        assertEquals(OrganizationFrameworkActivity.class.getName(), org.getComponent().getClassName());
        assertEquals("2005", org.getStringExtra("userId"));
        View done = row(lv, 0);
        assertEquals("已通过", text(done, R.id.tv_dealed));
        assertEquals(View.GONE, done.findViewById(R.id.tv_agree).getVisibility());

        // The applicant's next login reaches the main screen, and the store shows the applicant
        // now belongs to company 1001.
        login("18600000005", "123456", MainActivity.class);
        assertEquals("1001", backend.store().find("users", "id", "2005").getString("company_id"));
    }

    @Test
    public void anAdminTurnsTheApplicantDown() {
        ListView lv = joinRequestAsTheAdminSeesIt();
        row(lv, 0).findViewById(R.id.tv_disagree).performClick();
        // The row is awaited because it updates only after the server answers. The store then
        // records admin 2001 as the examiner, and the applicant still lands on the no-company
        // screen.
        waitUntil(() -> "不通过".equals(text(row(lv, 0), R.id.tv_dealed)));
        assertEquals("2001", backend.store().find("join_requests", "user_id", "2005").getString("examine_user_id"));
        login("18600000005", "123456", NoCompanyActivity.class);
    }

    @Test
    public void circleNoticesListLikesCommentsAndRepliesOnMyTalks() {
        // A talk by 2002 gets a like and a comment from others, a reply addressed to 2002, and a
        // like from 2002 itself. Only three rows appear, so the user's own like produces no
        // notice.
        JSONObject talk = insert("circle_talks", "company_id", "1001", "group_id", "", "user_id", "2002",
                "content", "今天签了大单", "created_at", Backend.now());
        insert("circle_likes", "s_id", talk.getString("id"), "user_id", "2003", "created_at", Backend.now());
        JSONObject comment = insert("circle_comments", "s_id", talk.getString("id"), "user_id", "2004",
                "content", "厉害", "created_at", Backend.now());
        insert("circle_replies", "comment_id", comment.getString("id"), "s_id", talk.getString("id"),
                "user_id", "2004", "receive_user_id", "2002", "content", "请客", "created_at", Backend.now());
        insert("circle_likes", "s_id", talk.getString("id"), "user_id", "2002", "created_at", Backend.now());
        login("13900000002", "123456", MainActivity.class);

        ListView lv = listOf(Robolectric.setupActivity(GroupNoticeActivity.class), 3);
        // The newest notice comes first: the reply, then the comment, then the like.
        assertEquals("刘洋回复了你：请客", text(row(lv, 0), R.id.tv_message));
        assertEquals("刘洋评论了你的动态：厉害", text(row(lv, 1), R.id.tv_message));
        assertEquals("王强赞了你的动态", text(row(lv, 2), R.id.tv_message));
        assertEquals(View.VISIBLE, row(lv, 2).findViewById(R.id.iv_show_ornot).getVisibility());

        // Building the screen a second time shows the like's marker gone, so loading the list
        // marks its notices read.
        ListView again = listOf(Robolectric.setupActivity(GroupNoticeActivity.class), 3);
        assertEquals(View.GONE, row(again, 2).findViewById(R.id.iv_show_ornot).getVisibility());
    }
}
