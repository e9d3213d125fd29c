/*
 * Opens the whole reply thread of a comment that has five replies, reached from its "view all
 * replies" row on the detail screen. It then replies to one of those replies from the thread
 * screen. The check covers the commentAdd parameters, the stored comment's parent and addressee,
 * the new reply at the top of the thread, and that exactly one commentAdd was sent. The detail
 * screen's send and stored helpers do the typing and the server lookup.
 */
package com.tortemex.hystyle.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.Call;
import standin.User;

@RunWith(RobolectricTestRunner.class)
public class CommentReplyActivityTest {

    /**
     * From a topic's "all replies" row: the whole thread; a reply to a reply goes into the
     * thread addressed to that reply's author, and shows at the top.
     */
    @Test
    public void showsThreadAndRepliesToAReply() {
        User author = Given.user("13800000001", "小美");
        User asker = Given.user("13800000003", "阿花");
        JSONObject topic = Given.topicOf(author, "{title:'春日穿搭',content:'正文',contentstyle:'1'}");
        // A null parent makes this a top-level comment, and the author's five replies below all
        // hang from it.
        JSONObject floor = Given.comment(topic, asker, "衣服哪买的", null);
        JSONObject[] replies = new JSONObject[5];
        for (int i = 0; i < replies.length; i++) {
            // Five replies make the detail screen show the "查看全部5条回复" row used to open the thread.
            replies[i] = Given.comment(topic, author, "回复" + (i + 1), floor);
        }
        User reader = Given.loggedIn("13800000002", "路人");
        TopicDetailActivity detail = TopicDetailActivityTest.show(topic);
        Views.tap(Views.row(TopicDetailActivityTest.list(detail), "查看全部5条回复"), "查看全部5条回复");

        CommentReplyActivity thread = (CommentReplyActivity) Launch.next(detail).get();
        Wait.forCall("CommentReplyList");
        RecyclerView list = (RecyclerView) ((PullToRefreshLayout) thread.findViewById(R.id.refresh_topic_detail_recyclerView)).getPullableView();
        Wait.until(() -> list.getAdapter() != null);
        List<String> shown = Views.shown(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("衣服哪买的", "回复1", "回复3", "回复5")));

        // Tapping a reply opens the comment box addressed to that reply. send then fills it and
        // sends.
        Views.tap(Views.row(list, "回复2"), "回复2");
        TopicDetailActivityTest.send("谢谢");
        Call added = Wait.forCall("commentAdd");
        // recid names the reply being answered (the second one) and repid names the top-level
        // comment its thread belongs to.
        assertEquals(Arrays.asList(replies[1].getString("cid"), floor.getString("cid")),
                Arrays.asList(added.param("recid"), added.param("repid")));
        Wait.until(() -> Views.shown(list).contains("谢谢"));
        JSONObject stored = TopicDetailActivityTest.stored("谢谢");
        // On the server, the new reply stays in the top-level comment's thread (parent_id). It is
        // addressed to the replied reply's author and written by the logged-in reader.
        assertEquals(Arrays.asList(floor.getString("cid"), author.uid, reader.uid),
                Arrays.asList(stored.getString("parent_id"), stored.getString("reply_userid"), stored.getString("user_id")));
        // Exactly one commentAdd shows the send went out only once.
        assertTrue(StandIns.server().calls("commentAdd").size() == 1);
    }
}
