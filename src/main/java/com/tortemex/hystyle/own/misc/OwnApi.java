/*
 * Declares the profile-area HTTP endpoints as a Retrofit interface. Each method maps to a POST at
 * a relative path and returns an RxJava 1 Observable, which Retrofit's RxJava adapter turns into
 * the request and deserialises into the named model class. Every argument travels as a URL query
 * parameter rather than a request body. Retrofit omits any @Query whose value is null, so a null
 * String argument drops its key while int arguments are always sent. Some paths and response
 * models are shared between methods.
 */
package com.tortemex.hystyle.own.misc;

import com.tortemex.hystyle.own.model.LoginOutObject;
import com.tortemex.hystyle.own.model.OwnDeleteObject;
import com.tortemex.hystyle.own.model.chat.ChatObject;
import com.tortemex.hystyle.own.model.chatadd.ChatAddResult;
import com.tortemex.hystyle.own.model.chatlist.ChatListObject;
import com.tortemex.hystyle.own.model.deletechatlist.DeleteChatListResult;
import com.tortemex.hystyle.own.model.feedback.FeedBackObject;
import com.tortemex.hystyle.own.model.inforeport.InfoReportObject;
import com.tortemex.hystyle.own.model.mycomment.CommentDeleteObject;
import com.tortemex.hystyle.own.model.mycomment.MyCommentObject;
import com.tortemex.hystyle.own.model.myfavor.MyFavorObject;
import com.tortemex.hystyle.own.model.myfollow.MyFollowObject;
import com.tortemex.hystyle.own.model.myfollowed.MyFollowedObject;
import com.tortemex.hystyle.own.model.mymessage.MyNotificationsObject;
import com.tortemex.hystyle.own.model.mymessage.NotificationsReadObject;
import com.tortemex.hystyle.own.model.mywords.MyWordsObject;
import com.tortemex.hystyle.own.model.newmessage.NewMessageObject;
import com.tortemex.hystyle.own.model.own.MyPointsData;
import com.tortemex.hystyle.own.model.own.OwnResultObject;
import com.tortemex.hystyle.own.model.own.PointsDetailData;
import com.tortemex.hystyle.own.model.reportwords.ReportWordsObject;
import com.tortemex.hystyle.own.model.sign.SignObject;
import com.tortemex.hystyle.own.model.subscribe.FollowObject;
import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseObject;
import com.tortemex.hystyle.search.model.searchtopic.SearchTopicObject;

import rx.Observable;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Implementations come from Retrofit.create, and these relative paths resolve against that
 * Retrofit instance's base URL. No request is sent until the returned Observable is subscribed.
 */
public interface OwnApi {


    @POST("hasNewMessage")
    Observable<NewMessageObject> hasNewMessage();

    @POST("GetUserData")
    Observable<OwnResultObject> getUserData(@Query("id") String userId);

    /**
     * p is an int, so it is always present in the query, unlike the String tid, which is dropped
     * when null.
     */
    @POST("topicPraise")
    Observable<TopicPraiseObject> praiseTopic(@Query("tid") String tid,@Query("p") int p);

    /**
     * Returns the same MyNotificationsObject model as getSysMessageList, which sends only an id,
     * so both lists are parsed the same way.
     */
    @POST("MessageNewList")
    Observable<MyNotificationsObject> getMessageList(@Query("mid") String mid,@Query("type") int type, @Query("subtype") int subtype);

    @POST("ReportWordsAdd")
    Observable<ReportWordsObject> reportWords(@Query("reason") String reason, @Query("reasonid") int reasonid,
                                           @Query("wordsid") String wordsid, @Query("reported_userid") String reportedUserId);

    @POST("GetUserTopicList")
    Observable<SearchTopicObject> getUserTopicList(@Query("uid") String uid, @Query("tid") String tid);

    /**
     * getUserFansList and getUserFollowList send the same three keys, uid, type and fuid, to
     * different paths, with type passed as a String rather than an int.
     */
    @POST("GetUserFansList")
    Observable<MyFollowedObject> getUserFansList(@Query("uid") String uid, @Query("type") String type, @Query("fuid") String fuid);

    /**
     * Every PrivateChat call here sends both sid and uid. The list and add calls name the other
     * user touid, while the two delete calls name it otheruid.
     */
    @POST("PrivateChatList")
    Observable<ChatObject> getPrivateChatList(@Query("sid") String sid,@Query("uid") String uid,
                                           @Query("touid") String touid,@Query("id") String id);

    @POST("Feedback")
    Observable<FeedBackObject> submitFeedback(@Query("phone") String phone, @Query("content") String content,
                                           @Query("deviceid") String deviceid, @Query("deviceinfo") String deviceinfo,
                                           @Query("platform") String platform, @Query("appversion") String appversion);

