/*
 * Drives the coin screens end to end under Robolectric against the in-process backend: it logs in,
 * opens activities, clicks and types into views, and then checks both the on-screen text and the
 * rows kept in the backend store. The two static helpers overwrite and read the "coin" field of a
 * user row, and GiftTest imports them to seed and check balances. Posted records every String sent
 * on the default EventBus while it is registered, so a test can assert which notices a screen
 * posted. It must be unregistered in a finally block so later tests' posts never reach a stale
 * subscriber.
 */
package com.talvalor.office.activity.work.function;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talvalor.office.BackendTestCase;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.MyCoinActivity;
import com.talvalor.office.activity.my.RecommendFriendActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CoinTest extends BackendTestCase {

    /** The strings posted on the event bus while registered. */
    public static class Posted {
        /**
         * Holds the events in arrival order, so the list's toString gives a form such as
         * "[coin_pay]" that can be compared whole.
         */
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            events.add(event);
        }
    }

    static void setCoins(Backend backend, String userId, int coins) {
        // Stores the balance as a string and replaces any earlier value; find is expected to
        // return the row for this id.
        backend.store().find("users", "id", userId).put("coin", String.valueOf(coins));
    }

    static String coins(Backend backend, String userId) {
        // Gives null while the field was never set, which the unpaid-order check below relies on.
        return backend.store().find("users", "id", userId).getString("coin");
    }

    @Test
    public void rechargeIsCreditedOnlyWhenPaid() {
        login("13900000002", "123456", MainActivity.class);
        Activity mine = Robolectric.setupActivity(MyCoinActivity.class);
        // The balance loads asynchronously, so the test waits for the label before clicking.
        waitUntil(() -> "0".equals(text(mine, R.id.tv_coin_count)));
        click(mine, R.id.rl_right);
        Activity pay = openNext(mine, CoinPayActivity.class);
        waitUntil(() -> "我的点币余额:0".equals(text(pay, R.id.tv_coin_balance)));
        click(pay, R.id.tv_pay);
        // With the amount field empty, paying is stopped by a toast before any order is created.
        assertEquals("请输入充值金额", waitForToast());

        type(pay, R.id.et_money, "10");
        click(pay, R.id.tv_pay);
        // Confirming the payment dialog asks the backend about the order; nothing has marked it
        // paid, so it is reported unpaid and no coins are credited.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("订单未支付", waitForToast());
        assertEquals(null, coins(backend, "2002"));

        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        try {
            click(pay, R.id.tv_pay);
            // This second click creates a second order, so index 1 is the new one; it is marked
            // paid before the dialog is confirmed, and only this order credits coins.
            waitUntil(() -> backend.store().table("recharge_orders").size() == 2);
            Billing.setPaid(backend.store(), backend.store().table("recharge_orders").get(1).getString("id"));
            clickDialogButton(DialogInterface.BUTTON_POSITIVE);
            Activity done = openNext(pay, CoinPaySucessActivity.class);
            assertEquals("充值成功", text(done, R.id.tv_title));
            assertEquals("¥10", text(done, R.id.tv_money));
            // An amount of 10 yields 100 coins, and the success screen posts "coin_pay" exactly
            // once.
            assertEquals("100点币", text(done, R.id.tv_coin_num));
            assertEquals("[coin_pay]", posted.events.toString());
        } finally {
            EventBus.getDefault().unregister(posted);
        }
        assertEquals("100", coins(backend, "2002"));

        Activity records = Robolectric.setupActivity(CoinPayRecordActivity.class);
        waitUntil(() -> "共充值¥10".equals(text(records, R.id.tv_money)));
        assertEquals("100", text(records, R.id.tv_coin_num));
        // Two orders exist, but only the paid one is listed and totalled in the records.
        assertEquals(1, ((RecyclerView) records.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void theShopRedeemsGoodsForCoins() {
        login("13900000002", "123456", MainActivity.class);
        // Seeding 150 lets the 100-coin notebook be bought (150 - 100 = 50 left), while the item
        // at position 1 is refused for lack of balance.
        setCoins(backend, "2002", 150);
        Activity mine = Robolectric.setupActivity(MyCoinActivity.class);
        waitUntil(() -> "150".equals(text(mine, R.id.tv_coin_count)));
        click(mine, R.id.tv_dhwp);
        Activity shop = openNext(mine, CoinShopActivity.class);
        ListView goods = (ListView) shop.findViewById(R.id.lv);
        waitUntil(() -> goods.getAdapter().getCount() == 3);
        View notebook = goods.getAdapter().getView(0, null, goods);
        assertEquals("笔记本", text(notebook, R.id.tv_goods_name));
        assertEquals("100点币", text(notebook, R.id.tv_goods_score));

        goods.getAdapter().getView(1, null, goods).findViewById(R.id.tv_exchange).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("您的点币余额不足", waitForToast());
        notebook.findViewById(R.id.tv_exchange).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("兑换成功", waitForToast());
        waitUntil(() -> "我的点币余额:50".equals(text(shop, R.id.tv_coin_balance)));
        assertEquals("50", coins(backend, "2002"));
        assertEquals("笔记本", backend.store().find("shop_orders", "user_id", "2002").getString("goods_name"));

        click(mine, R.id.tv_ckmx);
        Activity log = openNext(mine, CoinInfoActivity.class);
        ListView rows = (ListView) log.findViewById(R.id.lv);
        // The log list has header views, so its adapter is a HeaderViewListAdapter; unwrapping it
        // counts only data rows.
        ListAdapter lines = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        waitUntil(() -> lines.getCount() == 1);
        View row = lines.getView(0, null, rows);
        assertEquals("兑换笔记本", text(row, R.id.item_tv_type));
        assertEquals("-100", text(row, R.id.item_tv_tum));

        click(mine, R.id.tv_yqhy);
        // This link only starts another screen, so the test checks the started intent instead of
        // opening it.
        assertEquals(RecommendFriendActivity.class.getName(), waitForStarted(mine).getComponent().getClassName());
    }
}
