/*
 * Retrofit declarations for the topic-list and tag-search calls. Each is a POST whose arguments
 * are sent as query parameters, and its parsed response arrives as an RxJava Observable.
 */
package com.tortemex.hystyle.buy.api;

import com.tortemex.hystyle.buy.model.BuyObject;
import com.tortemex.hystyle.search.model.searchtag.SearchTagResultObject;

import rx.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BuyApi {

    @POST("GetTopicList")
    Observable<BuyObject> getTopicList(@Query("o") String order, @Query("p") String page, @Query("recommend")String recommend);

    /**
     * The fixed type=2 stays in the path, and p, content and recommend are appended after it as
     * further query parameters.
     */
    @POST("Search?type=2")
    Observable<SearchTagResultObject> search(@Query("p") int p, @Query("content") String content, @Query("recommend") int recommend);
}
