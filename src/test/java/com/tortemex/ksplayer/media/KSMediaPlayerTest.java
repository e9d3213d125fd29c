/*
 * Tests KSMediaPlayer together with a SimpleListVideoController, set up the way a feed plays a
 * video. The player exposes its state through getCurrentState, and the controller passes play,
 * pause, stop and complete to its listener, which records them in events. playFeedVideo builds the
 * player in a blank activity and sets a video path. Wait.idle lets playback run to the end, and
 * Wait.step runs it until a given condition holds. A touch low on the picture resumes a paused
 * video or replays a finished one.
 */
package com.tortemex.ksplayer.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tortemex.hystyle.testing.Wait;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.ksplayer.R;
import com.tortemex.ksplayer.emun.VideoState;
import com.tortemex.ksplayer.intf.ISimpleListVideoListener;
import com.tortemex.ksplayer.widget.SimpleListVideoController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class KSMediaPlayerTest {

    /**
     * Each test compares this list as a whole sequence, so both the order and any repeats of the
     * callbacks matter.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();
    private KSMediaPlayer player;
    private SimpleListVideoController controller;

    /** The feed's video as MainActivity plays it: a KSMediaPlayer with its list controller. */
    @Before
    public void playFeedVideo() {
        // setup takes the activity through create, start and resume, so its window can hold the
        // player.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        player = new KSMediaPlayer(host);
        controller = new SimpleListVideoController(host);
        player.setSimpleListVideoController(controller);
        container.addView(player);
        controller.setOnSimpleListVideoListener(new ISimpleListVideoListener() {
            @Override
            public void complete() {
                events.add("complete");
            }

            @Override
            public void play() {
                events.add("play");
            }

            @Override
            public void pause() {
                events.add("pause");
            }

            @Override
            public void stop() {
                events.add("stop");
            }
        });
        player.setCustomSize(true, 320, 180);
        controller.setFull(true);
        controller.setWidgetVisible(true);
        // Setting the path starts preparation at once, which is why each test first sees
        // STATE_PREPARING.
        player.setVideoPath(ApiAddresses.urlWatchUrl + "?platform=2&soft_ver=1.0&b=42");
    }

    private boolean shown(int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
        return controller.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A tap on the picture, below the controller's bars. */
    private void tapVideo() {
        long now = SystemClock.uptimeMillis();
        // The touch point is centred horizontally and one pixel above the bottom edge. A single
        // touch-down, with no matching up event, is all the tests send as a tap.
        controller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                controller.getWidth() / 2, controller.getHeight() - 1, 0));
    }

    /** The video buffers, plays to the end and stops with the replay overlay; a tap plays it again. */
    @Test
    public void playsToEndAndReplaysOnTap() {
        // Right after setVideoPath the player is still preparing, and the buffering spinner is
        // showing.
        assertEquals(VideoState.STATE_PREPARING, player.getCurrentState());
        assertTrue(shown(R.id.progressBar_buffer));

        Wait.idle();
        // At the end the player sits in STATE_STOP, not a separate completed state, and the
        // listener has heard play, stop and complete in that order.
        assertEquals(VideoState.STATE_STOP, player.getCurrentState());
        assertEquals(Arrays.asList("play", "stop", "complete"), events);
        assertTrue(shown(R.id.linear_full_pause_container));
        assertTrue(!shown(R.id.progressBar_buffer));

        tapVideo();
        Wait.idle();
        // The replay appends the same three callbacks after the first three.
        assertEquals(Arrays.asList("play", "stop", "complete", "play", "stop", "complete"), events);
    }

    /** The pause button pauses a playing video, which then stays paused; a tap resumes it. */
    @Test
    public void pauseHoldsUntilTap() {
        // The test steps until the video is playing, so the pause button acts on a video that is
        // running.
        Wait.step(() -> player.getCurrentState() == VideoState.STATE_PLAYING);
        controller.findViewById(R.id.imageButton_video_bottom_pause).performClick();
        Wait.idle();
        assertEquals(VideoState.STATE_PAUSE, player.getCurrentState());
        assertTrue(shown(R.id.linear_full_pause_container));

        tapVideo();
        // The tap resumes playback straight away, before the looper runs again.
        assertEquals(VideoState.STATE_PLAYING, player.getCurrentState());
        Wait.idle();
        assertEquals(Arrays.asList("play", "pause", "play", "stop", "complete"), events);
    }
}
