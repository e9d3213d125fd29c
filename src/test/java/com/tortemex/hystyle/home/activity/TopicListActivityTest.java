package com.tortemex.hystyle.home.activity;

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

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.longarticle.LongArticleEditActivity;
import com.tortemex.hystyle.misc.Device;
import com.tortemex.hystyle.misc.activity.MainActivity;
import com.tortemex.hystyle.testing.StandIns;
import com.tortemex.hystyle.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import standin.User;

/** Job 11: the 直播 and 广场 lists that the home feed's menu row opens, and the 广场 publish icon. */
@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {

    /** The list that a tap on the menu row's entry opens, once it shows rows. */
    private static Activity openFromHome(int entry) {
        MainActivity main = Device.start();
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.pullUpRecyclerView);
        // The saved rows show first; the menu row moves to 1 under the banner of the answer.
        Device.until(() -> feed.findViewHolderForAdapterPosition(1) != null
                && feed.findViewHolderForAdapterPosition(1).itemView.findViewById(entry) != null);
        Device.tap(feed.findViewHolderForAdapterPosition(1).itemView.findViewById(entry));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicListActivity.class.getName(), intent.getComponent().getClassName());
        Activity list = Device.open(intent);
        Device.until(() -> ((RecyclerView) list.findViewById(R.id.pullUpRecyclerView)).getAdapter().getItemCount() > 1);
        Device.frames(100);
        return list;
    }

    @Test
    public void liveListShowsLiveTopicsOnly() {
        User anna = Device.user("13800000001", "Anna");
        Device.topic(anna, "白衬衫");
        JSONObject live = Device.topic(anna, "春装直播");
        synchronized (StandIns.state()) {
            live.put("contentstyle", "12");
        }

        Activity list = openFromHome(R.id.home_menu_live);
        assertEquals("5", Device.forCall("GetTopicList").param("recommend"));
        List<String> texts = Views.texts(list.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("直播") && texts.contains("春装直播"));
        assertFalse(texts.contains("白衬衫"));
        assertFalse(list.findViewById(R.id.imageButton_top_right).isShown());
    }

    /** 广场's publish icon needs a session; with one, its sheet's long-article entry opens the editor. */
    @Test
    public void squarePublishIconOpensSheet() {
        Device.topic(Device.user("13800000001", "Anna"), "白衬衫");
        Activity list = openFromHome(R.id.home_menu_square);
        assertEquals("0", Device.forCall("GetTopicList").param("recommend"));
        assertTrue(Views.texts(list.getWindow().getDecorView()).contains("白衬衫"));
        View publish = list.findViewById(R.id.imageButton_top_right);
        assertTrue(publish.isShown());

        Device.tap(publish);
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        Device.loggedIn("13800000002", "Me");
        Device.frames(1000);
        Device.tap(publish);
        DialogFragment sheet = (DialogFragment) ((AppCompatActivity) list).getSupportFragmentManager()
                .findFragmentByTag("PublishBlurDialog_new");
        Device.tap(sheet.getDialog().findViewById(R.id.linear_publish_long_topic));
        ShadowActivity.IntentForResult editor = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(LongArticleEditActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(3, editor.requestCode);
    }
}
