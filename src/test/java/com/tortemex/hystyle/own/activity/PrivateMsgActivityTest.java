/*
 * Drives the private message flow: the conversation list in PrivateMsgActivity, the ChatActivity
 * it opens, and deleting a single message or a whole conversation. Tests seed users and chats
 * through Given, open the list with conversations, which waits for an expected text, and then tap,
 * long-press and confirm dialogs as a user would. The outcome is checked on screen, in the calls
 * the server received, and in the Own part of the StandIns state. That state is only read while
 * holding its lock.
 */
package com.tortemex.hystyle.own.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.OwnApiHandler;
import standin.User;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PrivateMsgActivityTest {

    /**
     * Returns only once waitFor is listed, since the conversations load from the server after
     * launch.
     */
    static PrivateMsgActivity conversations(String waitFor) {
        PrivateMsgActivity activity = (PrivateMsgActivity) Launch.activity(Launch.intent(PrivateMsgActivity.class)).get();
        Wait.until(() -> Views.texts(activity.recyclerView).contains(waitFor));
        return activity;
    }

    /**
     * Callers must hold the StandIns.state() lock: this returns the server's live list, not a copy
     * taken under the lock.
     */
    static List<JSONObject> chats() {
        return StandIns.state().part(OwnApiHandler.Own.class).chats;
    }

    /** A conversation opens the chat, a reply is sent, and one message is deleted. */
    @Test
    public void chatsAndDeletesMessage() {
        User me = Given.me("我");
        User other = Given.user("小美");
        Given.chat(other, me, "在吗");
        PrivateMsgActivity list = conversations("在吗");
        assertTrue(Views.texts(list.recyclerView).contains("小美"));

        Views.tap(list.recyclerView, "小美");
        ChatActivity chat = (ChatActivity) Launch.next(list).get();
        Wait.until(() -> Views.texts(chat.rvChat).contains("在吗"));
        chat.etChat.setText("在的");
        Views.tap(chat.btnSend);
        Wait.until(() -> Views.texts(chat.rvChat).contains("在的"));
        // The send reloads the chat (loadChats(true) sets lastChatId "0"); its rows come in before the long press.
        Wait.forCalls("PrivateChatList", 2);
        Wait.until(() -> !"0".equals(chat.lastChatId));
        synchronized (StandIns.state()) {
            // After the send the server holds two messages: index 0 is the seeded one, which
            // opening the chat marked read, and index 1 is the reply, addressed to the other user.
            assertEquals(2, chats().size());
            assertEquals(other.uid, chats().get(1).getString("touid"));
            assertEquals("在的", chats().get(1).getString("content"));
            assertTrue(chats().get(0).getBooleanValue("read"));
        }

        // The long press goes to the content view of the row holding the reply; the delete option
        // is in the popup window it opens, and a dialog must then be confirmed.
        Views.row(chat.rvChat, "在的").findViewById(R.id.tv_chat_content).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Views.tap(menu.getContentView().findViewById(R.id.tv_chat_delete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Views.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Wait.until(() -> !Views.texts(chat.rvChat).contains("在的"));
        Wait.forCall("PrivateChatDelete");
        synchronized (StandIns.state()) {
            // Deleting a message hides it for me rather than removing it: chats() still holds it
            // at index 1, and its id is listed under my uid in hiddenChats.
            assertTrue(StandIns.state().part(OwnApiHandler.Own.class).hiddenChats.get(me.uid).contains(chats().get(1).getString("id")));
        }
    }

    /** A long press deletes the whole conversation from my list. */
    @Test
    public void deletesConversation() {
        User me = Given.me("我");
        Given.chat(Given.user("小美"), me, "在吗");
        Given.chat(Given.user("阿三"), me, "约吗");
        PrivateMsgActivity list = conversations("约吗");

        // The long press on the row's container opens a confirmation dialog; only its positive
        // button deletes the conversation.
        Views.row(list.recyclerView, "约吗").findViewById(R.id.linear_privatemsg_container).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Views.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Wait.until(() -> !Views.texts(list.recyclerView).contains("约吗"));
        assertTrue(Views.texts(list.recyclerView).contains("在吗"));
        Wait.forCall("PrivateChatUserListDelete");
        // A fresh list screen loads from the server again, so the missing conversation shows that
        // the delete was kept on the server, not just dropped from the first screen's adapter.
        PrivateMsgActivity again = conversations("在吗");
        assertFalse(Views.texts(again.recyclerView).contains("约吗"));
    }
}
