/*
 * Live-stream player view built on BaseSmartPlayer: it wires the live layout's buttons, a gesture
 * detector and a connectivity receiver, and acts as the LiveChatPresenter callback for praise
 * counts, chat replies and failed sends. startLive creates the presenter, and until then the
 * praise, chat-send, stop and setFullScreen paths skip it through null checks. Network changes
 * flow from NetworkReceiver, which is registered in showPlayerUi and removed in hidePlayerUi, into
 * showNetTips or showNoNetTips; the resolve methods later settle those dialogs, and the showing
 * flags keep each dialog single. Control visibility is shared through allHidden, isSuspended and
 * the screen-orientation checks used by refreshLayout, scheduleHideControls and the orientation
 * and full-screen hooks.
 */
package com.smart.smartplayer.player.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;
import com.smart.smartplayer.R;
import com.smart.smartplayer.dialog.CommentDialogFragment;
import com.smart.smartplayer.dialog.NetTipsDialogFragment;
import com.smart.smartplayer.dialog.NoNetTipsDialogFragment;
import com.smart.smartplayer.model.LiveChatBean;
import com.smart.smartplayer.player.BaseSmartPlayer;
import com.smart.smartplayer.player.UserLoginListener;
import com.smart.smartplayer.player.VideoLockListener;
import com.smart.smartplayer.player.live.api.LiveApi;
import com.smart.smartplayer.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 直播播放器
 */
public class SmartLivePlayer extends BaseSmartPlayer implements LiveChatPresenter.LiveChatCallback {


    /**
     * Non-null exactly while registered with the activity; showPlayerUi and hidePlayerUi test it
     * so the receiver is never registered or unregistered twice.
     */
    protected NetworkReceiver connectivityReceiver;

    /**
     * Read by refreshLayout in landscape to show or hide the full-screen close button.
     */
    private boolean fullscreenCloseVisible = true;
    /**
     * Read by refreshLayout in portrait, where it can only show the lock button; hiding it is left
     * to setListLockVisible.
     */
    private boolean listLockVisible = false;
    /**
     * Gates onDoubleTap: the aspect ratio is toggled only when this is true and playback is
     * prepared.
     */
    private boolean doubleTapToggle = false;
    /**
     * When true, onOrientationChange follows its portrait argument instead of the real screen
     * orientation.
     */
    private boolean fullAutoHide = false;
    /**
     * True while the hide/show checkbox is checked; onOrientationChange then does nothing and
     * updatePlayerUi leaves the full-screen container alone.
     */
    private boolean allHidden = false;
    /**
     * Only picks the lock icon and the value sent on click; a click reports the inverse to the
     * listener but does not change this field, so the caller must answer with setLockStatus.
     */
    private boolean lockStatus = false;
    /**
     * Set while the mobile-network dialog is up; it blocks a second showNetTips and is the
     * condition for resolveNetTips to act.
     */
    private boolean netTipsShowing = false;

    /**
     * Count currently drawn by the ticker; only the runnable posted in updatePraise writes it, on
     * the UI thread.
     */
    private int displayedWatchNum = 0;
    /**
     * Target count computed by updatePraise before posting to the UI thread, where it is compared
     * with and then copied into displayedWatchNum.
     */
    private int pendingWatchNum = displayedWatchNum;

    /**
     * Messages whose send failed, as maps with "userid" and "message" keys, kept in arrival order
     * so a later reply dialog to that user can be prefilled.
     */
    private List<Map<String, String>> pendingComments = new ArrayList<>();

    /**
     * Same role as netTipsShowing, for the no-network dialog and resolveNoNetTips.
     */
    private boolean noNetTipsShowing = false;

    private TextView peopleNumView;
    private TextView onlineNumView;
    private LiveChatPresenter liveChatController;
    private TickerView tickerView;
    private VideoLockListener videoLockListener;
    private UserLoginListener userLoginListener;
    private NetTipsDialogFragment netTipsDialog;
    private NoNetTipsDialogFragment noNetTipsDialog;

    public SmartLivePlayer(Context context) {
        super(context);
    }

