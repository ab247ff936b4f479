/*
 * Robolectric tests of the coin features: sending a basket of gifts, rewarding coins, their
 * refusal rules, and the records and detail screens. They sign in as user 2002 and seed or read
 * balances through CoinTest's helpers. The static helpers find, tapGift, send, pickColleague, tab
 * and firstRow wrap recurring gestures and have package visibility.
 */
package com.talvalor.office.activity.work.function;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalor.office.BackendTestCase;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.contact.ContactInfoDetailsActivity;
import com.talvalor.office.activity.my.manager.SelectContactsActivity;
import com.talvalor.office.hx.chatui.activity.ChatActivity;
import com.talvalor.office.utils.SharedPutils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

import static com.talvalor.office.activity.work.function.CoinTest.coins;
import static com.talvalor.office.activity.work.function.CoinTest.setCoins;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GiftTest extends BackendTestCase {

    /** The first view of that type inside the view, or null. */
    static <T extends View> T find(View view, Class<T> type) {
        // This is a depth-first, pre-order search: the view itself is tested first, then each
        // child subtree in index order. The first match wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a gift of the catalogue once it has loaded. */
    static void tapGift(Activity send, int position) {
        // The grid is created inside ll_gallery only once the catalogue has loaded, so it is
        // awaited before use.
        waitUntil(() -> find(send.findViewById(R.id.ll_gallery), GridView.class) != null);
        GridView grid = find(send.findViewById(R.id.ll_gallery), GridView.class);
        // Each tap adds one of that gift to the basket. Position 0 twice plus position 2 makes 3
        // items costing 40, so gift 0 costs 10 and gift 2 costs 20.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.item_ll).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Sends with the confirm dialog's 确定. */
    static void send(Activity screen, int button) {
        click(screen, button);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** Picks the colleague in that row of the contact picker the screen opened. */
    static void pickColleague(Activity screen, int row, String title) {
        Intent pick = waitForStarted(screen);
        Activity picker = open(pick);
        assertEquals(title, text(picker, R.id.tv_title));
        RecyclerView rv = (RecyclerView) picker.findViewById(R.id.rv);
        // The picker's rows appear only after its list loads. Tapping one sets the result that is
        // handed back to the opening screen.
        waitUntil(() -> rv.findViewHolderForAdapterPosition(row) != null);
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void giftsAreSentForCoins() {
        login("13900000002", "123456", MainActivity.class);
        setCoins(backend, "2002", 100);
        Activity send = Robolectric.setupActivity(SendGiftActivity.class);
        waitUntil(() -> "我的点币余额:100".equals(text(send, R.id.tv_coin_balance)));
        tapGift(send, 0);
        tapGift(send, 0);
        tapGift(send, 2);
        assertEquals("3", text(send, R.id.tv_gift_num));
        assertEquals("共计40点币", text(send, R.id.tv_gift_money));
        click(send, R.id.ll_gift_bottom);
        ListView basket = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // img_jia raises the first basket line by one, making it three flowers: 40 + 10 = 50
        // coins.
        basket.getAdapter().getView(0, null, basket).findViewById(R.id.img_jia).performClick();
        assertEquals("共计50点币", text(send, R.id.tv_gift_money));
        ShadowDialog.getLatestDialog().dismiss();

        send(send, R.id.tv_send_gift);
        // Without a receiver the send is refused before anything is charged.
        assertEquals("请选择赠送对象", waitForToast());
        click(send, R.id.rl_send_gift_person);
        pickColleague(send, 2, "选择赠送对象");
        assertEquals("王强", text(send, R.id.tv_name));
        type(send, R.id.et_greeting, "生日快乐");
        send(send, R.id.tv_send_gift);
        Activity done = openNext(send, SendGiftSuccessActivity.class);
        assertEquals("王强", text(done, R.id.tv_name));
        assertEquals("生日快乐", text(done, R.id.tv_content));
        assertEquals("共50点币", text(done, R.id.tv_all_coin));
        ListView sent = (ListView) done.findViewById(R.id.lv);
        View flowers = sent.getAdapter().getView(0, null, sent);
        assertEquals("鲜花", text(flowers, R.id.tv_gift_name));
        assertEquals("×3", text(flowers, R.id.tv_count));
        assertEquals("30点币", text(flowers, R.id.tv_score));
        // 100 − 50 leaves 50 for the sender, and the receiver ends at 50. The two gift kinds are
        // stored as two gift_logs rows.
        assertEquals("50", coins(backend, "2002"));
        assertEquals("50", coins(backend, "2003"));
        assertEquals(2, backend.store().findAll("gift_logs", "receive_id", "2003").size());
    }

    @Test
    public void aGiftToOneselfOrBeyondTheBalanceIsRefused() {
        login("13900000002", "123456", MainActivity.class);
        setCoins(backend, "2002", 20);
        Activity toMe = Robolectric.buildActivity(SendGiftActivity.class, new Intent()
                .putExtra("receiver_id", "2002").putExtra("name", "李娜")).setup().get();
        tapGift(toMe, 0);
        send(toMe, R.id.tv_send_gift);
        // A receiver equal to the signed-in user is refused by the screen.
        assertEquals("不能给自己送礼", waitForToast());

        Activity send = Robolectric.buildActivity(SendGiftActivity.class, new Intent()
                .putExtra("receiver_id", "2003").putExtra("name", "王强")).setup().get();
        waitUntil(() -> "我的点币余额:20".equals(text(send, R.id.tv_coin_balance)));
        tapGift(send, 3);
        send(send, R.id.tv_send_gift);
        // Gift 3 costs more than the 20 held. The dialog's tv_right opens CoinPayActivity, and the
        // balance is untouched.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals(CoinPayActivity.class.getName(), waitForStarted(send).getComponent().getClassName());
        assertEquals("20", coins(backend, "2002"));

        setCoins(backend, "2002", 60);
        // The "coin_pay" event makes the screen reload its balance. After the top-up to 60 the
        // same gift goes through and leaves 10, so gift 3 costs 50.
        EventBus.getDefault().post("coin_pay");
        waitUntil(() -> "我的点币余额:60".equals(text(send, R.id.tv_coin_balance)));
        send(send, R.id.tv_send_gift);
        openNext(send, SendGiftSuccessActivity.class);
        assertEquals("10", coins(backend, "2002"));
    }

    @Test
    public void coinsAreRewardedAfterTheChecks() {
        login("13900000002", "123456", MainActivity.class);
        setCoins(backend, "2002", 100);
        Activity reward = Robolectric.setupActivity(WaywardActivity.class);
        waitUntil(() -> "我的点币余额:100".equals(text(reward, R.id.tv_amount)));
        send(reward, R.id.btn_exceptional);
        assertEquals("请选择打赏对象", waitForToast());
        click(reward, R.id.img_header);
        pickColleague(reward, 2, "选择打赏对象");
        assertEquals("王强", text(reward, R.id.tv_name));
        send(reward, R.id.btn_exceptional);
        assertEquals("请输入点币数量", waitForToast());
        // "1.5" is rejected with the same prompt as an empty field, so only whole amounts pass.
        type(reward, R.id.et_coin_num, "1.5");
        send(reward, R.id.btn_exceptional);
        assertEquals("请输入点币数量", waitForToast());
        type(reward, R.id.et_coin_num, "500");
        send(reward, R.id.btn_exceptional);
        // 500 exceeds the balance of 100.
        assertEquals("您的点币余额不足", waitForToast());

        type(reward, R.id.et_coin_num, "30");
        type(reward, R.id.et_content, "辛苦了");
        send(reward, R.id.btn_exceptional);
        Activity done = openNext(reward, CoinPaySucessActivity.class);
        assertEquals("打赏成功", text(done, R.id.tv_title));
        assertEquals("王强", text(done, R.id.tv_txt_name));
        assertEquals("30点币", text(done, R.id.tv_coin_num));
        assertEquals("辛苦了", text(done, R.id.et_remark));
        // Only the valid 30 was transferred: 100 − 30 = 70.
        assertEquals("70", coins(backend, "2002"));
        assertEquals("30", coins(backend, "2003"));

        Activity toMe = Robolectric.buildActivity(WaywardActivity.class, new Intent()
                .putExtra("receiver_id", "2002").putExtra("name", "李娜")).setup().get();
        waitUntil(() -> "我的点币余额:70".equals(text(toMe, R.id.tv_amount)));
        type(toMe, R.id.et_coin_num, "10");
        send(toMe, R.id.btn_exceptional);
        assertEquals("不能给自己打赏", waitForToast());
    }

    /** A record of the stand-in as send-gift01 or send-score keeps it. */
    void record(String table, String from, String to, String score) {
        // The record is written straight into the store. Rows in score_logs get a null gift_id;
        // every row has count 2 and the remark "谢谢".
        backend.store().insert(table, Backend.json("company_id", "1001", "send_id", from, "receive_id", to,
                "gift_id", "score_logs".equals(table) ? null : "5101", "count", "2", "score", score,
                "remark", "谢谢", "created_at", Backend.now()));
    }

    /** The records tab ("0" sent, "1" received) once its list has loaded. */
    static View tab(Activity records, String arg) {
        for (Fragment f : ((AppCompatActivity) records).getSupportFragmentManager().getFragments()) {
            // The two record tabs are fragments told apart by their "arg" argument. A tab is
            // returned only once its first row is laid out.
            if (arg.equals(f.getArguments().getString("arg"))) {
                RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.rv);
                waitUntil(() -> rv.findViewHolderForAdapterPosition(0) != null);
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + arg);
    }

    static View firstRow(View tab) {
        return ((RecyclerView) tab.findViewById(R.id.rv)).findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void leavingTheRecordsBeforeTheyArrive() {
        SharedPutils.getPreferences(RuntimeEnvironment.getApplication()).setUserID("2002");
        SharedPutils.getPreferences(RuntimeEnvironment.getApplication()).setCompany_id("1001");
        // After the lock is released, idle lets the late replies run against a destroyed activity.
        // The test has no assertion and passes if nothing throws.
        synchronized (backend.store()) { // the stand-in answers once the screen is gone, as on a slow network
            Robolectric.buildActivity(WaywardRecordActivity.class, new Intent().putExtra("type", "1")).setup().pause().stop().destroy();
        }
        idle();
    }

    @Test
    public void recordsOpenTheirDetailWhoseActionsGoToTheSender() {
        // Seeds data for user 2002: one gift received from 2003, one gift sent to 2004, and one
        // reward received from 2003.
        record("gift_logs", "2003", "2002", "20");
        record("gift_logs", "2002", "2004", "20");
        record("score_logs", "2003", "2002", "15");
        login("13900000002", "123456", MainActivity.class);
        Activity gifts = Robolectric.buildActivity(WaywardRecordActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        assertEquals("我赠送的", ((TextView) gifts.findViewById(R.id.tv_ts)).getHint().toString());
        View sent = tab(gifts, "0");
        waitUntil(() -> "赠送礼物2件".equals(text(sent, R.id.tv_money)));
        // Sent rows show the score as negative and received rows as positive.
        assertEquals("-20", text(firstRow(sent), R.id.tv_coin_num));
        View received = tab(gifts, "1");
        waitUntil(() -> "收到礼物2件".equals(text(received, R.id.tv_money)));
        assertEquals("+20", text(received, R.id.tv_coin_num));
        assertEquals("收到", text(firstRow(received), R.id.tv_send));
        assertEquals("+20", text(firstRow(received), R.id.tv_coin_num));
        firstRow(received).findViewById(R.id.rl_content).performClick();
        Activity gift = openNext(gifts, WardRecordDetailActicity.class);
        waitUntil(() -> "王强".equals(text(gift, R.id.tv_my_name)));
        assertEquals("礼物详情", text(gift, R.id.tv_title));
        assertEquals("李娜", text(gift, R.id.tv_name));
        assertEquals("20", text(gift, R.id.tv_coins));
        assertEquals("谢谢", text(gift, R.id.tv_greeting));
        click(gift, R.id.rl_right);
        Intent back = waitForStarted(gift);
        assertEquals(SendGiftActivity.class.getName(), back.getComponent().getClassName());
        // The detail's right action opens a new gift addressed to the sender, 2003, not to the
        // viewer.
        assertEquals("2003", back.getStringExtra("receiver_id"));
        assertEquals("王强", back.getStringExtra("name"));
        click(gift, R.id.rl_my_info);
        Intent card = waitForStarted(gift);
        assertEquals(ContactInfoDetailsActivity.class.getName(), card.getComponent().getClassName());
        // rl_my_info opens the sender's contact card by user id.
        assertEquals("2003", card.getStringExtra("id"));

        Activity rewards = Robolectric.buildActivity(WaywardRecordActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        View got = tab(rewards, "1");
        waitUntil(() -> "收到打赏".equals(text(got, R.id.tv_money)));
        assertEquals("15", text(got, R.id.tv_coin_num));
        firstRow(got).findViewById(R.id.rl_content).performClick();
        Activity thanks = openNext(rewards, WardRecordDetailActicity.class);
        waitUntil(() -> "王强".equals(text(thanks, R.id.tv_my_name)));
        assertEquals("答谢", text(thanks, R.id.tv_right));
        click(thanks, R.id.rl_right);
        Intent chat = waitForStarted(thanks);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // On a reward, the right action reads "答谢" and opens a chat with the sender's phone number
        // instead of sending a gift.
        assertEquals("15800000003", chat.getStringExtra("userId"));
    }
}
