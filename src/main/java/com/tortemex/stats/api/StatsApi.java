/*
 * Declares the single statistics call, a GET on app.js under the Retrofit base URL, with each
 * argument sent as a short-named query parameter such as ver, ch or hardid.
 */
package com.tortemex.stats.api;

import com.tortemex.stats.model.EmptyResponseObject;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StatsApi {
	@GET("app.js")
	Observable<EmptyResponseObject> queryStats(@Query("app") String app,
			@Query("os") String os,
			@Query("ver") String ver,
			@Query("ch") String ch,
			@Query("uid") String uid,
			@Query("hardid") String hardid,
			@Query("ua") String ua,
			@Query("net") String net,
			@Query("session") String session);
}
