/*
 * Declares the detail screen's HTTP calls as a Retrofit interface, each returning an RxJava
 * Observable that emits the parsed response object. Every argument travels as a URL query
 * parameter rather than in a request body, through @Query, or through @QueryMap for the vote
 * answers. All calls use POST except comment deletion, which uses GET. The vote path already
 * carries a fixed action=post query, and voteid and the map entries are appended after it. Some
 * response types are shared: vote and topic deletion both yield DeleteTopicObject, and the goods
 * list and share both yield GoodObject.
 */
package com.tortemex.hystyle.detail.api;

import com.tortemex.hystyle.detail.model.commentadd.CommentAddObject;
import com.tortemex.hystyle.detail.model.commentlist.CommentObject;
import com.tortemex.hystyle.detail.model.commentpraise.CommentPraiseObject;
import com.tortemex.hystyle.detail.model.commentreply.CommentReplyObject;
import com.tortemex.hystyle.detail.model.content.DetailObject;
import com.tortemex.hystyle.detail.model.goodslist.GoodObject;
import com.tortemex.hystyle.detail.model.reportcomment.ReportCommentObject;
import com.tortemex.hystyle.detail.model.reporttopic.ReportTopicObject;
import com.tortemex.hystyle.detail.model.topicfavor.TopicFavorObject;
import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseObject;
import com.tortemex.hystyle.misc.model.DeleteTopicObject;
import com.tortemex.hystyle.own.model.mycomment.CommentDeleteObject;
import com.tortemex.hystyle.usercenter.model.subscribe.SubscribeObject;

import rx.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation from these annotations, and relative paths such as
 * GetTopicData are resolved against the base URL of the Retrofit instance that creates the
 * service. Retrofit leaves a query argument passed as null out of the URL, so optional ids such as
 * recid, reuid or repid in addComment can be skipped that way. Paging and sorting are driven by
 * the caller: fetchComments and fetchCommentReplies send the max_id argument as cid together with
 * a sort key, and fetchCommentReplies also sends the parent comment id as pid.
 */
public interface DetailService {

    // 话题详情
    @POST("GetTopicData")
    Observable<DetailObject> fetchTopicDetail(@Query("id") String topicId);

    // 商品列表
    @POST("getsuccessgoodslist")
    Observable<GoodObject> fetchGoodsList(@Query("tid") String tid,
                                   @Query("p") int pageSize);

    // 关注
    @POST("follow")
    Observable<SubscribeObject> followUser(@Query("fid") String fid,
                                    @Query("f") String type);

    // 话题评论列表
    @POST("commentList")
    Observable<CommentObject> fetchComments(@Query("tid") String topic_id,
                                      @Query("cid") String max_id,
                                      @Query("sort") String sort);

    // 评论回复列表
    @POST("CommentReplyList")
    Observable<CommentReplyObject> fetchCommentReplies(@Query("tid") String topic_id,
                                                @Query("cid") String max_id,
                                                @Query("sort") String sort,
                                                @Query("pid") String comment_id);

    // 添加评论
    @POST("commentAdd")
    Observable<CommentAddObject> addComment(@Query("sid") String sid,
                                     @Query("c") String comment,
                                     @Query("tid") String tid,
                                     @Query("recid") String recid,
                                     @Query("reuid") String reuid,
                                     @Query("repid") String repid);

    // 提交投票
    @POST("vote?action=post")
    Observable<DeleteTopicObject> voteTopic(@Query("voteid") String vote_id,
                                     @QueryMap Map<String, String> data);

    // 分享
    @POST("share")
    Observable<GoodObject> shareTopic(@Query("uid") String uid);

    // 话题点赞
    @POST("topicPraise")
    Observable<TopicPraiseObject> praiseTopic(@Query("tid") String topic_id,
                                       @Query("p") String type);

    // 收藏话题
    @POST("topicFavor")
    Observable<TopicFavorObject> favorTopic(@Query("tid") String topic_id,
                                     @Query("f") String type,
                                     @Query("type") String favor_type);

    // 评论点赞
    @POST("commentPraise")
    Observable<CommentPraiseObject> praiseComment(@Query("sid") String sid,
                                           @Query("cid") String comment_id,
                                           @Query("p") String type,
                                           @Query("soft_ver") String version);

    // 删除话题
    @POST("TopicDel")
    Observable<DeleteTopicObject> deleteTopic(@Query("id") String topic_id,
                                       @Query("uid") String uid);

    // 删除评论
    @GET("commentDelete")
    Observable<CommentDeleteObject> deleteComment(@Query("tid") String tid,
                                           @Query("cid") String cid,
                                           @Query("pid") String pid);

    // 举报话题
    @POST("ReportTopicAdd")
    Observable<ReportTopicObject> reportTopic(@Query("reason") String reason,
                                       @Query("reasonid") String reasonid,
                                       @Query("topicid") String topicid,
                                       @Query("reported_userid") String reported_userid);

    // 举报评论
    @POST("ReportCommentAdd")
    Observable<ReportCommentObject> reportComment(@Query("reason") String reason,
                                           @Query("reasonid") String reasonid,
                                           @Query("commentid") String commentid,
                                           @Query("reported_userid") String reported_userid);

}
