/*
 * Declares the Retrofit endpoints the live-detail screens call: praising a live or a chat, loading
 * live details, video and chat streams, posting chat messages, and loading or favoring a topic.
 * Every parameter is sent as a URL query parameter on a POST. Each call returns an RxJava
 * Observable, so no request goes out until a caller subscribes. Several methods share the "live"
 * path and differ only in the action and type values the caller passes.
 */
package com.tortemex.hystyle.livedetail.api;

import com.tortemex.hystyle.detail.model.topicfavor.TopicFavorObject;
import com.tortemex.hystyle.livedetail.model.LiveChatPraiseObject;
import com.tortemex.hystyle.livedetail.model.LiveDetailChatAddObject;
import com.tortemex.hystyle.livedetail.model.LiveDetailObject;
import com.tortemex.hystyle.livedetail.model.LiveMessageObject;
import com.tortemex.hystyle.livedetail.model.LiveThumbObject;
import com.tortemex.hystyle.livedetail.model.LiveVideoPraiseObject;
import com.tortemex.hystyle.livedetail.model.livedetail.LiveDetailTopObject;
import com.tortemex.hystyle.livedetail.model.livedetailchat.LiveChatObject;
import com.tortemex.hystyle.livedetail.model.livedetailvideo.LiveVideoObject;

import rx.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Callers in this document subscribe on Schedulers.io() and map each response object to its getD()
 * payload before using it.
 */
public interface LiveDetailApi {

    /**
     * Same path and liveid parameter as getVideoPraise, but the reply is parsed into
     * LiveThumbObject; LiveChatPresenter calls this after drawing a local heart.
     */
    @POST("VideoLivePraise")
    Observable<LiveThumbObject> praiseLive(@Query("liveid") String liveid);

    /**
     * LiveChatPresenter passes the id of the newest chat it has already seen as o (null before the
     * first batch) and "0" as drc. It reads new chats, the praise count and the user list from the
     * reply.
     */
    @POST("VideoLiveDetails")
    Observable<LiveDetailObject> getLiveDetails(@Query("o") String o, @Query("liveid") String liveId, @Query("drc") String drc);

    /**
     * 聊天点赞
     */
    @POST("live")
    Observable<LiveChatPraiseObject> praiseChat(@Query("liveid") String liveId, @Query("type") String type, @Query("livechatid") String livechatid,
                                                @Query("action") String action);

    /**
     * 视频直播流
     */
    @POST("live")
    Observable<LiveVideoObject> getLiveVideo(@Query("action") String action, @Query("drc") String drc, @Query("cid") String cid, @Query("type") String type,
                                             @Query("num") String num, @Query("p") String p, @Query("liveid") String liveId);

    /**
     * 直播聊天
     */
    @POST("live")
    Observable<LiveDetailChatAddObject> addLiveChatAction(@Query("action") String action, @Query("uid") String uid, @Query("liveid") String liveId,
                                                          @Query("host_name") String host_name, @Query("host_avatar") String host_avatar,
                                                          @Query("type") String type, @Query("content") String content, @Query("to_id") String to_id);

    /**
     * 视频聊天消息
     */
    @POST("AddVideoLiveChat")
    Observable<LiveMessageObject> postLiveMessage(@Query("sid") String sid, @Query("uid") String uid, @Query("liveid") String liveid,
                                                  @Query("host_name") String host_name, @Query("host_avatar") String host_avatar,
                                                  @Query("content") String content, @Query("to_id") String to_id,
                                                  @Query("reply_name") String reply_name, @Query("reply_uid") String reply_uid);
    /*
    * 获取话题数据
    * */
    @POST("GetTopicData")
    Observable<LiveDetailTopObject> getTopicData(@Query("id")String id);

    /**
     * 话题点赞
     */
    @POST("topicFavor")
    Observable<TopicFavorObject>   favorTopic(@Query("tid") String tid, @Query("f")String f, @Query("type") String type);

    /**
     * 视频直播评论流
     */
    @POST("live")
    Observable<LiveChatObject> getLiveChat(@Query("action") String action, @Query("drc") String drc, @Query("cid") String cid, @Query("type") String type,
                                           @Query("num") String num, @Query("p") String p, @Query("liveid") String liveId);

    /*
    视频点赞数
     */
    @POST("VideoLivePraise")
    Observable<LiveVideoPraiseObject> getVideoPraise(@Query("liveid") String liveid);
}
