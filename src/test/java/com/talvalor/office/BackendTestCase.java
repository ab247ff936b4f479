/*
 * Base for screen tests under Robolectric. Before each test it starts a fresh Backend and routes
 * HTTP through it with the JVM proxy properties. After each test it destroys the tracked screens,
 * waits for outstanding OkHttp calls and stops the backend. The helpers type, click and answer
 * dialogs the way a user would. They wait by idling the main looper in a loop, so that callbacks
 * posted there run while a condition is checked.
 */
package com.talvalor.office;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the real screens against a fresh backend stand-in, reached through the proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {

    /**
     * Replaced in every startBackend, so data one test stores never reaches the next.
     */
    protected Backend backend;

    /** The screens a test opened, destroyed after it so that none still hears EventBus. */
    protected static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        // The app keeps its own server URLs; its HTTP requests reach the backend because the
        // default proxy selector reads these properties.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    /** Lets the calls still running finish, so that no answer reaches the next test's screens. */
    @After
    public void stopBackend() {
        // Follows the lifecycle order an activity expects, so each screen's pause and stop
        // callbacks run before destroy.
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        opened.clear();
        // A thirty-second cap keeps a call that never ends from hanging the suite, and idling
        // inside the loop lets finished calls deliver their callbacks.
        long end = System.currentTimeMillis() + 30000;
        while (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        // A final idle runs callbacks from the last call to end, before the backend goes away.
        ShadowLooper.idleMainLooper();
        backend.stop();
    }

    /** Runs the main looper until the condition holds, e.g. until the stand-in has answered. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The condition is checked after each idle, so one that already holds returns after a
        // single pass; the 10 ms sleep gives HTTP threads time between passes.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view; toasts shown before are forgotten. */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Reset before the click, so waitForToast can report only a toast this click produced.
        ShadowToast.reset();
        view.performClick();
        // Runs what the click posted to the main looper, such as a toast from a local check,
        // before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The toast shown since the last click, waiting for the stand-in's answer if need be. */
    protected static String waitForToast() {
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent waitForStarted(Activity activity) {
        // peek leaves the intent queued, so the get below removes exactly the one that satisfied
        // the wait.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the screen that an intent names, as the system would. */
    protected static Activity open(Intent intent) {
        try {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Unlike showNext, this screen is not added to opened, so stopBackend leaves it alone.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next screen the activity starts, checks which it is and opens it. */
    protected static Activity openNext(Activity activity, Class<? extends Activity> expected) {
        Intent next = waitForStarted(activity);
        // Comparing class names fails with both names shown, instead of failing later on a cast or
        // a missing view.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** Opens the next screen that the activity starts, checking which it is, as the same user. */
    protected static <T extends Activity> T showNext(Activity from, Class<T> expected) {
        Intent next = waitForStarted(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Built from the expected class, so the result needs no cast, and recorded so the teardown
        // destroys it.
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        opened.add(controller);
        // Waits until the requests the new screen sends while starting have been answered.
        idle();
        return controller.get();
    }

    /** Logs in on the login screen as the app opens it, and opens the screen that follows. */
    protected static Activity login(String phone, String password, Class<? extends Activity> expected) {
        Activity login = Robolectric.setupActivity(com.talvalor.office.activity.LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        return openNext(login, expected);
    }

    /** Waits for an alert dialog and clicks one of its buttons (DialogInterface.BUTTON_...). */
    protected static void clickDialogButton(int which) {
        // Requires the dialog to be showing as well, since the latest dialog may be an earlier one
        // that was already dismissed.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        ((AlertDialog) dialog).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row as the list shows it (after its header views). */
    protected static View row(ListView lv, int position) {
        // Asks for position plus the header count, e.g. position 0 with one header builds adapter
        // item 1; with no convertView passed, the adapter must build a fresh view.
        return lv.getAdapter().getView(position + lv.getHeaderViewsCount(), null, lv);
    }

    /** The rows of the list, its header and footer views left out; -1 before it has an adapter. */
    protected static int rows(ListView lv) {
        // A wrapping adapter counts headers and footers, e.g. 5 items with one header and one
        // footer give 3 rows.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getFooterViewsCount() - lv.getHeaderViewsCount();
    }

    /** Waits until no request is running and the main looper has run every answer. */
    protected static void idle() {
        // Both must hold together, since a call that has finished may still have a callback queued
        // on the main looper.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }
}
