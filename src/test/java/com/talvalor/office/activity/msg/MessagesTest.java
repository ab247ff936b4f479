package com.talvalor.office.activity.msg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.NoCompanyActivity;
import com.talvalor.office.activity.my.manager.organization.OrganizationFrameworkActivity;
import com.talvalor.office.activity.work.function.WardRecordDetailActicity;
import com.talvalor.office.activity.work.function.WaywardRecordActivity;
import com.talvalor.office.hx.chatui.activity.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;

import static org.junit.Assert.assertEquals;

public class MessagesTest extends BackendTestCase {

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int rows(ListView lv) {
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    /** Row i of the list as its adapter draws it now. */
    static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    /** Opens the screen and waits until its list holds n rows. */
    static ListView listOf(Activity screen, int n) {
        ListView lv = (ListView) screen.findViewById(R.id.lv);
        waitUntil(() -> rows(lv) == n);
        return lv;
    }

    JSONObject insert(String table, Object... keyValues) {
        JSONObject row = Backend.json(keyValues);
        backend.store().insert(table, row);
        return row;
    }

    @Test
    public void careListsTheGiftsAndRewardsReceivedWithTheirActions() {
        JSONObject gift = insert("gift_logs", "company_id", "1001", "send_id", "2003", "receive_id", "2002",
                "gift_id", "5101", "count", "1", "score", "10", "remark", "辛苦了", "created_at", Backend.now());
        insert("score_logs", "company_id", "1001", "send_id", "2003", "receive_id", "2002", "score", "20",
                "remark", "谢谢帮忙", "created_at", Backend.now());
        login("13900000002", "123456", MainActivity.class);
        Activity care = Robolectric.setupActivity(CareListActivity.class);
        ListView lv = listOf(care, 2);

        View reward = row(lv, 0);
        assertEquals("王强给你打赏点币：", text(reward, R.id.tv_title));
        assertEquals("20", text(reward, R.id.tv_coin_count));
        assertEquals("谢谢帮忙", text(reward, R.id.tv_content));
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
        Activity apply = (Activity) lv.getContext();
        row(lv, 0).findViewById(R.id.tv_agree).performClick();
        Intent org = waitForStarted(apply);
        assertEquals(OrganizationFrameworkActivity.class.getName(), org.getComponent().getClassName());
        assertEquals("2005", org.getStringExtra("userId"));
        View done = row(lv, 0);
        assertEquals("已通过", text(done, R.id.tv_dealed));
        assertEquals(View.GONE, done.findViewById(R.id.tv_agree).getVisibility());

        login("18600000005", "123456", MainActivity.class);
        assertEquals("1001", backend.store().find("users", "id", "2005").getString("company_id"));
    }

    @Test
    public void anAdminTurnsTheApplicantDown() {
        ListView lv = joinRequestAsTheAdminSeesIt();
        row(lv, 0).findViewById(R.id.tv_disagree).performClick();
        waitUntil(() -> "不通过".equals(text(row(lv, 0), R.id.tv_dealed)));
        assertEquals("2001", backend.store().find("join_requests", "user_id", "2005").getString("examine_user_id"));
        login("18600000005", "123456", NoCompanyActivity.class);
    }

    @Test
    public void circleNoticesListLikesCommentsAndRepliesOnMyTalks() {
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
        assertEquals("刘洋回复了你：请客", text(row(lv, 0), R.id.tv_message));
        assertEquals("刘洋评论了你的动态：厉害", text(row(lv, 1), R.id.tv_message));
        assertEquals("王强赞了你的动态", text(row(lv, 2), R.id.tv_message));
        assertEquals(View.VISIBLE, row(lv, 2).findViewById(R.id.iv_show_ornot).getVisibility());

        ListView again = listOf(Robolectric.setupActivity(GroupNoticeActivity.class), 3);
        assertEquals(View.GONE, row(again, 2).findViewById(R.id.iv_show_ornot).getVisibility());
    }
}
