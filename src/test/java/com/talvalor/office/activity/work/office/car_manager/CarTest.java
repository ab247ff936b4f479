/*
 * Drives the car manager screens in Robolectric against the test backend: the three state tabs,
 * adding and editing cars, the detail screen's apply and return actions, the model list, and a
 * non-JSON list reply. Each test seeds rows with car(), then opens screens through open(), which
 * sets the signed-in user and company in SharedPutils before the activity is created and settles
 * network traffic. Screens that start other screens are followed by reading the started intent and
 * opening it with the same user. Picker results are fed back with receiveResult.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.apply.CreateCarApplyActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Relies on the backend, opened and the view and wait helpers inherited from BackendTestCase; each
 * test reads and changes backend.store() directly to set up or check rows.
 */
public class CarTest extends BackendTestCase {
    /**
     * Runs before each test so that every test that adds a photo has one file to pick.
     */
    @Before
    public void gallery() throws Exception {
        // A fresh temporary directory per run keeps the gallery from holding files left by earlier
        // runs; mkdirs must succeed because the directory is new.
        File gallery = new File(Files.createTempDirectory("car").toFile(), "storage/DCIM");
        assertTrue(gallery.mkdirs());
        Files.write(new File(gallery, "p1.png").toPath(), "photo 1".getBytes());
        // The picture.gallery system property is set to the gallery path; addPhoto's picker run is
        // expected to list p1.png from it.
        System.setProperty("picture.gallery", gallery.getPath());
    }

    @Test
    public void listsTheCarsOfEachStateInItsTab() {
        // One car per state, "0", "1" and "2", so that each of the three tabs should list exactly
        // one row; only the free car's id is kept for the detail check.
        String free = car("浙A00001", "0", null, null);
        car("浙A00002", "1", "2003", "2030-06-05 17:00");
        car("浙A00003", "2", null, null);
        // User 2002 is not the admin (open sets is_admin "0"), so the add button rl_right stays
        // hidden.
        CarManagerActivity cars = open(CarManagerActivity.class, "2002", new Intent());
        assertEquals(View.GONE, cars.findViewById(R.id.rl_right).getVisibility());
        // The tab titles are the children of the indicator's first child, read in tab order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) cars.findViewById(R.id.indicator)).getChildAt(0);
        String[] titles = {"空闲", "借用中", "维修中"};
        String[] states = {"空闲", "使用中", "维修中"};
        // Tab titles and row state labels differ for the middle tab, which is why two arrays are
        // checked side by side.
        for (int tab = 0; tab < 3; tab++) {
            assertEquals(titles[tab], ((TextView) tabs.getChildAt(tab)).getText().toString());
            ListView lv = list(cars, tab);
            assertEquals(1, count(lv));
            assertEquals("大众帕萨特", text(row(lv, 0), R.id.tv_car_name));
            assertEquals(states[tab], text(row(lv, 0), R.id.tv_car_state));
        }
        // Tapping the free car's row must start the detail screen with its car_id and the
        // non-admin flag "0".
        row(list(cars, 0), 0).findViewById(R.id.ll_car_state).performClick();
        Intent detail = waitForStarted(cars);
        assertEquals(free, detail.getStringExtra("car_id"));
        assertEquals("0", detail.getStringExtra("is_admin"));
    }

