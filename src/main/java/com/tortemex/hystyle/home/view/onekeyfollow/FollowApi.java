/*
 * Retrofit service returning RxJava observables. One POST fetches the default users to follow; the
 * other posts a follow request with fid and f sent as query parameters.
 */
package com.tortemex.hystyle.home.view.onekeyfollow;

import com.tortemex.hystyle.home.view.onekeyfollow.model.FollowResultObject;
import com.tortemex.hystyle.home.view.onekeyfollow.model.StarUserObject;

import rx.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FollowApi {

    @POST("GetDefaultFollowUser")
    Observable<StarUserObject> getDefaultFollowUsers();

    @POST("NewFollow")
    Observable<FollowResultObject> followUsers(@Query("fid") String fid, @Query("f") int f);
}
