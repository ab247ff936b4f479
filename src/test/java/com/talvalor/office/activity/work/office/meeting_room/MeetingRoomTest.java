/*
 * Covers meeting rooms end to end: the room list with busy icons and its detail with bookings,
 * admin create, edit and delete with a photo upload, the booking form with its member picker and
 * time dialogs, and cancelling by the booker only. room() and booking() seed rows straight into
 * the backend store. open() writes user, company 1001 and the admin flag into SharedPutils before
 * building each screen, then settles its requests. Results from started screens are relayed by
 * hand with receiveResult, and date and time fields are set through pickTime.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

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
import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeetingRoomTest extends BackendTestCase {
    @Test
    public void listsRoomsWithTheirBookings() {
        // Today's date with a 00:00 to 24:00 range gives a booking that covers the current moment.
        // This is what makes the first room show meeting_state_02 while the unbooked room shows
        // meeting_state_01.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String big = room("大会议室", "3楼东侧走廊尽头");
        room("洽谈室", "2楼");
        // The joined-user list includes the booker; the detail's member grid shows the other
        // three. Likewise two ids with booker 2002 show one.
        booking(big, "2001", today, "00:00", "24:00", "周会", "2001,2002,2003,2004");
        String review = booking(big, "2002", "2030-06-05", "09:00", "10:30", "方案评审", "2002,2003");
        MeetingRoomActivity list = open(MeetingRoomActivity.class, "2002", "0", new Intent());
        // A non-admin (flag "0") gets no add button.
        assertEquals(View.GONE, list.findViewById(R.id.rl_right).getVisibility());
        ListView lv = (ListView) list.findViewById(R.id.lv);
        // The adapter count includes footer views, so they are subtracted to count rooms.
        assertEquals(2, lv.getAdapter().getCount() - lv.getFooterViewsCount());
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("大会议室", text(first, R.id.tv_name));
        // hold_number "8" is shown with the person suffix.
        assertEquals("8人", text(first, R.id.tv_num));
        // The long eight-character address is cut to its first four characters plus "...", while
        // the short one below stays whole.
        assertEquals("3楼东侧...", text(first, R.id.tv_pos));
        assertEquals(R.drawable.meeting_state_02, drawn(first, R.id.img_status));
        View second = lv.getAdapter().getView(1, null, lv);
        assertEquals("2楼", text(second, R.id.tv_pos));
        assertEquals(R.drawable.meeting_state_01, drawn(second, R.id.img_status));

        lv.performItemClick(first, 0, 0);
        MeetingRoomDeticalActivity detail = open(MeetingRoomDeticalActivity.class, "2002", "0", waitForStarted(list));
        assertEquals("大会议室", text(detail, R.id.tv_name));
        assertEquals("3楼东侧走廊尽头", text(detail, R.id.tv_pos));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_right).getVisibility());
        RecyclerView bookings = (RecyclerView) detail.findViewById(R.id.lv);
        assertEquals(2, bookings.getAdapter().getItemCount());
        View now = booked(bookings, 0);
        assertEquals("00:00~24:00", text(now, R.id.tv_time));
        assertEquals("张伟预订", text(now, R.id.tv_person));
        assertEquals("周会", text(now, R.id.tv_theme));
        // The booker is left out of the grid: four joined ids give three cells.
        assertEquals(3, ((GridView) now.findViewById(R.id.gv_member)).getAdapter().getCount());
        View later = booked(bookings, 1);
        assertEquals("2030-06-05", text(later, R.id.tv_date));
        assertEquals(2, ((GridView) later.findViewById(R.id.gv_member)).getAdapter().getCount());
        // Clicking a booking opens its detail, keyed by the booking id under room_time_id.
        later.findViewById(R.id.ll_main).performClick();
        Intent shown = waitForStarted(detail);
        assertEquals(MeetingRoomApplyDeticalActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(review, shown.getStringExtra("room_time_id"));
    }

    @Test
    public void adminAddsEditsAndDeletesARoom() throws Exception {
        File gallery = Files.createTempDirectory("meeting").toFile();
        Files.write(new File(gallery, "room.png").toPath(), "room photo".getBytes());
        System.setProperty("picture.gallery", gallery.getPath());
        MeetingRoomActivity list = open(MeetingRoomActivity.class, "2001", "1", new Intent());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty).getVisibility());
        click(list, R.id.rl_right);
        CreateMeetingRoomActivity create = open(CreateMeetingRoomActivity.class, "2001", "1", waitForStarted(list));
        type(create, R.id.et_room_name, "大会议室");
        type(create, R.id.et_orientation, "3楼东侧");
        type(create, R.id.et_number, "12");
        choosePhoto(create);
        click(create, R.id.rl_right);
        assertEquals("添加成功", waitForToast());
        assertTrue(create.isFinishing());
        settle();
        ListView lv = (ListView) list.findViewById(R.id.lv);
        // After the first room is added, the pull-to-refresh list replaces the empty view.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ptr).getVisibility());
        assertEquals("大会议室", text(lv.getAdapter().getView(0, null, lv), R.id.tv_name));
        JSONObject room = backend.store().find("meeting_rooms", "room_name", "大会议室");
        String photo = room.getString("room_image");
        // room_image holds an upload path, and the upload stored under that path holds the file's
        // bytes.
        assertEquals("room photo", new String(backend.store().find("uploads", "path", photo).getBytes("bytes")));

        MeetingRoomDeticalActivity detail = open(MeetingRoomDeticalActivity.class, "2001", "1",
                new Intent().putExtra("roomID", room.getString("id")));
        assertEquals("12人", text(detail, R.id.tv_num));
        click(detail, R.id.rl_right);
        CreateMeetingRoomActivity edit = open(CreateMeetingRoomActivity.class, "2001", "1", waitForStarted(detail));
        // The create form is reused for editing: the title changes and the fields are filled from
        // the room.
        assertEquals("编辑会议室", text(edit, R.id.tv_title));
        assertEquals("3楼东侧", text(edit, R.id.et_orientation));
        type(edit, R.id.et_room_name, "一号会议室");
        type(edit, R.id.et_number, "20");
        click(edit, R.id.rl_right);
        assertEquals("修改成功", waitForToast());
        settle();
        assertEquals("一号会议室", text(detail, R.id.tv_name));
        assertEquals("20人", text(detail, R.id.tv_num));
        assertEquals("一号会议室", text(lv.getAdapter().getView(0, null, lv), R.id.tv_name));
        // An edit made without picking a new photo leaves the image path equal to the uploaded
        // one.
        assertEquals(photo, room.getString("room_image"));

        click(detail, R.id.rl_right);
        CreateMeetingRoomActivity again = open(CreateMeetingRoomActivity.class, "2001", "1", waitForStarted(detail));
        // In edit mode tv_cancel deletes the room. Both the form and the room's detail finish, and
        // the list returns to its empty view.
        click(again, R.id.tv_cancel);
        assertEquals("删除成功", waitForToast());
        settle();
        assertTrue(again.isFinishing());
        assertTrue(detail.isFinishing());
        assertTrue(backend.store().table("meeting_rooms").isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void roomFormRefusesMissingInput() {
        CreateMeetingRoomActivity create = open(CreateMeetingRoomActivity.class, "2001", "1", new Intent());
        // Refusals come in order. After each one the matching field gets "1", so the next click
        // reaches the next check. At i = 3 there is no field left (3 is not below fields.length),
        // so the photo refusal ends the loop.
        String[] refusals = {"请输入会议室名称", "请输入方位", "请输入人数", "请选择会议室图片"};
        int[] fields = {R.id.et_room_name, R.id.et_orientation, R.id.et_number};
        for (int i = 0; i < refusals.length; i++) {
            click(create, R.id.rl_right);
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                type(create, fields[i], "1");
            }
        }
        assertTrue(backend.store().table("meeting_rooms").isEmpty());
    }

    @Test
    public void bookARoomWithMembersThenTheBookerCancels() {
        // The existing booking from 09:00 to 10:30 is what the first booking attempt below
        // collides with.
        String room = room("大会议室", "3楼");
        booking(room, "2001", "2030-06-05", "09:00", "10:30", "周会", "2001");
        MeetingRoomDeticalActivity detail = open(MeetingRoomDeticalActivity.class, "2002", "0",
                new Intent().putExtra("roomID", room));
        click(detail, R.id.tv_book);
        // The user name is set before the form opens, because the form lists the current user as
        // its first member.
        SharedPutils.getPreferences(RuntimeEnvironment.getApplication()).setUserName("李娜");
        CreateMeetingApplyActivity book = open(CreateMeetingApplyActivity.class, "2002", "0", waitForStarted(detail));
        assertEquals("大会议室", text(book, R.id.tv_meet_room));
        GridView members = (GridView) book.findViewById(R.id.gv_member);
        assertEquals("李娜", text(cell(members, 0), R.id.tv_name));
        // Position 1, the cell after the single member, starts the member picker.
        members.performItemClick(null, 1, 1);
        Intent pick = waitForStarted(book);
        MeetingSelectMemberActivity people = open(MeetingSelectMemberActivity.class, "2002", "0", pick);
        ListView staff = (ListView) people.findViewById(R.id.lv);
        assertEquals(4, staff.getAdapter().getCount());
        // The picker arrives with the current member checked (row 1) and row 2 unchecked.
        assertTrue(checked(staff, 1));
        assertFalse(checked(staff, 2));
        staff.getAdapter().getView(2, null, staff).findViewById(R.id.item_ll).performClick();
        click(people, R.id.rl_right);
        // Robolectric does not deliver results between activities built separately, so the
        // picker's result is handed to the form here.
        shadowOf(book).receiveResult(pick, Activity.RESULT_OK, shadowOf(people).getResultIntent());
        // Three cells: the two chosen members plus the trailing cell that opens the picker.
        assertEquals(3, members.getAdapter().getCount());
        assertEquals("王强", text(cell(members, 1), R.id.tv_name));

        // DatePicker months are zero-based, so month 5 is shown as -06-. Hour 0 only fills the
        // dialog's time for this date-only field.
        pickTime(book, R.id.ll_data, 2030, 5, 5, 0);
        assertEquals("2030-06-05", text(book, R.id.tv_data));
        pickTime(book, R.id.ll_sDate, 2030, 5, 5, 10);
        pickTime(book, R.id.ll_eDate, 2030, 5, 5, 11);
        assertEquals("10:00", text(book, R.id.tv_start_time));
        type(book, R.id.et_theme, "方案评审");
        click(book, R.id.rl_right);
        // Ten to eleven overlaps the existing 09:00 to 10:30 booking. The server refuses and names
        // the taken range, and the form stays open.
        assertEquals("该时段已被预订（09:00~10:30）", waitForToast());
        assertFalse(book.isFinishing());
        // A start equal to the existing booking's end (10:30) is accepted, so ranges may touch
        // without counting as overlap.
        pickTime(book, R.id.ll_sDate, 2030, 5, 5, 10, 30);
        click(book, R.id.rl_right);
        settle();
        assertTrue(book.isFinishing());
        JSONObject booked = backend.store().find("meeting_bookings", "theme", "方案评审");
        // The stored joined users are the booker followed by the picked member.
        assertEquals("2002,2003", booked.getString("join_users"));
        RecyclerView bookings = (RecyclerView) detail.findViewById(R.id.lv);
        assertEquals(2, bookings.getAdapter().getItemCount());
        // The room detail reloads, and the new booking lists after the existing one.
        assertEquals("10:30~11:00", text(booked(bookings, 1), R.id.tv_time));

        Intent show = new Intent().putExtra("room_time_id", booked.getString("id"));
        // 王强 under the booker's name: only the booker may cancel
        MeetingRoomApplyDeticalActivity other = open(MeetingRoomApplyDeticalActivity.class, "2003", "0", show);
        // The booker's name is shown to every viewer.
        assertEquals("李娜", text(other, R.id.tv_person));
        assertEquals(View.GONE, other.findViewById(R.id.tv_cancel).getVisibility());
        MeetingRoomApplyDeticalActivity mine = open(MeetingRoomApplyDeticalActivity.class, "2002", "0", show);
        assertEquals("2030-06-05 10:30", text(mine, R.id.tv_sTime));
        assertEquals("方案评审", text(mine, R.id.tv_theme));
        // The detail grid holds only the two members, with no picker cell.
        assertEquals(2, ((GridView) mine.findViewById(R.id.GV)).getAdapter().getCount());
        click(mine, R.id.tv_cancel);
        // Cancelling asks for confirmation; only the positive button sends the request.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertTrue(mine.isFinishing());
        assertEquals(1, bookings.getAdapter().getItemCount());
        // This open() does not clear toasts, so the reset ensures the not-found toast read below
        // comes from reopening the cancelled booking.
        ShadowToast.reset();
        open(MeetingRoomApplyDeticalActivity.class, "2002", "0", show);
        assertEquals("预订不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingFormRefusesMissingInput() {
        // The form is opened directly with roomID and roomName extras, without passing through the
        // detail.
        CreateMeetingApplyActivity book = open(CreateMeetingApplyActivity.class, "2002", "0",
                new Intent().putExtra("roomID", room("洽谈室", "2楼")).putExtra("roomName", "洽谈室"));
        GridView members = (GridView) book.findViewById(R.id.gv_member);
        // Clicking member 0 reveals its iv_delete. Deleting it leaves no member, so the first
        // refusal is about members and position 0 becomes the picker cell.
        members.performItemClick(null, 0, 0);
        cell(members, 0).findViewById(R.id.iv_delete).performClick();
        String[] refusals = {"请选择会议人员", "请选择日期", "请选择开始时间", "请选择结束时间", "请输入会议主题"};
        // fields[0] is never read, because i == 0 is handled by the member branch.
        int[] fields = {0, R.id.tv_data, R.id.tv_start_time, R.id.tv_end_time, R.id.et_theme};
        for (int i = 0; i < refusals.length; i++) {
            click(book, R.id.rl_right);
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            if (i == 0) {
                members.performItemClick(null, 0, 0);
                Intent pick = waitForStarted(book);
                // With no members left, the picker receives an empty IDs string.
                assertEquals("", pick.getStringExtra("IDs"));
                // The result carries parallel comma-separated lists: two ids and two names, but
                // only one picture path plus an empty entry; the grid still shows the second name.
                shadowOf(book).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("IDs", "2003,2005")
                        .putExtra("names", "王强,陈静").putExtra("head_pic", "uploads/head/2003.png,"));
                assertEquals("陈静", text(cell(members, 1), R.id.tv_name));
            } else {
                ((TextView) book.findViewById(fields[i])).setText("1");
            }
        }
        // No refused attempt stored a booking.
        assertTrue(backend.store().table("meeting_bookings").isEmpty());
    }

    @Test
    public void memberPickerKeepsIdsNamesAndPicturesTogether() {
        MeetingSelectMemberActivity people = open(MeetingSelectMemberActivity.class, "2002", "0", new Intent());
        ListView staff = (ListView) people.findViewById(R.id.lv);
        // This click on row 1's department part, together with the searched row, produces the
        // three ids checked at the end.
        staff.getAdapter().getView(1, null, staff).findViewById(R.id.item_llDept).performClick();
        TextView query = (TextView) people.findViewById(R.id.query);
        query.setText("刘");
        // Filtering does not finish within setText, so the test waits for the row count to change.
        waitUntil(() -> staff.getAdapter().getCount() == 1);
        assertFalse(checked(staff, 0));
        staff.getAdapter().getView(0, null, staff).findViewById(R.id.item_ll).performClick();
        query.setText("");
        waitUntil(() -> staff.getAdapter().getCount() == 4);
        // Checks follow the person, not the row position: after the filter is cleared, the
        // searched person's row 3 is checked.
        assertFalse(checked(staff, 0));
        assertTrue(checked(staff, 3));
        click(people, R.id.rl_right);
        Intent chosen = shadowOf(people).getResultIntent();
        // The three extras stay aligned by position, so the i-th id, name and picture path all
        // belong to the same person.
        assertEquals("2002,2003,2004", chosen.getStringExtra("IDs"));
        assertEquals("李娜,王强,刘洋", chosen.getStringExtra("names"));
        assertEquals("uploads/head/2002.png,uploads/head/2003.png,uploads/head/2004.png", chosen.getStringExtra("head_pic"));
    }

    /** Picks the gallery's picture through the photo sheet, as the picker's answer arrives. */
    private static void choosePhoto(CreateMeetingRoomActivity create) {
        // iv_photo opens a sheet whose tv_2 item starts the picture picker.
        click(create, R.id.iv_photo);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_2).performClick();
        Intent sent = waitForStarted(create);
        // The picker is built from the Intent the form sent; its result intent is then relayed
        // back to the form.
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, sent).setup().get();
        shadowOf(create).receiveResult(sent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** A room of company 1001 holding 8, as the admin adds it; returns its id. */
    private String room(String name, String address) {
        // hold_number "8" is what the list shows as the room size. The empty room_image means the
        // room has no photo.
        JSONObject r = Backend.json("company_id", "1001", "user_id", "2001", "room_name", name,
                "room_address", address, "hold_number", "8", "room_image", "", "created_at", "2018-04-02 09:30");
        backend.store().insert("meeting_rooms", r);
        return r.getString("id");
    }

    /** A booking as order-meet01 stores it; returns its id. */
    private String booking(String room, String booker, String date, String begin, String end, String theme, String users) {
        // The date plus begin and end times set which moment the booking covers. join_users is a
        // comma-separated id list that includes the booker.
        JSONObject o = Backend.json("company_id", "1001", "room_id", room, "user_id", booker, "date", date,
                "begin_time", begin, "end_time", end, "join_users", users, "theme", theme, "remark", "",
                "created_at", "2018-04-02 09:30");
        backend.store().insert("meeting_bookings", o);
        return o.getString("id");
    }

    /** Opens the screen as a staff member of company 1001 and waits for its loads. */
    private static <T extends Activity> T open(Class<T> screen, String userId, String admin, Intent intent) {
        // The preferences are written before buildActivity, because setup() runs onCreate through
        // onResume, which read them.
        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        sp.setUserID(userId);
        sp.setCompany_id("1001");
        sp.setIs_admin(admin);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // The controller is kept in the inherited opened list so earlier screens stay open and
        // receive reloads.
        opened.add(controller);
        settle();
        return controller.get();
    }

    private static void settle() {
        // Waits until OkHttp has no call in flight, then drains the main looper so response
        // callbacks update the views.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** Picks the moment in the date and time dialog the field opens. */
    private static void pickTime(Activity screen, int field, int year, int month, int day, int... hourMinute) {
        // The field opens an AlertDialog holding dp_date and tp_time. The month is zero-based, and
        // hourMinute is an hour with an optional minute that defaults to 0: (10, 30) gives 10:30,
        // and (10) gives 10:00.
        click(screen, field);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_date)).updateDate(year, month, day);
        ((TimePicker) dialog.findViewById(R.id.tp_time)).setCurrentHour(hourMinute[0]);
        ((TimePicker) dialog.findViewById(R.id.tp_time)).setCurrentMinute(hourMinute.length > 1 ? hourMinute[1] : 0);
        // Confirming with the positive button, then idling the looper, lets the field show the
        // picked value.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View cell(GridView grid, int position) {
        // A null convertView makes the adapter build a fresh view for that position.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static boolean checked(ListView lv, int position) {
        // Reads the checkbox of a freshly built row, so the result reflects the adapter's state
        // rather than a recycled view.
        return ((CheckBox) lv.getAdapter().getView(position, null, lv).findViewById(R.id.item_cb)).isChecked();
    }

    private static View booked(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // The holder is created and bound directly so any booking row can be read without layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int drawn(View row, int id) {
        // The drawable's shadow records the resource id it was created from, which is compared
        // with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
