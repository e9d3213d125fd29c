/*
 * Checks the results list that SearchTagResultActivity shows for a tag passed as the "content"
 * extra. Each test seeds topics with or without the tag, opens the activity and waits on the row
 * count of the pullable RecyclerView. It then checks the Search request, a praise round trip into
 * the Topics state, the share sheet, and the size given to a single picture that has no
 * dimensions. Row 0 is not a topic: one matching topic gives two rows, and that topic sits at
 * position 1.
 */
package com.tortemex.hystyle.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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

import java.util.List;

import standin.Topics;
import standin.User;

@RunWith(RobolectricTestRunner.class)
public class SearchTagResultActivityTest {

    /**
     * The list is the view held inside the PullToRefreshLayout, not a view found by its own id.
     */
    private static RecyclerView list(Activity activity) {
        return (RecyclerView) ((PullToRefreshLayout) activity.findViewById(R.id.pullToRefreshLayout_search_tag)).getPullableView();
    }

    private static int rows(Activity activity) {
        RecyclerView list = list(activity);
        // Before an adapter is set this returns 0, so waits can poll it from the moment the
        // activity starts.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private Activity open(String tag) {
        return Launch.activity(Launch.intent(SearchTagResultActivity.class).putExtra("content", tag)).get();
    }

    /** The topics carrying the tag, under a count; a topic that only names it is not among them. */
    @Test
    public void showsTopicsUnderTag() {
        User author = Given.user("小林");
        Given.topic(author, "直筒牛仔裤", "牛仔");
        Given.topic(author, "牛仔外套", "牛仔", "外套");
        // This topic has no tags, so it only names the word in its text.
        Given.topic(author, "不带标签的牛仔");

        Activity activity = open("牛仔");

        // Three rows are two tagged topics plus the first row.
        Wait.until(() -> rows(activity) == 3);
        List<String> texts = Views.texts(list(activity));
        assertTrue(texts.toString(), texts.contains("共搜到2条内容"));
        assertTrue(texts.contains("牛仔外套"));
        assertFalse(texts.contains("不带标签的牛仔"));
        // The search goes out as a Search call with type "2".
        assertEquals("2", StandIns.server().calls("Search").get(0).param("type"));
    }

    /** A logged-in user praises a topic under the tag: the server counts it and the row shows it. */
    @Test
    public void praisesTopic() {
        User me = Given.loggedIn("小周");
        JSONObject topic = Given.topic(Given.user("小林"), "直筒牛仔裤", "牛仔");
        Activity activity = open("牛仔");
        Wait.until(() -> rows(activity) == 2);
        View row = list(activity).findViewHolderForAdapterPosition(1).itemView;

        row.findViewById(R.id.linear_item_praise_container).performClick();

        // The praised id is sent as a JSON array holding one id string.
        assertEquals("[\"" + topic.getString("id") + "\"]", Wait.forCall("topicPraise").param("tid"));
        TextView count = (TextView) row.findViewById(R.id.text_item_praise_num);
        Wait.until(() -> "1".equals(count.getText().toString()));
        // Checks that the praise reached the server state under the logged-in user's uid, not just
        // the row's counter.
        assertTrue(Given.locked(() -> StandIns.state().part(Topics.class).has(
                StandIns.state().part(Topics.class).praises, topic.getString("id"), me.uid)));

        // The row's share icon opens the share sheet.
        Views.tap(row.findViewById(R.id.linear_item_share_container));
        // The share sheet is read from the latest dialog, and its texts must include 微信.
        assertTrue(Views.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("微信"));
    }

    /** A topic's single picture without width and height is shown as a square, not a crash. */
    @Test
    public void showsSinglePictureWithoutSize() {
        JSONObject topic = Given.topic(Given.user("小林"), "直筒牛仔裤", "牛仔");
        // Width and height are empty strings, so the row has no size to scale the picture by.
        Given.locked(() -> topic.put("pictures", JSON.parseArray("[{url:'http://d.ifengimg.com/q100/img1.ifengimg.com/a.jpg',w:'',h:''}]")));
        Activity activity = open("牛仔");
        Wait.until(() -> rows(activity) == 2);
        View pic = list(activity).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.simpleDraweeView_item_square_pics);

        assertEquals(View.VISIBLE, pic.getVisibility());
        // A width above zero means the cell was measured, and the next line checks that the height
        // matches it, giving a square.
        assertTrue(pic.getLayoutParams().width > 0);
        assertEquals(pic.getLayoutParams().width, pic.getLayoutParams().height);
    }
}