    public SmartLivePlayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SmartLivePlayer(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
    }

    public void setFullAutoHide(boolean fullAutoHide) {
        this.fullAutoHide = fullAutoHide;
    }

    public void setDoubleTapToggleRatio(boolean value) {
        doubleTapToggle = value;
    }

    public SmartLivePlayer setFullscreenCloseVisible(boolean fullscreenCloseVisible) {
        this.fullscreenCloseVisible = fullscreenCloseVisible;
        // Applies the flag to the button at once as well; refreshLayout rereads the stored value
        // on the next layout change.
        viewHelper.findView(R.id.iv_smart_live_fullscreen_close).setVisibility(fullscreenCloseVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public SmartLivePlayer setListLockVisible(boolean listLockVisible) {
        this.listLockVisible = listLockVisible;
        // The stored flag is used again by refreshLayout, which only ever shows the button in
        // portrait.
        viewHelper.findView(R.id.iv_smart_live_list_lock).setVisibility(listLockVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setLockStatus(boolean lockStatus) {
        this.lockStatus = lockStatus;
        // Only swaps the icon; the click handler in initialize reads lockStatus to decide which
        // value to report.
        if (lockStatus) {
            viewHelper.findView(R.id.iv_smart_live_list_lock).setImageResource(R.drawable.btn_smart_player_lock);
        } else {
            viewHelper.findView(R.id.iv_smart_live_list_lock).setImageResource(R.drawable.btn_smart_player_unlock);
        }
    }

    /**
     * 设置观看人数
     *
     * @param num
     */
    public void setWatchNum(String num) {
        // The same text goes to both the list-mode and full-screen counters; the animated ticker
        // is driven separately by updatePraise.
        peopleNumView.setText(num);
        onlineNumView.setText(num);
    }

    public void setOnUserLoginListener(UserLoginListener listener) {
        userLoginListener = listener;
    }

    public void setOnVideoLockListener(VideoLockListener listener) {
        videoLockListener = listener;
    }

    @Override
    public void initialize() {
        // The base setup runs first because rootView and viewHelper, used below, come from it.
        super.initialize();
        setLooping(true);
        tickerView = (TickerView) rootView.findViewById(R.id.tickerView_smart_live_full);
        // The ticker must get a character list before it can animate digit changes; the number
        // list covers the counts set in updatePraise.
        tickerView.setCharacterLists(TickerUtils.provideNumberList());

        peopleNumView = (TextView) rootView.findViewById(R.id.live_people_num);
        onlineNumView = (TextView) rootView.findViewById(R.id.tv_smart_live_full_onlinenum);

        //设置直播列表模式下的按钮控件
        viewHelper.findView(R.id.iv_smart_live_list_lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoLockListener != null) {
                    // Reports the requested inverse state without changing lockStatus; the icon
                    // changes only when setLockStatus is called back.
                    videoLockListener.onLockChanged(!lockStatus);
                }
            }
        });
        viewHelper.findView(R.id.iv_smart_live_list_fullscreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleOrientation();
            }
        });
        //设置全屏模式
        viewHelper.findView(R.id.iv_smart_live_fullscreen_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int orientation = getScreenOrientation();
                // In landscape, unless fullScreenOnly is set, the close button only returns to
                // portrait; in portrait or full-screen-only mode it finishes the activity.
                if (!fullScreenOnly && (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    activity.finish();
                }
            }
        });

        viewHelper.findView(R.id.iv_smart_live_full_love).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (liveChatController != null) {
                    liveChatController.praise();
                }
            }
        });
        CheckBox cb_hide_show = (CheckBox) rootView.findViewById(R.id.cb_smart_live_full_hide_show);
        cb_hide_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A checked box means "hide all": allHidden is set and setChatOverlayVisible(true)
                // hides the overlay views; unchecking reverses both and swaps the icon back.
                if (b) {
                    allHidden = true;
                    compoundButton.setBackgroundResource(R.drawable.btn_smart_live_show_all);
                    setChatOverlayVisible(true);
                } else {
                    compoundButton.setBackgroundResource(R.drawable.btn_smart_live_hide_all);
                    allHidden = false;
                    setChatOverlayVisible(false);
                }
            }
        });

        viewHelper.findView(R.id.iv_smart_live_full_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored "sid" under "user" counts as logged out, so the login listener
                // gets false instead of a dialog opening.
                if (StringUtils.isEmpty(String.valueOf(PreferenceUtils.get(context, "user", "sid", "")))) {
                    if (userLoginListener != null) {
                        userLoginListener.onLoginResult(false);
                    }
                } else {
                    if (fragmentManager != null) {
                        final CommentDialogFragment commentDialog = new CommentDialogFragment();
                        Bundle bundle = new Bundle();
                        commentDialog.setArguments(bundle);
                        bundle.putString("hint", "一起聊直播吧");
                        commentDialog.show(fragmentManager, "commentDialog");
                        commentDialog.setSendListener(new CommentDialogFragment.OnCommentSendListener() {
                            @Override
                            public void onSend(String message) {
                                if (liveChatController != null) {
                                    // Empty reply-target fields make this a general chat message,
                                    // unlike the reply sent from onChatReceived.
                                    liveChatController.sendMessage(message, "", "", "");
                                }
                                commentDialog.dismiss();
                            }
                        });
                    }
                }
            }
        });

        viewHelper.findView(R.id.tv_smart_player_error_tips_continue).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The flag is cleared before playVideoAt so the replay from position 0 runs with
                // the network check off.
                isNetworkCheckEnabled = false;
                viewHelper.findView(R.id.ll_smart_player_error_tips_container).hide();
                playVideoAt(videoUrl, 0);
            }
        });

        final GestureDetector gestureDetector = new GestureDetector(activity, new GestureListener());
        View container = rootView.findViewById(R.id.fl_smart_live_container);
        container.setClickable(true);
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees every event first; when it consumes one (single tap, or double
                // tap with the toggle on), the event stops here.
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        // The gesture state is reset on finger lift so the next volume or
                        // brightness drag starts fresh.
                        resetGestureState();
                        break;
                }

                // Returning false lets the clickable container keep its default touch handling for
                // events the detector did not take.
                return false;
            }
        });

    }


    public void stop() {
        // Stops only the chat presenter; video playback is not touched here.
        if (null != liveChatController) liveChatController.stop();
    }


    @Override
    public void setFullScreen(boolean flag) {
        // Only the presenter's praise display follows the full-screen flag; before startLive this
        // does nothing.
        if (null != liveChatController) {
            liveChatController.setShowPraise(flag);
        }

    }

    public void startLive(LiveApi liveApi, String guid, int stayTime, String titleUrl) {
        // The presenter is built once, so later calls reuse the first liveApi, guid, stayTime and
        // titleUrl and only report the viewer again.
        if (null == liveChatController) {
            liveChatController = new LiveChatPresenter(context, rootView, liveApi, this, guid, stayTime, titleUrl);
        }
        liveChatController.reportLookUser();
    }

    /**
     * 设置聊天浮层的可见性
     *
     * @param visible
     */
    private void setChatOverlayVisible(boolean visible) {
        // Passing true hides the top bar, love button, floating-heart area, message list and chat
        // button; false shows them all. The hide/show checkbox is the caller here.
        if (visible) {
            viewHelper.findView(R.id.ll_smart_live_full_top_container).hide();
            viewHelper.findView(R.id.ll_smart_live_full_love_container).hide();
            viewHelper.findView(R.id.periscope_smart_live_full_container).hide();
            viewHelper.findView(R.id.rv_smart_live_full_message_list).hide();
            viewHelper.findView(R.id.iv_smart_live_full_chat).hide();
        } else {
            viewHelper.findView(R.id.ll_smart_live_full_top_container).show();
            viewHelper.findView(R.id.ll_smart_live_full_love_container).show();
            viewHelper.findView(R.id.periscope_smart_live_full_container).show();
            viewHelper.findView(R.id.rv_smart_live_full_message_list).show();
            viewHelper.findView(R.id.iv_smart_live_full_chat).show();
        }
    }

    @Override
    protected void setPlayState(int state) {
        super.setPlayState(state);
        // The controls are cleared through updatePlayerUi before showError, so the error prompt is
        // applied to a stripped layout.
        if (state == stateError) {
            updatePlayerUi();
            showError(activity.getResources().getString(R.string.error_tips), "重试");
            if (isLooping) {
            }
        }

    }

    /**
     * 显示网络提示
     */
    public void showNetTips() {
        // No dialog without a fragment manager, and none while one is already up.
        if (fragmentManager == null || netTipsShowing) {
            return;
        }

        netTipsShowing = true;
        // The dialog and its listener are created once and reused for later prompts.
        if (netTipsDialog == null) {
            netTipsDialog = new NetTipsDialogFragment();
            netTipsDialog.setListener(new NetTipsDialogFragment.NetTipsListener() {

                @Override
                public void onCancelResult(boolean checked) {
                    netTipsShowing = false;
                    if (videoView != null) {
                        videoView.resume();
                    }
                    PreferenceUtils.put(context, "net", "netTips", "show");
                }

                @Override
                public void onConfirm() {
                    netTipsShowing = false;
                    setPlayState(statePlaying);
                    playVideoAt(videoUrl, 0);
                    PreferenceUtils.put(context, "net", "netTips", "hide");
                }
            });
        }
        netTipsDialog.show(fragmentManager, "netTipsDialog");
    }

    /**
     * 结束网络提示
     * 发生在网络切换的情况
     *
     * @param continuePlaying
     */
    public void resolveNetTips(boolean continuePlaying) {
        // Acts only while the dialog is up; otherwise a network change has nothing to settle.
        if (netTipsShowing && netTipsDialog != null) {
            netTipsDialog.dismiss();
            if (continuePlaying) {
                // statePrepared is the state NetworkReceiver sets when it pauses for mobile data,
                // so only that paused case is restarted.
                if (playState == statePrepared) {
                    setPlayState(statePlaying);
                    playVideoAt(videoUrl, 0);
                }
            } else {
                if (playState == statePrepared) {
                    // Declining leaves the paused stream in the error state, calls onError4 with
                    // WRAP_CONTENT sizes and forces portrait.
                    setPlayState(stateError);
                    if (errorListener != null) {
                        errorListener.onError4(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            netTipsShowing = false;
        }
    }

    @Override
    public int updatePraise(boolean isPraise, int watchNumber) {
        pendingWatchNum = displayedWatchNum;
        int gap = 0;
        if (isPraise) {
            pendingWatchNum = displayedWatchNum + 1;
            gap = -1;
        } else {
            gap = watchNumber - displayedWatchNum;
            if (displayedWatchNum <= 15) {
                gap = 5;
            }
            if (gap > 0) {
                pendingWatchNum = watchNumber;
            }
        }
        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ticker is recoloured and updated only when the target differs, so unchanged
                // counts do not animate.
                if (displayedWatchNum != pendingWatchNum) {
                    tickerView.setTextColor(0xfffcd000);
                    tickerView.setText(pendingWatchNum + "");
                }
                displayedWatchNum = pendingWatchNum;
            }
        });
        return gap;
    }

    @Override
    public void onChatReceived(final LiveChatBean chatBean) {
        // A logged-out user gets the login callback instead of a reply dialog, using the same
        // "sid" check as the chat button.
        if (StringUtils.isEmpty(String.valueOf(PreferenceUtils.get(context, "user", "sid", "")))) {
            if (userLoginListener != null) {
                userLoginListener.onLoginResult(false);
            }
        } else {
            String livechatid = chatBean.getUser_id();
            String cuser = String.valueOf(PreferenceUtils.get(context, "user", "uid", ""));
            // Messages whose user id matches the stored "uid" are the user's own and open no reply
            // dialog.
            if (!cuser.equals(livechatid)) {
                if (fragmentManager != null) {
                    final CommentDialogFragment dialog = new CommentDialogFragment();
                    Bundle bundle = new Bundle();
                    dialog.setArguments(bundle);
                    bundle.putString("hint", "对" + chatBean.getHost_name() + "说");
                    // Any text from an earlier failed send to this user is taken out of
                    // pendingComments and prefilled, so it is offered once.
                    bundle.putString("text", takeCommentMessage(chatBean.getUser_id()));
                    dialog.show(fragmentManager, "commentDialog");
                    dialog.setSendListener(new CommentDialogFragment.OnCommentSendListener() {
                        @Override
                        public void onSend(String message) {
                            // The reply carries the message's livechatid, user id and host name as
                            // its target, unlike the empty fields of a general chat message.
                            liveChatController.sendMessage(message, chatBean.getLivechatid(), chatBean.getUser_id(), chatBean.getHost_name());
                            dialog.dismiss();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onSendFailed(String userId, String message) {
        // Each failure adds an entry, so one user can have several queued messages;
        // takeCommentMessage hands them back oldest first.
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("message", message);
        pendingComments.add(map);
    }

    private String takeCommentMessage(String userId) {
        // Removes and returns the first queued message for the user, or "" when none match.
        // Example: with entries A:"hi", B:"yo", A:"again", a call for A returns "hi" and leaves
        // B:"yo", A:"again".
        String message;
        for (int i = 0; i < pendingComments.size(); i++) {
            Map<String, String> map = pendingComments.get(i);
            String uid = map.get("userid");
            message = map.get("message");
            if (uid.equals(userId)) {
                // Returning right after the removal keeps the loop index from skipping the shifted
                // element.
                pendingComments.remove(i);
                return message;
            }
        }
        message = "";
        return message;
    }

    /**
     * 显示没有网络的提示
     * 没有网络时发生
     */
    public void showNoNetTips() {
        // Same guards as showNetTips: a fragment manager is needed and only one dialog may be up.
        if (fragmentManager == null || noNetTipsShowing) {
            return;
        }

        noNetTipsShowing = true;
        if (noNetTipsDialog == null) {
            noNetTipsDialog = new NoNetTipsDialogFragment();
            noNetTipsDialog.setListener(new NoNetTipsDialogFragment.NoNetTipsListener() {

                @Override
                public void onConfirm() {
                    resolveNoNetTips(false);
                }
            });
        }
        noNetTipsDialog.show(fragmentManager, "noNetTipsDialog");
    }

    /**
     * 结束没有网络提示
     *
     * @param continuePlaying
     */
    public void resolveNoNetTips(boolean continuePlaying) {
        // Acts only while the no-network dialog is up, so receiver calls for a restored network
        // are ignored otherwise.
        if (noNetTipsShowing && noNetTipsDialog != null) {
            noNetTipsDialog.dismiss();
            if (continuePlaying) {
                // Continuing restarts playback from position 0; declining sets the error state,
                // calls onError4 with MATCH_PARENT sizes and forces portrait.
                setPlayState(statePlaying);
                playVideoAt(videoUrl, 0);
            } else {
                setPlayState(stateError);
                if (errorListener != null) {
                    errorListener.onError4(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            noNetTipsShowing = false;
        }
    }

    /**
     * Shows the controls and schedules hiding them after the given delay.
     *
     * @param delayMillis delay in millis
     */
    @Override
    protected void scheduleHideControls(int delayMillis) {
        int orientation = getScreenOrientation();
        // Controls are shown only once per cycle: isSuspended is set at the end and cleared again
        // by setControlsVisible.
        if (!isSuspended && isPrepared) {
            // The full-screen overlay follows the portrait argument only under fullAutoHide; in
            // portrait without auto-portrait it gets false.
            if (!isAutoPortrait && isPortrait) {
                onOrientationChange(false);
            } else {
                onOrientationChange(true);
            }
            onFullScreenChange(true);

            // onFullScreenChange(true) has just made the list container visible, so landscape
            // hides it again and portrait keeps it.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                viewHelper.findView(R.id.fl_smart_live_list_container).setVisibility(View.GONE);
            } else {
                viewHelper.findView(R.id.fl_smart_live_list_container).setVisibility(View.VISIBLE);
            }
            isSuspended = true;
        }
        // Dropping any pending message 2 before posting a new one makes repeated calls restart the
        // timer instead of stacking; a delay of 0 posts nothing.
        handler.removeMessages(2);
        if (delayMillis != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(2), delayMillis);
        }
    }


    @Override
    protected void onFullScreenChange(boolean fullScreen) {
        // The list-mode container follows the flag directly: visible for true, gone for false.
        viewHelper.findView(R.id.fl_smart_live_list_container).setVisibility(fullScreen ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onOrientationChange(boolean portrait) {
        // While everything is hidden by the checkbox, orientation changes leave the full-screen
        // overlay as it is.
        if (!allHidden) {
            if (fullAutoHide) {
                viewHelper.findView(R.id.fl_smart_live_full_container).setVisibility(portrait ? View.VISIBLE : View.GONE);
            } else {
                int orientation = getScreenOrientation();
                // Without fullAutoHide the overlay follows the real screen orientation, landscape
                // or reverse landscape meaning visible.
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    viewHelper.findView(R.id.fl_smart_live_full_container).setVisibility(View.VISIBLE);
                } else {
                    viewHelper.findView(R.id.fl_smart_live_full_container).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        // The live layout must contain every view id this class looks up, or those lookups fail.
        return R.layout.layout_smart_live;
    }


    @Override
    protected void updatePlayerUi() {
        viewHelper.findView(R.id.fl_smart_live_list_container).hide();
        if (!allHidden) {
            // The full-screen container is kept while allHidden is set, so the hidden overlay
            // state survives a UI reset.
            viewHelper.findView(R.id.fl_smart_live_full_container).hide();
        }
        viewHelper.findView(R.id.ll_smart_loading_container).hide();
        viewHelper.findView(R.id.ll_smart_player_error_tips_container).hide();
        // onFullScreenChange(false) and onOrientationChange(false) are repeated after the hides so
        // the same visibility rules as a normal hide apply.
        onFullScreenChange(false);
        onOrientationChange(false);
    }

    @Override
    protected void setControlsVisible(boolean visible) {
        // With visible true this runs even when not suspended; both paths hide the list container
        // and clear isSuspended so the next tap shows controls again.
        if (visible || isSuspended) {
            onFullScreenChange(false);
            onOrientationChange(false);
            viewHelper.findView(R.id.fl_smart_live_list_container).setVisibility(View.GONE);
            isSuspended = false;
        }
    }

    @Override
    protected void refreshLayout() {
        int orientation = getScreenOrientation();
        // Landscape shows the full-screen layer and hides the list layer; portrait does the
        // reverse.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            viewHelper.findView(R.id.fl_smart_live_list_container).hide();
            viewHelper.findView(R.id.fl_smart_live_full_container).show();

            //隐藏按钮
            if (fullscreenCloseVisible) {
                viewHelper.findView(R.id.iv_smart_live_fullscreen_close).show();
            } else {
                viewHelper.findView(R.id.iv_smart_live_fullscreen_close).hide();
            }
        } else {
            viewHelper.findView(R.id.fl_smart_live_list_container).show();
            viewHelper.findView(R.id.fl_smart_live_full_container).hide();
            if (listLockVisible) {
                viewHelper.findView(R.id.iv_smart_live_list_lock).show();
            }
            viewHelper.findView(R.id.iv_smart_live_list_fullscreen).setImageResource(R.drawable.btn_smart_player_zoom);
            viewHelper.findView(R.id.iv_smart_live_fullscreen_close).hide();
            // Unchecking fires the checkbox listener when it was checked, showing the overlay
            // again; allHidden is also cleared directly for the already-unchecked case.
            CheckBox cb_hide_show = (CheckBox) rootView.findViewById(R.id.cb_smart_live_full_hide_show);
            cb_hide_show.setChecked(false);
            allHidden = false;
        }

        // Each layout refresh also shows the controls and restarts their hide timer.
        scheduleHideControls(hideControlsDelay);
    }

    @Override
    public void showPlayerUi() {
        // Registers only once; hidePlayerUi clears the field so a later call can register again.
        if (connectivityReceiver == null) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            connectivityReceiver = new NetworkReceiver();
            activity.registerReceiver(connectivityReceiver, filter);
        }
    }

    @Override
    public void hidePlayerUi() {
        if (connectivityReceiver != null) {
            // Unregistering and nulling together stop a second hidePlayerUi from unregistering a
            // receiver that is no longer registered.
            activity.unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The value 3 branch reports onWifiConnected and settles any open dialogs by
            // continuing playback.
            if (NetworkUtils.getNetworkType(activity) == 3) {
                //如果已经连上了wifi
                if (controlListener != null) {
                    controlListener.onWifiConnected();
                }
                // resolve pending network tips
                resolveNetTips(true);
                // resolve no net error
                resolveNoNetTips(true);
            } else if (NetworkUtils.getNetworkType(activity) == 2 || NetworkUtils.getNetworkType(activity) == 4) {
                //切换到了移动网络，要弹框提示了
                if (playState == statePlaying) {
                    setPlayState(statePrepared);
                    videoView.pause();
                    viewHelper.findView(R.id.ll_smart_loading_container).hide();
                    if (controlListener != null) {
                        controlListener.onMobileConnected();
                    }
                    String netTips = String.valueOf(PreferenceUtils.get(context, "net", "netTips", ""));
                    if (StringUtils.isEmpty(netTips) || "show".equals(netTips)) {
                        showNetTips();
                    }
                }
            } else {
                // Value 1 and any other value both pause and show the no-network dialog, differing
                // only in which listener method is called and in its order.
                if (NetworkUtils.getNetworkType(activity) == 1) {
                    if (playState == statePlaying) {
                        pausePlayback();
                        if (controlListener != null) {
                            controlListener.onNoNetwork();
                        }
                        showNoNetTips();
                    }
                } else {
                    if (playState == statePlaying) {
                        if (controlListener != null) {
                            controlListener.onOtherNetwork();
                        }
                        pausePlayback();
                        showNoNetTips();
                    }
                }
            }
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Set by onDown so the first onScroll of each gesture fixes which side the drag controls.
         */
        protected boolean touchDown;
        protected boolean leftSide;

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (isPrepared && doubleTapToggle) {
                videoView.toggleAspectRatio();
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onDown(MotionEvent e) {
            touchDown = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Volume and brightness drags are active only in background play or when not portrait.
            if (isPlayInBackground || !isPortrait) {
                final float currentX = e1.getX();
                float deltaYPixels = e1.getY() - e2.getY();
                if (touchDown) {
                    // The side is fixed from the gesture's start point. Example: with screenWidth
                    // 1080, a start at x 700 is past 540, so leftSide is true and the drag adjusts
                    // volume; a start at x 300 adjusts brightness.
                    leftSide = currentX > (screenWidth * 0.5f);
                    touchDown = false;
                }

                // Since e1 is the gesture's start, the ratio is cumulative from the first touch
                // and upward is positive. Example: from y 600 to y 400 on an 800-pixel-tall video
                // view gives 200 / 800 = 0.25.
                float deltaYRatio = (float) deltaYPixels / videoView.getHeight();
                if (leftSide) {
                    adjustVolume(deltaYRatio);
                } else {
                    adjustBrightness(deltaYRatio);
                }

            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /*
         * (non-Javadoc)
		 *
		 * @see android.view.GestureDetector.SimpleOnGestureListener#onSingleTapUp
		 * (android.view.MotionEvent)
		 */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap when controls are up (isSuspended set) hides them; otherwise it shows them and
            // starts the hide timer. Returning true stops the touch listener from passing the tap
            // on.
            if (isPrepared) {
                if (isSuspended) {
                    setControlsVisible(false);
                } else {
                    scheduleHideControls(hideControlsDelay);
                }
                return true;
            } else {
                return false;
            }
        }
    }
}
