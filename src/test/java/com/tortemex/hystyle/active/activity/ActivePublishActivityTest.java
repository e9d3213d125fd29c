/*
 * Tests the campaign join screen opened with an activeId extra. It checks the two validation
 * toasts in order, missing text first and then missing photo. It returns a picked photo from the
 * album screen as that screen's result and then submits. The photo must be uploaded once, and the
 * join must reach the server with that upload's file id as its picture; the screen then finishes
 * with RESULT_OK.
 */
package com.tortemex.hystyle.active.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.photopicker.activity.DirectoriesActivity;
import com.tortemex.photopicker.model.Photo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import standin.ActiveHandler;
import standin.User;

@RunWith(RobolectricTestRunner.class)
public class ActivePublishActivityTest {

    static ActivePublishActivity open(String acid) {
        // activeId carries the id of the campaign the join is sent for.
        return (ActivePublishActivity) Launch.activity(Launch.intent(ActivePublishActivity.class).putExtra("activeId", acid)).get();
    }

    /**
     * As the campaign page's join opens it: text and a photo are required; the photo is
     * uploaded and the join with its picture reaches the server, once a user.
     */
    @Test
    public void joinsWithTextAndPhoto() throws Exception {
        JSONObject campaign = Given.topicOf(Given.user("13800000001", "小编"), "{title:'晒出你的春装',content:'参加就有礼',contentstyle:'10'}");
        User reader = Given.loggedIn("13800000002", "路人");
        ActivePublishActivity join = open(campaign.getString("id"));

        // Submitting with no text must show the text-required toast.
        join.findViewById(R.id.tv_top_publish_right).performClick();
        assertEquals("说点什么吧~", ShadowToast.getTextOfLatestToast());
        ((EditText) join.findViewById(R.id.et_active_publish_content)).setText("我的春装");
        // Idles so that pending work from the text change runs before the next click.
        Wait.idle();
        join.findViewById(R.id.tv_top_publish_right).performClick();
        // With text but no photo the photo-required toast shows, so text is checked before the
        // photo.
        assertEquals("晒一张美图吧！", ShadowToast.getTextOfLatestToast());

        Wait.idle();
        // The album button starts DirectoriesActivity for a result.
        join.findViewById(R.id.tv_publish_album).performClick();
        Intent album = shadowOf(join).getNextStartedActivity();
        assertEquals(DirectoriesActivity.class.getName(), album.getComponent().getClassName());
        // Creates a 200 by 300 image file and returns its path, which is used as the pick.
        String path = Given.photo("DCIM/spring.png", 200, 300);
        ArrayList<Photo> photos = new ArrayList<Photo>(Arrays.asList(new Photo(path.hashCode(), path)));
        // The result intent carries the pick in two extras, as Photo objects and as plain path
        // strings.
        shadowOf(join).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("SELECTED_PHOTOS", photos)
                .putStringArrayListExtra("SELECTED_PHOTOS_STRING", new ArrayList<String>(Arrays.asList(path))));
        Wait.idle();
        join.findViewById(R.id.tv_top_publish_right).performClick();

        // The join request must name the campaign id.
        assertEquals(campaign.getString("id"), Wait.forCall("ActiveJoinAdd").param("id"));
        Wait.until(join::isFinishing);
        assertEquals("参加活动成功√", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());
        JSONObject joined = Given.locked(() -> StandIns.state().part(ActiveHandler.Joins.class).of(campaign.getString("id")).get(0));
        // The stored content is the typed text followed by [)#](, as the assertion fixes it.
        assertEquals(Arrays.asList(reader.uid, "我的春装[)#]("), Arrays.asList(joined.getString("uid"), joined.getString("content")));
        // The picture's rid must equal the fileId of the single upload, which ties the join to the
        // uploaded photo.
        assertEquals(StandIns.server().calls("upload").get(0).param("fileId"), JSON.parseArray(joined.getString("pictures")).getJSONObject(0).getString("rid"));
        // Only one upload across the three submits: the two refused submits uploaded nothing.
        assertTrue(StandIns.server().calls("upload").size() == 1);
    }
}
