package com.tortemex.hystyle.search.api;

import com.tortemex.hystyle.detail.model.topicpraise.TopicPraiseObject;
import com.tortemex.hystyle.search.model.SearchHotTagData;
import com.tortemex.hystyle.search.model.searchtag.SearchTagResultObject;
import com.tortemex.hystyle.search.model.searchtopic.SearchTopicObject;
import com.tortemex.hystyle.search.model.searchuser.SearchUserObject;

import rx.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 搜索
 */
public interface SearchService {
    /**
     * 根据关键词搜索话题
     *
     * @param p       参数p
     * @param type    类型String
     * @param content 关键词String
     * @return 请求结果 {@link SearchTopicObject}
     */
    @POST("Search")
    public Observable<SearchTopicObject> searchTopics(@Query("p") int p, @Query("type") String type, @Query("content") String content);

    /**
     * 话题点赞
     *
     * @param tid 话题的ID
     * @param p   参数p
     * @return 请求结果 {@link TopicPraiseObject}
     */
    @POST("topicPraise")
    public Observable<TopicPraiseObject> praiseTopic(@Query("tid") String tid, @Query("p") String p);

    /**
     * 根据关键词搜索用户
     *
     * @param p       参数p
     * @param type    类型String
     * @param content 关键词String
     * @return 请求结果 {@link SearchUserObject}
     */
    @POST("Search")
    public Observable<SearchUserObject> searchUsers(@Query("p") int p, @Query("type") String type, @Query("content") String content);

    /**
     * 根据关键词搜索标签
     *
     * @param p       参数p
     * @param type    类型String
     * @param content 关键词String
     * @return 请求结果 {@link SearchTagResultObject}
     */
    @POST("Search")
    public Observable<SearchTagResultObject> searchTags(@Query("p") int p, @Query("type") String type, @Query("content") String content);

    /**
     * 搜索页的热词和热门标签
     *
     * @param p        参数p
     * @param type     类型String
     * @param deviceId 设备ID
     * @return 请求结果 {@link SearchHotTagData}
     */
    @POST("GetHotTags")
    public Observable<SearchHotTagData> getHotTags(@Query("p") String p, @Query("type") String type, @Query("device_id") String deviceId);
}
