/*
 * Drives BuyTagActivity as the buy tab's nav tag opens it, with the tag name and tag id as extras.
 * It checks the Search call's parameters, the filtered goods list and its count label, and the
 * praise round trip down to the server's stored praises. It then checks that a row opens
 * TopicDetailActivity by tid, and that the comment icon opens it with pushType 2. The server state
 * is read under Given.locked, because the screen's requests touch that same state.
 */
package com.tortemex.hystyle.buy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.detail.activity.TopicDetailActivity;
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
import standin.Topics;
import standin.User;

@RunWith(RobolectricTestRunner.class)
public class BuyTagActivityTest {

    /**
     * As a nav tag of the buy tab opens it: the goods under the tag and their number;
     * praising one reaches the server and counts; a row opens its topic.
     */
    @Test
    public void listsGoodsOfTagAndPraisesOne() {
        User shop = Given.user("13800000009", "买手");
        JSONObject dress = Given.topicOf(shop, "{title:'白色连衣裙',content:'好看',contentstyle:'11',recommend:'4',"
                + "tags:[{tag_id:'t1',name:'连衣裙'}]}");
        // A second goods topic under another tag is seeded so that the list can be shown to
        // exclude it: only tag t1 is requested.
        Given.topicOf(shop, "{title:'牛仔裤',content:'好看',contentstyle:'11',recommend:'4',tags:[{tag_id:'t2',name:'裤子'}]}");
        User reader = Given.loggedIn("13800000002", "路人");
        // The extras carry the tag's display name as "content" and its id as "tagId". The search
        // below sends the name, not the id.
        Intent intent = Launch.intent(BuyTagActivity.class).putExtra("content", "连衣裙").putExtra("tagId", "t1");
        BuyTagActivity activity = (BuyTagActivity) Launch.activity(intent).get();

        Call search = Wait.forCall("Search");
        // The first search asks with type "2" for the tag's name at page "0". A later page would
        // send a higher p.
        assertEquals(Arrays.asList("2", "连衣裙", "0"), Arrays.asList(search.param("type"), search.param("content"), search.param("p")));
        RecyclerView list = (RecyclerView) ((PullToRefreshLayout) activity.findViewById(R.id.pullToRefreshLayout_buy_tag)).getPullableView();
        // The adapter is set only once the search reply arrives, so reading the rows any earlier
        // would see an empty list.
        Wait.until(() -> list.getAdapter() != null);
        List<String> shown = Views.shown(list);
        assertTrue(shown.toString(), shown.contains("白色连衣裙") && !shown.contains("牛仔裤"));
        // The count label reads "1条" because exactly one of the two seeded topics carries tag t1.
        assertEquals("1条", ((TextView) activity.findViewById(R.id.tv_top_publish_right)).getText().toString());

        View row = Views.row(list, "白色连衣裙");
        row.findViewById(R.id.linear_item_praise_container).performClick();
        // The praise call sends p "1" to praise. The row's counter is then awaited separately,
        // since it changes only after the reply.
        assertEquals("1", Wait.forCall("topicPraise").param("p"));
        Wait.until(() -> "1".equals(((TextView) row.findViewById(R.id.text_item_praise_num)).getText().toString()));
        // The reader's uid must appear in the server's praise set for the dress topic's id, which
        // shows the request was applied and not just drawn.
        assertTrue(Given.locked(() -> StandIns.state().part(Topics.class).praises.get(dress.getString("id")).contains(reader.uid)));

        Views.tap(row, "白色连衣裙");
        Intent opened = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(dress.getString("id"), opened.getStringExtra("tid"));
        // The empty-state message must not be shown while the list has a row.
        assertFalse(Views.texts(activity.getWindow().getDecorView()).contains("暂时没有内容，稍后来再来逛街吧~"));

        // The row's comment icon opens the topic at its comments (pushType 2).
        Views.tap(row.findViewById(R.id.linear_item_comment_container));
        assertEquals(2, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getIntExtra("pushType", 0));
    }
}
