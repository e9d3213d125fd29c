/*
 * Declares the Retrofit endpoints for loading topic lists and praising a topic. Each method is a
 * POST whose arguments go as URL query parameters, and each returns an RxJava Observable of the
 * parsed response object.
 */
package com.tortemex.hystyle.home.api;

import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseObject;
import com.tortemex.hystyle.home.model.home.HomeObject;

import rx.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeApi {


    /**
     * 获取首页topic列表
     */
    @POST("GetHomeTopicList")
    Observable<HomeObject> fetchHomeTopicList(
            @Query("o") String o,
            @Query("p") String p
    );
    /**
     * 获取topic列表
     */
    @POST("GetTopicList")
    Observable<HomeObject> fetchTopicList(
            @Query("o") String o,
            @Query("p") String p,
            @Query("recommend") String recommend
    );

    /**
     * Takes the same o and p parameters as fetchHomeTopicList and returns the same HomeObject
     * type.
     */
    @POST("GetMyFollowTopicList")
    Observable<HomeObject> fetchMyFollowTopicList(
            @Query("o") String o,
            @Query("p") String p
    );

    /**
     * 话题点赞
     */
    @POST("topicPraise")
    Observable<TopicPraiseObject> fetchTopicPraise(
            @Query("tid") String tid,
            @Query("p") String p
    );
}