    /**
     * All thirteen String parameters are bound by position. Swapping two arguments at a call site
     * still compiles and sends the values under the wrong keys, and each value is dropped from the
     * query when null.
     */
    @POST("UserEdit")
    Observable<InfoReportObject> editUser(
            @Query("uid") String uid,@Query("nick") String nick,
            @Query("head") String head, @Query("constelltion") String constelltion,
            @Query("phone") String phone, @Query("sex") String sex,
            @Query("country") String country, @Query("province") String province,
            @Query("city") String city, @Query("street") String street,
            @Query(" intro") String intro, @Query("edit") String edit,
            @Query("deviceid") String deviceid
    );

    @POST("GetUserCommentList")
    Observable<MyCommentObject> getUserCommentList(@Query("cid") String cid);

    /**
     * This method and deleteMessageWithSubtype both post to messageDelete. This variant sends no
     * subtype key at all, which differs from passing a zero subtype to the other method.
     */
    @POST("messageDelete")
    Observable<OwnDeleteObject> deleteMessage(@Query("mid") String mid, @Query("type") int type);


    // 增加子类型
    @POST("messageDelete")
    Observable<OwnDeleteObject> deleteMessageWithSubtype(@Query("mid") String mid, @Query("type") int type,
                                                      @Query("subtype") int subtype);

    @POST("GetUserFavoreList")
    Observable<MyFavorObject> getUserFavorList(@Query("tid") String tid, @Query("type") String type);

    @POST("GetUserFollowList")
    Observable<MyFollowObject> getUserFollowList(@Query("uid") String uid,
                                              @Query("type") String type, @Query("fuid") String fuid);

    @POST("PrivateChatAdd")
    Observable<ChatAddResult> addPrivateChat(@Query("sid") String sid,@Query("uid") String uid,
                                          @Query("touid") String touid,@Query("content") String content);

    /**
     * Shares DeleteChatListResult with deletePrivateChatUser, but this call also sends isfrom and
     * upid.
     */
    @POST("PrivateChatDelete")
    Observable<DeleteChatListResult> deletePrivateChat(@Query("sid") String sid,@Query("uid") String uid,
                                                    @Query("otheruid") String otheruid, @Query("isfrom") String isfrom,
                                                    @Query("upid") String upid, @Query("id") String id);

    @POST("getMyWords")
    Observable<MyWordsObject> getMyWords(@Query("wid") String wid);

    @POST("commentDelete")
    Observable<CommentDeleteObject> deleteComment(@Query("cid") String cid, @Query("tid") String tid);

    @POST("PrivateChatUserList")
    Observable<ChatListObject> getPrivateChatUserList(@Query("sid") String sid,@Query("uid") String uid,
                                                   @Query("id") String id);

    @POST("PrivateChatUserListDelete")
    Observable<DeleteChatListResult> deletePrivateChatUser(@Query("sid") String sid,@Query("uid") String uid,
                                                        @Query("otheruid") String otheruid, @Query("id") String id);

    @POST("SysMessageNewList")
    Observable<MyNotificationsObject> getSysMessageList(@Query("id") String id);

    @POST("follow")
    Observable<FollowObject> follow(@Query("fid") String fid,@Query("f") String f);

    /**
     * size is sent as a String and is omitted when null, like clogid.
     */
    @POST("getHistory")
    Observable<PointsDetailData> getHistory(@Query("uid") String uid, @Query("clogid") String clogid,
                                         @Query("size") String size);

    @POST("sign")
    Observable<SignObject> sign(@Query("uid") String uid);

    /**
     * deleteTopic, favorTopic and deleteMessage all deserialise into OwnDeleteObject, while
     * deleteComment and deleteWords share CommentDeleteObject.
     */
    @POST("TopicDel")
    Observable<OwnDeleteObject> deleteTopic(@Query("uid") String uid, @Query("id") String id);
    /**
     * 标记消息为已读
     */
    @POST("messageRead") Observable<NotificationsReadObject> markMessageRead(@Query("mid") String mid);

    /**
     * Here and in follow, f is a String rather than a boolean or int, so its exact text is what
     * reaches the server.
     */
    @POST("topicFavor") Observable<OwnDeleteObject> favorTopic(@Query("tid") String tid,@Query("f") String f);

    @POST("deleteWords") Observable<CommentDeleteObject> deleteWords(@Query("wid") String wid);

    @POST("LoginOut")
    Observable<LoginOutObject> logout(@Query("uid") String uid,@Query("deviceid") String deviceid);

    @POST("getCredit")
    Observable<MyPointsData> getCredit(@Query("uid") String uid);
}
