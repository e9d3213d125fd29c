/*
 * Seeds a rewarded topic and two paid tip orders, opens the tipper grid from the detail screen's
 * reward row, and checks its header and avatars. paidTip writes paid orders straight into the
 * server's PayHandler.Orders, so no payment flow runs. AwardsDetailActivity is reached through
 * Launch.next after the click, and its list is read once getsuccessgoodslist has been called.
 */
package com.tortemex.hystyle.detail.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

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

import standin.PayHandler;
import standin.User;

@RunWith(RobolectricTestRunner.class)
public class AwardsDetailActivityTest {

    /**
     * A JSON fragment spliced into a topic's seed text. It gives the topic one reward option, so
     * the detail screen shows a reward row.
     */
    static final String REWARD = "reward:{content:'喜欢就打赏',price:[{price:'100',desc:'一杯咖啡'}]}";

    /** A paid tip, as the order server keeps it once WeChat confirms the payment. */
    static void paidTip(JSONObject topic, User tipper) {
        // The order is written under Given.locked because the server reads the same state while
        // serving requests.
        Given.locked(() -> {
            JSONObject order = new JSONObject();
            // Each order gets a fresh id from the state's nextId and is stored by that id. Two
            // calls therefore make two separate orders.
            order.put("orderid", StandIns.state().nextId());
            order.put("tid", topic.getString("id"));
            order.put("uid", tipper.uid);
            order.put("touid", topic.getString("user_id"));
            // Only orders with status "paid" stand for tips here. total_fee matches the single
            // reward price.
            order.put("total_fee", "100");
            order.put("status", "paid");
            return StandIns.state().part(PayHandler.Orders.class).byId.put(order.getString("orderid"), order);
        });
    }

    /** From the topic's reward row: the count of tippers opens the grid of everyone who tipped. */
    @Test
    public void showsEveryTipper() {
        User author = Given.user("13800000001", "小美");
        JSONObject topic = Given.topicOf(author, "{title:'春日穿搭',content:'正文',contentstyle:'1'," + REWARD + "}");
        paidTip(topic, Given.user("13800000002", "阿花"));
        paidTip(topic, Given.user("13800000003", "阿草"));
        TopicDetailActivity detail = TopicDetailActivityTest.show(topic);
        // Two paid orders make the reward row read "2人打赏".
        View reward = Views.row(TopicDetailActivityTest.list(detail), "2人打赏");
        reward.findViewById(R.id.ll_award_people_num_container).performClick();

        AwardsDetailActivity grid = (AwardsDetailActivity) Launch.next(detail).get();
        Wait.forCall("getsuccessgoodslist");
        RecyclerView list = (RecyclerView) ((PullToRefreshLayout) grid.findViewById(R.id.pullToRefreshLayout_awards_detail)).getPullableView();
        // The wait needs more than one item, because the header alone would make the count 1
        // before any avatars are bound.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertEquals(Arrays.asList("春日穿搭", "共2人打赏"), Views.shown(list));
        // Three children means the header plus one avatar for each of the two tippers.
        assertEquals("a header and one avatar a tipper", 3, list.getChildCount());
    }
}
