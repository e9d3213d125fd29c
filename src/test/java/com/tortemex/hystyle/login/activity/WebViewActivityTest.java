/*
 * Opens WebViewActivity the two ways the app does: from push extras that carry a topic id, and
 * from the login screen's forgot-password link. The tests check what address the page loads, what
 * its share sheet does, and when it closes. Robolectric's WebView loads no pages, so the tests
 * read the last loaded address from its shadow and call the page's WebViewClient themselves to act
 * out a navigation.
 */
package com.tortemex.hystyle.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Call;
import standin.Topics;
import standin.User;

/** The in-app browser and its H5 share sheet. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * A push page (as MyPushReceiver opens it) loads its address and its topic; the sheet's
     * 收藏 favours the topic and 复制 copies the address.
     */
    @Test
    public void pushPageFavoursAndCopies() {
        JSONObject topic = Given.topic(Given.user("13800000001", "Anna"), "春季特卖");
        User me = Given.loggedIn("13800000003", "Me");
        // _id ties the page to a topic, which makes it ask for GetTopicData with that id.
        Intent push = Launch.intent(WebViewActivity.class).putExtra("path", "http://h5.example/sale")
                .putExtra("_id", topic.getString("id")).putExtra("h5Type", 4).putExtra("title", "");
        Activity page = Launch.activity(push).get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals("http://h5.example/sale", shadowOf(web).getLastLoadedUrl());
        assertEquals(topic.getString("id"), Wait.forCall("GetTopicData").param("id"));
        // The topic's title reaches the screen although the intent's title is empty.
        Wait.until(() -> Views.texts(page.getWindow().getDecorView()).contains("春季特卖"));

        Views.tap(page.findViewById(R.id.imageButton_top_right));
        // The share sheet is the latest dialog; its "收藏" entry favours the topic.
        Views.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收藏");
        Call favor = Wait.forCall("topicFavor");
        // tid goes as a JSON array holding one id: for id 7 the param is ["7"].
        assertEquals("[\"" + topic.getString("id") + "\"]", favor.param("tid"));
        assertEquals("1", favor.param("f"));
        Wait.until(() -> "收藏成功√".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (StandIns.state()) {
            Topics topics = StandIns.state().part(Topics.class);
            // The server's favour list for the topic must now hold the logged-in user.
            assertTrue(topics.has(topics.favors, topic.getString("id"), me.uid));
        }

        Wait.advance(1000);
        Views.tap(page.findViewById(R.id.imageButton_top_right));
        // The sheet's "复制" entry copies the page's current address.
        Views.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must equal the WebView's current URL.
        assertEquals(web.getUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    /** Forgot password opens the account page without a toolbar; the page reached after a reset closes the screen. */
    @Test
    public void passwordPageClosesAfterReset() {
        Activity login = Launch.activity(Launch.intent(LoginActivity.class)).get();
        Views.tap(login.findViewById(R.id.text_login_forget_password));
        Activity page = Launch.next(login).get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals("https://id.account.example/muser/findpass?id=4", shadowOf(web).getLastLoadedUrl());
        // This page hides the toolbar and shows its own close button.
        assertFalse(page.findViewById(R.id.toolBar_top).isShown());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ib_forget_pwd_close).getVisibility());

        // Acts out the browser reaching the success page after a reset.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://fashion.example/index/findPassSuccess?client=1&id=4", null);
        Wait.advance(1000);
        // One second in, the screen is still open.
        assertFalse(page.isFinishing());
        Wait.advance(1100);
        // By 2.1 seconds it has finished, so the close happens between those two points.
        assertTrue(page.isFinishing());
        // RESULT_OK lets the screen that opened the page see that the reset went through.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
