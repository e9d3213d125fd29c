/*
 * Checks the drafts box, whose rows are Draft records saved through LitePal's DataSupport. One
 * test saves a post from the editor and restores it from the list, one publishes a comment draft
 * to its topic and deletes another, and one empties the box for the signed-in user only. Drafts
 * are written with save() before the list screen is opened, so the list sees them on its first
 * load.
 */
package com.tortemex.hystyle.own.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.publish.activity.PublishActivity;
import com.tortemex.hystyle.publish.model.Draft;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.User;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyDraftsActivityTest {

    /**
     * Launches the drafts screen and returns only after Wait.idle, so callers can read the list at
     * once without waiting for a server call.
     */
    static MyDraftsActivity open() {
        MyDraftsActivity activity = (MyDraftsActivity) Launch.activity(Launch.intent(MyDraftsActivity.class)).get();
        Wait.idle();
        return activity;
    }

    /** A comment on the topic that failed and was kept, as the detail screen keeps it (type 20). */
    static Draft commentDraft(User me, JSONObject topic, String content) {
        // The userid decides whose box the draft is in, which deleteAllKeepsOtherUsersDrafts
        // depends on, and the topic id and title are what the list shows and what a repost sends.
        Draft draft = new Draft();
        draft.setUserid(me.uid);
        draft.setType(20);
        draft.setContent(content);
        draft.setTopicId(topic.getString("id"));
        draft.setTopicTitle(topic.getString("title"));
        draft.setUpdatetime(System.currentTimeMillis());
        draft.setCreatetime(System.currentTimeMillis());
        // save() writes the row to the LitePal database, which is where DataSupport.findAll reads
        // it back in the tests below.
        draft.save();
        return draft;
    }

    /** A post left in the editor is saved as a draft, listed, and restored into the editor from the list. */
    @Test
    public void savesAndRestoresDraft() {
        Given.me("我");
        PublishActivity publish = (PublishActivity) Launch.activity(Launch.intent(PublishActivity.class)).get();
        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("今天穿什么");
        // Pressing back with text in the editor opens the exit dialog fragment; Wait.idle lets
        // that fragment be added before it is looked up by its tag, or the lookup would return
        // null.
        publish.onBackPressed();
        Wait.idle();
        DialogFragment exit = (DialogFragment) publish.getSupportFragmentManager().findFragmentByTag("exitDialog");
        // Choosing save in the exit dialog must both close the editor and show the saved toast.
        Views.tap(exit.getView().findViewById(R.id.ll_hand_article_save));
        assertTrue(publish.isFinishing());
        assertEquals("已保存到草稿箱", ShadowToast.getTextOfLatestToast());

        MyDraftsActivity drafts = open();
        // The list row shows the draft's kind label "图文" next to its text.
        assertTrue(Views.texts(drafts.recyclerView).containsAll(java.util.Arrays.asList("图文", "今天穿什么")));
        Views.tap(Views.row(drafts.recyclerView, "今天穿什么").findViewById(R.id.linear_item_own_my_drafts_container));
        // Tapping the row only records the intent, so the test launches it itself; the restored
        // text must then come from what that intent carries.
        Intent edit = shadowOf(drafts).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), edit.getComponent().getClassName());
        PublishActivity restored = (PublishActivity) Launch.activity(edit).get();
        assertEquals("今天穿什么", ((EditText) restored.findViewById(R.id.et_publish_content)).getText().toString());
    }

    /** A comment draft is published to its topic and leaves the list; another is deleted. */
    @Test
    public void publishesAndDeletesDrafts() {
        User me = Given.me("我");
        JSONObject topic = Given.topic(Given.user("作者"), "街拍合集");
        commentDraft(me, topic, "求同款");
        commentDraft(me, topic, "删掉我");
        MyDraftsActivity activity = open();
        assertTrue(Views.texts(activity.recyclerView).containsAll(java.util.Arrays.asList("求同款", "删掉我", "街拍合集")));

        // The repost button on a comment draft sends commentAdd with the draft's content as c and
        // its topic id as tid.
        Views.tap(Views.row(activity.recyclerView, "求同款").findViewById(R.id.button_own_my_drafts_comment_repost));
        Map<String, String> sent = Wait.forCall("commentAdd").flat();
        assertEquals("求同款", sent.get("c"));
        assertEquals(topic.getString("id"), sent.get("tid"));
        // After the post succeeds, the draft's row leaves the list and the success toast is shown.
        Wait.until(() -> !Views.texts(activity.recyclerView).contains("求同款"));
        assertEquals("发布成功√", ShadowToast.getTextOfLatestToast());

        Views.row(activity.recyclerView, "删掉我").findViewById(R.id.linear_drafts_container).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Views.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Waiting for the database to be empty first makes sure the delete reached storage before
        // the empty panel is checked.
        Wait.until(() -> DataSupport.findAll(Draft.class).isEmpty());
        Wait.until(() -> Views.texts(activity.recyclerView).contains("暂无草稿\n最多支持30个草稿存储"));
        synchronized (StandIns.state()) {
            // Only the published draft became a server comment, so there is exactly one; the
            // deleted draft never reached the server.
            assertEquals(1, StandIns.state().part(standin.DetailHandler.Comments.class).byId.size());
        }
    }

    /** Deleting all drafts in edit mode removes the signed-in user's drafts and no one else's. */
    @Test
    public void deleteAllKeepsOtherUsersDrafts() {
        User me = Given.me("我");
        JSONObject topic = Given.topic(Given.user("作者"), "街拍合集");
        commentDraft(me, topic, "我的草稿");
        commentDraft(Given.user("别人"), topic, "别人的草稿");
        MyDraftsActivity activity = open();

        // The top-right button switches the list into edit mode, which is where the delete-all
        // control is shown, and that control asks for confirmation before deleting.
        Views.tap(activity.findViewById(R.id.textView_top_right));
        Views.tap(activity.findViewById(R.id.text_my_drafts_delete_all));
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The database is read right after the tap with no wait, so the delete must be finished by
        // the time the confirm button's click returns.
        java.util.List<Draft> left = DataSupport.findAll(Draft.class);
        assertEquals(1, left.size());
        assertEquals("别人的草稿", left.get(0).getContent());
    }
}
