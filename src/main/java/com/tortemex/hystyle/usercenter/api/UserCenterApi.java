/*
 * Retrofit interface for the user-center endpoints. Each method is a POST to a relative path with
 * platform=2 fixed in the query string, sends its arguments as further query parameters, and
 * returns an RxJava Observable of the parsed response object. Callers obtain it through
 * ApiClient.createService and pick their own schedulers, as the comment screen's addWords call
 * does.
 */
package com.tortemex.hystyle.usercenter.api;

import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseObject;
import com.tortemex.hystyle.usercenter.model.fans.FansObject;
import com.tortemex.hystyle.usercenter.model.follow.FollowedObject;
import com.tortemex.hystyle.usercenter.model.info.UserInfoObject;
import com.tortemex.hystyle.usercenter.model.list.UserTopicObject;
import com.tortemex.hystyle.usercenter.model.subscribe.SubscribeObject;
import com.tortemex.hystyle.usercenter.model.words.WordsObject;

import rx.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserCenterApi {

	/**
	 * 获取用户数据
	 */
	@POST("GetUserData?platform=2")
	Observable<UserInfoObject> getUserData(@Query("id") String uid,
										@Query("sid") String sid,
										@Query("soft_ver") String soft_ver);

	/**
	 * 获取用户的粉丝列表
	 */
	@POST("GetUserFansList?platform=2")
	Observable<FansObject> getUserFansList(@Query("type") int type, @Query("sid") String sid,
			@Query("uid") String uid, @Query("fuid") String fuid, @Query("soft_ver") String soft_ver);

	/**
	 * 获取用户的话题列表
	 */
	@POST("GetUserTopicList?platform=2")
	Observable<UserTopicObject> getUserTopicList(@Query("uid") String uid, @Query("sid") String sid,
			@Query("tid") String tid, @Query("soft_ver") String soft_ver);

	@POST("GetUserFollowList?platform=2")
	Observable<FollowedObject> getUserFollowList(@Query("type") int type, @Query("sid") String sid,
			@Query("uid") String uid, @Query("fuid") String fuid, @Query("soft_ver") String soft_ver);
	
	/**
	 * The uid argument is sent under the query name fid.
	 */
	@POST("follow?platform=2")
	Observable<SubscribeObject> followUser(@Query("sid") String sid,
			@Query("fid") String uid, @Query("f") String f, @Query("soft_ver") String soft_ver);

	/**
	 * The message text goes in the c query parameter, so it travels in the URL rather than in a
	 * request body.
	 */
	@POST("addWords?platform=2")
	Observable<WordsObject> addWords(@Query("sid") String sid, @Query("c") String content, @Query("touid") String uid,
						  @Query("soft_ver") String soft_ver);
	
	/**
	 * The praise value is passed as a string under the name p, with the topic id under tid.
	 */
	@POST("topicPraise?platform=2")
	Observable<TopicPraiseObject> praiseTopic(@Query("sid") String sid,
			@Query("tid") String tid, @Query("p") String ifPraise, @Query("soft_ver") String soft_ver);

}
