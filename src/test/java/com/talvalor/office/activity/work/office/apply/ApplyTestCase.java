/*
 * Test base for the application screens. start stores a user of company 1001 in the shared
 * preferences, builds the activity and then calls settle, which waits until its HTTP calls are
 * answered on the main looper. The static helpers tap chooser tiles, pick from list dialogs and
 * set date-time dialogs. Form chains these steps into a fill-and-submit script: each refusal is
 * checked by its toast, and the filed row is read back from the backend's applications table. Form
 * is an inner class because it reads the test's backend instance.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.utils.SharedPutils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opens the application screens as one colleague and fills them as a user would. */
public abstract class ApplyTestCase extends BackendTestCase {
    /** 王强, 销售部 (102) of company 1001. */
    static final String ME = "2003";

    /** Opens the screen as the user, with extras as key, value pairs, once its first loads are in. */
    static <T extends Activity> T start(Class<T> screen, String userId, String... extras) {
        Intent intent = new Intent();
        // Extras are read as key, value pairs; an odd trailing key has no value and is dropped, so
        // ("a", "1", "b") puts only a=1.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(screen, userId, intent);
    }

    /** Opens the screen with the intent's extras as the user, once its first loads are in. */
    static <T extends Activity> T start(Class<T> screen, String userId, Intent intent) {
        // The user and company must be stored before the activity is built, since setup runs its
        // create and resume steps, and the loads they start, at once.
        SharedPutils sp = SharedPutils.getPreferences(RuntimeEnvironment.getApplication());
        sp.setUserID(userId);
        sp.setCompany_id("1001");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until no request is under way and its answer has been handled. */
    static void settle() {
        // The wait comes first: idling the looper while calls are still running would miss the
        // callbacks their answers post to the main thread.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** Opens the screen started by the activity, once its first loads are in. */
    static Activity next(Activity activity, Class<? extends Activity> expected) {
        Activity screen = openNext(activity, expected);
        // Settling after the new screen opens lets its own first requests finish before the test
        // reads it.
        settle();
        return screen;
    }

    /** Taps a tile of the application chooser: group, then position in the group's grid. */
    static void tile(Activity chooser, int group, int position) {
        ExpandableListView groups = (ExpandableListView) chooser.findViewById(R.id.elv_type);
        // Child 0 of the group is taken as its tile grid; the adapter builds that view here rather
        // than finding the one on screen, and the tap goes through the grid's item listener.
        View grid = groups.getExpandableListAdapter().getChildView(group, 0, true, null, groups);
        ((GridView) grid.findViewById(R.id.gv)).performItemClick(null, position, position);
        // Idling runs whatever the tap posted, such as starting a form or showing a list dialog.
        ShadowLooper.idleMainLooper();
    }

    /** Picks the item of the bottom list dialog that the last tap opened. */
    static void pickInDialog(int item) {
        // The list is found in whichever dialog was shown last, so this must follow the tap that
        // opened it with no other dialog in between.
        ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        lv.performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
    }

    /** Sets the date and time picker that the last tap opened and confirms it. */
    static void pickTime(int year, int month, int day, int hour, int minute) {
        // Month is given from 1, as in the filed dates, and updateDate counts from 0, so month 6
        // is passed as 5.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_date)).updateDate(year, month - 1, day);
        TimePicker time = (TimePicker) dialog.findViewById(R.id.tp_time);
        time.setCurrentHour(hour);
        time.setCurrentMinute(minute);
        // Confirms through tap, which clears earlier toasts before the button runs.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Clears recorded toasts first, so a toast read after the tap can only come from it; then runs
     * what the click posted on the main looper.
     */
    static void tap(View view) {
        ShadowToast.reset();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The newest application in the stand-in. */
    JSONObject lastApplication() {
        // Takes the last row of the table as the newest; on an empty table get(-1) throws
        // IndexOutOfBoundsException.
        List<JSONObject> all = backend.store().table("applications");
        return all.get(all.size() - 1);
    }

    /** Puts count images in the picker's gallery folder. */
    static void gallery(int count) throws Exception {
        // Each call makes a fresh temporary folder, so images from an earlier call never add to
        // the count; mkdirs must succeed for the folder to be new.
        File dir = new File(Files.createTempDirectory("apply").toFile(), "DCIM");
        assertTrue(dir.mkdirs());
        for (int i = 1; i <= count; i++) {
            Files.write(new File(dir, "p" + i + ".png").toPath(), ("photo " + i).getBytes());
        }
        // The folder is published as the picture.gallery system property, which is process-wide
        // and stays set for later tests until changed.
        System.setProperty("picture.gallery", dir.getPath());
    }

    /** A new-application form as the user fills it; submit is its send button. */
    class Form {
        final Activity activity;
        /**
         * View id of the send button, rl_right unless another is given.
         */
        final int submit;

        Form(Activity activity, int submit) {
            this.activity = activity;
            this.submit = submit;
        }

        Form(Activity activity) {
            this(activity, R.id.rl_right);
        }

        /** Sends the form and expects it refused with this toast. */
        Form expect(String toast) {
            // A refusal must leave the screen open; the toast compared is the latest one recorded.
            click(activity, submit);
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
            assertTrue(!activity.isFinishing());
            return this;
        }

        /**
         * Resolves the string resource to its text and checks it as above.
         */
        Form expect(int toast) {
            return expect(activity.getString(toast));
        }

        /** Chooses the first approval flow that the picker lists. */
        Form flow() {
            // The picker is opened by hand from the captured intent because Robolectric does not
            // start activities on its own; its result is then delivered back with receiveResult.
            click(activity, R.id.ll_select_way);
            Intent sent = waitForStarted(activity);
            assertEquals(ApprovalProcessActivity.class.getName(), sent.getComponent().getClassName());
            Activity picker = open(sent);
            settle();
            ListView lv = (ListView) picker.findViewById(R.id.lv);
            // Item 0 is the first listed flow; the picker's result intent is handed back as
            // RESULT_OK whatever code the picker set.
            lv.performItemClick(null, 0, 0);
            shadowOf(activity).receiveResult(sent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            return this;
        }

        Form type(int id, String text) {
            BackendTestCase.type(activity, id, text);
            return this;
        }

        /** Opens a list picker and picks its item. */
        Form pick(int id, int item) {
            // settle after the pick waits for any request it started before the next step reads
            // the form.
            click(activity, id);
            pickInDialog(item);
            settle();
            return this;
        }

        Form time(int id, int year, int month, int day, int hour, int minute) {
            click(activity, id);
            pickTime(year, month, day, hour, minute);
            return this;
        }

        /** Adds the gallery's images through the photo grid's add cell. */
        Form photos() {
            RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_photo);
            // The grid fills only after layout, so the wait makes sure there is a last child,
            // which is the add cell.
            waitUntil(() -> grid.getChildCount() > 0);
            tap(grid.getChildAt(grid.getChildCount() - 1));
            Intent sent = waitForStarted(activity);
            // The picker is built from the sent intent, so its result lists the images that
            // gallery placed; it is handed back as RESULT_OK.
            Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, sent).setup().get();
            shadowOf(activity).receiveResult(sent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            return this;
        }

        String text(int id) {
            return ApplyTestCase.text(activity, id);
        }

        /** Sends the form; it closes once the stand-in has filed it, which is returned. */
        JSONObject submitted() {
            // Counting before and after proves the send filed exactly one row, so lastApplication
            // returns that row and not an older one.
            int before = backend.store().table("applications").size();
            click(activity, submit);
            // The screen finishes only after the backend has answered, so waiting on isFinishing
            // also waits for the filing.
            waitUntil(activity::isFinishing);
            assertEquals(before + 1, backend.store().table("applications").size());
            return lastApplication();
        }
    }
}