    @Test
    public void adminAddsACarWithModelStateTypeDateAndPhotos() {
        CarManagerActivity cars = open(CarManagerActivity.class, "2001", new Intent());
        click(cars, R.id.rl_right);
        // Only user 2001 is the admin, so rl_right is shown and starts the create screen.
        CreateCarActivity create = (CreateCarActivity) open(waitForStarted(cars), "2001");
        // Each refused() submit expects the next missing field's toast, so the fields are filled
        // in the order the form checks them: model, state, plate, type, date, photos.
        refused(create, "请选择型号");
        Intent pick = pick(create, R.id.ll_trademark);
        CarTrademarkActicity models = (CarTrademarkActicity) open(pick, "2001");
        RecyclerView rv = (RecyclerView) models.findViewById(R.id.rv);
        // The model list is expected to hold three seeded models; the second one (index 1) is id
        // 5102, as the stored row checks later.
        waitUntil(() -> rv.getChildCount() == 3);
        tap(rv.getChildAt(1));
        picked(create, pick, models);
        assertEquals("丰田凯美瑞", text(create, R.id.tv_car_trademark));
        refused(create, "请选择状态");
        click(create, R.id.ll_state);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).performItemClick(null, 1, 1);
        refused(create, "请输入车牌号");
        type(create, R.id.et_num, "浙A88888");
        refused(create, "请选择类型");
        pick = pick(create, R.id.ll_select_type);
        CarTypeActicity types = (CarTypeActicity) open(pick, "2001");
        ((ListView) types.findViewById(R.id.lv)).performItemClick(null, 1, 1);
        picked(create, pick, types);
        assertEquals("SUV", text(create, R.id.tv_car_type));
        refused(create, "请选择购置日期");
        click(create, R.id.ll_select_data);
        AlertDialog date = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.dp_date)).updateDate(2017, 2, 5);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        refused(create, "请至少选择一张图片");
        addPhoto(create);

        click(create, R.id.rl_right);
        // Submitting is asynchronous, so the test waits for the form to finish before reading the
        // stored car by plate.
        waitUntil(create::isFinishing);
        JSONObject car = backend.store().find("cars", "chepai", "浙A88888");
        assertEquals("5102", car.getString("xinghao"));
        assertEquals("2", car.getString("status"));
        assertEquals("5202", car.getString("type"));
        assertEquals("2017-03-5", car.getString("gouzhi_time"));
        // Only the prefix is checked because the upload path of the new photo is chosen by the
        // backend.
        assertTrue(car.getString("img").startsWith("uploads/car/"));
        // The already open manager screen must reload its repair tab on its own, so the test polls
        // until the new car appears there.
        ListView repair = list(cars, 2);
        waitUntil(() -> count(repair) == 1);
        assertEquals("丰田凯美瑞", text(row(repair, 0), R.id.tv_car_name));
    }

    @Test
    public void adminEditsHisBorrowedCarAndTheDetailAndTabsFollow() {
        // The car is lent to user 2001, the admin, through an application, so the detail shows the
        // return action and the edit button.
        String id = car("浙A00002", "1", "2001", "2030-06-05 17:00");
        CarManagerActivity cars = open(CarManagerActivity.class, "2001", new Intent());
        row(list(cars, 1), 0).findViewById(R.id.ll_car_state).performClick();
        CarDetialActivity detail = (CarDetialActivity) open(waitForStarted(cars), "2001");
        assertEquals("借用中", text(detail, R.id.tv_repair));
        assertEquals("归还车辆", text(detail, R.id.tv_reply));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_right).getVisibility());
        click(detail, R.id.rl_right);
        ModifierCarActivity edit = (ModifierCarActivity) open(waitForStarted(detail), "2001");
        assertEquals("浙A00002", text(edit, R.id.et_num));
        assertEquals("使用中", text(edit, R.id.tv_car_state));
        assertEquals("轿车", text(edit, R.id.tv_car_type));
        // The edit changes plate, state (position 0, free), model (the default entry) and photos
        // in one submit.
        type(edit, R.id.et_num, "浙A99999");
        click(edit, R.id.ll_state);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).performItemClick(null, 0, 0);
        Intent pick = pick(edit, R.id.ll_trademark);
        CarTrademarkActicity models = (CarTrademarkActicity) open(pick, "2001");
        click(models, R.id.rl_default);
        picked(edit, pick, models);
        RecyclerView photos = (RecyclerView) edit.findViewById(R.id.rv_recycler);
        // Three grid cells are expected: the car's two photos plus the add cell; the second child
        // of the first cell is tapped to drop a.png.
        waitUntil(() -> photos.getChildCount() == 3);
        tap(((ViewGroup) photos.getChildAt(0)).getChildAt(1));
        addPhoto(edit);

        click(edit, R.id.rl_right);
        waitUntil(edit::isFinishing);
        // Setting the car free is expected to clear apply_id, and the default model is stored as
        // xinghao "0".
        JSONObject car = backend.store().find("cars", "id", id);
        assertEquals("0", car.getString("status"));
        assertEquals("", car.getString("apply_id"));
        assertEquals("0", car.getString("xinghao"));
        String[] img = car.getString("img").split(";");
        assertEquals("uploads/car/b.png", img[0]);
        // After dropping a.png and adding one new upload, b.png is first and the list has exactly
        // two entries.
        assertTrue(img[1].startsWith("uploads/car/") && img.length == 2);
        // The detail screen stays open behind the edit and must refresh itself with the new state,
        // plate and model.
        waitUntil(() -> "空闲".equals(text(detail, R.id.tv_repair)));
        assertEquals("浙A99999", text(detail, R.id.tv_num));
        assertEquals("默认型号", text(detail, R.id.tv_model));
        assertEquals("申请用车", text(detail, R.id.tv_reply));
        // The borrowed tab, now empty, must show its no-data view rather than an empty list.
        waitUntil(() -> count(list(cars, 0)) == 1
                && tab(cars, 1).findViewById(R.id.ll_noData).getVisibility() == View.VISIBLE);
    }

    @Test
    public void freeCarOffersApplyingAndTheBorrowerReturnsHis() {
        String free = car("浙A00001", "0", null, null);
        // This loan's end time has passed, so its detail should show the overdue notice; the third
        // car's loan ends later and stays in the borrowed tab.
        String late = car("浙A00002", "1", "2003", "2018-06-05 17:00");
        car("浙A00003", "1", "2003", "2030-06-05 17:00");
        CarDetialActivity freeCar = (CarDetialActivity) open(CarDetialActivity.class, "2002",
                new Intent().putExtra("car_id", free));
        // Non-admin 2002 viewing a free car sees neither the edit button nor the borrower block.
        assertEquals(View.GONE, freeCar.findViewById(R.id.rl_right).getVisibility());
        assertEquals(View.GONE, freeCar.findViewById(R.id.rl_user).getVisibility());
        click(freeCar, R.id.rl_apply);
        Intent apply = waitForStarted(freeCar);
        assertEquals(CreateCarApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(free, apply.getStringExtra("id"));
        assertEquals("大众帕萨特", apply.getStringExtra("car_name"));

        // The car list is opened as 2002, while both borrowed cars belong to 2003, so the first
        // borrowed row is someone else's loan.
        CarManagerActivity cars = open(CarManagerActivity.class, "2002", new Intent());
        ListView borrowed = list(cars, 1);
        row(borrowed, 0).findViewById(R.id.ll_car_state).performClick();
        CarDetialActivity notMine = (CarDetialActivity) open(waitForStarted(cars), "2002");
        assertEquals("王强", text(notMine, R.id.tv_user));
        // For another user's loan the due notice and the apply/return button are both hidden.
        assertEquals(View.GONE, notMine.findViewById(R.id.ll_due).getVisibility());
        assertEquals(View.GONE, notMine.findViewById(R.id.rl_apply).getVisibility());

        // Opened as 2003, the borrower of the overdue car, so the return action is offered.
        CarDetialActivity mine = (CarDetialActivity) open(CarDetialActivity.class, "2003",
                new Intent().putExtra("car_id", late));
        assertEquals("2018-06-05 17:00", text(mine, R.id.tv_end_time));
        assertEquals("接送客户", text(mine, R.id.tv_use));
        assertEquals("*已超过归还时间", text(mine, R.id.tv_due));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_due).getVisibility());
        assertEquals("归还车辆", text(mine, R.id.tv_reply));
        click(mine, R.id.rl_apply);
        // Returning closes the detail and sets the car free, which moves it from the borrowed tab
        // (two rows down to one) into the free tab (one row up to two).
        assertEquals("归还成功", waitForToast());
        assertTrue(mine.isFinishing());
        assertEquals("0", backend.store().find("cars", "id", late).getString("status"));
        waitUntil(() -> count(borrowed) == 1 && count(list(cars, 0)) == 2);
    }

    @Test
    public void carModelsAreAddedRenamedAndDeleted() {
        CreateCarActivity create = open(CreateCarActivity.class, "2001", new Intent());
        CarTrademarkActicity models = (CarTrademarkActicity) open(pick(create, R.id.ll_trademark), "2001");
        RecyclerView rv = (RecyclerView) models.findViewById(R.id.rv);
        // An empty name must be refused with a toast before any request is made.
        nameDialog(models, R.id.rl_right, "");
        assertEquals("请输入车辆型号", ShadowToast.getTextOfLatestToast());
        nameDialog(models, R.id.rl_right, "奥迪A6");
        assertEquals("添加成功", waitForToast());
        // settle() lets the add request and the list reload finish; three seeded models plus the
        // new one give four rows.
        settle();
        waitUntil(() -> rv.getChildCount() == 4);
        JSONObject audi = backend.store().find("car_models", "xinghao", "奥迪A6");
        String id = car("浙A00001", "0", null, null);
        // A car is pointed at the new model so the rename and delete steps can be seen on a car
        // row.
        backend.store().find("cars", "id", id).put("xinghao", audi.getString("id"));

        // Editing with an empty name must also be refused, and the dialog must come prefilled with
        // the current name.
        tap(rv.getChildAt(3).findViewById(R.id.iv_edit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.et_remark);
        assertEquals("奥迪A6", name.getText().toString());
        name.setText("");
        tap(dialog.findViewById(R.id.tv_sure));
        assertEquals("请输入车辆型号", ShadowToast.getTextOfLatestToast());
        tap(rv.getChildAt(3).findViewById(R.id.iv_edit));
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("奥迪A8");
        tap(dialog.findViewById(R.id.tv_sure));
        settle();
        // The rename is expected to reach the car's stored model name, not only the model row.
        assertEquals("奥迪A8", backend.store().find("cars", "id", id).getString("xinghao_name"));

        waitUntil(() -> rv.getChildCount() == 4);
        // Deleting the model drops the list back to three and the car falls back to the default
        // model name.
        tap(rv.getChildAt(3).findViewById(R.id.tv_delete));
        settle();
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("默认型号", backend.store().find("cars", "id", id).getString("xinghao_name"));
    }

    // ---- helpers ----

    /** A car of company 1001 (大众帕萨特, 轿车, two photos); lent to borrower until end by an agreed application. */
    private String car(String plate, String status, String borrower, String end) {
        // Every seeded car shares model 5101, type 5201 and two photos, so tests tell cars apart
        // only by plate, status and loan.
        JSONObject c = Backend.json("company_id", "1001", "user_id", "2001", "chepai", plate, "xinghao", "5101",
                "xinghao_name", "大众帕萨特", "type", "5201", "type_name", "轿车", "status", status,
                "gouzhi_time", "2017-03-5", "remark", "", "img", "uploads/car/a.png;uploads/car/b.png", "apply_id", "");
        // A loan is an agreed application (apply_type "22", status "1") whose id is written into
        // the car's apply_id.
        if (borrower != null) {
            JSONObject a = Backend.json("company_id", "1001", "user_id", borrower, "apply_type", "22", "status", "1",
                    "start_time", "2018-06-05 09:00", "end_time", end, "remark", "接送客户", "created_at", Backend.now());
            // The store's insert is relied on to give each row its id, which is read back right
            // after.
            backend.store().insert("applications", a);
            c.put("apply_id", a.getString("id"));
        }
        backend.store().insert("cars", c);
        return c.getString("id");
    }

    /** Opens the screen as the staff member of company 1001 (2001 is the admin), once its first loads are in. */
    private static <T extends Activity> T open(Class<T> screen, String userId, Intent intent) {
        // The user, company and admin flag are set before the activity is built, because setup()
        // runs the activity's creation, which reads them.
        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        sp.setUserID(userId);
        sp.setCompany_id("1001");
        sp.setIs_admin("2001".equals(userId) ? "1" : "0");
        // setup() takes the activity through create, start and resume; the controller is added to
        // opened from the base case.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        // settle() lets the first requests made on resume be answered before the test reads any
        // view.
        settle();
        return controller.get();
    }

    private static Activity open(Intent intent, String userId) {
        // The intent's component names the screen to build; an unknown class fails the test as an
        // AssertionError instead of a checked exception.
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), userId, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the form's row and returns the intent of the picker that it starts. */
    private static Intent pick(Activity form, int row) {
        click(form, row);
        return waitForStarted(form);
    }

    /** Hands the picker's result to the form that started it. */
    private static void picked(Activity form, Intent sent, Activity picker) {
        // The picker must already be finishing, which means its result has been set before the
        // form receives it.
        assertTrue(picker.isFinishing());
        // The original intent is passed back so Robolectric can match the form's pending request.
        shadowOf(form).receiveResult(sent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void refused(Activity form, String toast) {
        // Submitting the form with a field missing must show exactly the given refusal as the
        // latest toast.
        click(form, R.id.rl_right);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Adds the gallery's photo through the grid's add cell. */
    private static void addPhoto(Activity form) {
        RecyclerView photos = (RecyclerView) form.findViewById(R.id.rv_recycler);
        waitUntil(() -> photos.getChildCount() > 0);
        // The add cell is the grid's last child, after any existing photos.
        tap(photos.getChildAt(photos.getChildCount() - 1));
        Intent sent = waitForStarted(form);
        // The picker screen is built from the form's own intent, and its result intent is
        // delivered with RESULT_OK as if the user confirmed.
        Activity gallery = Robolectric.buildActivity(PictureSelectorActivity.class, sent).setup().get();
        shadowOf(form).receiveResult(sent, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
    }

    @Test
    public void aCarListReplyThatIsNotJsonEndsThePull() {
        CarManagerActivity cars = open(CarManagerActivity.class, "2002", new Intent());
        // Every later car/list-car request gets an HTML body instead of JSON.
        backend.route("car/list-car", req -> Backend.json("content_type", "text/html", "bytes", "<html>502</html>".getBytes()));
        // In each of the first two tabs the pull-to-refresh header (the ptr layout's second child)
        // must be hidden again once the bad reply is handled.
        for (int tab = 0; tab < 2; tab++) {
            PtrFrameLayout ptr = (PtrFrameLayout) tab(cars, tab).findViewById(R.id.ptr);
            ptr.autoRefresh();
            settle();
            assertEquals(View.GONE, ptr.getChildAt(1).getVisibility());
        }
    }

    /** Opens the name dialog with the view and confirms the name typed. */
    private static void nameDialog(Activity screen, int id, String name) {
        // The dialog's name field is set and confirmed with tv_sure; an empty name tests the
        // refusal path.
        click(screen, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_remark)).setText(name);
        tap(dialog.findViewById(R.id.tv_sure));
    }

    private static View tab(CarManagerActivity cars, int tab) {
        ViewPager vp = (ViewPager) cars.findViewById(R.id.vp);
        // The view of the fragment that the pager's adapter returns for the tab position.
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(tab).getView();
    }

    private static ListView list(CarManagerActivity cars, int tab) {
        return (ListView) tab(cars, tab).findViewById(R.id.lv);
    }

    /** The rows of a car list, without its load-more footer. */
    private static int count(ListView lv) {
        // A ListView with footers wraps its adapter, so getCount includes the footer; for example
        // 2 entries with 1 footer count as 1 car.
        return lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    private static void settle() {
        // Waits until OkHttp has no running calls, then runs the main looper so the reply
        // callbacks posted there take effect.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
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
