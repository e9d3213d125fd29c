/*
 * Writes and publishes a long article through LongArticleEditActivity, then checks the topic the
 * server kept. pick answers the album screen that the editor started with one chosen photo. The
 * tag screen is answered the same way. After each answer Wait.idle lets the editor handle the
 * result before the next step. Publishing is tried once without a cover, then with cover, title,
 * tag and a partly bold paragraph.
 */
package com.tortemex.hystyle.longarticle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.photopicker.activity.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import standin.Call;
import standin.Topics;
import standin.User;

@RunWith(RobolectricTestRunner.class)
public class LongArticleEditActivityTest {

    /** The album screen the editor started returns the chosen photo. */
    static void pick(Activity editor, String path) {
        // The editor must have started the album screen; otherwise the assertion fails here.
        Intent album = shadowOf(editor).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<String> photos = new ArrayList<String>(Arrays.asList(path));
        // Reply with one path in the list extra the album returns, marked RESULT_OK.
        shadowOf(editor).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS_STRING", photos));
        Wait.idle();
    }

    /**
     * An article with a cover, a title and a partly bold paragraph is checked, its cover
     * uploaded through the transmission host and published; the server keeps the bold as HTML.
     */
    @Test
    public void writesAndPublishesArticle() throws Exception {
        User writer = Given.loggedIn("13800000002", "路人");
        LongArticleEditActivity editor = (LongArticleEditActivity) Launch.activity(Launch.intent(LongArticleEditActivity.class)).get();

        editor.findViewById(R.id.tv_top_publish_right).performClick();
        // Without a cover, publishing stops at the toast and sends nothing.
        assertEquals("请添加封面图", ShadowToast.getTextOfLatestToast());
        Wait.idle();
        editor.findViewById(R.id.rich_edittext_cover).performClick();
        // Given.photo supplies the path of a 300 by 200 picture as the chosen cover.
        pick(editor, Given.photo("DCIM/cover.png", 300, 200));
        ((EditText) editor.findViewById(R.id.rich_edittext_title)).setText("一周穿搭");
        editor.findViewById(R.id.linear_add_tag).performClick();
        Intent addTag = shadowOf(editor).getNextStartedActivity();
        // The tag screen answers with the tag text under "tag".
        shadowOf(editor).receiveResult(addTag, Activity.RESULT_OK, new Intent().putExtra("tag", "通勤"));
        Wait.idle();
        // The editor's last focused edit field is the body paragraph that gets the text.
        EditText body = (EditText) editor.contentView.getLastFocusEdit();
        body.setText("周一穿白色");
        // In "周一穿白色" the characters 3 and 4 are "白色", so selecting 3 to 5 and tapping B bolds just
        // those two.
        body.setSelection(3, 5);
        editor.findViewById(R.id.font_color_text_b).performClick();
        Wait.idle();
        editor.findViewById(R.id.tv_top_publish_right).performClick();

        Wait.advance(200);
        // TopicAsynAdd is the publish call, and it must carry the writer's uid.
        Call published = Wait.forCall("TopicAsynAdd");
        assertEquals(writer.uid, published.param("uid"));
        Wait.until(editor::isFinishing);
        assertEquals("发布成功√", ShadowToast.getTextOfLatestToast());
        // The editor closes with RESULT_OK after the success toast.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The newest topic in server state is the one just published.
        JSONObject topic = Given.locked(() -> StandIns.state().part(Topics.class).get(
                StandIns.state().part(Topics.class).newestFirst().get(0).getString("id")));
        assertEquals(Arrays.asList("一周穿搭", writer.uid, "13"),
                Arrays.asList(topic.getString("title"), topic.getString("user_id"), topic.getString("contentstyle")));
        assertTrue(topic.getString("tags"), topic.getString("tags").contains("通勤"));
        JSONArray blocks = topic.getJSONArray("contentJ");
        // The first block keeps the bold as HTML around the selected characters.
        assertTrue(blocks.toString(), blocks.getJSONObject(0).getString("text").contains("周一穿<b>白色</b>"));
        // The cover URL starts with the server's base, showing the local photo was uploaded before
        // publishing.
        assertTrue(topic.getJSONArray("cover_pic").getJSONObject(0).getString("url").startsWith(StandIns.server().base()));
    }
}
