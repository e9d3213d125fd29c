package com.tortemex.hystyle.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.OwnApiHandler;
import standin.User;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    /** As the user page's message action opens it: the board owner's uid and flag "message". */
    static CommentActivity board(User owner) {
        Intent intent = Launch.intent(CommentActivity.class).putExtra("uid", owner.uid).putExtra("flag", "message");
        return (CommentActivity) Launch.activity(intent).get();
    }

    /** A word left on someone's board reaches the server and closes the screen. */
    @Test
    public void leavesWordOnBoard() {
        User me = Given.me("我");
        User other = Given.user("小美");
        CommentActivity activity = board(other);

        // The surrounding spaces check that the stored word is trimmed, as the content assertion
        // below expects.
        activity.mCommentContent.setText("  你好呀  ");
        // Gives the activity a focused view, as after typing, before submit runs.
        shadowOf(activity).setCurrentFocus(activity.mCommentContent);
        activity.findViewById(R.id.text_top_right_submit).performClick();
        Wait.until(activity::isFinishing);
        assertEquals("留言成功√", ShadowToast.getTextOfLatestToast());
        // Read under the State monitor, the same lock the other tests take on the server's shared
        // state.
        synchronized (StandIns.state()) {
            java.util.List<com.alibaba.fastjson.JSONObject> words = StandIns.state().part(OwnApiHandler.Own.class).words;
            assertEquals(1, words.size());
            assertEquals("你好呀", words.get(0).getString("content"));
            assertEquals(me.uid, words.get(0).getString("fromuid"));
            assertEquals(other.uid, words.get(0).getString("touid"));
        }
    }

    /** A word the server refuses (the board's owner is gone) keeps the screen open, with no success toast. */
    @Test
    public void refusedWordKeepsScreen() {
        Given.me("我");
        // A uid that Given never created, so the board has no owner.
        Intent intent = Launch.intent(CommentActivity.class).putExtra("uid", "404").putExtra("flag", "message");
        CommentActivity activity = (CommentActivity) Launch.activity(intent).get();

        activity.mCommentContent.setText("你好呀");
        shadowOf(activity).setCurrentFocus(activity.mCommentContent);
        activity.findViewById(R.id.text_top_right_submit).performClick();
        Wait.forCall("addWords");
        // Waiting for either outcome, the loading container hidden or the screen closing, gives
        // the assertions below meaning. Checking right after the call arrives could pass before
        // the reply is handled.
        Wait.until(() -> activity.isFinishing() || activity.mLinearLoginLoadingContainer.getVisibility() == View.GONE);
        assertFalse(activity.isFinishing());
        assertFalse("留言成功√".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** An empty word is refused on the screen; nothing is sent. */
    @Test
    public void emptyWordIsRefused() {
        Given.me("我");
        CommentActivity activity = board(Given.user("小美"));

        activity.findViewById(R.id.text_top_right_submit).performClick();
        Wait.idle();
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        // No addWords call is recorded once the posted work has run, and the screen stays open.
        assertTrue(StandIns.server().calls("addWords").isEmpty());
        assertTrue(!activity.isFinishing());
    }
}
