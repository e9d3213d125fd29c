/*
 * Declares the Retrofit endpoints of the find section: each method posts to a path relative to the
 * client's base URL, sends its arguments as query parameters and returns an RxJava Observable that
 * delivers the parsed response when subscribed.
 */
package com.tortemex.hystyle.find.api;

import com.tortemex.hystyle.find.model.HotRecommendData;
import com.tortemex.hystyle.find.model.channelitem.ChannelItemObject;
import com.tortemex.hystyle.find.model.channeltag.ChannelTagObject;
import com.tortemex.hystyle.find.model.findhome.FindHomeObject;
import com.tortemex.hystyle.find.model.starpersonal.StarPersonalObject;

import rx.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FindApi {
    @POST("findhome")
    Observable<FindHomeObject> getFindHome();

    @POST("GetHotRecommendData")
    Observable<HotRecommendData> getHotRecommend(@Query("type") String type);

    @POST("search")
    Observable<StarPersonalObject> search(@Query("content") String keywords, @Query("type") String type,
                                  @Query("p") int currentPage, @Query("recommend") String recommend);

    @POST("GetChannelTagList")
    Observable<ChannelTagObject> getChannelTags(@Query("id") String id, @Query("myindex") String myIndex,
                                             @Query("openway") String openway, @Query("p") int page);


    /**
     * Posts to the same path with the same query parameters as getChannelTags, but parses the
     * response as channel items; ItemActivity pages through it with p.
     */
    @POST("GetChannelTagList")
    Observable<ChannelItemObject> getChannelItems(@Query("id") String id, @Query("myindex") String myIndex,
                                             @Query("openway") String openway, @Query("p") int page);

}
