/*
 * Tests PublishActivity, where a post is written: its text, up to nine album photos and its tags,
 * then publishing or saving a draft. Each test starts logged in, with uploads pointed at the
 * StandIns transmission host. pickPhotos and pickHotTag start the album or tag screen from the
 * publish screen, pick inside it, and pass its result back by hand with receiveResult. tagTexts
 * reads the tags back from the flow layout. Publishing is checked through the newest topic in the
 * Topics state and the calls the server received; drafts are checked through LitePal.
 */
package com.tortemex.hystyle.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.publish.upload.UploadTaskBuilder;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.photopicker.MediaStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Hosts;
import standin.PublishHandler;
import standin.Topics;
import standin.User;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

    private User me;

    @Before
    public void loggedIn() {
        me = Given.loggedIn("小周");
        String transmission = StandIns.url(Hosts.TRANSMISSION);
        // serverUrl is a static field, so it must be set before any upload is built; it gets the
        // StandIns TRANSMISSION URL without its last character.
        UploadTaskBuilder.serverUrl = transmission.substring(0, transmission.length() - 1);
    }

    /** As MainActivity's publish menu opens it. */
    private static PublishActivity open(Intent intent) {
        return (PublishActivity) Launch.activity(intent).get();
    }

    /** Picks the first count pictures in the album the screen opens, and hands them back. */
    private static void pickPhotos(PublishActivity publish, int count) throws Exception {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            // Names run p0.jpg, p1.jpg and so on; MediaStoreStandIn.fill puts exactly these in the
            // album.
            names[i] = "p" + i + ".jpg";
        }
        MediaStoreStandIn.fill(names);
        Views.tap(publish.findViewById(R.id.tv_publish_album));
        ShadowActivity.IntentForResult opened = shadowOf(publish).peekNextStartedActivityForResult();
        assertEquals(9, opened.intent.getIntExtra("MAX_COUNT", 0));
        Activity album = Launch.next(publish).get();
        RecyclerView grid = (RecyclerView) album.findViewById(com.tortemex.photopicker.R.id.rv_photos);
        // The album grid shows one cell before the photos, so count photos make count + 1 items,
        // e.g. 3 for two photos, and the photos sit at positions 1 to count.
        Wait.until(() -> grid.getAdapter().getItemCount() == count + 1);
        for (int position = 1; position <= count; position++) {
            // A row scrolled out of view has no view holder, so each position is scrolled to and
            // laid out before its holder is clicked.
            grid.scrollToPosition(position);
            Wait.idle();
            grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        album.findViewById(com.tortemex.photopicker.R.id.tv_album_next).performClick();
        // The album's result is passed back by hand with the request intent the publish screen
        // sent, which is how the picked photos reach it.
        shadowOf(publish).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
    }

    /** Picks the first hot tag in the tag screen the screen opens. */
    private static void pickHotTag(PublishActivity publish) {
        Views.tap(publish.findViewById(R.id.linear_add_tag));
        // peek, unlike get, leaves the started intent queued, so it is still there for Launch.next
        // to launch as the tag screen.
        ShadowActivity.IntentForResult opened = shadowOf(publish).peekNextStartedActivityForResult();
        Activity tags = Launch.next(publish).get();
        GridView hot = (GridView) tags.findViewById(R.id.gv_tag_hot);
        Wait.until(() -> hot.getAdapter() != null);
        hot.performItemClick(null, 0, 0);
        // The tag screen's own result code and Intent are passed back unchanged, so the publish
        // screen gets exactly what the pick returned.
        shadowOf(publish).receiveResult(opened.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
    }

    private static List<String> tagTexts(Activity publish) {
        ViewGroup flow = (ViewGroup) publish.findViewById(R.id.tagFlowLayout_tags);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Each child of the flow layout is one tag, and its text sits in tv_hot_tag.
            names.add(((TextView) flow.getChildAt(i).findViewById(R.id.tv_hot_tag)).getText().toString());
        }
        return names;
    }

    /** Text, two album photos and a hot tag are uploaded and published as one post. */
    @Test
    public void publishesPicturePost() throws Exception {
        Given.locked(() -> {
            StandIns.state().part(PublishHandler.Tags.class).use("牛仔");
            return null;
        });
        PublishActivity publish = open(Launch.intent(PublishActivity.class));
        EditText text = (EditText) publish.findViewById(R.id.et_publish_content);
        // The hint shows the first hot tag, so waiting for it proves the hot tags loaded before
        // anything is picked.
        Wait.until(() -> "聊聊#牛仔# (1-1000个字)".equals(String.valueOf(text.getHint())));
        text.setText("今天的穿搭");
        pickPhotos(publish, 2);
        pickHotTag(publish);
        assertEquals("牛仔", tagTexts(publish).get(0));

        Views.tap(publish.findViewById(R.id.tv_top_publish_right));

        Wait.until(publish::isFinishing);
        assertEquals("发布成功√", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        JSONObject topic = Given.locked(() -> StandIns.state().part(Topics.class).newestFirst().get(0));
        assertEquals(me.uid, topic.getString("user_id"));
        // The post's content is stored with a fixed suffix after the typed text, and the test pins
        // that exact string.
        assertEquals("今天的穿搭[)#]([)#](", topic.getString("content"));
        assertEquals("牛仔", topic.getString("tag"));
        JSONArray pictures = topic.getJSONArray("pictures");
        assertEquals(2, pictures.size());
        // The uploaded pictures are stored under the PICTURES address, so the post points at the
        // uploaded files rather than the local ones.
        assertTrue(pictures.getJSONObject(1).getString("url").startsWith(StandIns.url(PublishHandler.PICTURES)));
    }

    /** Over 1000 characters the screen counts the excess and refuses to publish. */
    @Test
    public void refusesMoreThan1000Characters() throws Exception {
        PublishActivity publish = open(Launch.intent(PublishActivity.class));
        pickPhotos(publish, 1);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 1001; i++) {
            text.append('字');
        }
        ((EditText) publish.findViewById(R.id.et_publish_content)).setText(text);
        // 1001 characters is one over the limit, so the label reads an excess of 1.
        assertEquals("-已超出1字", ((TextView) publish.findViewById(R.id.tv_publish_content_over)).getText().toString());

        Views.tap(publish.findViewById(R.id.tv_top_publish_right));

        assertEquals("内容不能超过1000字", ShadowToast.getTextOfLatestToast());
        // At exactly 1000 characters the excess label goes GONE and publishing goes ahead, which
        // the TopicAdd call shows.
        text.setLength(1000);
        ((EditText) publish.findViewById(R.id.et_publish_content)).setText(text);
        assertEquals(View.GONE, publish.findViewById(R.id.tv_publish_content_over).getVisibility());
        Views.tap(publish.findViewById(R.id.tv_top_publish_right));
        Wait.forCall("TopicAdd");
    }

    /** Text without a photo is not published. */
    @Test
    public void asksForPhoto() {
        PublishActivity publish = open(Launch.intent(PublishActivity.class));
        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("只有字");
        Views.tap(publish.findViewById(R.id.tv_top_publish_right));
        assertEquals("晒一张美图吧！", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIns.server().calls("TopicAdd").isEmpty());
    }

    /** The photo grid offers an add cell below nine photos and none at nine. */
    @Test
    public void holdsAtMostNinePhotos() throws Exception {
        PublishActivity publish = open(Launch.intent(PublishActivity.class));
        GridView grid = (GridView) publish.findViewById(R.id.mygridview_pics);
        // With no photos the grid holds only the add cell; at nine photos it holds the nine and no
        // add cell.
        assertEquals(1, grid.getAdapter().getCount());
        pickPhotos(publish, 9);
        assertEquals(9, grid.getAdapter().getCount());
    }

    /** A tag picked twice is shown once; the tag screen refuses a tag the post already has. */
    @Test
    public void keepsTagsUnique() {
        PublishActivity publish = open(Launch.intent(PublishActivity.class));
        Intent tag = new Intent().putExtra("tag", "牛仔");
        // Each pass taps the add-tag row and hands back 牛仔 as the tag screen's result, so the
        // publish screen receives the same tag twice.
        for (int i = 0; i < 2; i++) {
            Views.tap(publish.findViewById(R.id.linear_add_tag));
            shadowOf(publish).receiveResult(shadowOf(publish).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, tag);
        }
        assertEquals(Collections.singletonList("牛仔"), tagTexts(publish));

        // 牛仔 is made the first hot tag before the tag screen is launched, so its first hot cell is
        // the tag the post already has.
        Given.locked(() -> {
            StandIns.state().part(PublishHandler.Tags.class).use("牛仔");
            return null;
        });
        Activity tags = Launch.next(publish).get();
        GridView hot = (GridView) tags.findViewById(R.id.gv_tag_hot);
        Wait.until(() -> hot.getAdapter() != null);
        hot.performItemClick(null, 0, 0);
        assertEquals("你已经添加过这个标签了~", ShadowToast.getTextOfLatestToast());
        assertFalse(tags.isFinishing());
    }

    /** Leaving with text saves a draft; the drafts list reopens it with its text, photos and tags. */
    @Test
    public void savesAndReopensDraft() throws Exception {
        PublishActivity publish = open(Launch.intent(PublishActivity.class));
        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("草稿的字");
        pickPhotos(publish, 2);
        Views.tap(publish.findViewById(R.id.linear_add_tag));
        shadowOf(publish).receiveResult(shadowOf(publish).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("tag", "通勤"));

        // With text present, going back opens the exit dialog instead of leaving, and its save
        // option stores the draft and finishes the screen.
        publish.onBackPressed();
        Wait.idle();
        DialogFragment exit = (DialogFragment) ((AppCompatActivity) publish).getSupportFragmentManager().findFragmentByTag("exitDialog");
        exit.getView().findViewById(R.id.ll_hand_article_save).performClick();
        assertTrue(publish.isFinishing());

        List<com.tortemex.hystyle.publish.model.Draft> drafts = org.litepal.crud.DataSupport.findAll(com.tortemex.hystyle.publish.model.Draft.class);
        assertEquals(1, drafts.size());
        PublishActivity again = open(Launch.intent(PublishActivity.class).putExtra("draftId", drafts.get(0).getId()));
        assertEquals("草稿的字", ((EditText) again.findViewById(R.id.et_publish_content)).getText().toString());
        // Two photos plus the add cell make 3 grid items, so both photos came back with the draft.
        assertEquals(3, ((GridView) again.findViewById(R.id.mygridview_pics)).getAdapter().getCount());
        assertEquals(Collections.singletonList("通勤"), tagTexts(again));
    }
}
