package com.tortemex.hystyle.active.api;

import com.tortemex.hystyle.active.model.CommentObject;
import com.tortemex.hystyle.active.model.DeleteCommentObject;
import com.tortemex.hystyle.active.model.JoinActiveObject;
import com.tortemex.hystyle.active.model.ReportCommentObject;
import com.tortemex.hystyle.active.model.ShareObject;

import rx.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Description:  活动页相关的网络接口
 */
public interface ActiveApi {

    // 评论
    @POST("commentAdd?platform=2")
    Observable<CommentObject> addComment(@Query("sid") String sid,
                                  @Query("c") String comment,
                                  @Query("tid") String topicId,
                                  @Query("recid") String recid,
                                  @Query("reuid") String reUserId,
                                  @Query("soft_ver") String softVer);

    // 删除评论
    @POST("commentDelete?platform=2")
    Observable<DeleteCommentObject> deleteComment(@Query("sid") String sid, @Query("cid") String topicId, @Query("tid") String tid, @Query("soft_ver") String softVer);

    // 举报评论
    @POST("ReportCommentAdd?platform=2")
    Observable<ReportCommentObject> reportComment(@Query("sid") String sid, @Query("reason") String reason, @Query("reasonid") int reasonid,
                                           @Query("commentid") String commentid, @Query("reported_userid") String reported_userid, @Query("soft_ver") String soft_ver);

    // 参与活动
    @POST("ActiveJoinAdd?platform=2")
    Observable<JoinActiveObject> joinActive(@Query("id") String id, @Query("sid") String sid, @Query("uid") String uid, @Query("content") String content, @Query("pictures") String pictures, @Query("soft_ver") String soft_ver);

    // 获得分享参数
    @POST("GetShareData?platform=2")
    Observable<ShareObject> getShareData(@Query("id") String id, @Query("joinid") String joinId, @Query("soft_ver") String soft_ver);
}
