/*
 * Base class for the approval and contract screen tests, run under Robolectric against the backend
 * that BackendTestCase provides. Both start overloads first store a user of company 1001 in shared
 * preferences, then build the activity and call settle(). settle() waits until the OkHttpUtils
 * dispatcher has no running call and then drains the main looper, so the callbacks for those
 * answers have run before the test asserts anything. next, pick and page follow the same pattern.
 * The remaining helpers read or drive views by id, and store writes rows straight into the
 * backend's tables.
 */
package com.talvalor.office.activity.work.approve;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseIndicatorAdapter;
import com.talvalor.office.utils.SharedPutils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens the approval and contract screens as one colleague of company 1001. */
public abstract class ApproveTestCase extends BackendTestCase {
    /** 王强 (销售部) applies; the seeded flow 3001 is approved by 李娜, then by 张伟. */
    protected static final String WANG = "2003", LI = "2002", ZHANG = "2001";

    /** Opens the screen as the user with extras as key, value pairs, once its first loads are in. */
    protected <T extends Activity> T start(Class<T> screen, String userId, String... extras) {
        Intent intent = new Intent();
        // Extras are read as key, value pairs; because of the i + 1 bound, a trailing key with no
        // value is dropped, so ("id", "5", "x") only puts id=5.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(screen, userId, intent);
    }

    /** Opens the screen with the intent's extras as the user, once its first loads are in. */
    protected <T extends Activity> T start(Class<T> screen, String userId, Intent intent) {
        // The user, company and name are stored before the activity is built, so everything the
        // screen does during setup already sees this user.
        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        sp.setUserID(userId);
        sp.setCompany_id("1001");
        // find returns null for an id that has no users row, so an unknown userId fails here with
        // a NullPointerException.
        sp.setUserName(backend.store().find("users", "id", userId).getString("name"));
        // setup() takes the activity through create, start, postCreate, resume and visible before
        // the helper waits for its requests.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until no request is under way and its answer has been handled. */
    protected static void settle() {
        // Only calls the dispatcher is running are counted; calls still queued are not waited on
        // here.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Answers posted to the main thread run only when the looper is idled, which is why this
        // step comes after the wait.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the screen started by the activity, once its first loads are in. */
    protected static Activity next(Activity activity, Class<? extends Activity> expected) {
        Activity screen = openNext(activity, expected);
        settle();
        return screen;
    }

    /** Taps the view of the activity, opens the picker it starts, taps the row and hands back its result. */
    protected static Activity pick(Activity activity, int id, Class<? extends Activity> picker, int row) {
        click(activity, id);
        // Asserting the started component right away makes a tap that opens the wrong screen fail
        // here, not later with a missing list.
        Intent sent = waitForStarted(activity);
        assertEquals(picker.getName(), sent.getComponent().getClassName());
        Activity screen = open(sent);
        settle();
        ListView lv = (ListView) screen.findViewById(R.id.lv);
        // The row must exist before it is clicked: row 2 needs a count of at least 3.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > row);
        // The list is clicked with a null view, and the row's position is also passed as its id.
        lv.performItemClick(null, row, row);
        // The picker's result intent is passed back to the caller as RESULT_OK, as if the picker
        // had finished itself, so the caller handles the chosen row.
        shadowOf(activity).receiveResult(sent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        return screen;
    }

    /** Picks the item of the bottom list dialog that the last tap opened. */
    protected static void pickInDialog(int item) {
        ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        lv.performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view, sets the date picker that opens and confirms it. */
    protected static void date(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_date)).updateDate(year, month - 1, day);
        // The date is applied only through the dialog's positive button, and the looper is then
        // idled so its listener runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE for the view with that id.
     */
    protected static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Shows the tab of the screen's pager and returns its page once its first load is in. */
    protected static View page(Activity tabs, int tab) {
        // The pager's adapter is cast to BaseIndicatorAdapter so the fragment for the tab can be
        // reached and its view read.
        ViewPager vp = (ViewPager) tabs.findViewById(R.id.vp);
        vp.setCurrentItem(tab);
        settle();
        View page = ((BaseIndicatorAdapter) vp.getAdapter()).getItem(tab).getView();
        ListView lv = (ListView) page.findViewById(R.id.lv);
        // This waits only for the page's list to get an adapter, not for any rows; callers check
        // the row count with rows.
        waitUntil(() -> lv.getAdapter() != null);
        return page;
    }

    /**
     * The row is built fresh from the adapter with no view to reuse, so it reflects the adapter's
     * data rather than the view shown on screen.
     */
    protected static View rowOf(View page, int position) {
        ListView lv = (ListView) page.findViewById(R.id.lv);
        return lv.getAdapter().getView(position, null, lv);
    }

    /** The rows a list page shows (none while its empty view shows). */
    protected static int rows(View page) {
        ListView lv = (ListView) page.findViewById(R.id.lv);
        // Footer views are counted by the adapter, so they are subtracted: 10 rows plus a
        // load-more footer give a count of 11 and a result of 10.
        return page.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE ? 0
                : lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    /** Stores a row in the stand-in, as another area's screens would have. */
    protected JSONObject store(String table, Object... keyValues) {
        // The row is built from the key, value pairs and inserted as is, and the same object is
        // returned so the caller can read the values it stored.
        JSONObject row = Backend.json(keyValues);
        backend.store().insert(table, row);
        return row;
    }
}
