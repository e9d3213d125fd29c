/*
 * End-to-end tests of TopicDetailActivity against the server: topic body, vote and goods, praise
 * and follow, login gating, comment threads, voting once, the comment long-press menu, comment
 * paging and hot order, the deleted panel, the top-right share sheet and inline video. The static
 * helpers open, show, list, send, sheet and stored are shared with the other detail and buy tests.
 * show opens a topic the way a list row does and returns once its comments have loaded. send types
 * into the newest dialog. stored finds a comment on the server by its text. Server state is read
 * under Given.locked or the state's lock.
 */
package com.tortemex.hystyle.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.smart.smartplayer.player.vod.SmartVodPlayer;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Call;
import standin.DetailHandler;
import standin.Topics;
import standin.User;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    /**
     * One started vote (is_start '1') with one single-choice question q1 and two options at zero
     * votes. It is spliced into topic seeds the same way as REWARD.
     */
    static final String VOTE = "votes:[{voteid:'v1',is_start:'1',result:[{resultArray:{questionid:'q1',"
            + "question:'哪套好看',choosetype:'single',option:[{itemid:'o1',title:'白裙',num:0},{itemid:'o2',title:'牛仔',num:0}]}}]}]";

    /**
     * The topic author, recreated before each test so the seeded topics have a known owner uid.
     */
    private User author;

    @Before
    public void setUp() {
        author = Given.user("13800000001", "小美");
    }

    /** As a list row opens a topic (TopicFragment, BuyFragment). */
    public static Intent open(String tid) {
        // The extras copy what a list row sends: the tid to load, flag 1, a list ref and
        // contentType "1".
        Intent intent = Launch.intent(TopicDetailActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("flag", 1);
        intent.putExtra("ref", "list_searchresult");
        intent.putExtra("contentType", "1");
        return intent;
    }

    public static TopicDetailActivity show(JSONObject topic) {
        // Counting earlier commentList calls lets show wait for exactly one more. Calling it twice
        // in one test, as votesOnce does, then still waits for the second screen's own load.
        int loads = StandIns.server().calls("commentList").size();
        TopicDetailActivity activity = (TopicDetailActivity) Launch.activity(open(topic.getString("id"))).get();
        Wait.forCalls("commentList", loads + 1);
        View loading = activity.findViewById(R.id.linear_content_loading_container);
        // The loading container hides once the topic is bound. Waiting for that means rows are
        // there before callers search them.
        Wait.until(() -> loading.getVisibility() != View.VISIBLE);
        return activity;
    }

    public static RecyclerView list(TopicDetailActivity activity) {
        // The rows live in the pullable view of the activity's mPullToRefreshLayout field.
        return (RecyclerView) activity.mPullToRefreshLayout.getPullableView();
    }

    /** Types into the comment box that is showing and sends it. */
    public static void send(String text) {
        // This is the latest dialog, so the comment box must be the last one opened before send is
        // called.
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.edt_topicdetail_comment)).setText(text);
        box.findViewById(R.id.container_left).performClick();
        // Running the main looper to idle lets the send click's work go out before the caller
        // waits for its result.
        Wait.idle();
    }

    /** The dialog or sheet showing last, laid out. */
    public static View sheet() {
        Wait.idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The server's comment with that text. */
    public static JSONObject stored(String content) {
        // This scans every stored comment under the lock and returns the first whose content
        // matches, so two comments with the same text give whichever comes first. If none matches
        // it throws AssertionError, which fails the test.
        return Given.locked(() -> {
            for (JSONObject comment : StandIns.state().part(DetailHandler.Comments.class).byId.values()) {
                if (content.equals(comment.getString("content"))) {
                    return comment;
                }
            }
            throw new AssertionError("no comment " + content);
        });
    }

    /** The topic's text, vote and goods between its title and author and its comments with their replies. */
    @Test
    public void showsTopicAndComments() {
        // The content markers place a second paragraph, the vote and the goods inside the topic
        // body. The comment below replies to the reader's comment, so both a comment and its reply
        // should show.
        JSONObject topic = Given.topicOf(author, "{title:'春日穿搭',content:'第一段[)#](第二段[)s](看[)g](',contentstyle:'1',"
                + "pictures:[{url:'http://img.example/a.jpg',w:'600',h:'800',rid:'a'}]," + VOTE + ","
                + "goods:[{rid:'g1',goods_name:'白色连衣裙',money:'199',buy_url:'http://shop.example/1'}]}");
        User reader = Given.user("13800000002", "路人");
        JSONObject comment = Given.comment(topic, reader, "裙子在哪买", null);
        Given.comment(topic, author, "链接在下面", comment);

        List<String> shown = Views.shown(list(show(topic)));
        // The vote question shows with a single-choice prefix "(单选)  ", which comes from
        // choosetype single.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("春日穿搭", "小美", "第一段", "第二段",
                "(单选)  哪套好看", "白裙", "白色连衣裙", "路人", "裙子在哪买", "链接在下面")));
    }

    /** Praise and follow reach the server for the logged-in reader and change what the screen shows. */
    @Test
    public void praiseAndFollow() {
        JSONObject topic = Given.topicOf(author, "{title:'春日穿搭',content:'正文',contentstyle:'1'}");
        User reader = Given.loggedIn("13800000002", "路人");
        TopicDetailActivity activity = show(topic);

        activity.findViewById(R.id.imageButton_topic_detail_bottom_favorite).performClick();
        // Praising sends p "1". The count is awaited on tvPraiseNum because it changes only after
        // the reply.
        assertEquals("1", Wait.forCall("topicPraise").param("p"));
        Wait.until(() -> "1".equals(activity.tvPraiseNum.getText().toString()));
        assertTrue(Given.locked(() -> StandIns.state().part(Topics.class).praises.get(topic.getString("id")).contains(reader.uid)));

        Views.tap(Views.row(list(activity), "关注"), "关注");
        // The follow call names the topic's author as fid. The button turns into "已关注" and the
        // server records the reader as following the author.
        assertEquals(author.uid, Wait.forCall("follow").param("fid"));
        Wait.until(() -> Views.texts(list(activity)).contains("已关注"));
        assertTrue(Given.locked(() -> StandIns.state().part(Topics.class).follows.get(reader.uid).contains(author.uid)));
    }

    /** Logged out, praising, commenting and voting open the login screen and send nothing. */
    @Test
    public void loggedOutActionsAskForLogin() {
        // The reader stays logged out, so every action below is expected to start LoginActivity.
        JSONObject topic = Given.topicOf(author, "{title:'春日穿搭',content:'[)s](',contentstyle:'1'," + VOTE + "}");
        TopicDetailActivity activity = show(topic);

        activity.findViewById(R.id.imageButton_topic_detail_bottom_favorite).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.tvComment.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        View vote = Views.row(list(activity), "白裙");
        Views.tap(vote, "白裙");
        // An option is chosen before the vote button is tapped, so it is login, not a missing
        // answer, that stops the vote.
        Views.tap(vote, "投 票");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Neither praise nor vote reached the server while logged out.
        assertTrue(StandIns.server().calls("topicPraise").isEmpty());
        assertTrue(StandIns.server().calls("vote").isEmpty());
    }

    /**
     * A comment from the bottom bar, a reply to a comment and a reply to a reply: each reaches the
     * server in the right thread and shows in the list.
     */
    @Test
    public void commentAndReplies() {
        JSONObject topic = Given.topicOf(author, "{title:'春日穿搭',content:'正文',contentstyle:'1'}");
        User other = Given.user("13800000003", "阿花");
        JSONObject floor = Given.comment(topic, author, "欢迎留言", null);
        Given.comment(topic, other, "来了", floor);
        User reader = Given.loggedIn("13800000002", "路人");
        TopicDetailActivity activity = show(topic);

        // The first send is a new top-level comment, the second replies to the floor comment, and
        // the third replies to the other user's reply in that thread. Waiting for each text keeps
        // the three sends in order.
        activity.tvComment.performClick();
        send("很好看");
        Wait.until(() -> Views.shown(list(activity)).contains("很好看"));
        Views.tap(Views.row(list(activity), "欢迎留言"), "欢迎留言");
        send("在哪买");
        Wait.until(() -> Views.shown(list(activity)).contains("在哪买"));
        Views.tap(Views.row(list(activity), "来了"), "来了");
        send("同问");
        Wait.forCalls("commentAdd", 3);

        JSONObject first = stored("很好看");
        JSONObject second = stored("在哪买");
        JSONObject third = stored("同问");
        // A top-level comment gets parent_id "0".
        assertEquals(Arrays.asList(reader.uid, "0"), Arrays.asList(first.getString("user_id"), first.getString("parent_id")));
        assertEquals(Arrays.asList(floor.getString("cid"), author.uid), Arrays.asList(second.getString("parent_id"), second.getString("reply_userid")));
        // A reply to a reply keeps the floor comment as its parent_id. It is addressed to the
        // reply's author and not to the floor's author.
        assertEquals(Arrays.asList(floor.getString("cid"), other.uid), Arrays.asList(third.getString("parent_id"), third.getString("reply_userid")));
    }

    /** Rule: a vote is cast once; an unanswered one is refused, a cast one shows its count and stays cast. */
    @Test
    public void votesOnce() {
        JSONObject topic = Given.topicOf(author, "{title:'选一套',content:'[)s](',contentstyle:'1'," + VOTE + "}");
        Given.loggedIn("13800000002", "路人");
        TopicDetailActivity activity = show(topic);
        View vote = Views.row(list(activity), "投 票");

        Views.tap(vote, "投 票");
        // Tapping vote with no option chosen shows this toast and sends nothing.
        assertEquals("还有问题没作答，请完成所有问题~", ShadowToast.getTextOfLatestToast());
        Views.tap(vote, "白裙");
        Views.tap(vote, "投 票");
        // The chosen option is sent under sur[q1][0], which is question q1 and first choice o1.
        assertEquals("o1", Wait.forCall("vote").param("sur[q1][0]"));
        assertTrue(Views.texts(vote).containsAll(Arrays.asList("已 投 票", "1票")));

        // Reopening the topic loads it afresh, and the vote still shows as cast with its count.
        View again = Views.row(list(show(topic)), "已 投 票");
        assertTrue(Views.texts(again).contains("1票"));
        Views.tap(again, "牛仔");
        Views.tap(again, "已 投 票");
        // Choosing another option and tapping the cast button again sends nothing. The one vote
        // call stays the only one.
        assertEquals(1, StandIns.server().calls("vote").size());
    }

    /** The long-press menu: copy and report another's comment, delete one's own. */
    @Test
    public void commentMenuCopiesReportsAndDeletes() {
        JSONObject topic = Given.topicOf(author, "{title:'春日穿搭',content:'正文',contentstyle:'1'}");
        User other = Given.user("13800000003", "阿花");
        JSONObject theirs = Given.comment(topic, other, "路过看看", null);
        User reader = Given.loggedIn("13800000002", "路人");
        Given.comment(topic, reader, "我的留言", null);
        TopicDetailActivity activity = show(topic);
        // The menu container is looked up once and reused. Its visible texts change with whose
        // comment was long-pressed.
        View menu = activity.findViewById(R.id.linear_comment_list_menu_container);

        Views.longPress(Views.row(list(activity), "路过看看"), "路过看看");
        // Another user's comment offers copy, report and cancel, but no delete.
        assertEquals(Arrays.asList("复制", "举报", "取消"), Views.texts(menu));
        Views.tap(menu, "复制");
        // Copy puts the comment's text on the system clipboard as the first clip item.
        assertEquals("路过看看", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        Views.longPress(Views.row(list(activity), "路过看看"), "路过看看");
        Views.tap(menu, "举报");
        Views.tap(sheet(), "营销推销");
        Call report = Wait.forCall("ReportCommentAdd");
        // The report names the comment, its author as reported user and the chosen reason.
        assertEquals(Arrays.asList(theirs.getString("cid"), other.uid, "营销推销"),
                Arrays.asList(report.param("commentid"), report.param("reported_userid"), report.param("reason")));

        Views.longPress(Views.row(list(activity), "我的留言"), "我的留言");
        // The reader's own comment offers delete in place of report.
        assertEquals(Arrays.asList("复制", "删除", "取消"), Views.texts(menu));
        Views.tap(menu, "删除");
        Wait.forCall("commentDelete");
        Wait.until(() -> !Views.shown(list(activity)).contains("我的留言"));
        // Only the deleted comment leaves the list. The other user's comment stays.
        assertTrue(Views.shown(list(activity)).contains("路过看看"));
    }

    /**
     * Rules: latest comments come as the sofa (the first comment) and the newest after it, a pull
     * up pages on from the last one received; the hot list is ordered by praise.
     */
    @Test
    public void commentsPageAndSplitHotFromLatest() {
        JSONObject topic = Given.topicOf(author, "{title:'春日穿搭',content:'正文',contentstyle:'1'}");
        User reader = Given.user("13800000002", "路人");
        List<JSONObject> comments = new ArrayList<JSONObject>();
        for (int i = 1; i <= 25; i++) {
            comments.add(Given.comment(topic, reader, String.format("评论%02d", i), null));
        }
        // Comment index 2 (评论03) gets two praises and index 6 (评论07) gets one, while 评论25 has
        // none. That gives the expected hot order 03, 07, 25.
        Given.praise(comments.get(6), author);
        Given.praise(comments.get(2), author);
        Given.praise(comments.get(2), reader);
        TopicDetailActivity activity = show(topic);

        List<String> latest = Views.shown(list(activity));
        // The latest list shows the sofa 评论01 and the newest 20, from 评论25 down to 评论06, so 评论05
        // is left for the next page.
        assertTrue(latest.containsAll(Arrays.asList("评论01", "评论25", "评论06")));
        assertFalse(latest.contains("评论05"));
        Views.pullUp(activity.mPullToRefreshLayout);
        // The pull up sends the cid of the last comment received, 评论06 at index 5, and pages on
        // from there.
        assertEquals(comments.get(5).getString("cid"), Wait.forCalls("commentList", 2).get(1).param("cid"));
        Wait.until(() -> Views.shown(list(activity)).containsAll(Arrays.asList("评论05", "评论02")));

        Views.row(list(activity), "最热").findViewById(R.id.rbtn_item_comment_hot).performClick();
        // The hot tab requests sort "1". Its list leaves out the sofa, which is why 评论01
        // disappears.
        assertEquals("1", Wait.forCalls("commentList", 3).get(2).param("sort"));
        Wait.until(() -> !Views.shown(list(activity)).contains("评论01"));
        List<String> hot = Views.shown(list(activity));
        assertTrue(hot.indexOf("评论03") < hot.indexOf("评论07"));
        assertTrue(hot.indexOf("评论07") < hot.indexOf("评论25"));
    }

    /** A topic the server no longer has, or has taken down, shows the deleted panel. */
    @Test
    public void goneTopicShowsDeletedPanel() {
        JSONObject topic = Given.topicOf(author, "{title:'春日穿搭',content:'正文',contentstyle:'1',status:'0'}");
        // 99999 is an id that was never seeded, while the second topic exists but has status "0".
        // Both must show the deleted panel with the praise button disabled.
        for (String tid : new String[]{"99999", topic.getString("id")}) {
            TopicDetailActivity activity = (TopicDetailActivity) Launch.activity(open(tid)).get();
            Wait.until(() -> activity.findViewById(R.id.linear_topic_delete_container).getVisibility() == View.VISIBLE);
            assertFalse(activity.findViewById(R.id.imageButton_topic_detail_bottom_favorite).isEnabled());
        }
    }

    /** The top-right sheet favours the topic (and shows it favoured next time) and counts a share. */
    @Test
    public void shareSheetFavoursAndShares() {
        JSONObject topic = Given.topicOf(author, "{title:'春日穿搭',content:'正文',contentstyle:'1'}");
        User reader = Given.loggedIn("13800000002", "路人");
        TopicDetailActivity activity = show(topic);

        activity.findViewById(R.id.imageButton_top_right).performClick();
        Views.tap(sheet(), "收藏");
        // Favouring sends f "1" and shows the success toast. The server records the reader against
        // the topic.
        assertEquals("1", Wait.forCall("topicFavor").param("f"));
        Wait.until(() -> "收藏成功√".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Given.locked(() -> StandIns.state().part(Topics.class).favors.get(topic.getString("id")).contains(reader.uid)));

        activity.findViewById(R.id.imageButton_top_right).performClick();
        View sheet = sheet();
        // The sheet reopened on the same screen shows the topic as already favoured.
        assertNotNull(Views.text(sheet, "已收藏"));
        Views.tap(sheet, "微信");
        // Here the WeChat share is counted, since a share call reaches the server.
        Wait.forCall("share");
    }

    /** A topic's video plays in its own row when tapped, on mobile data once the reader agrees. */
    @Test
    public void videoPlaysInItsRow() {
        JSONObject topic = Given.topicOf(author, "{title:'穿搭视频',content:'看视频[)v](',contentstyle:'1',videos:[{rid:'v1',"
                + "videoUrl:'http://video.example/look.mp4',length:'60',picUrl:{url:'http://img.example/v.jpg',w:'640',h:'360'}}]}");
        TopicDetailActivity activity = show(topic);
        RecyclerView rows = list(activity);
        // The video row is the one after the text row 看视频.
        View video = rows.findViewHolderForAdapterPosition(Views.position(rows, "看视频") + 1).itemView;

        video.findViewById(R.id.frame_topic_detail_video_container).performClick();
        // Tapping the video first shows a sheet, and only its continue button starts playback.
        Views.tap(sheet(), "继续播放");
        ViewGroup frame = (ViewGroup) video.findViewById(R.id.frame_detail_video_container);
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof SmartVodPlayer);
        // Playing puts exactly one SmartVodPlayer into the row's video frame and hides the cover
        // widget.
        assertEquals(View.GONE, video.findViewById(R.id.frame_detail_video_widget_container).getVisibility());
    }
}
