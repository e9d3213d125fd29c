package com.tortemex.hystyle.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.own.activity.ChatActivity;
import com.tortemex.hystyle.testing.Given;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;
import com.tortemex.hystyle.testing.Wait;
import com.tortemex.hystyle.usercenter.adapter.UserCenterListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.Topics;
import standin.User;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class UserCenterActivityTest {

    /** Opened as the feed and detail screens open it: the user's uid, from "user". */
    static UserCenterActivity open(User user) {
        Intent intent = Launch.intent(UserCenterActivity.class).putExtra("uid", user.uid).putExtra("from", "user");
        UserCenterActivity activity = (UserCenterActivity) Launch.activity(intent).get();
        // More than one child means a row beyond the header is bound, so topic(activity, 0) can be
        // found.
        Wait.until(() -> activity.recyclerView.getChildCount() > 1);
        return activity;
    }

    static UserCenterListAdapter.UserInfoViewHolder info(UserCenterActivity activity) {
        return (UserCenterListAdapter.UserInfoViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(0);
    }

    static UserCenterListAdapter.UserTopicViewHolder topic(UserCenterActivity activity, int index) {
        // Topic index 0 is adapter position 1, because the header takes position 0.
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        return (UserCenterListAdapter.UserTopicViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(index + 1);
    }

    static boolean follows(User follower, User followed) {
        synchronized (StandIns.state()) {
            Topics topics = StandIns.state().part(Topics.class);
            return topics.has(topics.follows, follower.uid, followed.uid);
        }
    }

    static boolean praised(String tid, User user) {
        synchronized (StandIns.state()) {
            Topics topics = StandIns.state().part(Topics.class);
            return topics.has(topics.praises, tid, user.uid);
        }
    }

    /** The user's info and topics; follow and unfollow change the server and the fan count. */
    @Test
    public void showsUserAndTogglesFollow() {
        User me = Given.me("我");
        User other = Given.user("小美");
        Given.topic(other, "春天的风衣");
        UserCenterActivity activity = open(other);

        assertTrue(Views.texts(activity.recyclerView).containsAll(Arrays.asList("小美", "春天的风衣")));
        assertEquals("关注", info(activity).mTextSubscribe.getText().toString());
        info(activity).mTextSubscribe.performClick();
        // Polls until the label flips; the fan count and the server are checked only after that.
        Wait.until(() -> "已关注".equals(info(activity).mTextSubscribe.getText().toString()));
        assertEquals("1", info(activity).mTextFollowedNum.getText().toString());
        assertTrue(follows(me, other));
        // The page reports the follow through its result intent as the string 1.
        assertEquals("1", shadowOf(activity).getResultIntent().getStringExtra("follow"));

        info(activity).mTextSubscribe.performClick();
        Wait.until(() -> "关注".equals(info(activity).mTextSubscribe.getText().toString()));
        // Unfollowing takes the count from 1 back to 0, since this user has no other fans.
        assertEquals("0", info(activity).mTextFollowedNum.getText().toString());
        assertFalse(follows(me, other));
    }

    /** Praise on a topic row reaches the server and moves the count; a second tap takes it back (no count shown at 0). */
    @Test
    public void praisesTopic() {
        User me = Given.me("我");
        User other = Given.user("小美");
        String tid = Given.topic(other, "春天的风衣").getString("id");
        UserCenterActivity activity = open(other);

        topic(activity, 0).mLinearPraiseContainer.performClick();
        Wait.until(() -> "1".equals(topic(activity, 0).mTextPraiseNum.getText().toString()));
        // The tid parameter carries a JSON array of topic ids, here holding only this topic's id.
        assertEquals(Arrays.asList(tid), JSON.parseArray(Wait.forCall("topicPraise").param("tid"), String.class));
        assertTrue(praised(tid, me));
        topic(activity, 0).mLinearPraiseContainer.performClick();
        Wait.until(() -> topic(activity, 0).mTextPraiseNum.getText().length() == 0);
        assertFalse(praised(tid, me));
    }

    /** A tip from the share sheet asks the pay server for an order; the pay stand-in never pays. */
    @Test
    public void sharesAndTipsTopic() {
        Given.me("我");
        User other = Given.user("小美");
        JSONObject topic = Given.topic(other, "春天的风衣");
        synchronized (StandIns.state()) {
            // Changed under the state lock before the page loads, so the topic is served with a
            // tip offer at the single price 100.
            topic.put("reward", JSON.parseObject("{\"content\":\"请我喝咖啡\",\"price\":[{\"price\":\"100\",\"desc\":\"一杯咖啡\"}]}"));
        }
        UserCenterActivity activity = open(other);

        topic(activity, 0).itemView.findViewById(R.id.linear_item_share_container).performClick();
        Wait.idle();
        android.view.View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Views.texts(sheet).containsAll(Arrays.asList("微信", "打赏", "举报")));
        Views.tap(sheet, "打赏");
        android.support.v4.app.Fragment awards = activity.getSupportFragmentManager().findFragmentByTag("awardDialogFragment");
        // Reads the pay button's own text and taps it through Views, so the click lands on it or
        // on its nearest clickable parent.
        Views.tap(awards.getView(), String.valueOf(((android.widget.TextView) awards.getView().findViewById(
                R.id.btn_awards_tips_pay)).getText()));
        // The offer's price 100 arrives as total_fee 100.0.
        assertEquals("100.0", Wait.forCall("TopicReward").param("total_fee"));
        // The tip ends in a toast instead of a payment; the test passes once that text is the
        // latest toast.
        Wait.until(() -> "您未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Fans, follows, a chat and the avatar open with this user's uid. */
    @Test
    public void opensFansFollowsChatAndAvatar() {
        Given.me("我");
        User other = Given.user("小美");
        User third = Given.user("阿三");
        Given.follow(third, other);
        // Each follows the other, so other has one fan and follows one user.
        Given.follow(other, third);
        UserCenterActivity activity = open(other);

        info(activity).itemView.findViewById(R.id.linear_user_center_followed_container).performClick();
        Intent fans = shadowOf(activity).getNextStartedActivity();
        assertEquals(FansActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(other.uid, fans.getStringExtra("uid"));
        // The default -1 tells a missing extra apart from type 1, the value for someone else's
        // lists.
        assertEquals(1, fans.getIntExtra("type", -1));
        info(activity).itemView.findViewById(R.id.linear_user_center_follow_container).performClick();
        assertEquals(FollowedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        info(activity).itemView.findViewById(R.id.image_user_sixin).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other.uid, chat.getStringExtra("touid"));
        assertEquals("小美", chat.getStringExtra("nick"));
        info(activity).itemView.findViewById(R.id.image_user_center_info_avatar).performClick();
        // Runs what the click posted before the next started activity is read.
        Wait.idle();
        Intent avatar = shadowOf(activity).getNextStartedActivity();
        assertEquals(AvatarPreviewActivity.class.getName(), avatar.getComponent().getClassName());

        // The preview opens; a tap on the picture closes it.
        AvatarPreviewActivity preview = (AvatarPreviewActivity) Launch.activity(avatar).get();
        // isFinishing is checked right after the click, with no Wait in between.
        preview.mPhotoView.performClick();
        assertTrue(preview.isFinishing());
    }

    /** Without a session, follow opens the login (request 300) and sends nothing. */
    @Test
    public void followNeedsLogin() {
        User other = Given.user("小美");
        // No Given.me here, so the page opens without a logged-in user.
        UserCenterActivity activity = open(other);

        info(activity).mTextSubscribe.performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(300, login.requestCode);
        assertTrue(StandIns.server().calls("follow").isEmpty());
    }
}
