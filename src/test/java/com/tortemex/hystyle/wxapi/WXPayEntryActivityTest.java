/*
 * Tests the WeChat pay path: a tip sent from a topic's reward sheet, the pay-result screen WeChat
 * opens afterwards, and WeChat's other entry screen and its refresh broadcast. Given sets up users
 * and topics in the shared server state behind StandIns. TopicDetailActivityTest's helpers open
 * the topic and its sheet. Wait.forCall blocks until the app has made the named server call and
 * returns it, so the call's parameters can be checked. Order state on the server side is read
 * inside Given.locked.
 */
package com.tortemex.hystyle.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.detail.activity.TopicDetailActivityTest;
import com.tortemex.hystyle.pay.AppRegister;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.Call;
import standin.PayHandler;
import standin.User;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /**
     * From a topic's reward row: the sheet's amount becomes an order for the author on the
     * pay server; WeChat (the stand-in) is not installed, so the order stays unpaid and the reader
     * is told.
     */
    @Test
    public void tipOrdersThenFindsNoWechat() {
        User author = Given.user("13800000001", "小美");
        // The reward's single price is '100', and the sheet shows it as 打赏一杯咖啡 for 1.00, so prices
        // are in hundredths of the amount displayed.
        JSONObject topic = Given.topicOf(author, "{title:'春日穿搭',content:'正文',contentstyle:'1',"
                + "reward:{content:'喜欢就打赏',price:[{price:'100',desc:'一杯咖啡'}]}}");
        User reader = Given.loggedIn("13800000002", "路人");
        TopicDetailActivity detail = TopicDetailActivityTest.show(topic);
        // Views.row finds the list row that contains 赏, and the tap goes to that text inside the
        // row, which opens the reward sheet.
        Views.tap(Views.row(TopicDetailActivityTest.list(detail), "赏"), "赏");
        View sheet = TopicDetailActivityTest.sheet();
        assertTrue(Views.text(sheet, "打赏一杯咖啡") != null && Views.text(sheet, "1.00") != null);
        sheet.findViewById(R.id.btn_awards_tips_pay).performClick();

        Call order = Wait.forCall("TopicReward");
        // total_fee goes out as "100.0", the raw price written as a decimal rather than the "1.00"
        // shown. goodsid is the topic id and touid is the author.
        assertEquals(Arrays.asList(topic.getString("id"), author.uid, "100.0"),
                Arrays.asList(order.param("goodsid"), order.param("touid"), order.param("total_fee")));
        // The test waits for the order call first; the toast then shows that the pay step found no
        // WeChat client.
        Wait.until(() -> "您未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        // This takes the first order in PayHandler.Orders, so the test relies on it being the only
        // order in the state.
        JSONObject kept = Given.locked(() -> StandIns.state().part(PayHandler.Orders.class).byId.values().iterator().next());
        // The order belongs to the reader who tipped, not the author, and it stays unpaid because
        // no payment ran.
        assertEquals(Arrays.asList(reader.uid, "unpaid"), Arrays.asList(kept.getString("uid"), kept.getString("status")));
    }

    /** WeChat's pay result (the stand-in's: cancelled) is counted as an unpaid reward and the screen closes. */
    @Test
    public void payResultIsReportedAndCloses() {
        // The activity has already finished when the launch returns, so its report is made during
        // start-up.
        Activity result = Launch.activity(Launch.intent(WXPayEntryActivity.class)).get();
        assertTrue(result.isFinishing());
        // The result reaches the server as an app.js call; its session parameter mentions a reward
        // and "no", marking the reward as unpaid.
        String session = Wait.forCall("app.js").param("session");
        assertTrue(session, session.contains("reward") && session.contains("no"));
    }

    /** WeChat's entry screen closes without a message; its refresh broadcast reaches AppRegister. */
    @Test
    public void wechatCallbacks() {
        Activity entry = Launch.activity(Launch.intent(WXEntryActivity.class)).get();
        assertTrue(entry.isFinishing());
        // WXEntryActivity finishes without starting any other screen.
        assertNull(shadowOf(entry).getNextStartedActivity());

        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // Robolectric lists the registered receivers whose filters match this action, and the
        // first of them must be an AppRegister.
        List<android.content.BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh);
        assertEquals(AppRegister.class, receivers.get(0).getClass());
        // The refresh is delivered, and the test only requires that this does not throw.
        Launch.broadcast(refresh);
    }
}
