/*
 * Retrofit interface that posts to NewFollow with fid and f as query parameters and emits the
 * parsed FollowResultObject through an RxJava Observable.
 */
package com.tortemex.hystyle.home.view.onekeyfollow;

import com.tortemex.hystyle.home.view.onekeyfollow.model.FollowResultObject;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 批量关注: fid 为用户id的JSON数组文本
 */
public interface FollowService {

    @POST("NewFollow")
    Observable<FollowResultObject> follow(@Query("fid") String fid, @Query("f") int f);
}
