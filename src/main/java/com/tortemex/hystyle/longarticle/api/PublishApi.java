package com.tortemex.hystyle.longarticle.api;

import com.tortemex.hystyle.longarticle.model.LongPublishRD;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 描述：发布长文接口
 */
public interface PublishApi {

    /**
     * 推送json，以及其他参数
     */
    @FormUrlEncoded
    @POST("TopicAsynAdd")
    Observable<LongPublishRD> publish(@Field("uid") String uid,
                               @Field("title") String title,
                               @Field("pictures") String images,
                               @Field("content") String content,
                               @Field("contentJ") String contentJson,
                               @Field("cover_pic") String cover_pic,
                               @Field("tag") String tag,
                               @Field("contenttype") int contenttype,
                               @Field("openway") int openway);
}
