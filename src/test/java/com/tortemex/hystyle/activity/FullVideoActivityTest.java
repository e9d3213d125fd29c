/*
 * Opens FullVideoActivity with a video's extras under Robolectric, with every media source
 * reported as 60 seconds long. It checks that the title shows on the player, that the play path is
 * built from the bid, and that the top back button finishes the screen with result code 0xF1.
 */
package com.tortemex.hystyle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.testing.Launch;
import com.tortemex.hystyle.testing.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class FullVideoActivityTest {

    @Before
    public void mediaPlays() {
        // MediaInfo(60000, 0) gives every source a 60000 ms duration and no preparation delay, so
        // the player can prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** A video item of the old style list: its title on the player, its bid in the play path; back answers 0xF1. */
    @Test
    public void playsVideoAndAnswersOnBack() {
        Intent intent = Launch.intent(FullVideoActivity.class).putExtra("praiseNum", 1).putExtra("bid", "3021")
                .putExtra("videoPath", "v.mp4").putExtra("videoTitle", "秋冬穿搭");
        FullVideoActivity activity = (FullVideoActivity) Launch.activity(intent).get();

        assertTrue(Views.texts(activity.mVideoPlayer).contains("秋冬穿搭"));
        // The path ends in videoWatch?b= followed by the bid extra, 3021 here.
        assertTrue(activity.mVideoPlayer.getVideoPath().endsWith("videoWatch?b=3021"));
        activity.findViewById(R.id.imageButton_video_top_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0xF1, shadowOf(activity).getResultCode());
    }
}
