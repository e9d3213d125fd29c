/*
 * Declares two Retrofit endpoints that return RxJava Observables, so nothing is sent until a
 * caller subscribes. Every value, including the session id under "sid", travels as a URL query
 * parameter rather than in a request body. Retrofit leaves out any @Query argument passed as null,
 * so editUser can send only the fields a caller fills in. The user id goes out as "id" for reading
 * a profile but as "uid" for editing one.
 */
package com.tortemex.hystyle.login.api;

import com.tortemex.hystyle.login.model.UserEditObject;
import com.tortemex.hystyle.own.model.own.OwnResultObject;

import rx.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Relative paths such as "GetUserData" resolve against the base URL of whichever Retrofit instance
 * creates this interface; editUser's path also fixes the platform query value that is sent with
 * every edit.
 */
public interface UserApi {

    /**
     * 获取用户信息
     */
    @POST("GetUserData")
    Observable<OwnResultObject> getUserData(@Query("sid") String sessionId,
                                     @Query("id") String userId);

    /**
     * 修改用户信息
     */
    @POST("UserEdit?platform=2")
    Observable<UserEditObject> editUser(@Query("sid") String sessionId,
                                 @Query("uid") String userId,
                                 @Query("nick") String nick,
                                 @Query("default_nick") String default_nick,
                                 @Query("head") String head,
                                 @Query("constelltion") String constelltion,
                                 @Query("phone") String phone,
                                 @Query("sex") String sex,
                                 @Query("country") String country,
                                 @Query("province") String province,
                                 @Query("city") String city,
                                 @Query("street") String street,
                                 @Query("edit") String edit,
                                 @Query("deviceid") String deviceId,
                                 @Query("soft_ver") String softVerion);
}
