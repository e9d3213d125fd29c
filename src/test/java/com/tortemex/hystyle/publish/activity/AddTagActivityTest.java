/*
 * Tests AddTagActivity, the screen where a post picks a tag. Every test starts logged in, with 牛仔
 * made the server's first hot tag. open builds the Intent with the tags the post already has; hot
 * waits for the hot-tag grid's adapter; enter types a custom tag and presses done. A chosen tag
 * finishes the screen and returns in the "tag" extra of the result. A refused tag keeps the screen
 * open and shows a toast.
 */
package com.tortemex.hystyle.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.publish.model.RecentlyTag;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import standin.PublishHandler;

@RunWith(RobolectricTestRunner.class)
public class AddTagActivityTest {

    @Before
    public void loggedIn() {
        Given.loggedIn("小周");
        // The tag state is changed under the state's lock through Given.locked; the lambda returns
        // null only because locked expects a value back.
        Given.locked(() -> {
            StandIns.state().part(PublishHandler.Tags.class).use("牛仔");
            return null;
        });
    }

    /** The Intent the publish screens send with the tags the post has. */
    private static Activity open(String... selected) {
        // currentTagNum must equal the number of selectedTags; with three, refusesFourthTag
        // reaches the limit of three tags.
        Intent intent = Launch.intent(AddTagActivity.class).putExtra("currentTagNum", selected.length)
                .putExtra("selectedTags", new ArrayList<String>(Arrays.asList(selected)));
        return Launch.activity(intent).get();
    }

    private static GridView hot(Activity activity) {
        GridView hot = (GridView) activity.findViewById(R.id.gv_tag_hot);
        // The hot tags come from the server, so the grid has no adapter until they load.
        Wait.until(() -> hot.getAdapter() != null);
        return hot;
    }

    private static void enter(Activity activity, String text) {
        EditText input = (EditText) activity.findViewById(R.id.et_enter_tag);
        input.setText(text);
        // The custom tag is submitted by the done action, not by a button.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Recent tags from earlier posts and the server's hot tags; a pick goes back as "tag". */
    @Test
    public void picksRecentOrHotTag() {
        RecentlyTag recent = new RecentlyTag();
        recent.setRecentlyTag("通勤");
        recent.save();
        Activity activity = open();
        GridView recentGrid = (GridView) activity.findViewById(R.id.gv_tag_recently);
        assertEquals(Arrays.asList("通勤"), Views.texts(recentGrid));
        assertEquals("牛仔", Views.texts(hot(activity)).get(0));

        // A click on position 0 of the recent grid picks 通勤, the only recent tag, saved locally
        // before the screen opened.
        recentGrid.performItemClick(null, 0, 0);

        assertTrue(activity.isFinishing());
        assertEquals("通勤", shadowOf(activity).getResultIntent().getStringExtra("tag"));
    }

    /** A custom tag is sent to the server and goes back once the server takes it. */
    @Test
    public void addsCustomTag() {
        Activity activity = open();
        enter(activity, "复古风");
        assertEquals("复古风", Wait.forCall("TagAdd").param("name"));
        Wait.until(activity::isFinishing);
        assertEquals("复古风", shadowOf(activity).getResultIntent().getStringExtra("tag"));
    }

    /** Special characters are refused on the phone; a name the server's review refuses is reported. */
    @Test
    public void refusesBadCustomTags() {
        Activity activity = open();
        // "a-b" is refused before any request: the toast shows and no TagAdd call is recorded.
        enter(activity, "a-b");
        assertEquals("不能输入特殊字符哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIns.server().calls("TagAdd").isEmpty());

        // This name passes the check on the phone and goes to the server; the server's refusal
        // shows as a toast and the screen stays open.
        enter(activity, "abcdefghijklmnopq");
        Wait.until(() -> "您添加的自定义标签未通过审核~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    /** A post holds three tags at most. */
    @Test
    public void refusesFourthTag() {
        // The post already has three tags, so picking the first hot tag is refused with a toast
        // and the screen stays open.
        Activity activity = open("a", "b", "c");
        hot(activity).performItemClick(null, 0, 0);
        assertEquals("最多只能选择3个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
