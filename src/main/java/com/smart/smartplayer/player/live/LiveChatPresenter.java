/*
 * Drives the chat overlay of a live video screen. A background ticker thread, started at
 * construction, wakes about once a second and drains a shared queue of incoming chats into the
 * message list a few at a time; every praiseInterval ticks it also requests the live detail from
 * LiveApi. Network results arrive on the main thread, where applyLiveDetail queues new chats,
 * advances the chat cursor and posts handler messages that refresh online users, the online count
 * and praise hearts. Chats sent locally are shown at once, and their server ids are kept so their
 * echoed copies are skipped when drained. Call stop() to end the ticker and silence the handler.
 */
package com.smart.smartplayer.player.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.ksy.statlibrary.util.NetworkUtil;
import com.smart.smartplayer.R;
import com.smart.smartplayer.adapter.LiveChatAdapter;
import com.smart.smartplayer.adapter.LiveUserAdapter;
import com.smart.smartplayer.model.LiveChatBean;
import com.smart.smartplayer.model.LiveDetailData;
import com.smart.smartplayer.model.LiveDetailObject;
import com.smart.smartplayer.model.LiveMessageData;
import com.smart.smartplayer.model.LiveMessageObject;
import com.smart.smartplayer.model.LiveThumbObject;
import com.smart.smartplayer.model.LiveUserBean;
import com.smart.smartplayer.player.live.api.LiveApi;
import com.smart.smartplayer.util.NumberFormatter;
import com.smart.smartplayer.util.UserInfo;
import com.smart.smartplayer.view.PeriscopeLayout;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Implements Runnable so the instance itself is the body of the ticker thread started in
 * initViews.
 */
