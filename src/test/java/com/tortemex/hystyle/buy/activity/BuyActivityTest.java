/*
 * Checks that the buy button on a goods topic's detail screen starts BuyActivity, and that its web
 * view loads the topic's ext_content buy_url. The topic is seeded by one user and read by another
 * who is logged in. The detail screen is reached through TopicDetailActivityTest.show, which waits
 * for the comment list, so the click only happens once the screen has loaded.
 */
package com.tortemex.hystyle.buy.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
import com.tortemex.hystyle.detail.activity.TopicDetailActivityTest;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {

    /** From a goods topic's buy button: the shop page of the topic's buy_url opens in the web view. */
    @Test
    public void buyButtonOpensShopPage() {
        // The asserted URL is the buy_url inside ext_content. The other fields follow the shape of
        // the goods topics that the buy-tab tests seed.
        JSONObject topic = Given.topicOf(Given.user("13800000009", "买手"), "{title:'白色连衣裙',content:'好看',"
                + "contentstyle:'11',recommend:'4',ext_content:{buy_url:'http://shop.example/item/1'}}");
        Given.loggedIn("13800000002", "路人");
        TopicDetailActivity detail = TopicDetailActivityTest.show(topic);
        detail.findViewById(R.id.frame_detail_bottom_buy_container).performClick();

        // Launch.next takes the activity that the click started, so it must come after
        // performClick. The cast fails if the button opened any screen other than BuyActivity.
        BuyActivity shop = (BuyActivity) Launch.next(detail).get();
        assertEquals("http://shop.example/item/1", shadowOf((WebView) shop.findViewById(R.id.webView_buy)).getLastLoadedUrl());
    }
}
