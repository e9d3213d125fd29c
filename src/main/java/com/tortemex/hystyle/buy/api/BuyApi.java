package com.tortemex.hystyle.buy.api;

import com.tortemex.hystyle.buy.model.BuyObject;
import com.tortemex.hystyle.search.model.searchtag.SearchTagResultObject;

import reactive.ApiCall;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BuyApi {

    @POST("GetTopicList")
    ApiCall<BuyObject> getTopicList(@Query("o") String order, @Query("p") String page, @Query("recommend")String recommend);

    @POST("Search?type=2")
    ApiCall<SearchTagResultObject> search(@Query("p") int p, @Query("content") String content, @Query("recommend") int recommend);
}
