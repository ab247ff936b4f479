/*
 * Robolectric tests of the colleague circle: the feed, talk details, writing and forwarding talks,
 * groups and their members. Each test seeds data with api(), a synchronous HTTP call to the
 * backend's /apis/ path. It then opens screens as a given user with open(), which stores the user
 * and waits through idle() for the screen's OkHttpUtils requests. Views are driven with tap, click
 * and type, and both the screen text and the backend store tables are checked. To move between
 * screens, a test takes the started intent from the shadow, opens the next activity with it, and
 * passes that activity's result back with receiveResult.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.talvalor.office.activity.work.office.task.CreateTaskActivity;
import com.talvalor.office.entity.ColleagueGroupEntity;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.R;
import com.talvalor.office.utils.SharedPutils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CircleTest extends BackendTestCase {

    @Test
    public void feedShowsTheCompanyThenAGroupAndLoadsMore() throws Exception {
        // User 2001 creates an invite-only group (add type "2") and adds user 2002 through
        // visit-member, so 2002 may post in it as well as in the company group.
        String company = companyGroup();
        String team = newGroup("2001", "销售小组", "2");
        api("circle/visit-member", "user_id", "2001", "company_id", "1001", "group_id", team, "v_user_id", "2002");
        for (int i = 1; i <= 12; i++) {
            // Twelve company talks go in before the group talk, so the newest company talk is
            // "说说12".
            talk("2002", company, "说说" + i);
        }
        talk("2002", team, "小组说说");
        ColleagueGroupActivity1 feed = open(ColleagueGroupActivity1.class, "2001", new Intent());
        ListView lv = (ListView) feed.findViewById(R.id.lv_talk);
        // Only ten of the twelve company talks show at first; the rest come only through the
        // load-more row.
        waitUntil(() -> rows(lv) == 10);
        assertEquals("李娜", text(row(lv, 0), R.id.name));
        assertEquals("说说12", content(row(lv, 0)));
        assertEquals("来自公司", text(row(lv, 0), R.id.source));

        // The last adapter item is the load-more footer; its first child is the TextView that
        // loads the next page.
        TextView more = (TextView) ((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0);
        tap(more);
        // The looper is advanced one second, so work posted with a delay after the tap also runs
        // before the wait.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitUntil(() -> rows(lv) == 12);
        assertEquals("说说1", content(row(lv, 11)));

        // The view at adapter position 0 carries the range selector; tapping it opens a dialog
        // listing the groups the user can view.
        tap(lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_select_range));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv) != null);
        ListView ranges = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        assertEquals("公司", text(row(ranges, 0), R.id.tv_name));
        // Range row 0 is the company and row 1 is the invite-only group; picking row 1 leaves only
        // that group's single talk in the feed.
        tap(row(ranges, 1));
        waitUntil(() -> rows(lv) == 1 && "小组说说".equals(content(row(lv, 0))));
    }

    @Test
    public void feedRowsAreLikedCommentedAndDeletedInPlace() throws Exception {
        String group = companyGroup();
        String first = talk("2001", group, "第一条");
        talk("2002", group, "第二条");
        // User 2003 likes the first talk through the API, so that talk already has one liker
        // before the screen opens.
        api("circle/fabulous-shuo-shuo", "user_id", "2003", "company_id", "1001", "s_id", first, "flag", "1");
        ColleagueGroupActivity1 feed = open(ColleagueGroupActivity1.class, "2001", new Intent());
        ListView lv = (ListView) feed.findViewById(R.id.lv_talk);
        waitUntil(() -> rows(lv) == 2);
        // The feed is newest first, so row 0 is the talk by 2002 and row 1 is the viewer's own
        // talk.
        View second = row(lv, 0);
        tap(second.findViewById(R.id.ll_like));
        assertEquals("点赞成功", waitForToast());
        tap(second.findViewById(R.id.rb_special_focus));
        assertEquals("已特别关注", waitForToast());
        // The rows are read again after the taps, because the list is expected to show the new
        // like and follow state.
        View liked = row(lv, 0);
        View mine = row(lv, 1);
        assertEquals("1", text(liked, R.id.tv_like_num));
        assertEquals("2001", liker(liked, 0));
        assertEquals("2003", liker(mine, 0));
        // The follow button is hidden on the viewer's own talk.
        assertEquals(View.GONE, mine.findViewById(R.id.rb_special_focus).getVisibility());

        tap(liked.findViewById(R.id.ll_comment));
        assertEquals(View.VISIBLE, feed.findViewById(R.id.rl_bottom).getVisibility());
        click(feed, R.id.btn_send);
        // An empty comment is refused with a toast and no request, so the latest toast can be read
        // without waiting.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        type(feed, R.id.et_sendmessage, "赞同");
        click(feed, R.id.btn_send);
        assertEquals("评论成功", waitForToast());
        ListView comments = (ListView) row(lv, 0).findViewById(R.id.lv_comment);
        // Comment rows show the commenter's name followed by a full-width colon.
        assertEquals("张伟：", text(row(comments, 0), R.id.tv_comment_name));

        tap(row(lv, 1).findViewById(R.id.delete));
        // Deleting goes through a confirmation dialog, and its tv_right button confirms.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        assertEquals("删除成功", waitForToast());
        assertEquals(1, rows(lv));
        assertEquals("第二条", content(row(lv, 0)));
        // The deleted talk's row must be gone from circle_talks, not just from the list.
        assertEquals(null, backend.store().find("circle_talks", "id", first));
    }

    @Test
    public void coverPictureIsChangedAndKept() throws Exception {
        ColleagueGroupActivity1 feed = open(ColleagueGroupActivity1.class, "2001", new Intent());
        ListView lv = (ListView) feed.findViewById(R.id.lv_talk);
        tap(lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_cover));
        // Option tv_2 of the cover dialog starts a gallery pick for a result.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_2));
        Intent pick = shadowOf(feed).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image is expected to lead to a crop request, whose result carries the cropped
        // bitmap in the "data" extra.
        shadowOf(feed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(feed).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A 350 by 350 bitmap stands for the crop output; returning it triggers the upload and the
        // toast.
        Bitmap picked = Bitmap.createBitmap(350, 350, Bitmap.Config.ARGB_8888);
        shadowOf(feed).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        assertEquals("更换成功", waitForToast());
        // The stored cover path starts with uploads/circle/ and is kept on the user's row, so it
        // persists beyond this screen.
        String path = api("circle/get-cover-pic", "user_id", "2001", "company_id", "1001").getString("result");
        assertTrue(path.startsWith("uploads/circle/"));
        assertEquals(path, backend.store().find("users", "id", "2001").getString("circle_cover"));
        // User 2002 has no cover, and the endpoint answers with code 400.
        assertEquals(400, api("circle/get-cover-pic", "user_id", "2002", "company_id", "1001").getIntValue("code"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void talkWithEmojiMentionPhotosAndPlaceLeadsTheFeed() throws Exception {
        File gallery = Files.createTempDirectory("circle").toFile();
        // Four small files are written to a temporary folder, which is named through the
        // picture.gallery system property.
        for (int i = 1; i <= 4; i++) {
            Files.write(new File(gallery, "p" + i + ".png").toPath(), ("photo " + i).getBytes());
        }
        System.setProperty("picture.gallery", gallery.getPath());
        // office.location holds four comma-separated fields; the fourth, the street address, is
        // what the screen shows and sends.
        System.setProperty("office.location", "120.13,30.27,杭州市,杭州市西湖区文三路100号");
        talk("2002", companyGroup(), "早上好");
        ColleagueGroupActivity1 feed = open(ColleagueGroupActivity1.class, "2001", new Intent());
        ListView lv = (ListView) feed.findViewById(R.id.lv_talk);
        waitUntil(() -> rows(lv) == 1);
        click(feed, R.id.write);
        Intent write = shadowOf(feed).getNextStartedActivityForResult().intent;
        SendTalkActivity send = open(SendTalkActivity.class, "2001", write);
        assertEquals("公司", text(send, R.id.tv_range));
        // The send button stays hidden until the talk has text.
        assertEquals(View.GONE, send.findViewById(R.id.tv_send).getVisibility());
        type(send, R.id.et_edit, "周报已提交");
        click(send, R.id.footer_emoje);
        ViewPager pager = (ViewPager) send.findViewById(R.id.vPager);
        GridView emoji = (GridView) ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.gridview);
        // Emoji grid item 2 adds the token [bq_2] to the text, as the stored content shows.
        emoji.performItemClick(null, 2, 2);

        EditText words = (EditText) send.findViewById(R.id.et_edit);
        // The cursor is moved to the end so the mention is added after the emoji instead of at the
        // start.
        words.setSelection(words.length());
        click(send, R.id.footer_at);
        Intent at = shadowOf(send).getNextStartedActivityForResult().intent;
        AtGroupMemberListActivity members = open(AtGroupMemberListActivity.class, "2001", at);
        ListView people = (ListView) members.findViewById(R.id.lv_group);
        // The mention list holds all four members of company 1001.
        waitUntil(() -> people.getAdapter().getCount() == 4);
        assertEquals("张伟", text(members, R.id.tv_member_name));
        int lina = position(people, "李娜");
        people.performItemClick(null, lina, lina);
        shadowOf(send).receiveResult(at, Activity.RESULT_OK, shadowOf(members).getResultIntent());

        RecyclerView photos = (RecyclerView) send.findViewById(R.id.rv_photo);
        click(send, R.id.footer_photo);
        Intent picker = shadowOf(send).getNextStartedActivityForResult().intent;
        Activity chosen = Robolectric.buildActivity(PictureSelectorActivity.class, picker).setup().get();
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK, shadowOf(chosen).getResultIntent());
        // The photo list holds three items after the four files are offered, matching the three
        // images stored on the talk.
        assertEquals(3, photos.getAdapter().getItemCount());

        click(send, R.id.ll_addr);
        assertEquals("杭州市西湖区文三路100号", text(send, R.id.tv_addr));
        click(send, R.id.tv_send);
        waitUntil(send::isFinishing);
        JSONObject sent = backend.store().find("circle_talks", "address", "杭州市西湖区文三路100号");
        // The stored content keeps the emoji token, and the mention is written as @name followed
        // by a space.
        assertEquals("周报已提交[bq_2]@李娜 ", sent.getString("content"));
        // Mentioned user ids are stored comma-terminated: one mention of 2002 gives "2002,".
        assertEquals("2002,", sent.getString("at_user_id"));
        assertEquals(3, sent.getJSONArray("images").size());
        // The write screen's result goes back to the feed, which is expected to reload and put the
        // new talk first.
        shadowOf(feed).receiveResult(write, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        waitUntil(() -> rows(lv) == 2 && "周报已提交[bq_2]@李娜 ".equals(content(row(lv, 0))));
        assertEquals("杭州市西湖区文三路100号", text(row(lv, 0), R.id.tv_addr));
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.multi_imageview).getVisibility());
        // The delete control shows on the viewer's own talk only.
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, row(lv, 1).findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void deletedPlaceIsNotSentAfterTheNextFix() throws Exception {
        System.setProperty("office.location", "120.13,30.27,杭州市,杭州市西湖区文三路100号");
        SendTalkActivity send = open(SendTalkActivity.class, "2001", new Intent().putExtra("group_id", companyGroup()));
        click(send, R.id.ll_addr);
        assertEquals("杭州市西湖区文三路100号", text(send, R.id.tv_addr));
        click(send, R.id.iv_delete_location);
        // After the location is removed, the looper is advanced five seconds so any location
        // update still due runs before the send; the address must still go out empty.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        type(send, R.id.et_edit, "午饭去哪");
        click(send, R.id.tv_send);
        waitUntil(send::isFinishing);
        assertEquals("", backend.store().find("circle_talks", "content", "午饭去哪").getString("address"));
    }

    @Test
    public void cancelledPickerKeepsThePickedPhotos() throws Exception {
        File gallery = Files.createTempDirectory("circle").toFile();
        for (int i = 1; i <= 2; i++) {
            Files.write(new File(gallery, "p" + i + ".png").toPath(), ("photo " + i).getBytes());
        }
        System.setProperty("picture.gallery", gallery.getPath());
        SendTalkActivity send = open(SendTalkActivity.class, "2001", new Intent().putExtra("group_id", companyGroup()));
        click(send, R.id.footer_photo);
        Intent picker = shadowOf(send).getNextStartedActivityForResult().intent;
        Activity chosen = Robolectric.buildActivity(PictureSelectorActivity.class, picker).setup().get();
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK, shadowOf(chosen).getResultIntent());
        click(send, R.id.footer_photo);
        // A cancelled picker returns no data; the two photos picked before must be kept and sent.
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        type(send, R.id.et_edit, "两张照片");
        click(send, R.id.tv_send);
        waitUntil(send::isFinishing);
        assertEquals(2, backend.store().find("circle_talks", "content", "两张照片").getJSONArray("images").size());
    }

    @Test
    public void talkIsReadLikedFollowedCommentedRepliedAndDeleted() throws Exception {
        String group = companyGroup();
        String id = talk("2001", group, "季度目标");
        // User 2003's comment makes the count read "评论 1" before user 2002 opens the talk.
        api("circle/comment-shuo-shuo", "user_id", "2003", "company_id", "1001", "s_id", id, "content", "收到");
        TalkContentActivity talk = open(TalkContentActivity.class, "2002",
                new Intent().putExtra("id", id).putExtra("group_id", group));
        assertEquals("季度目标", text(talk, R.id.content));
        assertEquals("评论 1", text(talk, R.id.rb_comment));
        click(talk, R.id.ll_like);
        assertEquals("点赞成功", waitForToast());
        click(talk, R.id.rb_special_focus);
        assertEquals("已特别关注", waitForToast());
        // Following the talk's author from the detail screen stores a circle_focus row from the
        // viewer to the author.
        assertEquals("2001", backend.store().find("circle_focus", "user_id", "2002").getString("focus_user_id"));

        click(talk, R.id.ll_comment);
        type(talk, R.id.et_sendmessage, "好的");
        click(talk, R.id.btn_send);
        assertEquals("评论成功", waitForToast());
        // idle() is needed here because the comment list reloads through a request after the
        // toast.
        idle();
        ListView comments = (ListView) talk.findViewById(R.id.lv_like);
        waitUntil(() -> comments.getAdapter().getCount() == 2);
        assertEquals("评论 2", text(talk, R.id.rb_comment));
        // New comments are appended, so the viewer's comment is at index 1 after the earlier one.
        assertEquals("好的", text(row(comments, 1), R.id.tv_content));

        // The rb_comment control of a comment row starts a reply to that comment instead of a new
        // comment.
        tap(row(comments, 0).findViewById(R.id.rb_comment));
        type(talk, R.id.et_sendmessage, "辛苦了");
        click(talk, R.id.btn_send);
        assertEquals("回复成功", waitForToast());
        idle();
        ListView replies = (ListView) row(comments, 0).findViewById(R.id.lv_com_com);
        // Reply rows are plain text views whose whole text is the replier's name, a full-width
        // colon and the reply.
        assertEquals("李娜：辛苦了", text(row(replies, 0), android.R.id.text1, true));
        tap(row(comments, 0).findViewById(R.id.rb_like));
        assertEquals("点赞成功", waitForToast());
        // Liking the comment stores one row in circle_comment_likes, kept apart from the talk
        // likes.
        assertEquals(1, backend.store().table("circle_comment_likes").size());

        // rb_like_num switches the same lv_like list from comments to likers.
        click(talk, R.id.rb_like_num);
        idle();
        ListView likers = (ListView) talk.findViewById(R.id.lv_like);
        assertEquals("李娜", text(row(likers, 0), R.id.tv_name));
        // A second tap on like removes it, which also empties circle_likes.
        click(talk, R.id.ll_like);
        assertEquals("已取消点赞", waitForToast());
        assertTrue(backend.store().table("circle_likes").isEmpty());

        TalkContentActivity mine = open(TalkContentActivity.class, "2001",
                new Intent().putExtra("id", id).putExtra("group_id", group));
        // The author sees no follow button on their own talk.
        assertEquals(View.GONE, mine.findViewById(R.id.rb_special_focus).getVisibility());
        click(mine, R.id.delete);
        assertEquals("删除成功", waitForToast());
        // Deleting from the detail screen finishes it with RESULT_OK, which the caller can use to
        // refresh.
        assertTrue(mine.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
        // Deleting a talk also removes its comments from circle_comments.
        assertTrue(backend.store().table("circle_comments").isEmpty());
        TalkContentActivity gone = open(TalkContentActivity.class, "2002",
                new Intent().putExtra("id", id).putExtra("group_id", group));
        // Opening a deleted talk shows the no-data view and a toast instead of the talk.
        assertEquals(View.VISIBLE, gone.findViewById(R.id.ll_noData).getVisibility());
        assertEquals("该说说已被删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forwardShowsInTheFeedAndInTheForwardsTab() throws Exception {
        String group = companyGroup();
        String id = talk("2002", group, "新品发布会周五举行");
        ColleagueGroupActivity1 feed = open(ColleagueGroupActivity1.class, "2001", new Intent());
        ListView lv = (ListView) feed.findViewById(R.id.lv_talk);
        waitUntil(() -> rows(lv) == 1);
        // The forward control starts the forward screen for a result, and its intent is reused to
        // open it.
        tap(row(lv, 0).findViewById(R.id.ll_transmit));
        Intent forward = shadowOf(feed).getNextStartedActivityForResult().intent;
        ForwardSendTalkActivity send = open(ForwardSendTalkActivity.class, "2001", forward);
        // The forward screen's text field is prefilled, and the test checks that text before
        // typing over it.
        assertEquals("转发说说", text(send, R.id.et_edit));
        type(send, R.id.et_edit, "值得一看");
        click(send, R.id.tv_send);
        waitUntil(send::isFinishing);
        shadowOf(feed).receiveResult(forward, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        waitUntil(() -> rows(lv) == 2);
        assertEquals("值得一看", content(row(lv, 0)));
        // A forwarded row shows the forwarder's own text, and under it the original author and
        // content after an @ and a full-width colon.
        assertEquals("@李娜：新品发布会周五举行", text(row(lv, 0), R.id.tv_forward_content));

        TalkContentActivity talk = open(TalkContentActivity.class, "2001",
                new Intent().putExtra("id", id).putExtra("group_id", group));
        // The original talk counts its forwards, and its forward tab lists who forwarded it and
        // what they wrote.
        assertEquals("转发 1", text(talk, R.id.rb_transpond));
        click(talk, R.id.rb_transpond);
        idle();
        ListView forwards = (ListView) talk.findViewById(R.id.lv_transpond);
        assertEquals("张伟", text(row(forwards, 0), R.id.tv_name));
        assertEquals("值得一看", text(row(forwards, 0), R.id.tv_content));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void forwardWithItsMentionsErasedIsSentWithoutThem() throws Exception {
        String group = companyGroup();
        String id = talk("2002", group, "新品发布会周五举行");
        ForwardSendTalkActivity send = open(ForwardSendTalkActivity.class, "2001",
                new Intent().putExtra("group_id", group).putExtra("forward_s_id", id));
        // Two members are mentioned in turn; each pass opens the mention list with the intent just
        // started and returns the chosen row.
        for (String name : new String[]{"李娜", "王强"}) {
            click(send, R.id.footer_at);
            Intent at = shadowOf(send).getNextStartedActivityForResult().intent;
            AtGroupMemberListActivity members = open(AtGroupMemberListActivity.class, "2001", at);
            ListView people = (ListView) members.findViewById(R.id.lv_group);
            waitUntil(() -> people.getAdapter().getCount() == 4);
            int row = position(people, name);
            people.performItemClick(null, row, row);
            shadowOf(send).receiveResult(at, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        }
        // Typing over the field removes both mentions from the text, and the stored at_user_id
        // must then be empty; mentions no longer in the text are not sent.
        type(send, R.id.et_edit, "值得一看");
        click(send, R.id.tv_send);
        waitUntil(send::isFinishing);
        assertEquals("", backend.store().find("circle_talks", "content", "值得一看").getString("at_user_id"));
    }

    @Test
    public void talkTurnsIntoATaskWithItsText() throws Exception {
        String group = companyGroup();
        // The content mixes a plain "bq" with the emoji token [bq_3], to show that only the
        // bracketed token is removed.
        String id = talk("2002", group, "bq项目1期[bq_3]上线");
        ColleagueGroupActivity1 feed = open(ColleagueGroupActivity1.class, "2001", new Intent());
        ListView lv = (ListView) feed.findViewById(R.id.lv_talk);
        waitUntil(() -> rows(lv) == 1);
        tap(row(lv, 0).findViewById(R.id.ll_toTask));
        Intent task = shadowOf(feed).getNextStartedActivity();
        CreateTaskActivity create = open(CreateTaskActivity.class, "2001", task);
        // Turning a talk into a task from the feed fills the task remark with the text with the
        // emoji token removed.
        assertEquals("bq项目1期上线", text(create, R.id.et_remark));

        TalkContentActivity talk = open(TalkContentActivity.class, "2001",
                new Intent().putExtra("id", id).putExtra("group_id", group));
        click(talk, R.id.ll_toTask);
        // The detail screen passes the same cleaned text to the task screen in the
        // colleague_content extra.
        assertEquals("bq项目1期上线", shadowOf(talk).getNextStartedActivity().getStringExtra("colleague_content"));
    }

    @Test
    public void groupIsCreatedEditedAndDissolved() throws Exception {
        ColleagueGroupManageActivity manage = open(ColleagueGroupManageActivity.class, "2001", new Intent());
        click(manage, R.id.rl_right);
        AddGroupActivity add = open(AddGroupActivity.class, "2001", shadowOf(manage).getNextStartedActivity());
        // The group number is shown before the group exists, and it is kept to compare with the
        // stored group_num.
        String shown = text(add, R.id.tv_group_id);
        click(add, R.id.tv_commit);
        // Commit checks run in a fixed order: join mode first, then an empty name, then the name
        // length.
        assertEquals("请选择添加方式", ShadowToast.getTextOfLatestToast());
        click(add, R.id.rl_join2);
        click(add, R.id.tv_commit);
        assertEquals("请添加小组名称", ShadowToast.getTextOfLatestToast());
        // This name has exactly 20 characters and is refused.
        type(add, R.id.et_group_name, "一二三四五六七八九十一二三四五六七八九十");
        click(add, R.id.tv_commit);
        assertEquals("字数超过20个字，请重新输入", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_group_name, "市场小组");
        click(add, R.id.tv_commit);
        assertEquals("创建成功", waitForToast());
        JSONObject made = backend.store().find("circle_groups", "group_name", "市场小组");
        assertEquals(shown, made.getString("group_num"));
        // Choosing rl_join2 stores add_type "2", which the group info screen shows as invite only.
        assertEquals("2", made.getString("add_type"));

        click(manage, R.id.ll_my_group);
        MyGroupActivity mine = open(MyGroupActivity.class, "2001", shadowOf(manage).getNextStartedActivity());
        ListView groups = (ListView) mine.findViewById(R.id.lv_group);
        waitUntil(() -> groups.getAdapter().getCount() == 2);
        // Row 0 is the company group, which has no management area, and the new group follows it.
        assertEquals(View.GONE, row(groups, 0).findViewById(R.id.rl_my_group).getVisibility());
        assertEquals("市场小组", text(row(groups, 1), R.id.group_name));
        groups.performItemClick(null, 1, 1);
        Intent info = shadowOf(mine).getNextStartedActivityForResult().intent;
        GroupApplyActivity apply = open(GroupApplyActivity.class, "2001", info);
        assertEquals(shown, text(apply, R.id.tv_group_id));
        assertEquals("1名成员", text(apply, R.id.tv_number));
        assertEquals("组员邀请才能进入", text(apply, R.id.tv_apply_type));
        // The apply button is hidden because the viewer is already a member.
        assertEquals(View.GONE, apply.findViewById(R.id.tv_apply).getVisibility());

        click(apply, R.id.rl_right);
        Intent editing = shadowOf(apply).getNextStartedActivityForResult().intent;
        EditGroupActivity edit = open(EditGroupActivity.class, "2001", editing);
        assertEquals("市场小组", text(edit, R.id.et_group_name));
        type(edit, R.id.et_group_name, "市场部");
        // rl_join3 switches the group to join on application approved by the admin, shown below as
        // add type text.
        click(edit, R.id.rl_join3);
        click(edit, R.id.tv_commit);
        assertEquals("修改成功", waitForToast());
        shadowOf(apply).receiveResult(editing, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("市场部", text(apply, R.id.tv_name));
        assertEquals("个人申请管理员批准才能进入", text(apply, R.id.tv_apply_type));
        // The group list reloads through a request after the edit, so idle() runs before waiting
        // for the new name.
        idle();
        waitUntil(() -> "市场部".equals(text(row(groups, 1), R.id.group_name)));

        // The same edit intent opens a fresh edit screen, this time to dissolve the group.
        EditGroupActivity dissolve = open(EditGroupActivity.class, "2001", editing);
        click(dissolve, R.id.rl_right);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        assertEquals("解散成功", waitForToast());
        shadowOf(apply).receiveResult(editing, Activity.RESULT_OK, shadowOf(dissolve).getResultIntent());
        // The dissolve result finishes the group info screen, since the group no longer exists.
        assertTrue(apply.isFinishing());
        idle();
        waitUntil(() -> groups.getAdapter().getCount() == 1);
        // Dissolving the group removes its member rows, leaving circle_members empty.
        assertTrue(backend.store().table("circle_members").isEmpty());
    }

    @Test
    public void membersAreInvitedRemovedAndOthersApplyToJoin() throws Exception {
        String team = newGroup("2001", "篮球小组", "2");
        newGroup("2001", "读书会", "3");
        // The group info screen is opened directly with the extras the list would pass, with the
        // viewer marked as admin and member.
        GroupApplyActivity apply = open(GroupApplyActivity.class, "2001", new Intent().putExtra("group_id", team)
                .putExtra("group_name", "篮球小组").putExtra("add_type", "2").putExtra("group_num", "600001")
                .putExtra("isAdmin", 1).putExtra("isIn", 1));
        click(apply, R.id.ll_number);
        Intent list = shadowOf(apply).getNextStartedActivityForResult().intent;
        GroupMemberListActivity members = open(GroupMemberListActivity.class, "2001", list);
        // Only the admin sees the invite button on the member list.
        assertEquals(View.VISIBLE, members.findViewById(R.id.rl_right).getVisibility());
        assertEquals("张伟", text(members, R.id.tv_member_name));
        click(members, R.id.rl_right);
        InviteGroupActivity invite = open(InviteGroupActivity.class, "2001", shadowOf(members).getNextStartedActivity());
        ListView staff = (ListView) invite.findViewById(R.id.lv);
        click(invite, R.id.rl_right);
        assertEquals("请添加人员", ShadowToast.getTextOfLatestToast());
        // Row 0 of the invite list, the viewer, has no checkbox because the viewer is already in
        // the group.
        assertEquals(View.GONE, row(staff, 0).findViewById(R.id.item_cb).getVisibility());
        type(invite, R.id.query, "王");
        // The query narrows the four staff rows to the one matching name, and selecting it there
        // must survive the filter being cleared.
        waitUntil(() -> staff.getAdapter().getCount() == 1);
        tap(row(staff, 0).findViewById(R.id.item_ll));
        type(invite, R.id.query, "");
        waitUntil(() -> staff.getAdapter().getCount() == 4);
        // With the filter cleared, the selection stays on row 2, user 2003, while row 0 stays
        // unchecked.
        assertTrue(((CheckBox) row(staff, 2).findViewById(R.id.item_cb)).isChecked());
        assertFalse(((CheckBox) row(staff, 0).findViewById(R.id.item_cb)).isChecked());
        tap(row(staff, 1).findViewById(R.id.item_ll));
        click(invite, R.id.rl_right);
        assertEquals("邀请成功", waitForToast());
        assertTrue(invite.isFinishing());

        GroupMemberListActivity again = open(GroupMemberListActivity.class, "2001", list);
        ListView lv = (ListView) again.findViewById(R.id.lv_group);
        // The group now has the admin and the two invited users.
        assertEquals(3, lv.getAdapter().getCount());
        int wang = position(lv, "王强");
        tap(row(lv, wang).findViewById(R.id.tv_delete));
        assertEquals("移除成功", waitForToast());
        idle();
        assertEquals(2, lv.getAdapter().getCount());
        // Removing a member sets RESULT_OK, so the screen that opened the list can refresh its
        // member count.
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());

        GroupListActivity groups = open(GroupListActivity.class, "2003", new Intent());
        ListView all = (ListView) groups.findViewById(R.id.lv);
        // For user 2003 the list shows two groups: the company group, which it already belongs to,
        // and the 读书会 group it may apply to.
        waitUntil(() -> rows(all) == 2);
        // No join button shows on a group the viewer already belongs to.
        assertEquals(View.GONE, row(all, 0).findViewById(R.id.tv_send).getVisibility());
        assertEquals("申请加入", text(row(all, 1), R.id.tv_send));
        tap(row(all, 1).findViewById(R.id.tv_send));
        GroupApplyActivity join = open(GroupApplyActivity.class, "2003", shadowOf(groups).getNextStartedActivity());
        assertEquals(View.VISIBLE, join.findViewById(R.id.tv_apply).getVisibility());
        click(join, R.id.tv_apply);
        ApplyReasonActivity reason = open(ApplyReasonActivity.class, "2003", shadowOf(join).getNextStartedActivity());
        // The send button stays hidden until a reason is typed.
        assertEquals(View.GONE, reason.findViewById(R.id.tv_send).getVisibility());
        type(reason, R.id.et_edit, "喜欢读书");
        click(reason, R.id.tv_send);
        assertEquals("申请已提交，请等待管理员审核", waitForToast());
        assertEquals("喜欢读书", backend.store().find("circle_applies", "user_id", "2003").getString("reason"));
        // A second application to the same group, here opened straight from its id, is refused
        // while the first one waits.
        ApplyReasonActivity twice = open(ApplyReasonActivity.class, "2003", new Intent().putExtra("group_id",
                backend.store().find("circle_groups", "group_name", "读书会").getString("id")));
        type(twice, R.id.et_edit, "再次申请");
        click(twice, R.id.tv_send);
        assertEquals("您已申请，请等待管理员审核", waitForToast());
    }

    @Test
    public void standInRefusesWhatOnlyTheAdminOrAuthorMayDo() throws Exception {
        String group = newGroup("2001", "篮球小组", "1");
        String id = talk("2001", group, "周六打球");
        // Each refusal is read from the message field of the JSON answer.
        assertEquals("您不是该小组成员", api("circle/send-shuo-shuo", "user_id", "2002", "company_id", "1001",
                "group_id", group, "content", "我也来").getString("message"));
        assertEquals("只有管理员可以邀请", api("circle/visit-member", "user_id", "2002", "company_id", "1001",
                "group_id", group, "v_user_id", "2003").getString("message"));
        // The invite list holds a duplicate id; the group ends with two members, the admin and
        // 2002 once.
        api("circle/visit-member", "user_id", "2001", "company_id", "1001", "group_id", group, "v_user_id", "2002,2002");
        assertEquals(2, backend.store().findAll("circle_members", "group_id", group).size());
        assertEquals("只能删除自己的说说", api("circle/delete-shuo-shuo", "user_id", "2002", "company_id", "1001",
                "s_id", id, "group_id", group).getString("message"));
        // The member row's own id is sent as group_user_id alongside the user id to remove.
        String lina = backend.store().find("circle_members", "user_id", "2002").getString("id");
        assertEquals("只有管理员可以操作", api("circle/remove-group-member", "user_id", "2002", "company_id", "1001",
                "group_id", group, "remove_user_id", "2002", "group_user_id", lina).getString("message"));
        assertEquals("只有管理员可以操作", api("circle/delete-group", "user_id", "2002", "company_id", "1001",
                "group_id", group).getString("message"));
        // Even the admin cannot dissolve the company group.
        assertEquals("公司不能解散", api("circle/delete-group", "user_id", "2001", "company_id", "1001",
                "group_id", companyGroup()).getString("message"));
        api("circle/fabulous-shuo-shuo", "user_id", "2002", "company_id", "1001", "s_id", id, "flag", "1");
        assertEquals("您已赞过", api("circle/fabulous-shuo-shuo", "user_id", "2002", "company_id", "1001",
                "s_id", id, "flag", "1").getString("message"));
        assertEquals("请输入评论内容", api("circle/comment-shuo-shuo", "user_id", "2002", "company_id", "1001",
                "s_id", id, "content", " ").getString("message"));
        // Dissolving a group also removes its talks and their likes.
        api("circle/delete-group", "user_id", "2001", "company_id", "1001", "group_id", group);
        assertTrue(backend.store().table("circle_talks").isEmpty());
        assertTrue(backend.store().table("circle_likes").isEmpty());
    }

    // ---- helpers ----

    /** Opens the screen as the staff member, once its first loads are answered. */
    static <T extends Activity> T open(Class<T> screen, String userId, Intent intent) {
        // Stores user, company and display name before building the screen, so its setup reads
        // this user.
        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        sp.setUserID(userId);
        sp.setCompany_id("1001");
        // The display name is taken from NAMES by user id minus 2001: 2003 gives index 2. Ids
        // outside 2001 to 2004 throw ArrayIndexOutOfBoundsException.
        sp.setUserName(NAMES[Integer.parseInt(userId) - 2001]);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Display names of users 2001 to 2004, in id order.
     */
    static final String[] NAMES = {"张伟", "李娜", "王强", "刘洋"};

    protected static void idle() {
        // Waits for both running and queued calls of the OkHttpUtils client, then drains the main
        // looper so their callbacks run.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    String companyGroup() throws Exception {
        // The company-wide group is found by its name through name-by-id, and its id is read from
        // the result object.
        return api("circle/name-by-id", "user_id", "2001", "company_id", "1001", "name", "公司")
                .getJSONObject("result").getString("id");
    }

    /** A group made through the stand-in; returns its id. */
    String newGroup(String admin, String name, String addType) throws Exception {
        // The create call must answer code 200. The new group is then looked up by name, so two
        // groups with the same name would return the first one found.
        assertEquals(200, api("circle/create-group", "user_id", admin, "company_id", "1001", "group_name", name,
                "add_type", addType).getIntValue("code"));
        return backend.store().find("circle_groups", "group_name", name).getString("id");
    }

    /** A talk sent through the stand-in; returns its id. */
    String talk(String userId, String groupId, String content) throws Exception {
        // The talk is sent with an empty address and no mentions, and it is posted in the group it
        // belongs to.
        assertEquals(200, api("circle/send-shuo-shuo", "user_id", userId, "company_id", "1001", "group_id", groupId,
                "current_group_id", groupId, "content", content, "address", "", "at_user_id", "").getIntValue("code"));
        // The new talk's id is taken from the last row of circle_talks, so this depends on inserts
        // being appended.
        List<JSONObject> talks = backend.store().table("circle_talks");
        return talks.get(talks.size() - 1).getString("id");
    }

    JSONObject api(String path, String... params) throws Exception {
        // Calls go to the backend on localhost at its port under /apis/, with parameters added as
        // query pairs; a trailing key with no value is dropped.
        HttpUrl.Builder url = HttpUrl.get("http://127.0.0.1:" + backend.port() + "/apis/" + path).newBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        // A separate OkHttpClient is used, so these calls never appear in the dispatcher counts
        // that idle() waits on. try-with-resources closes the response after its body is read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url.build()).build()).execute()) {
            return JSON.parseObject(r.body().string());
        }
    }

    static void tap(View view) {
        // Toasts are reset first, so a later waitForToast sees only a toast raised by this tap.
        ShadowToast.reset();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }



    /** The text of an ExpandTextView (its first child). */
    static String content(View row) {
        // The content view is a ViewGroup whose first child is the TextView that holds the talk
        // text.
        return ((TextView) ((ViewGroup) row.findViewById(R.id.content)).getChildAt(0)).getText().toString();
    }

    /** The user id of a liker shown in the row's like grid. */
    static String liker(View row, int position) {
        // Each item of the like grid is an AllShuoFabulousBean, whose user id identifies the
        // liker.
        return ((ColleagueGroupEntity.ResultBean.AllShuoFabulousBean)
                ((GridView) row.findViewById(R.id.gv_like)).getAdapter().getItem(position)).getUser_id();
    }

    /** The position of the member row of that name. */
    static int position(ListView lv, String name) {
        // Rows are compared by member name in adapter order, so the first matching row wins.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (name.equals(((com.talvalor.office.entity.GroupDetialMemberEntity1) lv.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        // A missing name fails the test with the name as the message.
        throw new AssertionError(name);
    }

    /** The text of the view, or of the view itself when whole. */
    static String text(View view, int id, boolean whole) {
        // When whole is true the view itself must be a TextView and id is ignored; this reads
        // reply rows that are bare text views.
        return ((TextView) (whole ? view : view.findViewById(id))).getText().toString();
    }
}
