package com.tortemex.hystyle.publish.api;

import com.tortemex.hystyle.publish.model.CustomTag;
import com.tortemex.hystyle.publish.model.HotTag;
import com.tortemex.hystyle.publish.model.PublishResult.PublishResultObject;
import com.tortemex.hystyle.publish.model.defaultHint.DefaultHintObject;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 发布: posts, their default hint and tags.
 */
public interface PublishApi {

    /**
     * 发布话题
     *
     * @param pictures    图片JSON数组 (url, rid, w, h)
     * @param tags        标签名, 逗号分隔
     * @param contenttype 1 图文, 10 手账
     */
    @FormUrlEncoded
    @POST("TopicAdd")
    Observable<PublishResultObject> submitTopic(@Field("uid") String uid,
                                                @Field("title") String title,
                                                @Field("content") String content,
                                                @Field("pictures") String pictures,
                                                @Field("tag") String tags,
                                                @Field("contenttype") String contenttype);

    /**
     * 发布框的默认提示
     */
    @POST("GetDefaultHint")
    Observable<DefaultHintObject> getDefaultHints(@Query("type") int type, @Query("device_id") String deviceId);

    /**
     * 热门标签
     */
    @POST("GetHotTags")
    Observable<HotTag> getHotTags(@Query("p") int p, @Query("token") String token);

    /**
     * 添加自定义标签
     */
    @FormUrlEncoded
    @POST("TagAdd")
    Observable<CustomTag> addTag(@Field("sid") String sid, @Field("name") String name,
                                 @Field("nick") String nick, @Field("token") String token);
}
