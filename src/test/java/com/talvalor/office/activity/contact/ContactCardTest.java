/*
 * Opens the contact card for the user id passed in the "id" extra and checks what it shows and
 * launches, depending on who is logged in. On a colleague's card the buttons dial the phone and
 * open the gift and reward screens with the colleague's id, name and avatar path. The chat button
 * starts a chat keyed by phone number, or shows a toast once the chat SDK is logged out. Your own
 * card hides its action bar. An admin's position change through the organization screen, or
 * backing out of the removal notice, makes the card reload from the backend.
 */
package com.talvalor.office.activity.contact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.talvalor.office.BackendTestCase;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.manager.organization.OrganizationFrameworkActivity;
import com.talvalor.office.activity.work.function.SendGiftActivity;
import com.talvalor.office.activity.work.function.WaywardActivity;
import com.talvalor.office.hx.applib.controller.HXSDKHelper;
import com.talvalor.office.hx.chatui.activity.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

public class ContactCardTest extends BackendTestCase {

    /**
     * Waits for the name field to fill because the details arrive after setup returns; callers can
     * then read every field without polling.
     */
    static Activity card(String id) {
        Activity card = Robolectric.buildActivity(ContactInfoDetailsActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        waitUntil(() -> !text(card, R.id.tv_name).isEmpty());
        return card;
    }

    @Test
    public void aColleaguesCardCallsChatsAndSendsCoins() {
        login("13900000002", "123456", MainActivity.class);
        Activity card = card("2003");
        assertEquals("王强", text(card, R.id.tv_name));
        assertEquals("15800000003", text(card, R.id.tv_phone));
        assertEquals("销售部 - 销售代表", text(card, R.id.tv_depart));
        // The edit row stays hidden for this staff login, while the admin test below clicks it, so
        // its visibility depends on who views the card.
        assertEquals(View.GONE, card.findViewById(R.id.rl_edit).getVisibility());

        click(card, R.id.ll_call);
        Intent call = waitForStarted(card);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:15800000003", call.getDataString());

        click(card, R.id.ll_gift);
        Intent gift = waitForStarted(card);
        assertEquals(SendGiftActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals("2003", gift.getStringExtra("receiver_id"));
        assertEquals("王强", gift.getStringExtra("name"));
        assertEquals("uploads/head/2003.png", gift.getStringExtra("img_url"));
        click(card, R.id.ll_reward);
        assertEquals(WaywardActivity.class.getName(), waitForStarted(card).getComponent().getClassName());

        click(card, R.id.ll_chat);
        // The chat uses the colleague's phone number as its title and as the conversation id, and
        // the stored message's sender is the logged-in user's phone.
        Activity chat = openNext(card, ChatActivity.class);
        assertEquals("15800000003", text(chat, R.id.tv_title));
        type(chat, R.id.et_sendmessage, "明天开会");
        click(chat, R.id.btn_send);
        ListView messages = (ListView) chat.findViewById(R.id.list);
        assertEquals("我：明天开会", messages.getAdapter().getItem(0));
        assertEquals("", text(chat, R.id.et_sendmessage));
        assertEquals("13900000002", EMChatManager.getInstance().getConversation("15800000003")
                .getAllMessages().get(0).getFrom());

        // After logging out of the chat SDK, with the card still open, the chat button answers
        // with the reconnect toast instead of starting a chat.
        HXSDKHelper.getInstance().logout(false, null);
        click(card, R.id.ll_chat);
        assertEquals("聊天断开连接，请重新登录", waitForToast());
    }

    @Test
    public void ownCardOffersNoActions() {
        login("13900000002", "123456", MainActivity.class);
        Activity card = card("2002");
        assertEquals(View.GONE, card.findViewById(R.id.ll_contract).getVisibility());
    }

    @Test
    public void anAdminSetsThePositionAndTheCardReloads() {
        login("13800000001", "123456", MainActivity.class);
        Activity card = card("2004");
        assertEquals("技术部 - 软件工程师", text(card, R.id.tv_depart));
        click(card, R.id.rl_edit);
        Activity org = openNext(card, OrganizationFrameworkActivity.class);
        ListView tree = (ListView) org.findViewById(R.id.lv);
        waitUntil(() -> tree.getAdapter() != null && tree.getAdapter().getCount() > 4);
        // Picking row 4 of the organization tree closes it, and the card fetches again and shows
        // the new department and position.
        tree.performItemClick(null, 4, 4);
        waitUntil(org::isFinishing);
        waitUntil(() -> "销售部 - 销售经理".equals(text(card, R.id.tv_depart)));

        // The name is changed directly in the backend store, so the card can only show it by
        // reloading. Backing out of the removal notice triggers that reload, and idling the main
        // looper runs whatever the back press posted.
        backend.store().find("users", "id", "2004").put("name", "刘洋洋");
        Activity removed = Robolectric.setupActivity(RemoveSuccessActivity.class);
        assertEquals("温馨提示", text(removed, R.id.tv_title));
        removed.onBackPressed();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> "刘洋洋".equals(text(card, R.id.tv_name)));
    }
}
