package com.tortemex.hystyle.livedetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.detail.activity.TopicDetailActivityTest;
import com.tortemex.hystyle.livedetail.fragment.ChatNewFragment;
import com.tortemex.hystyle.livedetail.view.PagerSlidingTab;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import standin.Call;
import standin.LiveHandler;
import standin.Topics;
import standin.User;

@RunWith(RobolectricTestRunner.class)
public class LiveNewDetailActivityTest {

    /** A live topic as the feed lists it; its pages poll every second (refreshtime). */
    static final String LIVE = "{title:'春装直播',content:'来看',contentstyle:'12',recommend:'5',ext_content:{liveid:'L1',is_start:'1',"
            + "name:'春装发布',description:'新品上架',start_date:'2016-03-01',refreshtime:'1',fullscreenrefreshtime:'1',"
            + "extra:{videoLive:'http://live-stream.example/spring.m3u8',vpic:'http://img.example/v.jpg',isback:'0'}}}";

    private User host;
    private ActivityController<?> controller;

    @Before
    public void setUp() {
        host = Given.user("13800000001", "主播");
    }

    /** The page's pollers run on their own threads until the page is destroyed. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A host's post or a viewer's chat in the live's kept state. */
    public static JSONObject post(String liveid, User user, String content, boolean chat) {
        return Given.locked(() -> {
            LiveHandler.Live live = StandIns.state().part(LiveHandler.Lives.class).live(liveid);
            JSONObject item = new JSONObject();
            item.put("id", StandIns.state().nextId());
            item.put("liveid", liveid);
            item.put("uid", user.uid);
            item.put("host_name", user.nick);
            item.put("host_avatar", "");
            item.put("content", content);
            item.put("to_id", "");
            item.put("reply_name", "");
            item.put("reply_uid", "");
            item.put("create_time", System.currentTimeMillis() / 1000);
            (chat ? live.chats : live.posts).add(item);
            return item;
        });
    }

    /** As a feed row opens a live topic (HomeContentFragment, style 12); loaded once its header and lists are in. */
    LiveNewDetailActivity open(JSONObject topic) {
        Intent intent = Launch.intent(LiveNewDetailActivity.class).putExtra("tid", topic.getString("id"))
                .putExtra("title", "正在直播").putExtra("recommend", "5").putExtra("flag", 1).putExtra("ref", "list_home");
        controller = Launch.activity(intent);
        Wait.advance(1000);
        Wait.forCalls("live", 2);
        return (LiveNewDetailActivity) controller.get();
    }

