package com.tortemex.hystyle.home.api;

import com.tortemex.hystyle.core.model.BaseResult;
import com.tortemex.hystyle.home.model.style.StyleItemRes;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 精选/广场列表与点赞 (HomeFragment 的 Style/SquareFragment 使用)
 */
public interface SquareService {

    @POST("GetTopicList")
    Observable<StyleItemRes> getSquareList(@Query("o") String o, @Query("p") String p,
                                           @Query("sid") String sid, @Query("soft_ver") String version);

    @POST("topicPraise")
    Observable<BaseResult> praise(@Query("sid") String sid, @Query("tid") String tids,
                                  @Query("p") String praise, @Query("soft_ver") String version);
}
