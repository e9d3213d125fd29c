/*
 * Declares the four Retrofit POST endpoints of the live chat screen, each taking its arguments as
 * query parameters and returning an RxJava Observable that LiveChatPresenter subscribes to on an
 * io thread.
 */
package com.smart.smartplayer.player.live.api;

import com.smart.smartplayer.model.LiveDetailObject;
import com.smart.smartplayer.model.LiveMessageObject;
import com.smart.smartplayer.model.LiveThumbObject;

import rx.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public abstract interface LiveApi
{
    @POST("VideoLivePraise")
    public abstract Observable<LiveThumbObject> praise(@Query("liveid") String liveId);
    
    /**
     * The o parameter carries the presenter's lastChatId cursor, and drc is always passed as "0".
     */
    @POST("VideoLiveDetails")
    public abstract Observable<LiveDetailObject> getLiveDetail(@Query("o") String lastChatId, @Query("liveid") String liveId, @Query("drc") String direction);
    
    /**
     * to_id receives the id of the chat being replied to.
     */
    @POST("AddVideoLiveChat")
    public abstract Observable<LiveMessageObject> sendChat(@Query("sid") String sid, @Query("uid") String uid, @Query("liveid") String liveId, @Query("host_name") String hostName, @Query("host_avatar") String hostAvatar, @Query("content") String content, @Query("to_id") String toId, @Query("reply_name") String replyName, @Query("reply_uid") String replyUid);
    
    /**
     * The response type is Object because the presenter discards the result.
     */
    @POST("AddLookLiveUser")
    public abstract Observable<Object> addLookUser(@Query("sid") String sid, @Query("liveid") String liveId);
}
