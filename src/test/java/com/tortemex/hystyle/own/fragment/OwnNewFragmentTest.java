/*
 * Exercises the own tab of MainActivity: the profile header and its counts, unread messages, the
 * daily sign-in, the menu rows and buttons that open other screens, and the login the tab demands
 * without a session. ownTab opens the main screen, taps the tab and waits until the title shows
 * the user's nick; text reads a TextView by id; started pops the next started activity's class
 * name. Data is seeded through Given and the StandIns state before the screen opens, so the
 * server's answers carry it. Most checks read started intents rather than launching them.
 */
package com.tortemex.hystyle.own.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.misc.activity.MainActivity;
import com.tortemex.hystyle.own.activity.MyCollectActivity;
import com.tortemex.hystyle.own.activity.MyCommentsActivity;
import com.tortemex.hystyle.own.activity.MyDraftsActivity;
import com.tortemex.hystyle.own.activity.MyFollowActivity;
import com.tortemex.hystyle.own.activity.MyFollowedActivity;
import com.tortemex.hystyle.own.activity.MyInformationActivity;
import com.tortemex.hystyle.own.activity.MyMessagesActivity;
import com.tortemex.hystyle.own.activity.MyNotificationsActivity;
import com.tortemex.hystyle.own.activity.MyTopicsActivity;
import com.tortemex.hystyle.own.activity.MyWordsActivity;
import com.tortemex.hystyle.own.activity.PrivateMsgActivity;
import com.tortemex.hystyle.own.activity.SettingActivity;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standin.Topics;
import standin.User;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OwnNewFragmentTest {

    /** The main screen with its own tab tapped, once the tab shows the user. */
    static MainActivity ownTab(String nick) {
        // The tab's content appears only after its tab view is tapped, and its data loads
        // afterwards, so the nick in the title is the signal that the tab is ready.
        MainActivity main = (MainActivity) Launch.activity(Launch.intent(MainActivity.class)).get();
        Views.tap(main.findViewById(R.id.main_tab_own));
        Wait.until(() -> nick.equals(text(main, R.id.textview_fragment_own_title)));
        return main;
    }

    static String text(MainActivity main, int id) {
        return ((android.widget.TextView) main.findViewById(id)).getText().toString();
    }

    static String started(MainActivity main) {
        // getNextStartedActivity removes the intent it returns, so each call sees only what the
        // latest tap started; null when nothing started, so a missing screen shows up as a failed
        // assert rather than a NullPointerException.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Header and counts from the server, the unread count, the daily sign-in, the messages entry. */
    @Test
    public void showsCountsSignsInAndOpensMessages() {
        User me = Given.me("时髦的我");
        User fan = Given.user("阿三");
        // fan follows me, so my followed count should come back as "1", while my own follow count
        // stays "0".
        Given.follow(fan, me);
        String tid = Given.topic(me, "我的风衣").getString("id");
        synchronized (StandIns.state()) {
            Topics topics = StandIns.state().part(Topics.class);
            // This change goes to the Topics state directly, so it is done under the state's lock;
            // fan's praise of my topic is the praise counted as unread.
            topics.toggle(topics.praises, tid, fan.uid, true);
        }
        MainActivity main = ownTab("时髦的我");
        View own = main.findViewById(R.id.recyclerview_own_my);

        // The saved profile shows first; the server's counts replace it.
        Wait.until(() -> "1".equals(text(main, R.id.text_own_followed_num)));
        assertEquals("0", text(main, R.id.text_own_follow_num));
        // Unread: the praise of the topic and the new fan.
        Wait.until(() -> "2".equals(text(main, R.id.text_item_own_mynews_num)));
        // Signing in is checked both on screen, where the label turns to 已签到 with a total of one
        // day, and on the server, by waiting for the sign call.
        assertEquals("签到", text(main, R.id.text_own_info_sign));
        Views.tap(main.findViewById(R.id.text_own_info_sign));
        Wait.until(() -> "已签到".equals(text(main, R.id.text_own_info_sign)));
        assertEquals("目前已累计签到1天", text(main, R.id.text_own_info_sign_number));
        Wait.forCall("sign");
        // Once a day: a second tap sends nothing.
        Views.tap(main.findViewById(R.id.text_own_info_sign));
        // The second tap must not reach the server: exactly one sign call is recorded.
        assertEquals(1, StandIns.server().calls("sign").size());

        Views.tap(own, "消息");
        Intent messages = shadowOf(main).getNextStartedActivity();
        assertEquals(MyMessagesActivity.class.getName(), messages.getComponent().getClassName());
        // The unread praise count travels to the messages screen as a string extra, which makes
        // its praise badge visible.
        assertEquals("1", messages.getStringExtra("mMessageNewPraiseCount"));
        MyMessagesActivity list = (MyMessagesActivity) Launch.activity(messages).get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.text_my_messages_praise_num).getVisibility());
        Views.tap(list.findViewById(R.id.linear_my_messages_praise));
        Intent praises = shadowOf(list).getNextStartedActivity();
        assertEquals(MyNotificationsActivity.class.getName(), praises.getComponent().getClassName());
        assertEquals(1, praises.getIntExtra("subtype", 0));
        // Opening the praise notifications (subtype 1) hides the praise badge on the messages
        // screen.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.text_my_messages_praise_num).getVisibility());
        int[] rows = {R.id.linear_my_messages_official, R.id.linear_my_messages_private, R.id.linear_my_messages_words};
        Class<?>[] screens = {MyInformationActivity.class, PrivateMsgActivity.class, MyWordsActivity.class};
        // rows and screens are matched by index: tapping rows[i] must start screens[i].
        for (int i = 0; i < rows.length; i++) {
            Views.tap(list.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The menu rows, the counts and the settings button open their screens. */
    @Test
    public void menuOpensScreens() {
        User me = Given.me("我");
        Given.follow(me, Given.user("明星"));
        Given.follow(Given.user("阿三"), me);
        MainActivity main = ownTab("我");
        View own = main.findViewById(R.id.recyclerview_own_my);

        String[][] rows = {{"话题", MyTopicsActivity.class.getName()}, {"收藏", MyCollectActivity.class.getName()},
                {"评论", MyCommentsActivity.class.getName()}, {"草稿", MyDraftsActivity.class.getName()}};
        for (String[] row : rows) {
            Views.tap(own, row[0]);
            // The row label is the assert's message, so a failure names the row that opened the
            // wrong screen or none.
            assertEquals(row[0], row[1], started(main));
        }
        Views.tap(main.findViewById(R.id.linear_own_followed_container));
        assertEquals(MyFollowedActivity.class.getName(), started(main));
        Views.tap(main.findViewById(R.id.linear_own_follow_container));
        assertEquals(MyFollowActivity.class.getName(), started(main));
        Views.tap(main.findViewById(R.id.image_own_info_setting));
        assertEquals(SettingActivity.class.getName(), started(main));
    }

    /** Without a session the own tab opens the login instead (request 401). */
    @Test
    public void ownTabNeedsLogin() {
        // A user exists but none is logged in, so there is no session and the tab asks for a login
        // instead of showing.
        Given.user("别人");
        MainActivity main = (MainActivity) Launch.activity(Launch.intent(MainActivity.class)).get();
        Views.tap(main.findViewById(R.id.main_tab_own));
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(401, login.requestCode);
    }
}
