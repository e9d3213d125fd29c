/*
 * Opens the long-article detail screen by deep link and as a feed row would, against an article
 * seeded from ARTICLE. The open helper waits for the commentList call and for the loading view to
 * go, so the body and the comments are on screen before any test reads them. The tests read texts
 * from the article list, check that bold from the HTML body is kept as a span, and check that
 * praise and comments reach the server and show.
 */
package com.tortemex.hystyle.longarticle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.detail.activity.TopicDetailActivityTest;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.User;

@RunWith(RobolectricTestRunner.class)
public class LongArticleDetailActivityTest {

    /**
     * contentJ holds one block of each kind the screen draws: a heading, a paragraph with HTML
     * bold, a rule, a captioned picture and a list item.
     */
    static final String ARTICLE = "{title:'一周穿搭',content:'周一穿白色',contentstyle:'13',contenttype:'9',"
            + "cover_pic:[{url:'http://img.example/c.jpg',w:'600',h:'300'}],tags:[{tag_id:'t1',name:'穿搭'}],"
            + "contentJ:[{type:'h2',text:'周一'},{type:'p',text:'穿<b>白色</b>'},{type:'hr'},"
            + "{type:'img',src:'http://img.example/a.jpg',text:'配图',width:'600',height:'400'},{type:'li',text:'白衬衫'}]}";

    private User author;

    @Before
    public void setUp() {
        author = Given.user("13800000001", "小美");
    }

    static LongArticleDetailActivity open(Intent intent) {
        LongArticleDetailActivity activity = (LongArticleDetailActivity) Launch.activity(intent).get();
        // The comment list is asked for last; after it, the page waits for the loading view to
        // stop being visible.
        Wait.forCall("commentList");
        View loading = activity.findViewById(R.id.linear_content_loading_container);
        Wait.until(() -> loading.getVisibility() != View.VISIBLE);
        return activity;
    }

    static RecyclerView list(LongArticleDetailActivity activity) {
        // The list sits inside the pull-to-refresh layout and is reached through getPullableView.
        return (RecyclerView) ((PullToRefreshLayout) activity.findViewById(R.id.refresh_topic_detail_recyclerView)).getPullableView();
    }

    /**
     * By deep link (MainActivity's openSchemeUrl for type=long): the article's title,
     * author and rich body, its bold kept from the HTML, and its comments.
     */
    @Test
    public void deepLinkShowsArticle() {
        JSONObject article = Given.topicOf(author, ARTICLE);
        Given.comment(article, Given.user("13800000002", "路人"), "学到了", null);
        // The link's class is set explicitly, so the screen opens directly without going through
        // the main screen's scheme handling.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("shizhuang://com.tortemex.shizhuang/detial?tid="
                + article.getString("id") + "&sz_ch=push")).setClass(Launch.context(), LongArticleDetailActivity.class);
        LongArticleDetailActivity activity = open(link);

        List<String> shown = Views.shown(list(activity));
        // The texts include the author, the title, the heading, the paragraph with its tags
        // removed, the caption, the list item and the comment.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("小美", "一周穿搭", "周一", "穿白色", "配图", "白衬衫", "学到了")));
        TextView paragraph = Views.text(Views.row(list(activity), "穿白色"), "穿白色");
        StyleSpan[] bold = ((Spanned) paragraph.getText()).getSpans(0, paragraph.length(), StyleSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        // "穿<b>白色</b>" becomes "穿白色": "穿" sits at index 0, so the bold span starts at 1.
        assertEquals(1, ((Spanned) paragraph.getText()).getSpanStart(bold[0]));
    }

    /** As a feed row opens an article: the reader praises it and comments, and both reach the server and show. */
    @Test
    public void praiseAndComment() {
        JSONObject article = Given.topicOf(author, ARTICLE);
        User reader = Given.loggedIn("13800000002", "路人");
        Intent row = Launch.intent(LongArticleDetailActivity.class).putExtra("tid", article.getString("id"))
                .putExtra("flag", 1).putExtra("ref", "list_home").putExtra("contentType", "9");
        LongArticleDetailActivity activity = open(row);

        // This bottom button sends topicPraise with p = "1", and the praise count then reads "1".
        activity.findViewById(R.id.imageButton_topic_detail_bottom_favorite).performClick();
        assertEquals("1", Wait.forCall("topicPraise").param("p"));
        Wait.until(() -> "1".equals(((TextView) activity.findViewById(R.id.tv_topic_detail_paise_num)).getText().toString()));
        activity.findViewById(R.id.tv_topic_detail_bottom_comment).performClick();
        // The comment button opens the input that TopicDetailActivityTest.send fills.
        TopicDetailActivityTest.send("学到了");
        assertEquals(article.getString("id"), Wait.forCall("commentAdd").param("tid"));
        Wait.until(() -> Views.shown(list(activity)).contains("学到了"));
        // The comment the server stored must belong to the logged-in reader.
        assertEquals(reader.uid, TopicDetailActivityTest.stored("学到了").getString("user_id"));
    }
}
