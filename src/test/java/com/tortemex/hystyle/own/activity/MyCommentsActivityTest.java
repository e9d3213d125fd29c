/*
 * Checks the list of the signed-in user's own comments and deletion by long press. Two comments
 * are added to one topic, the list must show both with the topic's title, and confirming the
 * dialog on one row must send its cid in a commentDelete call and drop it from the Comments part
 * of the shared state.
 */
package com.tortemex.hystyle.own.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.DetailHandler;
import standin.User;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyCommentsActivityTest {

    /** My comments with their topics; a long press deletes one on the server. */
    @Test
    public void listsAndDeletesComment() {
        User me = Given.me("我");
        JSONObject topic = Given.topic(Given.user("作者"), "街拍合集");
        JSONObject kept = Given.comment(topic, me, "好看", null);
        JSONObject gone = Given.comment(topic, me, "求链接", null);
        MyCommentsActivity activity = (MyCommentsActivity) Launch.activity(Launch.intent(MyCommentsActivity.class)).get();
        // Waiting for the later comment is enough; once it is shown, the earlier comment and the
        // topic title must already be in the same list.
        Wait.until(() -> Views.texts(activity.recyclerView).contains("求链接"));
        assertTrue(Views.texts(activity.recyclerView).containsAll(java.util.Arrays.asList("好看", "街拍合集")));

        // The long press goes on the row's container, and the delete is only sent after the
        // dialog's positive button is tapped.
        Views.row(activity.recyclerView, "求链接").findViewById(R.id.mycomment_ll_container).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Views.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Wait.until(() -> !Views.texts(activity.recyclerView).contains("求链接"));
        // The deleted comment is identified to the server by its cid, which is the key used in the
        // byId map below.
        assertEquals(gone.getString("cid"), Wait.forCall("commentDelete").param("cid"));
        // Only the confirmed comment may leave the map; the other comment by the same user must
        // stay.
        synchronized (StandIns.state()) {
            java.util.Map<String, JSONObject> comments = StandIns.state().part(DetailHandler.Comments.class).byId;
            assertFalse(comments.containsKey(gone.getString("cid")));
            assertTrue(comments.containsKey(kept.getString("cid")));
        }
    }
}
