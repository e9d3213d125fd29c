/*
 * Robolectric tests of the screen that shows campaign pages in a WebView and exposes a Java bridge
 * under the name "active". Each test gets a fresh host user and campaign topic from setUp, opens
 * the screen with a page URL built from the campaign id, and then calls bridge methods directly as
 * the page script would. Results are checked through the next started activity, server calls
 * recorded and awaited with Wait.forCall, toasts, server state and the WebView's last loaded URL.
 */
package com.tortemex.hystyle.active.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.active.webinterface.ActiveJsInterface;
import com.tortemex.hystyle.detail.activity.TopicDetailActivityTest;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.Call;
import standin.DetailHandler;
import standin.Hosts;
import standin.User;

@RunWith(RobolectricTestRunner.class)
public class ActiveActivityTest {

    /**
     * Both are created anew before each test; the campaign's id is the acid of every page URL.
     */
    private User host;
    private JSONObject campaign;

    @Before
    public void setUp() {
        host = Given.user("13800000001", "小编");
        // The campaign is a topic owned by the host, and its server id is what the pages pass as
        // acid.
        campaign = Given.topicOf(host, "{title:'晒出你的春装',title2:'春装活动',content:'参加就有礼',contentstyle:'10'}");
    }

    /** A campaign page as a feed row opens it: the page's URL plus "&ver=". */
    String page(String name) {
        // Example: for "detail.shtml" and a topic id of 7 this gives the activity host URL
        // followed by "detail.shtml?acid=7&ver=1.0"; tests compare loaded URLs against it by
        // prefix or equality.
        return StandIns.url(Hosts.ACTIVITY) + name + "?acid=" + campaign.getString("id") + "&ver=1.0";
    }

    static ActiveActivity open(String url) {
        // The cast holds because the intent targets ActiveActivity and get returns the created
        // instance.
        return (ActiveActivity) Launch.activity(Launch.intent(ActiveActivity.class).putExtra("url", url)).get();
    }