public class LiveChatPresenter
implements Runnable
{
    /**
     * Cleared only by stop(); the ticker loop, the handler and the UI refresh methods read it to
     * stop working after shutdown.
     */
    private boolean running = true;
    private View rootView = null;
    private Context context;
    private RecyclerView messageList;
    private RecyclerView onlineUsersList;
    private PeriscopeLayout periscopeLayout;
    private TextView onlineNumView = null;
    private TextView peopleNumView = null;
    private LiveApi liveApi;
    private String liveId;
    /**
     * Cursor sent as the o query parameter of getLiveDetail; it starts at "0" and becomes the id
     * of the first chat in each non-empty detail response.
     */
    private String lastChatId = "0";
    /**
     * Backing list of the message adapter, with new items inserted at index 0; with the reversed
     * layout, index 0 sits at the bottom of the list.
     */
    private ArrayList<LiveChatBean> chatList = new ArrayList();
    /**
     * The main thread fills it in applyLiveDetail and the ticker thread polls it in
     * displayPendingMessages; LinkedBlockingQueue lets both threads use it at the same time.
     */
    private Queue<LiveChatBean> pendingQueue = new LinkedBlockingQueue();
    /**
     * Server ids of chats this client sent successfully; isDuplicate uses them to drop their
     * echoes from later fetches, and the list grows for the life of the presenter.
     */
    private ArrayList<String> sentIds = new ArrayList();
    private ArrayList<LiveUserBean> userList = new ArrayList();
    private LiveChatAdapter messageAdapter = null;
    private LiveUserAdapter userAdapter = null;
    private LiveChatCallback callback;
    private LiveDetailData liveDetail = null;
    /**
     * Number of ticks between detail fetches, which are also the ticks on which the whole queue is
     * shown; the constructor overwrites this default, and it must be nonzero because tick % 0
     * throws ArithmeticException.
     */
    private int praiseInterval = 5;
    private int tickCount = 0;
    private String sourceTag = "";
    /**
     * Gates only the hearts for praise counted from server data; praise() animates regardless of
     * it.
     */
    private boolean showPraise = false;

    // 17: praise animation, 18: refresh chat list, 19: refresh online users, 24: refresh online count
    private Handler uiHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void dispatchMessage(Message message)
        {
            if (LiveChatPresenter.this.running) {
                switch (message.what)
                {
                case 17:
                    LiveChatPresenter.this.showPraiseAnimation();
                    break;
                case 18:
                {
                    // Messages from displayPendingMessages set arg1 to 22, which gives fullRefresh
                    // false.
                    boolean fullRefresh = message.arg1 != 22;
                    if (message.obj != null) {
                        LiveChatPresenter.this.chatList.add(0, (LiveChatBean) message.obj);
                    }
                    LiveChatPresenter.this.refreshMessages(null, fullRefresh);
                    break;
                }
                case 19:
                    LiveChatPresenter.this.refreshUserList();
                    break;
                case 24:
                    LiveChatPresenter.this.updateOnlineCount();
                    break;
                default:
                    break;
                }
            }
        }
    };
    
    /**
     * Starts the ticker thread through initViews, so rootView must already contain every view id
     * looked up there.
     */
    public LiveChatPresenter(Context context, View rootView, LiveApi liveApi, LiveChatCallback callback, String liveId, int praiseInterval, String sourceTag)
    {
        this.context = context;
        this.rootView = rootView;
        this.liveApi = liveApi;
        this.callback = callback;
        this.liveId = liveId;
        this.sourceTag = sourceTag;
        this.praiseInterval = praiseInterval;
        this.sentIds.clear();
        initViews();
    }
    
    public void setShowPraise(boolean showPraise)
    {
        this.showPraise = showPraise;
    }
    
    /**
     * Runs on the main thread from message 24, which is posted only after applyLiveDetail has
     * stored a non-null liveDetail; both count views get the same formatted text.
     */
    private void updateOnlineCount()
    {
        String str = NumberFormatter.formatCount(this.liveDetail.getOnLineNum() + "");
        this.onlineNumView.setText(str);
        this.peopleNumView.setText(str);
    }
    
    private void initViews()
    {
        this.messageList = ((RecyclerView)this.rootView.findViewById(R.id.rv_smart_live_full_message_list));
        this.onlineUsersList = ((RecyclerView)this.rootView.findViewById(R.id.rv_smart_live_full_online_users));
        this.periscopeLayout = ((PeriscopeLayout)this.rootView.findViewById(R.id.periscope_smart_live_full_container));
        this.onlineNumView = ((TextView)this.rootView.findViewById(R.id.tv_smart_live_full_onlinenum));
        this.peopleNumView = ((TextView)this.rootView.findViewById(R.id.live_people_num));
        LinearLayoutManager messageLayoutManager = new LinearLayoutManager(this.context);
        messageLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The reversed layout puts item 0, where new chats are inserted, at the bottom, and
        // scrollToPosition(0) keeps it in view.
        messageLayoutManager.setReverseLayout(true);
        this.messageList.setLayoutManager(messageLayoutManager);
        this.messageAdapter = new LiveChatAdapter(this.context, this.chatList, this.callback);
        this.messageList.setAdapter(this.messageAdapter);
        LinearLayoutManager userLayoutManager = new LinearLayoutManager(this.context);
        userLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.onlineUsersList.setLayoutManager(userLayoutManager);
        this.userAdapter = new LiveUserAdapter(this.context, this.userList);
        this.onlineUsersList.setAdapter(this.userAdapter);
        this.running = true;
        // The thread is started last so the views and adapters are set before the first tick posts
        // to them.
        new Thread(this).start();
    }
    
    public void sendMessage(final String content, final String replyId, final String replyUid, String replyName)
    {
        // The network check comes first; with no connection a toast is shown and nothing is added
        // or sent.
        if (!NetworkUtil.isNetworkAvailable(context.getApplicationContext()))
        {
            ToastUtils.show(this.context, "网络连接已断开", 0);
            return;
        }
        String sid = UserInfo.getSid(this.context);
        String uid = UserInfo.getUid(this.context);
        String head = UserInfo.getHead(this.context);
        String nick = UserInfo.getNick(this.context);
        LiveChatBean chat = new LiveChatBean();
        chat.setLiveid(this.liveId);
        chat.setContent(content);
        chat.setUser_id(uid);
        chat.setHost_avatar(head);
        chat.setHost_name(nick);
        chat.setReplyid(replyId);
        chat.setReplyname(replyName);
        chat.setReplyuid(replyUid);
        // The chat is shown before the server answers and carries no livechatid; nothing here
        // removes it on failure, and the callback gets onSendFailed instead.
        this.chatList.add(0, chat);
        refreshMessages(chat, false);
        try
        {
            // The request runs on an io thread and its result is delivered on the main thread;
            // flatMap unwraps the D payload of the response.
            this.liveApi.sendChat(sid, uid, this.liveId, nick, head, content, replyId, replyName, replyUid).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).flatMap(new Func1() {
                public Observable<LiveMessageData> toMessageData(LiveMessageObject messageObject) {
                    return Observable.just(messageObject.getD());
                }
                
                @Override
                public Object call(Object value) {
                    return toMessageData((LiveMessageObject) value);
                }
            }).subscribe(new Observer()
            {
                @Override
                public void onCompleted() {}
                
                @Override
                public void onError(Throwable e)
                {
                    LiveChatPresenter.this.onSendResult(false);
                    if (LiveChatPresenter.this.callback != null) {
                        LiveChatPresenter.this.callback.onSendFailed(replyUid, content);
                    }
                }
                
                @Override
                public void onNext(Object value)
                {
                    handleResult((LiveMessageData) value);
                }
                
                public void handleResult(LiveMessageData messageData)
                {
                    // Success needs a non-null payload with a livechatid, and that id goes into
                    // sentIds so the server echo is dropped when drained; any other result is
                    // treated as a failure.
                    if ((messageData != null) && (messageData.getLivechatid() != null))
                    {
                        LiveChatPresenter.this.sentIds.add(messageData.getLivechatid());
                        LiveChatPresenter.this.onSendResult(true);
                        return;
                    }
                    LiveChatPresenter.this.onSendResult(false);
                    if (LiveChatPresenter.this.callback != null) {
                        LiveChatPresenter.this.callback.onSendFailed(replyUid, content);
                    }
                }
            });
        }
        catch (Exception e) {}
    }
    
    /**
     * The heart animation and updatePraise(true, 0) happen before the request and regardless of
     * its outcome; the response and any errors are ignored.
     */
    public void praise()
    {
        if (!NetworkUtils.isConnected(this.context.getApplicationContext()))
        {
            ToastUtils.show(this.context, "网络连接已断开");
            return;
        }
        showPraiseAnimation();
        if (this.callback != null) {
            this.callback.updatePraise(true, 0);
        }
        try
        {
            this.liveApi.praise(this.liveId).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new Subscriber()
            {
                @Override
                public void onNext(Object value)
                {
                    handleThumb((LiveThumbObject) value);
                }
                
                @Override
                public void onCompleted() {}
                
                @Override
                public void onError(Throwable e)
                {
                }
                
                public void handleThumb(LiveThumbObject thumbObject) {}
            });
            return;
        }
        catch (Exception e) {}
    }
    
    /**
     * Reports that this user is watching, without waiting on the outcome; the result and any
     * errors are discarded.
     */
    public void reportLookUser()
    {
        try
        {
            this.liveApi.addLookUser(UserInfo.getSid(this.context), this.liveId).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new Observer()
            {
                @Override
                public void onCompleted() {}
                
                @Override
                public void onError(Throwable e) {}
                
                @Override
                public void onNext(Object value) {}
            });
        }
        catch (Exception e) {}
    }
    
    /**
     * Both modes notify the whole data set, then scroll to the newest item at position 0.
     */
    private void refreshMessages(LiveChatBean chat, boolean fullRefresh)
    {
        if (fullRefresh) {
            this.messageAdapter.notifyDataSetChanged();
        } else {
            this.messageAdapter.notifyDataSetChanged();
        }
        this.messageList.scrollToPosition(0);
    }
    
    private void showPraiseAnimation()
    {
        if (this.running) {
            this.periscopeLayout.addHeart();
        }
    }
    
    /**
     * Rebuilds the list from liveDetail, puts an entry with the signed-in user's avatar first, and
     * installs a fresh adapter each time; it is reached only through message 19, which is sent
     * when getUserList is non-null.
     */
    private void refreshUserList()
    {
        if (this.running)
        {
            this.userList.clear();
            this.userList.addAll(this.liveDetail.getUserList());
            if (UserInfo.isLoggedIn(this.context))
            {
                LiveUserBean user = new LiveUserBean();
                user.setHead(UserInfo.getHead(this.context));
                this.userList.add(0, user);
            }
            this.userAdapter = new LiveUserAdapter(this.context, this.userList);
            this.onlineUsersList.setAdapter(this.userAdapter);
            this.userAdapter.notifyDataSetChanged();
        }
    }
    
    // Ticks about once a second until stop() is called.
    @Override
    public void run()
    {
        while (this.running)
        {
            for (int i = 0; i < 5; i++)
            {
                try
                {
                    Thread.sleep(200L);
                }
                catch (InterruptedException e)
                {
                    // An interrupt only cuts one 200 ms sleep short, and the loop keeps running
                    // until running is false.
                    e.printStackTrace();
                }
            }
            onTick();
        }
    }
    
    /**
     * Draining happens before the fetch, and the fetch is asynchronous, so chats fetched on a tick
     * wait for later ticks. With praiseInterval 5, tick 0 fetches, ticks 1 to 4 each show 1 to 3
     * queued chats, and tick 5 shows every remaining chat and fetches again.
     */
    private void onTick()
    {
        int count = calcBatchSize(this.tickCount);
        displayPendingMessages(count);
        if (this.tickCount % this.praiseInterval == 0) {
            fetchLiveDetail();
        }
        this.tickCount += 1;
    }
    
    /**
     * Spaces the hearts 150 ms apart: a count of 4 posts messages at 0, 150, 300 and 450 ms.
     */
    private void schedulePraiseAnimations(long count)
    {
        for (int i = 0; i < count; i++)
        {
            Message message = this.uiHandler.obtainMessage();
            message.what = 17;
            this.uiHandler.sendMessageDelayed(message, i * 150L);
        }
    }
    
    // Moves up to count queued chats into the list, skipping ones this client sent itself.
    private void displayPendingMessages(int count)
    {
        if ((this.pendingQueue == null) || (this.pendingQueue.size() <= 0)) {
            return;
        }
        // The clamp keeps the loop from polling more items than are queued; any poll that still
        // finds nothing returns null and is skipped.
        if (count > this.pendingQueue.size()) {
            count = this.pendingQueue.size();
        }
        for (int i = 0; i < count; i++)
        {
            LiveChatBean chat = this.pendingQueue.poll();
            Logger.log("VideoInteractionHelper", "queue size:" + this.pendingQueue.size());
            if (chat != null && !isDuplicate(chat))
            {
                // Each chat polled later goes in front of the earlier one, added on the main thread.
                Message message = this.uiHandler.obtainMessage();
                message.what = 18;
                message.arg1 = 22;
                message.obj = chat;
                this.uiHandler.sendMessage(message);
            }
        }
    }
    
    /**
     * A chat with no livechatid is never a duplicate, because only non-null ids are added to
     * sentIds.
     */
    private boolean isDuplicate(LiveChatBean chat)
    {
        return this.sentIds.contains(chat.getLivechatid());
    }
    
    // On fetch ticks the whole queue is shown, otherwise 1 to 3 messages.
    public int calcBatchSize(int tick)
    {
        if (tick % this.praiseInterval == 0) {
            return this.pendingQueue.size();
        }
        // Math.random() is in [0, 1), so three times it truncates to 0, 1 or 2, and the result is
        // 1, 2 or 3.
        return (int)(3.0D * Math.random()) + 1;
    }
    
    private void fetchLiveDetail()
    {
        try
        {
            // The drc argument is always "0" here; results come back on the main thread, so
            // applyLiveDetail runs there.
            this.liveApi.getLiveDetail(this.lastChatId, this.liveId, "0").observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).flatMap(new Func1() {
                public Observable<LiveDetailData> toLiveDetailData(LiveDetailObject detailObject) {
                    return Observable.just(detailObject.getD());
                }
                
                @Override
                public Object call(Object value) {
                    return toLiveDetailData((LiveDetailObject) value);
                }
            }).subscribe(new Observer()
            {
                @Override
                public void onCompleted() {}
                
                @Override
                public void onError(Throwable e) {}
                
                @Override
                public void onNext(Object value)
                {
                    onLiveDetail((LiveDetailData) value);
                }
                
                public void onLiveDetail(LiveDetailData detailData)
                {
                    LiveChatPresenter.this.liveDetail = detailData;
                    LiveChatPresenter.this.applyLiveDetail();
                }
            });
            return;
        }
        catch (Exception e) {}
    }
    
    /**
     * Synchronized with stop(), and returns early after stop so late responses change nothing.
     */
    private synchronized void applyLiveDetail()
    {
        if ((this.liveDetail == null) || (!this.running)) {
            return;
        }
        if ((this.liveDetail.getLivechatList() != null) && (this.liveDetail.getLivechatList().size() > 0))
        {
            List<LiveChatBean> chats = this.liveDetail.getLivechatList();
            // The cursor is taken from element 0 before the reverse; the reversed list is then
            // queued, so the last element of the response is polled first.
            this.lastChatId = ((LiveChatBean)chats.get(0)).getLivechatid();
            Collections.reverse(chats);
            this.pendingQueue.addAll(chats);
        }
        // getVideoPraise must hold an integer string, otherwise parseInt throws and the rest of
        // this update is skipped.
        int praiseCount = Integer.parseInt(this.liveDetail.getVideoPraise());
        if (this.callback != null)
        {
            // The callback's return value is taken as the number of new praises: a return of 3
            // with showPraise on schedules three hearts, while zero or a negative value schedules
            // none.
            int newPraise = this.callback.updatePraise(false, praiseCount);
            if (newPraise > 0 && this.showPraise)
            {
                schedulePraiseAnimations(newPraise);
            }
        }
        if (this.liveDetail.getUserList() != null)
        {
            Message userMessage = this.uiHandler.obtainMessage();
            userMessage.what = 19;
            this.uiHandler.sendMessage(userMessage);
        }
        // The count refresh is posted for every accepted detail, even when there is no user list.
        Message countMessage = this.uiHandler.obtainMessage();
        countMessage.what = 24;
        this.uiHandler.sendMessage(countMessage);
    }
    
    /**
     * Clears running under the same lock as applyLiveDetail; the ticker exits after finishing its
     * current cycle, and pending handler messages are ignored.
     */
    public synchronized void stop()
    {
        this.running = false;
    }
    
    private void onSendResult(boolean success) {}
    
    /**
     * updatePraise takes a flag and a count: praise() calls it with true and 0 and ignores the
     * result, while applyLiveDetail passes false with the server count and uses the result as the
     * number of hearts to show.
     */
    public static abstract interface LiveChatCallback
    {
        public abstract void onChatReceived(LiveChatBean chat);
        
        public abstract void onSendFailed(String replyUid, String content);
        
        public abstract int updatePraise(boolean sendLocalFlag, int praiseCount);
    }
}