    static ChatNewFragment chat(LiveNewDetailActivity activity) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatNewFragment) {
                return (ChatNewFragment) fragment;
            }
        }
        throw new AssertionError("no chat page");
    }

    static RecyclerView chatList(LiveNewDetailActivity activity) {
        return (RecyclerView) chat(activity).getView().findViewById(R.id.pullableRecyclerView_chat);
    }

    /** The live's header, the host's posts in the live page and the viewers' chat in the chat page. */
    @Test
    public void showsLiveAndItsChat() {
        JSONObject topic = Given.topicOf(host, LIVE);
        JSONObject first = post("L1", host, "第一件：风衣", false);
        Given.locked(() -> first.put("img", com.alibaba.fastjson.JSON.parseArray(
                "[{url:'http://img.example/a.jpg',w:'300',h:'400'},{url:'http://img.example/b.jpg',w:'300',h:'400'}]")));
        post("L1", Given.user("13800000002", "路人"), "好看", true);
        LiveNewDetailActivity activity = open(topic);

        Wait.until(() -> Views.texts(activity.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("正在直播", "春装发布", "新品上架", "直播", "聊天", "第一件：风衣", "好看")));
        // Two pictures of a post: a grid of two cells.
        RecyclerView posts = (RecyclerView) activity.findViewById(R.id.pullableRecyclerView_live);
        Wait.until(() -> ((RecyclerView) Views.row(posts, "第一件：风衣").findViewById(R.id.recyclerView_item_live_chat_pics)).getChildCount() == 2);
    }

    /** The logged-in viewer's praise, favour and chat message reach the server and the screen answers. */
    @Test
    public void praiseFavourAndChat() {
        JSONObject topic = Given.topicOf(host, LIVE);
        User viewer = Given.loggedIn("13800000002", "路人");
        LiveNewDetailActivity activity = open(topic);

        activity.findViewById(R.id.image_live_detail_bottom_praise).performClick();
        Wait.forCalls("VideoLivePraise", 1);
        Wait.until(() -> "1".equals(((TextView) activity.findViewById(R.id.text_live_detail_praise_num)).getText().toString()));

        activity.findViewById(R.id.imageButton_top_right).performClick();
        Views.tap(TopicDetailActivityTest.sheet(), "收藏");
        assertEquals("1", Wait.forCalls("topicFavor", 1).get(0).param("f"));
        Wait.until(() -> "收藏成功√".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Given.locked(() -> StandIns.state().part(Topics.class).favors.get(topic.getString("id")).contains(viewer.uid)));

        Views.tap(activity.getWindow().getDecorView(), "说点什么");
        TopicDetailActivityTest.send("主播好");
        Wait.until(() -> "发布成功√".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = Given.locked(() -> StandIns.state().part(LiveHandler.Lives.class).live("L1").chats.get(0));
        assertEquals(java.util.Arrays.asList("主播好", viewer.uid), java.util.Arrays.asList(sent.getString("content"), sent.getString("uid")));
    }

    /**
     * Rule: the chat page's poller brings in only what is new. Polls that find nothing new leave
     * the chat as it is; a new message marks the chat tab, and opening it shows the message once,
     * above the earlier ones, with none repeated.
     */
    @Test
    public void pollerAddsOnlyNewChats() {
        JSONObject topic = Given.topicOf(host, LIVE);
        User viewer = Given.user("13800000002", "路人");
        post("L1", viewer, "好看", true);
        LiveNewDetailActivity activity = open(topic);
        PagerSlidingTab tabs = (PagerSlidingTab) activity.findViewById(R.id.pagerSlidingTab);
        View chatDot = ((ViewGroup) tabs.getTabView(1)).getChildAt(1);

        int polls = polls();
        Wait.until(() -> polls() >= polls + 2);
        assertEquals(View.GONE, chatDot.getVisibility());
        assertEquals(1, Collections.frequency(Views.shown(chatList(activity)), "好看"));

        post("L1", viewer, "新来的", true);
        Wait.until(() -> chatDot.getVisibility() == View.VISIBLE);
        tabs.getTabView(1).performClick();
        Wait.advance(300);
        List<String> chats = Views.shown(chatList(activity));
        assertEquals(chats.toString(), 1, Collections.frequency(chats, "新来的"));
        assertEquals(1, Collections.frequency(chats, "好看"));
        assertTrue(chats.indexOf("新来的") < chats.indexOf("好看"));
        assertEquals(View.GONE, chatDot.getVisibility());
    }

    /** The polls of the chat: "live" calls for the chat ("*") without a page size, as LiveDetailPoller sends them. */
    static int polls() {
        int n = 0;
        for (Call call : StandIns.server().calls("live")) {
            if ("*".equals(call.param("type")) && "".equals(call.param("num"))) {
                n++;
            }
        }
        return n;
    }

    /** The chat's page calls: "live" calls for the chat with a page size (a refresh or the page after cid). */
    static int chatPages() {
        int n = 0;
        for (Call call : StandIns.server().calls("live")) {
            if (!"live".equals(call.param("type")) && !"".equals(call.param("num", ""))) {
                n++;
            }
        }
        return n;
    }

    /** Scrolls from the top to the last row, as a finger does, until the list asks for its next page (three tries). */
    static int loadMore(RecyclerView list) {
        int asked = chatPages();
        for (int tries = 0; tries < 3 && chatPages() == asked; tries++) {
            list.scrollToPosition(0);
            Wait.advance(100);
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            Wait.advance(1000);
        }
        return asked;
    }

    /**
     * Rule: load-more works again once the chat is renewed. A refresh that leaves the chat shorter
     * than it was makes the next page read as "no more"; the new chats shown from the tab renew
     * the list, and the end of it asks for the next page again.
     */
    @Test
    public void loadMoreAgainAfterNewChatsShown() {
        JSONObject topic = Given.topicOf(host, LIVE);
        User viewer = Given.user("13800000002", "路人");
        for (int i = 1; i <= 31; i++) {
            post("L1", viewer, "聊天" + i, true);
        }
        LiveNewDetailActivity activity = open(topic);
        PagerSlidingTab tabs = (PagerSlidingTab) activity.findViewById(R.id.pagerSlidingTab);
        tabs.getTabView(1).performClick();
        Wait.advance(300);
        RecyclerView list = chatList(activity);
        // Pages of 15 plus the footer: 16, 31, 32 rows.
        loadMore(list);
        Wait.until(() -> list.getAdapter().getItemCount() == 31);
        loadMore(list);
        Wait.until(() -> list.getAdapter().getItemCount() == 32);
        // At the top a new chat reloads the first page; its next page leaves the list shorter (31).
        list.scrollToPosition(0);
        post("L1", viewer, "新来的", true);
        Wait.until(() -> list.getAdapter().getItemCount() == 16);
        loadMore(list);
        Wait.until(() -> list.getAdapter().getItemCount() == 31);
        // Away from the top a new chat waits behind the tab's dot; the tab shows it.
        post("L1", viewer, "又来的", true);
        View chatDot = ((ViewGroup) tabs.getTabView(1)).getChildAt(1);
        Wait.until(() -> chatDot.getVisibility() == View.VISIBLE);
        tabs.getTabView(1).performClick();
        Wait.until(() -> list.getAdapter().getItemCount() == 21);

        int asked = loadMore(list);
        Wait.until(() -> chatPages() > asked);
    }
}
