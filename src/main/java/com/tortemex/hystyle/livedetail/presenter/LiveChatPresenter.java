/*
 * Drives a live room's chat panel and heart animation. A background thread wakes about once a
 * second. Every praiseInterval passes it fetches live details, queues the new chats oldest first
 * and triggers heart bursts sized by the listener. Each pass also moves a few queued chats to the
 * main thread, which inserts them at the top of the list. Messages the user sends appear locally
 * at once, and their server ids are remembered so the same chat arriving later from a poll is
 * skipped.
 */
package com.tortemex.hystyle.livedetail.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.livedetail.adapter.ChatMessageAdapter;
import com.tortemex.hystyle.livedetail.api.LiveDetailApi;
import com.tortemex.hystyle.livedetail.model.LiveChatBean;
import com.tortemex.hystyle.livedetail.model.LiveDetailData;
import com.tortemex.hystyle.livedetail.model.LiveDetailObject;
import com.tortemex.hystyle.livedetail.model.LiveMessageData;
import com.tortemex.hystyle.livedetail.model.LiveMessageObject;
import com.tortemex.hystyle.livedetail.model.LiveThumbObject;
import com.smart.smartplayer.view.PeriscopeLayout;
import com.tortemex.hystyle.own.model.own.OwnResultData;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.hystyle.utils.UserCache;
import com.tortemex.stats.StatsReporter;
import com.tortemex.stats.model.ActionRecord;
import com.tortemex.stats.model.CommonInfo;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveChatPresenter implements Runnable {

    private Context context;

    /**
     * Backing list of the adapter, newest at index 0; it is filled by sendChat and by the
     * main-thread handler.
     */
    private List<LiveChatBean> chatList;
    /**
     * Holds chats fetched on an io thread until they are shown. It is concurrent because the poll
     * thread drains it while io callbacks add to it.
     */
    private Queue<LiveChatBean> pendingChats;

    /**
     * Passes between detail fetches, each pass about one second; on those same passes the whole
     * queue is flushed at once.
     */
    private int praiseInterval;
    private String liveId;

    private RecyclerView recyclerView;
    private ChatMessageAdapter chatAdapter;

    private Handler handler;
    private boolean running;

    /**
     * Id of the newest chat from the last non-empty detail reply; it stays null until one arrives.
     */
    private String lastLivechatId;

    /**
     * Completed passes of the run loop, starting at 0, so the first pass (after about a second)
     * fetches details.
     */
    private int tickCount;

    private LiveDetailData detailData;
    /**
     * Server ids of chats this user posted. It is copy-on-write because io callbacks add ids while
     * the poll thread reads them.
     */
    private List<String> sentChatIds;

    private PeriscopeLayout periscopeLayout;
    private LiveDetailApi api;
    private ChatCallback listener;

    /**
     * Shows the chat of live liveId in recyclerView, newest on top, and hearts in periscopeLayout;
     * starts polling at once on its own thread, fetching details every praiseInterval passes
     * (nonzero).
     */
    public LiveChatPresenter(Context context, RecyclerView recyclerView, PeriscopeLayout periscopeLayout, LiveDetailApi api,
                             ChatCallback listener, String liveId, int praiseInterval) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.periscopeLayout = periscopeLayout;
        this.api = api;
        this.listener = listener;
        this.liveId = liveId;
        this.praiseInterval = praiseInterval;
        chatList = new ArrayList<>();
        pendingChats = new ConcurrentLinkedQueue<>();
        sentChatIds = new CopyOnWriteArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        chatAdapter = new ChatMessageAdapter(context, chatList, listener);
        recyclerView.setAdapter(chatAdapter);
        // 17 emits a heart, 18 inserts and shows chats handed over by dispatchPending.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 17) {
                    addHeart();
                } else if (msg.what == 18) {
                    chatList.add(0, (LiveChatBean) msg.obj);
                    notifyChatChanged(null, false);
                }
            }
        };
        running = true;
        new Thread(this).start();
    }

    /**
     * Shows the message at the top at once, then posts it. Without a connection only a toast is
     * shown and nothing is added.
     */
    public void sendChat(final String content, final String replyId, final String replyUid, final String replyName) {

        if (!NetworkUtils.isConnected(context.getApplicationContext())) {
            ToastUtils.show(context, "网络连接已断开");

        } else {
            OwnResultData userData = UserCache.getUserData();

            LiveChatBean chatBean = new LiveChatBean();
            chatBean.setLiveid(liveId);
            chatBean.setContent(content);
            chatBean.setUser_id(userData.getTid());
            chatBean.setHost_avatar(userData.getHead());
            chatBean.setHost_name(userData.getNick());

            chatBean.setReplyid(replyId);
            chatBean.setReplyname(replyName);
            chatBean.setReplyuid(replyUid);

            // The local copy has no livechatid, and it stays in the list whether the post succeeds
            // or fails.
            chatList.add(0, chatBean);//显示本地的
            notifyChatChanged(chatBean, false);

            try {

                // The server's argument order puts the reply name before the reply uid. The
                // callbacks below run on an io thread, not the main thread.
                api.postLiveMessage(UserCache.getSid(),
                        userData.getTid(), liveId,
                        userData.getNick(), userData.getHead(),
                        content, replyId, replyName, replyUid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .flatMap(new Func1<LiveMessageObject, Observable<LiveMessageData>>() {
                            @Override
                            public Observable<LiveMessageData> call(LiveMessageObject liveMessageObject) {
                                return Observable.just(liveMessageObject.getD());
                            }
                        })
                        .subscribe(new Observer<LiveMessageData>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                reportChatStat(false);
                                if (listener != null) {
                                    listener.onSendFailed(replyUid, content);
                                }
                            }

                            @Override
                            public void onNext(LiveMessageData liveMessageData) {
                                onMessageSent(liveMessageData);
                            }

                            // A reply without a livechatid counts as a failure. A recorded id lets
                            // isSent drop the server's copy of this message when it shows up in a
                            // later detail poll.
                            public void onMessageSent(LiveMessageData liveMessageData) {
                                if (liveMessageData != null && liveMessageData.getLivechatid() != null) {
                                    sentChatIds.add(liveMessageData.getLivechatid());
                                    reportChatStat(true);
                                } else {
                                    reportChatStat(false);
                                    if (listener != null) {
                                        listener.onSendFailed(replyUid, content);
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Handles a praise tap: the heart and the listener update happen before the request and
     * regardless of its outcome.
     */
    public void loadVideoPraise() {
        if (!NetworkUtils.isConnected(context.getApplicationContext())) {
            ToastUtils.show(context, "网络连接已断开");
        } else {
            addHeart();
            if (listener != null) {
                listener.getHeartCount(true, 0);
            }
            try {
                api.praiseLive(liveId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<LiveThumbObject>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(LiveThumbObject liveThumbObject) {
                                onPraiseResult(liveThumbObject);
                            }

                            public void onPraiseResult(LiveThumbObject object) {

                            }
                        });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Refreshes the whole adapter rather than one item, then scrolls to position 0 so the newest
     * chat is visible; it must run on the main thread.
     */
    private void notifyChatChanged(LiveChatBean newData, boolean immediate) {
        if (immediate) {
            chatAdapter.notifyDataSetChanged();
        } else {
            chatAdapter.notifyDataSetChanged();
        }
        recyclerView.scrollToPosition(0);
    }

    /**
     * The check means heart messages that fire after stop() draw nothing.
     */
    private void addHeart() {
        if (running) {
            periscopeLayout.addHeart();
        }
    }

    /**
     * One pass is five 200 ms sleeps, about one second, followed by one flush. An interrupt only
     * skips one sleep, so the loop ends only through stop().
     */
    @Override
    public void run() {
        while (running) {
            for (int i = 0; i < 5; i++) {
                try {
                    Thread.sleep(200);
                    onTick();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            flushPendingChats();
        }
    }

    private void onTick() {
    }

    /**
     * Example with praiseInterval 5: pass 0 fetches details while the queue is still empty, and
     * passes 1 to 4 each show one to three queued chats. Pass 5 shows everything left and fetches
     * again.
     */
    private void flushPendingChats() {
        int chatCount = computeBatchSize(tickCount);
        dispatchPending(chatCount);

        if (tickCount % praiseInterval == 0) {
            loadDetail();
        }
        tickCount++;
    }

    /**
     * Spreads diff hearts 150 ms apart on the main thread; for diff 4 the delays are 0, 150, 300
     * and 450 ms.
     */
    private void emitHearts(long diff) {
        long delay = 150L;

        for (int i = 0; i < diff; i++) {
            Message msg = handler.obtainMessage();
            // emit one heart
            msg.what = 17;
            handler.sendMessageDelayed(msg, delay * i);
        }
    }

    /**
     * Takes at most pendingChatCount chats off the head of the queue, oldest first; skipped own
     * messages still count toward the batch.
     */
    private void dispatchPending(int pendingChatCount) {
        if (pendingChats != null && pendingChats.size() > 0) {
            if (pendingChatCount > pendingChats.size()) {
                pendingChatCount = pendingChats.size();
            }

            for (int i = 0; i < pendingChatCount; i++) {
                LiveChatBean liveChatBean = pendingChats.poll();
                Logger.info("VideoInteractionHelper", "queue size:" + pendingChats.size());

                // Each chat is posted separately and inserted at index 0, so the last one polled,
                // the newest, ends up on top.
                if (liveChatBean != null && !isSent(liveChatBean)) {
                    // update the chat list: item inserted
                    Message msg = handler.obtainMessage();
                    msg.what = 18;
                    msg.obj = liveChatBean;
                    msg.arg1 = 22;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * A chat with a null id never matches, because only non-null ids are recorded.
     */
    private boolean isSent(LiveChatBean chat) {
        return sentChatIds.contains(chat.getLivechatid());
    }

    /**
     * Off the fetch passes, (int)(random * 3.0) is 0, 1 or 2, giving 1 to 3 chats. On fetch passes
     * it is the whole queue size.
     */
    public int computeBatchSize(int tickCount) {
        return ((tickCount % praiseInterval != 0) ?
                (int) (Math.random() * 3.0) + 1 : pendingChats.size());
    }

    /**
     * Runs on the poll thread but only subscribes; the reply is handled on an io thread, so
     * fetches can overlap if replies are slow.
     */
    private void loadDetail() {
        try {

            api.getLiveDetails(lastLivechatId, liveId, "0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap(new Func1<LiveDetailObject, Observable<LiveDetailData>>() {
                        @Override
                        public Observable<LiveDetailData> call(LiveDetailObject liveDetailObject) {
                            return Observable.just(liveDetailObject.getD());
                        }
                    })
                    .subscribe(new Observer<LiveDetailData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(LiveDetailData liveDetailData) {
                            onDetailData(liveDetailData);
                        }

                        public void onDetailData(LiveDetailData liveDetail) {
                            detailData = liveDetail;
                            applyDetail();
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Synchronized with stop(), so nothing is queued or animated once stop() has returned.
     */
    private synchronized void applyDetail() {
        if (detailData != null && running) {
            if (detailData.getLivechatList() != null && detailData.getLivechatList().size() > 0) {
                List<LiveChatBean> livechatList = detailData.getLivechatList();
                // The reply lists chats newest first. For [c3, c2, c1] this keeps c3 as the
                // cursor, and the reverse queues c1, c2, c3, so c3 is displayed on top.
                lastLivechatId = livechatList.get(0).getLivechatid();
                // This reverses the reply's own list in place.
                Collections.reverse(livechatList);
                pendingChats.addAll(livechatList);
            }
            // The praise count must be a decimal integer string. Otherwise parseInt throws and the
            // hearts and messages below are not reached, though the chats are already queued.
            int diff = Integer.parseInt(detailData.getVideoPraise());
            if (listener != null) {
                // The listener turns the server count into the number of hearts to animate; it is
                // called here on an io thread.
                int emit = listener.getHeartCount(false, diff);
                if (emit > 0) {
                    emitHearts(emit);
                }
            }
            if (detailData.getUserList() != null) {
                // live user list arrived
                Message msg = handler.obtainMessage();
                msg.what = 19;
                handler.sendMessage(msg);
            }

            // live detail applied
            Message msg = handler.obtainMessage();
            msg.what = 24;
            handler.sendMessage(msg);
        }
    }

    /**
     * The loop exits after its current pass, up to about a second later; chat messages already
     * posted to the handler are still inserted.
     */
    public synchronized void stop() {
        running = false;
    }

    /**
     * Drops fetched chats that are not yet shown; the visible list is unchanged.
     */
    public void clearPending() {
        pendingChats.clear();
    }


    /**
     * getHeartCount gets isSelf true and diff 0 on the user's own praise. After each fetch it gets
     * false and the server count, and its return value is the number of hearts to animate.
     */
    public interface ChatCallback {
        int getHeartCount(boolean isSelf, int diff);

        void onChatAdded(LiveChatBean chatBean);

        void onSendFailed(String replyUid, String content);
    }

    /**
     * Reports each send result as a chat_full action with yes or no, tagged with the live id.
     */
    private void reportChatStat(boolean success) {
        ActionRecord actionRecord = new ActionRecord();
        actionRecord.setType("chat_full");
        actionRecord.setActionId(success ? "yes" : "no");

        actionRecord.setId("live_" + liveId);
        CommonInfo info = new CommonInfo();
        info.setApp(ApiAddresses.appName);

        info.fromRecord(GlobalConfig.getContext(), actionRecord);
        StatsReporter.report(GlobalConfig.getContext(), info);
    }
}
