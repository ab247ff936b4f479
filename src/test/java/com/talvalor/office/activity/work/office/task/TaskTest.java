/*
 * Drives the task screens in Robolectric against the test backend: the filtered task list,
 * creating and editing tasks, form refusals, starting, commenting and finishing, reminders,
 * sub-tasks and their log, member search, recycled list rows and screens closed while requests are
 * pending. State is often set up by calling the backend's HTTP API directly through api(), with
 * newTask() creating a task and returning its id. Screens are opened by open(), which sets the
 * user and company in SharedPutils before creation and waits until OkHttp has no running calls.
 * Lists are checked through rows() and row(), and drop-down filters through pick().
 */
package com.talvalor.office.activity.work.office.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.R;
import com.talvalor.office.utils.SharedPutils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskTest extends BackendTestCase {

    @Test
    public void listsMyTasksByStateAndRole() throws Exception {
        String report = newTask("2001", "季度总结", "2002");
        api("user-task01/start-task", "user_id", "2001", "task_id", report);
        newTask("2002", "客户回访", "2003");
        newTask("2003", "招聘计划", "2004");
        TaskActivity tasks = open(TaskActivity.class, "2002", null);
        ListView lv = (ListView) tasks.findViewById(R.id.lv);
        waitUntil(() -> rows(lv) == 2);
        assertEquals("客户回访", text(row(lv, 0), R.id.tv_task_name));
        assertEquals("开始任务", text(row(lv, 0), R.id.tv_state));
        assertEquals("季度总结", text(row(lv, 1), R.id.tv_task_name));
        assertEquals("进行中", text(row(lv, 1), R.id.tv_state));
        assertEquals(" 共1人参与", text(row(lv, 1), R.id.tv_mem));
        // getView(1, row 0) rebinds the first row's view for the started task, the way a scrolled
        // ListView recycles it; the recycled state label must lose the start click listener the
        // first row had.
        assertFalse(lv.getAdapter().getView(1, row(lv, 0), lv).findViewById(R.id.tv_state).hasOnClickListeners());
        // The third child is the load-more footer; tapping it with no further page should hide it.
        TextView more = (TextView) ((ViewGroup) row(lv, 2)).getChildAt(0);
        assertEquals("上拉加载更多", more.getText().toString());
        tap(more);
        waitUntil(() -> more.getVisibility() == View.GONE);

        // Filter item 2 of the state drop-down leaves only the started task and sets the header
        // text.
        pick(tasks, R.id.rl_going, 2);
        waitUntil(() -> rows(lv) == 1 && "季度总结".equals(text(row(lv, 0), R.id.tv_task_name)));
        assertEquals("进行中", text(tasks, R.id.tv_going));
        // Combining range item 0 with the state filter is expected to match nothing, then state
        // item 0 with that range keeps only the unstarted task that 2002 published.
        pick(tasks, R.id.rl_range, 0);
        waitUntil(() -> tasks.findViewById(R.id.ll_noData).getVisibility() == View.VISIBLE);
        pick(tasks, R.id.rl_going, 0);
        waitUntil(() -> rows(lv) == 1 && "客户回访".equals(text(row(lv, 0), R.id.tv_task_name)));
    }

    @Test
    public void createsTaskWithPeoplePhotosAndDeadline() throws Exception {
        // Four gallery files, from which the create screen is expected to keep three photos.
        File gallery = new File(Files.createTempDirectory("task").toFile(), "storage/DCIM");
        assertTrue(gallery.mkdirs());
        for (int i = 1; i <= 4; i++) {
            Files.write(new File(gallery, "p" + i + ".png").toPath(), ("photo " + i).getBytes());
        }
        System.setProperty("picture.gallery", gallery.getPath());
        // The list is filtered to an empty view before the task is created, so the later check
        // shows that it reloads and resets its filter to all.
        TaskActivity list = open(TaskActivity.class, "2001", null);
        pick(list, R.id.rl_going, 2);
        waitUntil(() -> list.findViewById(R.id.ll_noData).getVisibility() == View.VISIBLE);
        CreateTaskActivity create = open(CreateTaskActivity.class, "2001", null);
        type(create, R.id.et_task_name, "季度总结");
        type(create, R.id.et_remark, "汇总本季度销售数据");
        click(create, R.id.rl_urgency);
        ListView levels = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // Position 1 of the urgency dialog shows as urgent and is stored as level "2".
        levels.performItemClick(null, 1, 1);
        assertEquals("紧急", text(create, R.id.tv_urgency));

        click(create, R.id.rl_time);
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) time.findViewById(R.id.dp_date)).updateDate(2030, 5, 5);
        ((TimePicker) time.findViewById(R.id.tp_time)).setCurrentHour(18);
        ((TimePicker) time.findViewById(R.id.tp_time)).setCurrentMinute(30);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2030-06-5 18:30", text(create, R.id.tv_end_time));

        click(create, R.id.ll_member);
        Intent pickPeople = waitForStarted(create);
        SelectMemberActivity people = Robolectric.buildActivity(SelectMemberActivity.class, pickPeople).setup().get();
        ListView staff = (ListView) people.findViewById(R.id.lv);
        waitUntil(() -> staff.getAdapter() != null);
        // Four staff are expected; rows 1 and 2 are ticked, giving ids "2002,2003" and their names
        // in the same order.
        assertEquals(4, staff.getAdapter().getCount());
        assertEquals("销售部", text(row(staff, 1), R.id.item_tv_dept));
        tap(row(staff, 1).findViewById(R.id.item_ll));
        tap(row(staff, 2).findViewById(R.id.item_ll));
        click(people, R.id.rl_right);
        assertEquals("2002,2003", shadowOf(people).getResultIntent().getStringExtra("IDs"));
        assertEquals("李娜,王强", shadowOf(people).getResultIntent().getStringExtra("names"));
        shadowOf(create).receiveResult(pickPeople, Activity.RESULT_OK, shadowOf(people).getResultIntent());
        assertEquals("2", text(create, R.id.tv_doing_man));

        RecyclerView photos = (RecyclerView) create.findViewById(R.id.rv_photo);
        // Before any photo is picked the grid holds only the add cell.
        waitUntil(() -> photos.getChildCount() == 1);
        tap(photos.getChildAt(0));
        Intent gallerySent = waitForStarted(create);
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, gallerySent).setup().get();
        // The gallery picker's result is delivered as a confirmed pick; the grid adapter then
        // reports three items.
        shadowOf(create).receiveResult(gallerySent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(3, photos.getAdapter().getItemCount());

        click(create, R.id.rl_right);
        waitUntil(create::isFinishing);
        JSONObject task = backend.store().find("tasks", "title", "季度总结");
        assertEquals("2", task.getString("level"));
        assertEquals("2030-06-5 18:30", task.getString("end_time"));
        assertEquals("汇总本季度销售数据", task.getString("content"));
        assertEquals(3, task.getJSONArray("img_collection").size());
        // Each saved photo must also exist as an upload under uploads/task/.
        assertEquals(3, backend.store().table("uploads").stream().filter(u -> u.getString("path").startsWith("uploads/task/")).count());
        String photo = "http://app.tasks.example/" + task.getJSONArray("img_collection").getString(0);
        // The first stored photo path is fetched over HTTP and must return the bytes of one of the
        // gallery files.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(photo).build()).execute()) {
            assertTrue(r.body().string().startsWith("photo "));
        }
        // Both chosen members become task_users rows for the new task.
        assertEquals(2, backend.store().findAll("task_users", "task_id", task.getString("id")).size());
        ListView published = (ListView) list.findViewById(R.id.lv);
        waitUntil(() -> rows(published) == 1);
        assertEquals("全部", text(list, R.id.tv_going));
        assertEquals("开始任务", text(row(published, 0), R.id.tv_state));
        // User 2003, one of the members, must see the task with its urgency tag in their own list.
        TaskActivity joined = open(TaskActivity.class, "2003", null);
        ListView mine = (ListView) joined.findViewById(R.id.lv);
        waitUntil(() -> rows(mine) == 1);
        assertEquals("季度总结", text(row(mine, 0), R.id.tv_task_name));
        assertEquals("[紧急]", text(row(mine, 0), R.id.tv_level));
    }

    @Test
    public void formsRefuseMissingInput() {
        CreateTaskActivity create = open(CreateTaskActivity.class, "2001", null);
        String[] refusals = {"请输入任务名字", "请选择紧急程度", "请输入任务描述", "请选择任务参与人", "请选择截止日期"};
        // Each round submits, expects the i-th refusal, then fills only that field, so the next
        // submit reaches the next check; the deadline is never filled, so the last round ends on
        // its refusal.
        for (int i = 0; i < refusals.length; i++) {
            click(create, R.id.rl_right);
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            if (i == 0) {
                type(create, R.id.et_task_name, "季度总结");
            } else if (i == 1) {
                ((TextView) create.findViewById(R.id.tv_urgency)).setText("普通");
            } else if (i == 2) {
                type(create, R.id.et_remark, "汇总");
            } else if (i == 3) {
                click(create, R.id.ll_member);
                // A member result is delivered with made-up IDs and names extras instead of
                // running the picker.
                shadowOf(create).receiveResult(waitForStarted(create), Activity.RESULT_OK,
                        new Intent().putExtra("IDs", "2002").putExtra("names", "李娜"));
            }
        }
        SelectMemberActivity people = open(SelectMemberActivity.class, "2001", null);
        click(people, R.id.rl_right);
        assertEquals("请添加人员", ShadowToast.getTextOfLatestToast());
        // The sub-task form is opened with task id "1"; it must refuse first empty content, then a
        // missing assignee.
        CreateSubTaskActicity sub = open(CreateSubTaskActicity.class, "2001", "1");
        click(sub, R.id.rl_right);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        type(sub, R.id.et_remark, "整理数据");
        click(sub, R.id.rl_right);
        assertEquals("请选择指派人", ShadowToast.getTextOfLatestToast());
        // No refused submit may have stored anything.
        assertTrue(backend.store().table("tasks").isEmpty());
        assertTrue(backend.store().table("child_tasks").isEmpty());
    }

    @Test
    public void publisherStartsThenPeopleCommentReplyAndFinish() throws Exception {
        // A comment from the publisher exists before anyone opens the detail, so the comment list
        // starts with one row.
        String id = newTask("2001", "季度总结", "2002");
        api("user-task01/publish-task-comment", "user_id", "2001", "task_id", id, "commented_user_id", "",
                "content", "请本周完成");
        TaskDetialActivity early = open(TaskDetialActivity.class, "2002", id);
        waitUntil(() -> early.findViewById(R.id.sv).getVisibility() == View.VISIBLE);
        // Finishing before the publisher starts the task must be refused.
        click(early, R.id.ll_complete);
        assertEquals("任务还未开始", waitForToast());

        TaskActivity list = open(TaskActivity.class, "2001", null);
        ListView lv = (ListView) list.findViewById(R.id.lv);
        waitUntil(() -> rows(lv) == 1);
        TextView state = (TextView) row(lv, 0).findViewById(R.id.tv_state);
        // The publisher starts the task from the list's state label, which then reads as in
        // progress.
        tap(state);
        assertEquals("任务已开始", waitForToast());
        assertEquals("进行中", state.getText().toString());

        TaskDetialActivity detail = open(TaskDetialActivity.class, "2002", id);
        waitUntil(() -> detail.findViewById(R.id.sv).getVisibility() == View.VISIBLE);
        assertEquals("季度总结", text(detail, R.id.tv_notice_title));
        assertEquals("张伟 (总经理)", text(detail, R.id.name));
        assertEquals("0/1", text(detail, R.id.tv_complete_mem));
        assertEquals("1名成员", text(detail, R.id.tv_number));
        // User 2002 is a member, not the publisher, so the edit and add-sub-task controls are
        // hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_right).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_add_task).getVisibility());
        ListView comments = (ListView) detail.findViewById(R.id.lv_comment);
        waitUntil(() -> rows(comments) == 1);

        // Tapping comment opens the bottom input bar; the sent comment is appended as the second
        // row.
        click(detail, R.id.ll_comment);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_bottom).getVisibility());
        type(detail, R.id.et_sendmessage, "收到");
        click(detail, R.id.btn_send);
        assertEquals("评论成功", waitForToast());
        waitUntil(() -> rows(comments) == 2);
        assertEquals("李娜", text(row(comments, 1), R.id.tv_name));
        assertEquals("收到", text(row(comments, 1), R.id.tv_content));
        // Tapping reply on the publisher's comment makes the next message a reply, shown with both
        // names on the third row.
        tap(row(comments, 0).findViewById(R.id.rb_comment));
        type(detail, R.id.et_sendmessage, "好的");
        click(detail, R.id.btn_send);
        waitUntil(() -> rows(comments) == 3);
        assertEquals("李娜 回复了：张伟", text(row(comments, 2), R.id.tv_name));

        // Finishing closes the detail; the publisher's list, still open, must update that row to
        // done.
        click(detail, R.id.ll_complete);
        assertEquals("任务已完成", waitForToast());
        assertTrue(detail.isFinishing());
        waitUntil(() -> "已完成".equals(text(row(lv, 0), R.id.tv_state)));
        TaskDetialActivity again = open(TaskDetialActivity.class, "2002", id);
        // A freshly opened detail must count one finished member out of one.
        waitUntil(() -> "1/1".equals(text(again, R.id.tv_complete_mem)));
    }

    @Test
    public void publisherEditsRemindsAndDeletes() throws Exception {
        String id = newTask("2001", "季度总结", "2002,2003");
        // An older photo is added straight into the stored task to check that editing keeps it.
        backend.store().find("tasks", "id", id).getJSONArray("img_collection").add("uploads/task/old.png");
        TaskDetialActivity detail = open(TaskDetialActivity.class, "2001", id);
        waitUntil(() -> detail.findViewById(R.id.rl_right).getVisibility() == View.VISIBLE);
        click(detail, R.id.rl_right);
        Intent edit = waitForStarted(detail);
        ModifyTaskActivity modify = Robolectric.buildActivity(ModifyTaskActivity.class, edit).setup().get();
        assertEquals("季度总结", text(modify, R.id.et_task_name));
        assertEquals("内容", text(modify, R.id.et_remark));
        assertEquals("普通", text(modify, R.id.tv_urgency));
        assertEquals("2", text(modify, R.id.tv_doing_man));

        click(modify, R.id.ll_member);
        Intent pickPeople = waitForStarted(modify);
        SelectMemberActivity people = Robolectric.buildActivity(SelectMemberActivity.class, pickPeople).setup().get();
        ListView staff = (ListView) people.findViewById(R.id.lv);
        waitUntil(() -> staff.getAdapter() != null);
        // Members 2002 and 2003 are ticked on arrival; 2003 is unticked and row 3 ticked, which
        // stores "2002,2004".
        assertTrue(((CheckBox) row(staff, 1).findViewById(R.id.item_cb)).isChecked());
        assertTrue(((CheckBox) row(staff, 2).findViewById(R.id.item_cb)).isChecked());
        tap(row(staff, 2).findViewById(R.id.item_ll));
        tap(row(staff, 3).findViewById(R.id.item_ll));
        click(people, R.id.rl_right);
        shadowOf(modify).receiveResult(pickPeople, Activity.RESULT_OK, shadowOf(people).getResultIntent());

        type(modify, R.id.et_remark, "");
        // The dialog record is reset so that a null latest dialog proves the refused save opened
        // none.
        ShadowDialog.reset();
        click(modify, R.id.rl_right);
        assertEquals("请输入任务描述", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        type(modify, R.id.et_remark, "汇总销售数据");
        type(modify, R.id.et_task_name, "季度总结（修订）");
        click(modify, R.id.rl_right);
        waitUntil(modify::isFinishing);
        JSONObject task = backend.store().find("tasks", "id", id);
        assertEquals("季度总结（修订）", task.getString("title"));
        assertEquals("汇总销售数据", task.getString("content"));
        // The saved task still lists only the older photo, since no photo was changed in the form.
        assertEquals("[\"uploads/task/old.png\"]", task.getString("img_collection"));
        assertEquals("2002,2004", users(id));

        // The task is started and member 2004 finishes it, so the participant screen shows one
        // member in each of its two fragments: unfinished first, finished second.
        api("user-task01/start-task", "user_id", "2001", "task_id", id);
        api("user-task01/task-finish", "user_id", "2004", "company_id", "1001", "task_id", id);
        ParticipantDetialActivity participants = open(ParticipantDetialActivity.class, "2001", id);
        waitUntil(() -> participants.getSupportFragmentManager().getFragments().size() == 2);
        ListView undone = (ListView) participants.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.lv_member);
        ListView done = (ListView) participants.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.lv_member);
        waitUntil(() -> rows(undone) == 1 && rows(done) == 1);
        assertEquals("刘洋 (软件工程师)", text(row(done, 0), R.id.item_tv_title));
        assertEquals("李娜 (销售经理)", text(row(undone, 0), R.id.item_tv_title));
        // Reminding the unfinished member records an alert row for user 2002.
        tap(row(undone, 0).findViewById(R.id.iv_clock));
        assertEquals("提醒成功", waitForToast());
        assertEquals("2002", backend.store().find("task_alerts", "task_id", id).getString("user_id"));

        // A new edit screen is built from the same intent because the first one finished after
        // saving.
        ModifyTaskActivity again = Robolectric.buildActivity(ModifyTaskActivity.class, edit).setup().get();
        click(again, R.id.tv_delete);
        assertEquals("删除成功", waitForToast());
        assertNull(backend.store().find("tasks", "id", id));
    }

    @Test
    public void subTaskIsAssignedFinishedAndLogged() throws Exception {
        String id = newTask("2001", "季度总结", "2002");
        api("user-task01/start-task", "user_id", "2001", "task_id", id);
        TaskDetialActivity detail = open(TaskDetialActivity.class, "2001", id);
        waitUntil(() -> detail.findViewById(R.id.sv).getVisibility() == View.VISIBLE);
        // rl_task switches the detail to its sub-task tab, where the publisher can add one.
        click(detail, R.id.rl_task);
        click(detail, R.id.ll_add_task);
        Intent add = waitForStarted(detail);
        CreateSubTaskActicity sub = Robolectric.buildActivity(CreateSubTaskActicity.class, add).setup().get();
        // The sub-task form starts with the parent task's deadline.
        assertEquals("2099-1-1 18:00", text(sub, R.id.tv_end_time));
        type(sub, R.id.et_remark, "整理数据");
        click(sub, R.id.ll_member);
        Intent pick = waitForStarted(sub);
        assertEquals(SelectSubTaskMemberActivity.class.getName(), pick.getComponent().getClassName());
        SelectSubTaskMemberActivity people = Robolectric.buildActivity(SelectSubTaskMemberActivity.class, pick)
                .setup().get();
        ListView lv = (ListView) people.findViewById(R.id.lv);
        waitUntil(() -> rows(lv) == 1);
        // Tapping the only participant returns their user_id, which the form shows as the
        // assignee's name.
        lv.performItemClick(null, 0, 0);
        assertEquals("2002", shadowOf(people).getResultIntent().getStringExtra("user_id"));
        shadowOf(sub).receiveResult(pick, Activity.RESULT_OK, shadowOf(people).getResultIntent());
        assertEquals("李娜", text(sub, R.id.tv_doing_man));
        click(sub, R.id.rl_right);
        assertEquals("创建成功", waitForToast());
        ListView subs = (ListView) detail.findViewById(R.id.lv_comment);
        // The publisher's detail, still open, must list the new sub-task as in progress.
        waitUntil(() -> rows(subs) == 1);
        assertEquals("指派给：李娜 截止2099-1-1 18:00", text(row(subs, 0), R.id.tv_time));
        assertEquals("进行中", text(row(subs, 0), R.id.tv_state));

        TaskDetialActivity mine = open(TaskDetialActivity.class, "2002", id);
        waitUntil(() -> mine.findViewById(R.id.sv).getVisibility() == View.VISIBLE);
        click(mine, R.id.rl_task);
        ListView todo = (ListView) mine.findViewById(R.id.lv_comment);
        waitUntil(() -> rows(todo) == 1);
        // The assignee sees a finish action on their own sub-task; after finishing, the row stays
        // and reads done.
        assertEquals("完成任务", text(row(todo, 0), R.id.tv_state));
        tap(row(todo, 0).findViewById(R.id.tv_state));
        assertEquals("子任务已完成", waitForToast());
        waitUntil(() -> rows(todo) == 1 && "已完成".equals(text(row(todo, 0), R.id.tv_state)));

        // The log tab reuses lv_comment; four entries are expected, the last two for adding and
        // finishing the sub-task.
        click(mine, R.id.rl_log);
        ListView log = (ListView) mine.findViewById(R.id.lv_comment);
        waitUntil(() -> rows(log) == 4);
        assertEquals("张伟\n添加了子任务：整理数据", text(row(log, 2), R.id.item_tvName));
        assertEquals("李娜\n完成了子任务：整理数据", text(row(log, 3), R.id.item_tvName));
    }

    @Test
    public void memberTickedInASearchIsSubmitted() {
        SelectMemberActivity people = open(SelectMemberActivity.class, "2001", null);
        ListView staff = (ListView) people.findViewById(R.id.lv);
        waitUntil(() -> staff.getAdapter() != null);
        // Row 0 is ticked before the search; after filtering to one person that row must start
        // unticked.
        tap(row(staff, 0).findViewById(R.id.item_ll));
        type(people, R.id.query, "王强");
        waitUntil(() -> staff.getAdapter().getCount() == 1);
        assertFalse(((CheckBox) row(staff, 0).findViewById(R.id.item_cb)).isChecked());
        tap(row(staff, 0).findViewById(R.id.item_ll));
        click(people, R.id.rl_right);
        // The result keeps the tick made before the search, so both ids are submitted, in that
        // order.
        assertEquals("2001,2003", shadowOf(people).getResultIntent().getStringExtra("IDs"));
    }

    @Test
    public void recycledRowOfAnotherOnesSubTaskDoesNotFinishMine() throws Exception {
        String id = newTask("2001", "季度总结", "2002,2003");
        api("user-task01/start-task", "user_id", "2001", "task_id", id);
        for (String user : new String[]{"2002", "2003"}) {
            // One sub-task each for 2002 and 2003, so member 2002 sees two rows.
            api("user-task01/create-child-task", "user_id", "2001", "company_id", "1001", "task_id", id,
                    "task_user_id", user, "content", "整理数据", "end_time", "2099-1-1 18:00");
        }
        TaskDetialActivity mine = open(TaskDetialActivity.class, "2002", id);
        waitUntil(() -> mine.findViewById(R.id.sv).getVisibility() == View.VISIBLE);
        click(mine, R.id.rl_task);
        ListView subs = (ListView) mine.findViewById(R.id.lv_comment);
        waitUntil(() -> rows(subs) == 2);
        // The first row's view is rebound for the second row, 2003's sub-task; tapping its label
        // must not finish 2002's own.
        View other = subs.getAdapter().getView(1, row(subs, 0), subs);
        assertEquals("进行中", text(other, R.id.tv_state));
        tap(other.findViewById(R.id.tv_state));
        // After idle(), 2002's sub-task status must still be the empty string.
        idle();
        assertEquals("", backend.store().find("child_tasks", "task_user_id", "2002").getString("status"));
    }

    @Test
    public void aRefusedFinishLeavesTheSubTaskListInStepWithItsRows() throws Exception {
        String id = newTask("2001", "季度总结", "2002");
        api("user-task01/start-task", "user_id", "2001", "task_id", id);
        api("user-task01/create-child-task", "user_id", "2001", "company_id", "1001", "task_id", id,
                "task_user_id", "2002", "content", "整理数据", "end_time", "2099-1-1 18:00");
        // The finish request is answered with a 400 error whose message must reach the toast.
        backend.route("user-task01/finish-child-task", req -> Backend.fail(400, "任务已结束"));
        TaskDetialActivity mine = open(TaskDetialActivity.class, "2002", id);
        waitUntil(() -> mine.findViewById(R.id.sv).getVisibility() == View.VISIBLE);
        click(mine, R.id.rl_task);
        ListView subs = (ListView) mine.findViewById(R.id.lv_comment);
        waitUntil(() -> rows(subs) == 1);
        tap(row(subs, 0).findViewById(R.id.tv_state));
        assertEquals("任务已结束", waitForToast());
        assertEquals(subs.getAdapter().getCount(), subs.getCount()); // else the ListView throws at its next layout
    }

    @Test
    public void leavingTheTaskScreensBeforeTheirRequestsFail() throws Exception {
        String id = newTask("2001", "季度总结", "2002");
        api("user-task01/start-task", "user_id", "2001", "task_id", id);
        // The user and company are set by hand because the controller is needed to pause, stop and
        // destroy the screen.
        SharedPutils.getPreferences(RuntimeEnvironment.getApplication()).setUserID("2001");
        SharedPutils.getPreferences(RuntimeEnvironment.getApplication()).setCompany_id("1001");
        Intent task = new Intent().putExtra("task_id", id);
        ActivityController<TaskDetialActivity> screen = Robolectric.buildActivity(TaskDetialActivity.class, task).setup();
        waitUntil(() -> screen.get().findViewById(R.id.sv).getVisibility() == View.VISIBLE);
        synchronized (backend.store()) { // the stand-in holds the requests until it stops
            // Both tab loads are requested, then both screens are destroyed and the backend
            // stopped while those requests wait.
            click(screen.get(), R.id.rl_task);
            click(screen.get(), R.id.rl_log);
            screen.pause().stop().destroy();
            Robolectric.buildActivity(ParticipantDetialActivity.class, task).setup().pause().stop().destroy();
            backend.stop();
        }
        // The failed requests' callbacks run here against destroyed screens; the test passes if
        // none of them throws.
        idle();
    }

    // ---- helpers ----

    /** Opens the screen as the staff member, with task_id when given, once its first loads are answered. */
    private static <T extends Activity> T open(Class<T> screen, String userId, String taskId) {
        // Sets the user and company before setup() creates the screen; is_admin is not set here.
        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        sp.setUserID(userId);
        sp.setCompany_id("1001");
        // A null taskId still puts a task_id extra, with a null value.
        T activity = Robolectric.buildActivity(screen, new Intent().putExtra("task_id", taskId)).setup().get();
        // Waits only for the first requests to finish on the OkHttp dispatcher.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        return activity;
    }

    /** A task made through the stand-in; returns its id. */
    private String newTask(String publisher, String title, String users) throws Exception {
        // Every task made here has level "1", content "内容" and the same far deadline, so tests
        // tell tasks apart by title and users.
        JSONObject answer = api("user-task01/create-task", "user_id", publisher, "company_id", "1001",
                "title", title, "content", "内容", "users", users, "end_time", "2099-1-1 18:00", "level", "1");
        // Fails at once if the backend refuses the task.
        assertEquals(200, answer.getIntValue("code"));
        List<JSONObject> tasks = backend.store().table("tasks");
        // The last row of the tasks table is taken as the new task, which holds as long as insert
        // appends.
        return tasks.get(tasks.size() - 1).getString("id");
    }

    private JSONObject api(String path, String... params) throws Exception {
        // Calls the backend on its local port with its own OkHttpClient, apart from the app's
        // client.
        HttpUrl.Builder url = HttpUrl.get("http://127.0.0.1:" + backend.port() + "/apis/" + path).newBuilder();
        // Parameters come as name and value pairs; with four parameters the loop reads pairs at 0
        // and 2, and an odd last name is dropped.
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url.build()).build()).execute()) {
            // The reply body is parsed as a JSON object and returned whatever its code.
            return JSON.parseObject(r.body().string());
        }
    }

    /** The ids of the task's people, as the stand-in keeps them. */
    private String users(String taskId) {
        // Ids are joined in table order, for example "2002,2004".
        return backend.store().findAll("task_users", "task_id", taskId).stream()
                .map(part -> part.getString("user_id")).collect(Collectors.joining(","));
    }

    /** Opens a drop-down filter of the task list and picks its item. */
    private static void pick(TaskActivity tasks, int tab, int item) {
        click(tasks, tab);
        // The drop-down is the application's latest popup window; its list holds the filter items.
        ListView pop = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_pop);
        pop.performItemClick(null, item, item);
        // Idling runs the reload that the item click posts.
        ShadowLooper.idleMainLooper();
    }

    private static void tap(View view) {
        // The toast record is reset first, so a latest-toast check after the tap cannot see an
        // older toast.
        ShadowToast.reset();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