    /** The page's JS bridge, as the page script calls it. */
    static ActiveJsInterface bridge(ActiveActivity activity) {
        // Robolectric's WebView shadow keeps each object passed to addJavascriptInterface under
        // its name, so this returns the same object the page script would call.
        return (ActiveJsInterface) shadowOf((WebView) activity.findViewById(R.id.active_webview)).getJavascriptInterface("active");
    }

    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so repeated calls walk the queue
        // and give null once it is empty.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The campaign page loads with the session; its bridge joins (opening the join
     * screen), shows a joiner's page and forwards with the server's share data.
     */
    @Test
    public void loadsPageAndBridgesToScreens() {
        User reader = Given.loggedIn("13800000002", "路人");
        ActiveActivity activity = open(page("detail.shtml"));
        String loaded = shadowOf((WebView) activity.findViewById(R.id.active_webview)).getLastLoadedUrl();
        // The loaded URL must begin with the page plus "&pl=android" and end with the current sid;
        // anything between the two is allowed.
        assertTrue(loaded, loaded.startsWith(page("detail.shtml") + "&pl=android") && loaded.endsWith("&sid=" + com.tortemex.hystyle.utils.UserCache.getSid()));
        assertTrue(Views.texts(activity.getWindow().getDecorView()).contains("活动详情"));

        // With a logged-in reader, joining opens the join screen carrying the campaign id taken
        // from the page's acid.
        bridge(activity).joinActive(page("detail.shtml"));
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivePublishActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(campaign.getString("id"), join.getStringExtra("activeId"));

        // The uid after "#userinfo_" in the URL fragment selects whose page opens.
        bridge(activity).userinfo_(page("detail.shtml") + "#userinfo_" + reader.uid);
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(reader.uid, user.getStringExtra("uid"));

        bridge(activity).zhuan(page("detail.shtml"));
        // Sharing first asks the server for GetShareData with the campaign id; the share panel
        // turns visible only after the reply is handled, hence the polling below.
        assertEquals(campaign.getString("id"), Wait.forCall("GetShareData").param("id"));
        Wait.until(() -> activity.findViewById(R.id.layout_topic_share_linearlayout).getVisibility() == View.VISIBLE);
    }

    /** A link to another site opens in the system's browser; the page's own links stay in the bridged WebView. */
    @Test
    public void foreignLinkLeavesBridgedWebView() {
        ActiveActivity activity = open(page("detail.shtml"));
        WebView web = (WebView) activity.findViewById(R.id.active_webview);
        // The client is called directly, as a tapped link in the page would call it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/page.html");
        // The foreign URL was not loaded: the last loaded URL is still the campaign page.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(page("detail.shtml")));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, "https://other.example/page.html"), Arrays.asList(view.getAction(), view.getDataString()));
        // A URL on the campaign host is loaded in place, exactly as given.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page("comment.shtml"));
        assertEquals(page("comment.shtml"), shadowOf(web).getLastLoadedUrl());
    }

    /** Each login from the page reloads it, and the pages before it, with the current session once. */
    @Test
    public void loginPutsCurrentSidIntoHistory() {
        ActiveActivity activity = open(page("detail.shtml"));
        WebView web = (WebView) activity.findViewById(R.id.active_webview);
        // Navigated to without "&ver=" and without a sid, so the sid seen later is the one the
        // activity adds.
        String comments = StandIns.url(Hosts.ACTIVITY) + "comment.shtml?acid=" + campaign.getString("id");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, comments);
        // Logged out, liking a comment starts the login screen; its intent is reused below to
        // deliver two results.
        bridge(activity).zanComment();
        Intent login = shadowOf(activity).getNextStartedActivity();
        Given.loggedIn("13800000002", "路人");
        // Each login result makes the activity reload; the second login replaces the session of
        // the first.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        Given.loggedIn("13800000003", "阿花");
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        String sid = com.tortemex.hystyle.utils.UserCache.getSid();
        // Exactly one sid, the latest, follows the navigated URL, so the first login's sid was
        // replaced rather than stacked.
        assertEquals(comments + "&sid=" + sid, shadowOf(web).getLastLoadedUrl());
        // Going back returns to the first page, which must also have been rewritten with the
        // latest sid.
        activity.handleBack();
        String first = shadowOf(web).getLastLoadedUrl();
        // indexOf equal to lastIndexOf fails on any repeated "sid=" in the URL.
        assertTrue(first, first.endsWith("&sid=" + sid) && first.indexOf("sid=") == first.lastIndexOf("sid="));
    }

    /** Logged out, joining and liking from the page ask for a login and open nothing else. */
    @Test
    public void loggedOutBridgeAsksForLogin() {
        ActiveActivity activity = open(page("detail.shtml"));
        bridge(activity).joinActive(page("detail.shtml"));
        assertEquals(LoginActivity.class.getName(), next(activity));
        bridge(activity).zanActivity();
        assertEquals(LoginActivity.class.getName(), next(activity));
        // Each bridge call queued only the login screen; a third read finds nothing, so neither
        // call also opened its own target.
        assertNull(next(activity));
    }

    /**
     * On the comment page: one's own comment's menu deletes it; another's is
     * reported, or replied to on the comment screen, whose reply reaches the campaign's thread.
     */
    @Test
    public void commentMenuDeletesReportsAndReplies() {
        User other = Given.user("13800000003", "阿花");
        JSONObject theirs = Given.comment(campaign, other, "好漂亮", null);
        User reader = Given.loggedIn("13800000002", "路人");
        JSONObject mine = Given.comment(campaign, reader, "我也来", null);
        ActiveActivity activity = open(page("comment.shtml"));
        ListView menu = (ListView) activity.findViewById(R.id.listview_comment_menu);

        // The fragment after "#commentmenu_" is the comment id and then the author's uid; an
        // author equal to the logged-in reader gives a delete entry instead of a report entry.
        bridge(activity).commentmenu_(page("comment.shtml") + "#commentmenu_" + mine.getString("cid") + "_" + reader.uid);
        Wait.idle();
        // Entries are read from the menu's adapter: reply at 0 and, for one's own comment, delete
        // at 1.
        assertEquals(Arrays.asList("回复", "删除"), Arrays.asList(menu.getAdapter().getItem(0), menu.getAdapter().getItem(1)));
        shadowOf(menu).performItemClick(1);
        assertEquals(mine.getString("cid"), Wait.forCall("commentDelete").param("cid"));
        Wait.until(() -> "删除评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // Given.locked evaluates the check against server state under its lock; the deleted cid
        // must no longer be among the stored comments.
        assertTrue(Given.locked(() -> !StandIns.state().part(DetailHandler.Comments.class).byId.containsKey(mine.getString("cid"))));

        bridge(activity).commentmenu_(page("comment.shtml") + "#commentmenu_" + theirs.getString("cid") + "_" + other.uid);
        Wait.idle();
        assertEquals("举报", menu.getAdapter().getItem(1));
        shadowOf(menu).performItemClick(1);
        // On another's comment, entry 1 opens a list of report reasons, and the first reason is
        // picked.
        shadowOf((ListView) activity.findViewById(R.id.listview_report)).performItemClick(0);
        Call report = Wait.forCall("ReportCommentAdd");
        // The report names both the comment and its author.
        assertEquals(Arrays.asList(theirs.getString("cid"), other.uid), Arrays.asList(report.param("commentid"), report.param("reported_userid")));

        bridge(activity).commentmenu_(page("comment.shtml") + "#commentmenu_" + theirs.getString("cid") + "_" + other.uid);
        Wait.idle();
        shadowOf(menu).performItemClick(0);
        // The reply entry starts the comment screen; Launch.next creates that queued activity and
        // returns it.
        PublishCommentActivity reply = (PublishCommentActivity) Launch.next(activity).get();
        ((EditText) reply.findViewById(R.id.et_publish_comment)).setText("谢谢");
        reply.findViewById(R.id.text_top_right_submit).performClick();
        Call added = Wait.forCall("commentAdd");
        // The reply is posted to the campaign topic as tid, with the answered comment as recid.
        assertEquals(Arrays.asList(campaign.getString("id"), theirs.getString("cid")), Arrays.asList(added.param("tid"), added.param("recid")));
        Wait.until(reply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        // The stored reply points to the answered comment as parent_id and to the reader as
        // user_id.
        JSONObject stored = TopicDetailActivityTest.stored("谢谢");
        assertEquals(Arrays.asList(theirs.getString("cid"), reader.uid), Arrays.asList(stored.getString("parent_id"), stored.getString("user_id")));
    }
}
