/*
 * Full-screen player screen: onCreate reads a title and an id from the launching intent, builds
 * the stream URL from the id, and hands playback to the bound VideoPlayer with a
 * SimpleVideoController that shows the title and handles the top back button. onPause pauses
 * playback, and onDestroy releases the controller before stopping and releasing the player.
 */
package com.tortemex.hystyle.activity;

import android.os.Bundle;
import android.view.WindowManager;

import butterknife.Bind;

import com.tortemex.hystyle.R;
import com.tortemex.videoplayer.widget.SimpleVideoController;
import com.tortemex.videoplayer.widget.VideoPlayer;

public class FullVideoActivity extends BaseActivity {

    @Bind(R.id.videoPlayer)
    VideoPlayer mVideoPlayer;

    private String videoUrl = "";
    private String videoId = "";
    private String videoTitle;

    private SimpleVideoController videoController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate; mVideoPlayer is used right after that call, so
        // the view must already be bound by then.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            videoTitle = bundle.getString("videoTitle");
            videoId = bundle.getString("bid");
        }
        // With no extras at all videoId stays empty; if the extras lack "bid", getString returns
        // null and the id part of the URL reads null.
        videoUrl = "http://video.portal.example/index.php/api/videoWatch?b=" + videoId;

        mVideoPlayer.setVideoPath(videoUrl);
        //把普通控制交给SimpleVideoController
        videoController = new SimpleVideoController(this, null);
        videoController.setActivity(this);
        videoController.setVideoTitle(videoTitle);

        mVideoPlayer.setSimpleVideoController(videoController);
        //播放视频返回
        videoController.setOnVideoTopBackListener(new VideoBackListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_full_video;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mVideoPlayer) {
            mVideoPlayer.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // Sets this result code before the default handling finishes the activity, so the
        // launching screen receives it.
        setResult(0x000000F1);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is released first, then the player is paused, stopped and released in
        // that order.
        if (null != videoController) {
            videoController.release();
        }
        if (null != mVideoPlayer) {
            mVideoPlayer.pause();
            mVideoPlayer.stop();
            mVideoPlayer.releasePlayer(true);
        }
    }

}
