/*
 * Polls the live video and chat streams on its own thread. A loop wakes about once a second and,
 * every refreshInterval passes, requests both with the same fixed paging values. Any non-null
 * content list is handed to the ContentCallback. Polling starts in the constructor and runs until
 * stop(); responses and callbacks arrive on io threads, and failed requests produce no callback.
 */
package com.tortemex.hystyle.livedetail.presenter;

import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.livedetail.api.LiveDetailApi;
import com.tortemex.hystyle.livedetail.model.livedetailchat.ContentChat;
import com.tortemex.hystyle.livedetail.model.livedetailchat.LiveChatData;
import com.tortemex.hystyle.livedetail.model.livedetailchat.LiveChatObject;
import com.tortemex.hystyle.livedetail.model.livedetailvideo.Content;
import com.tortemex.hystyle.livedetail.model.livedetailvideo.Header;
import com.tortemex.hystyle.livedetail.model.livedetailvideo.LiveVideoData;
import com.tortemex.hystyle.livedetail.model.livedetailvideo.LiveVideoObject;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class LiveDetailPoller implements Runnable {

    private LiveDetailApi api;
    private ContentCallback callback;
    /**
     * Sent as the num argument of both requests; it stays empty because nothing here assigns it.
     */
    private String drc = "";

    private boolean running = true;

    /**
     * Passes between fetches. With the default 10, requests go out on passes 10, 20, 30 and so on,
     * so the first fetch comes about ten seconds after start. Zero would make the modulo in tick
     * throw.
     */
    private int refreshInterval = 10;

    /**
     * Counts loop passes of about one second each, from 1 on the first pass.
     */
    private int elapsedMinutes = 0;

    private String liveId;

    /**
     * Starts polling at once; setRefreshInterval called afterwards takes effect from the next
     * pass.
     */
    public LiveDetailPoller(LiveDetailApi adapter, ContentCallback iCallback, String liveID) {
        api = adapter;
        callback = iCallback;
        liveId = liveID;
        start();
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    private void start() {
        running = true;
        new Thread(this).start();
    }

    @Override
    public void run() {
        while (running) {
            // wait for a while..
            try {
                // An interrupt only ends this sleep early; the loop keeps running until stop().
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            tick();
        }
    }

    private void tick() {
        // The pre-increment means pass n fetches when n is a multiple of refreshInterval. Video
        // and chat requests are sent independently and may return in either order.
        if (++elapsedMinutes % refreshInterval == 0) {
            requestVideoContent(drc, liveId);
            requestChatData(drc, liveId);
        }
        Logger.debug("see", "----------->==onDetailLiveDataReciced==curLongMinut=" + elapsedMinutes);
    }

    private void requestVideoContent(String drc, String liveid) {
        // Positional arguments: action get, drc 0, cid 0, type live, num from the drc field, page
        // 1.
        api.getLiveVideo("get", "0", "0", "live", drc, "1", liveid).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<LiveVideoObject, Observable<LiveVideoData>>() {
                    @Override
                    public Observable<LiveVideoData> call(LiveVideoObject liveVideoObject) {
                        return Observable.just(liveVideoObject.getD());
                    }
                }).subscribe(new Observer<LiveVideoData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(LiveVideoData liveVideoData) {
                onVideoData(liveVideoData);
            }

            public void onVideoData(LiveVideoData liveVideoData) {
                if (liveVideoData != null) {
                    ArrayList<Content> content = liveVideoData.getContent();
                    if (callback != null && content != null) {
                        callback.onContentLoaded(content, true);
                    }
                }
            }
        });
    }

    private void requestChatData(String drc, String liveid) {
        // Same paging as the video request, with type * instead of live.
        api.getLiveChat("get", "0", "0", "*", drc, "1", liveid).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<LiveChatObject, Observable<LiveChatData>>() {
                    @Override
                    public Observable<LiveChatData> call(LiveChatObject liveChatObject) {
                        return Observable.just(liveChatObject.getD());
                    }
                })
                .subscribe(new Observer<LiveChatData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LiveChatData liveChatData) {
                        onChatData(liveChatData);
                    }

                    // The total defaults to "0" when the header is missing. An empty but non-null
                    // content list is still delivered, with isSend true.
                    public void onChatData(LiveChatData liveChatData) {
                        Logger.debug("see", "----------->==requestDetailChatData==onNext=");
                        String total = "0";
                        if (liveChatData != null) {
                            Header header = liveChatData.getHeader();
                            if (header != null) {
                                total = header.getTotal();
                            }
                            ArrayList<ContentChat> content = liveChatData.getContent();
                            if (content != null && !content.isEmpty()) {
                                Logger.debug("see", "----------->==requestDetailChatData==getContent=" + content.get(0).getContent());
                            }
                            Logger.debug("see", "----------->==requestDetailChatData==iCallback=" + callback);
                            if (callback != null && content != null) {
                                callback.onChatLoaded(content, true, total);
                            }
                        } else {
                            Logger.debug("see", "----------->==requestDetailChatData==liveChatData = null=");
                        }
                    }
                });
    }

    /**
     * Takes effect after the current sleep and tick; requests already sent still deliver their
     * callbacks.
     */
    public synchronized void stop() {
        running = false;
    }
}
