/*
 * Drives the hand article flow from the editor to its publish screen under Robolectric. The
 * @Before method composes a one-page article with a sticker, presses next and keeps the publish
 * request the editor started. Each test begins by launching the publish screen with Launch.next.
 * The success test checks the newest stored topic, then hands the publish screen's result back to
 * the editor by hand, since that request is what links the two activities. The other test checks
 * that a blank title stops the publish before any request is made.
 */
package com.tortemex.hystyle.handarticle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.publish.upload.UploadTaskBuilder;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.Hosts;
import standin.PublishHandler;
import standin.Topics;
import standin.User;

@RunWith(RobolectricTestRunner.class)
public class HandArticlePublishActivityTest {

    /**
     * Logged-in user whose uid must match the published topic's user_id.
     */
    private User me;
    private HandArticleActivity editor;
    /**
     * Request the editor started for the publish screen; kept so its intent can carry the publish
     * result back into the editor.
     */
    private ShadowActivity.IntentForResult publishScreen;

    /** A hand article with a sticker on its one page, made and sent on by the editor's next button. */
    @Before
    public void composed() {
        me = Given.loggedIn("小周");
        String transmission = StandIns.url(Hosts.TRANSMISSION);
        // Points uploads at the TRANSMISSION address with its last character removed, and does so
        // before the editor is launched.
        UploadTaskBuilder.serverUrl = transmission.substring(0, transmission.length() - 1);
        editor = (HandArticleActivity) Launch.activity(Launch.intent(HandArticleActivity.class)).get();
        RecyclerView menu = (RecyclerView) editor.findViewById(R.id.recyclerView_hand_article);
        // The menu entry at adapter position 2 is the one that shows the fragment tagged
        // "stickerDialog", which is looked up next.
        Views.tap(menu.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_item_hand_menu_container));
        View stickers = ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("stickerDialog")).getView();
        RecyclerView grid = (RecyclerView) ((ViewPager) stickers.findViewById(R.id.viewPager_hand_sticker)).getChildAt(0)
                .findViewById(R.id.recyclerView_sticker);
        Views.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item_hand_sticker_container));
        Views.tap(editor.findViewById(R.id.iv_hand_article_next));
        // Each check moves the clock 100 ms, so the editor's work after next keeps running until
        // it has started an activity for a result.
        Wait.until(() -> {
            Wait.advance(100);
            return shadowOf(editor).peekNextStartedActivityForResult() != null;
        });
        // Peek leaves the request queued, so Launch.next(editor) in each test can still find it.
        publishScreen = shadowOf(editor).peekNextStartedActivityForResult();
    }

    /** The page previews are uploaded and published with the title and a tag; the editor closes. */
    @Test
    public void publishesHandArticle() {
        Activity publish = Launch.next(editor).get();
        // One composed page gives exactly one thumbnail.
        assertEquals(1, ((RecyclerView) publish.findViewById(R.id.recyclerView_thumb)).getAdapter().getItemCount());
        ((EditText) publish.findViewById(R.id.edit_hand_article_title)).setText("周末手账");
        Views.tap(publish.findViewById(R.id.linear_add_tag));
        // The add-tag tap starts a request for a result; answering it with RESULT_OK and a "tag"
        // extra sets the tag as a picker would.
        shadowOf(publish).receiveResult(shadowOf(publish).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("tag", "手账"));

        Views.tap(publish.findViewById(R.id.tv_top_publish_right));

        Wait.until(publish::isFinishing);
        assertEquals("发布成功√", ShadowToast.getTextOfLatestToast());
        // Newest topic in the stored Topics, read through Given.locked.
        JSONObject topic = Given.locked(() -> StandIns.state().part(Topics.class).newestFirst().get(0));
        assertEquals(me.uid, topic.getString("user_id"));
        assertEquals("周末手账", topic.getString("title"));
        assertEquals("10", topic.getString("contenttype"));
        assertEquals("手账", topic.getString("tag"));
        // The first picture's address must start with the PICTURES address, which shows the page
        // preview went through the upload before the topic was published.
        assertTrue(topic.getJSONArray("pictures").getJSONObject(0).getString("url").startsWith(StandIns.url(PublishHandler.PICTURES)));
        // Robolectric does not deliver results between activities, so the publish screen's result
        // code and intent are passed to the editor by hand; the editor must then close with
        // RESULT_OK.
        shadowOf(editor).receiveResult(publishScreen.intent, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    /** A title of spaces is no title; nothing is uploaded. */
    @Test
    public void needsTitle() {
        Activity publish = Launch.next(editor).get();
        ((EditText) publish.findViewById(R.id.edit_hand_article_title)).setText("   ");
        Views.tap(publish.findViewById(R.id.tv_top_publish_right));
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        // No "query" call may be recorded, so the blank title is rejected before anything is sent.
        assertTrue(StandIns.server().calls("query").isEmpty());
    }
}
