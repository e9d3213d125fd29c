/*
 * Drives MyWordsActivity end to end on the board of words other users leave for the logged-in
 * user. Each test seeds users and words through Given, opens the screen with open, which waits
 * until a given word is listed, and works each word through menu: tapping the word opens a menu in
 * mListContainer, and tapping an item runs it. The results are checked on the clipboard, the
 * latest toast, the calls the server received (Wait.forCall) and the server state StandIns keeps.
 */
package com.tortemex.hystyle.own.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.hystyle.usercenter.activity.CommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.OwnApiHandler;
import standin.User;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyWordsActivityTest {

    /**
     * The list loads from the server after launch, so the activity is returned only once the
     * expected word appears in recyclerView; asserting straight after launch could see an empty
     * list.
     */
    static MyWordsActivity open(String waitFor) {
        MyWordsActivity activity = (MyWordsActivity) Launch.activity(Launch.intent(MyWordsActivity.class)).get();
        Wait.until(() -> Views.texts(activity.recyclerView).contains(waitFor));
        return activity;
    }

    /** Taps the word, then the item of the menu it opens. */
    static void menu(MyWordsActivity activity, String word, String item) {
        // The menu items live in mListContainer rather than in the list, so the second tap
        // searches that container for the item's text.
        Views.tap(activity.recyclerView, word);
        Views.tap(activity.mListContainer, item);
    }

    /** A word is copied, and answered on its writer's board; an earlier year's date shows its year. */
    @Test
    public void copiesAndReplies() {
        User me = Given.me("我");
        User other = Given.user("小美");
        // ctime is in seconds, as the conversion in reportsAndDeletes shows; this value falls on
        // 2015-03-05, so the row must show the full year-month-day form asserted below.
        Given.word(other, me, "你好呀").put("ctime", 1425556800L);
        MyWordsActivity activity = open("你好呀");
        assertTrue(Views.texts(activity.recyclerView).containsAll(Arrays.asList("小美", "2015-03-05")));

        menu(activity, "你好呀", "复制");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好呀", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        menu(activity, "你好呀", "回复");
        // The reply screen is started only after time passes; moving the clock 600 ms lets it
        // start, so Launch.next finds its intent.
        Wait.advance(600);
        Intent reply = Launch.next(activity).getIntent();
        assertEquals("wordsReply", reply.getStringExtra("flag"));
        CommentActivity board = (CommentActivity) Launch.activity(reply).get();
        ((android.widget.EditText) board.findViewById(R.id.edit_comment_content)).setText("你也好");
        // setText alone gives the board no focused view, so the edit field is made the current
        // focus, as it would be after a user typed in it.
        org.robolectric.Shadows.shadowOf(board).setCurrentFocus(board.findViewById(R.id.edit_comment_content));
        Views.tap(board.findViewById(R.id.text_top_right_submit));
        Wait.until(board::isFinishing);
        // flat turns the addWords call into a name-to-value map; touid must be the word's writer,
        // so the reply lands on their board and not on mine.
        Map<String, String> sent = Wait.forCall("addWords").flat();
        assertEquals(other.uid, sent.get("touid"));
        assertEquals("你也好", sent.get("c"));
    }

    /** A word is reported with a reason, and another deleted from the board. */
    @Test
    public void reportsAndDeletes() {
        User me = Given.me("我");
        User other = Given.user("小美");
        JSONObject spam = Given.word(other, me, "加我微信");
        Given.word(other, me, "你好呀");
        MyWordsActivity activity = open("加我微信");
        // This year's words show month and day.
        String today = new SimpleDateFormat("MM-dd").format(new Date(spam.getLongValue("ctime") * 1000));
        assertTrue(Views.texts(activity.recyclerView).contains(today));

        menu(activity, "加我微信", "举报");
        Views.tap(activity.mListContainer, "广告骚扰");
        Map<String, String> report = Wait.forCall("ReportWordsAdd").flat();
        assertEquals(spam.getString("id"), report.get("wordsid"));
        assertEquals(other.uid, report.get("reported_userid"));
        assertEquals("广告骚扰", report.get("reason"));
        Wait.until(() -> "我们已经收到你的举报，稍等片刻，小编正在飞奔而来。".equals(ShadowToast.getTextOfLatestToast()));

        // Deleting asks for confirmation: "删除" only opens the second menu, and "删除留言" carries out
        // the delete.
        menu(activity, "加我微信", "删除");
        Views.tap(activity.mListContainer, "删除留言");
        Wait.until(() -> !Views.texts(activity.recyclerView).contains("加我微信"));
        assertTrue(Views.texts(activity.recyclerView).contains("你好呀"));
        // The server side writes this state, so it is read under the lock StandIns.state() is
        // guarded by; the server must now hold only the word that was not deleted.
        synchronized (StandIns.state()) {
            List<JSONObject> words = StandIns.state().part(OwnApiHandler.Own.class).words;
            assertEquals(1, words.size());
            assertEquals("你好呀", words.get(0).getString("content"));
        }
    }
}
