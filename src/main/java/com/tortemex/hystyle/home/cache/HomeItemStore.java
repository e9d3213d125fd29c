/*
 * Caches home-feed entries as HomeItem rows through LitePal, and rebuilds them from the separate
 * BannerItem, StyleItem and SquareItem tables when no cached rows exist. Nested objects such as
 * pictures, cover pictures, tags, comments and videos are not stored as columns. saveHomeItems
 * flattens each of them into a JSON string field with fastjson, and the load methods parse those
 * strings back into lists and objects. Cached rows are grouped by a category and extCategory pair.
 * loadHomeItemsByCategory reads one group and falls back to buildHomeItems when it is empty, while
 * hasHomeItems reports whether either source holds anything for a category.
 */
package com.tortemex.hystyle.home.cache;

import com.alibaba.fastjson.JSON;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.detail.model.content.Videos;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.ExtList;
import com.tortemex.hystyle.home.model.ListComment;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.Tags;
import com.tortemex.hystyle.home.model.banner.BannerItem;
import com.tortemex.hystyle.home.model.home.HomeItem;
import com.tortemex.hystyle.home.model.square.SquareItem;
import com.tortemex.hystyle.home.model.style.StyleItem;
import com.tortemex.hystyle.livedetail.model.livedetail.Extra;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * All members are static and the class has no fields, so the database tables are the only state
 * shared between calls.
 */
public class HomeItemStore {

    /**
     * Maps rows from one source table into HomeItem objects for a single feed. Category "精选" with
     * extCategory "banner" reads BannerItem, and with "精选" reads StyleItem. Category "广场" reads
     * SquareItem and splits its rows by their recommend value. Returns null when the source table
     * is empty or the pair matches none of these cases, so callers must handle null as well as an
     * empty list.
     */
    public static List<HomeItem> buildHomeItems(String category, String extCategory) {
        // Stays null until a branch finds rows; the "广场" branch reuses it as the hot-feed list.
        ArrayList<HomeItem> homeItems = null;

        // Every branch below ends in its own return. A category other than "精选" or "广场" goes
        // straight to the final return null.
        if ("精选".equals(category)) {
            if ("banner".equals(extCategory)) {
                // Each banner row becomes exactly one HomeItem, in the order findAll returns them.
                List<BannerItem> bannerItems = findAll(BannerItem.class);

                // A table with zero rows gives null here rather than an empty list.
                if (bannerItems != null && bannerItems.size() > 0) {
                    homeItems = new ArrayList<>();

                    for (int i = 0; i < bannerItems.size(); i++) {
                        HomeItem homeItem = new HomeItem();
                        BannerItem bannerItem = bannerItems.get(i);
                        // The stored JSON strings are parsed here into typed objects and are also
                        // copied verbatim further down. The HomeItem therefore carries both forms,
                        // and a later saveHomeItems keeps a copied string even when the parsed
                        // list is null.
                        String coverPicsToString = bannerItem.getCoverPicsToString();
                        String pictures = bannerItem.getPicturesToString();
                        String extContent = bannerItem.getExtContentToString();
                        String videoToString = bannerItem.getVideoToString();

                        String tagsToString = bannerItem.getTagsToString();
                        List<Pictures> pictureses = JSON.parseArray(pictures, Pictures.class);
                        List<CoverPic> coverPics = JSON.parseArray(coverPicsToString, CoverPic.class);
                        ExtContent content = JSON.parseObject(extContent, ExtContent.class);
                        List<Videos> videoses = JSON.parseArray(videoToString, Videos.class);

                        List<Tags> tags = JSON.parseArray(tagsToString, Tags.class);

                        // Banner rows expose their id as bid, and it becomes the HomeItem tid that
                        // loadHomeItemsByTid later queries on.
                        homeItem.setTid(bannerItem.getBid());

                        homeItem.setTitle(bannerItem.getTitle());
                        homeItem.setExtTitle(bannerItem.getExtTitle());

                        homeItem.setContent(bannerItem.getContent());
                        homeItem.setTag(bannerItem.getTag());
                        homeItem.setUserId(bannerItem.getUserId());
                        homeItem.setPublishtime(bannerItem.getPublishTime());

                        homeItem.setStatus(bannerItem.getStatus());
                        homeItem.setIsTopic(bannerItem.getIsTopic());
                        homeItem.setContenttype(bannerItem.getContentType());
                        homeItem.setListstyle(bannerItem.getListStyle());
                        homeItem.setOpenway(bannerItem.getOpenWay());

                        homeItem.setRecommend(bannerItem.getRecommend());
                        homeItem.setContentstyle(bannerItem.getContentStyle());
                        homeItem.setSex(bannerItem.getSex());
                        homeItem.setNick(bannerItem.getNick());
                        homeItem.setLevel(bannerItem.getLevel());

                        homeItem.setHead(bannerItem.getHead());
                        homeItem.setProvince(bannerItem.getProvince());
                        homeItem.setCity(bannerItem.getCity());
                        homeItem.setStreet(bannerItem.getStreet());
                        homeItem.setTitle2(bannerItem.getTitle2());

                        homeItem.setIsFollow(bannerItem.getIsFollow());
                        homeItem.setIsFavor(bannerItem.getIsFavor());
                        homeItem.setIsPraise(bannerItem.getIsPraise());
                        homeItem.setIsSelf(bannerItem.getIsSelf());
                        homeItem.setSharePic(bannerItem.getSharePic());

                        homeItem.setFavorCount(bannerItem.getFavorCount());
                        homeItem.setPraiseCount(bannerItem.getPraiseCount());
                        homeItem.setCommentCount(bannerItem.getCommentCount());
                        homeItem.setBrowseCount(bannerItem.getBrowseCount());

                        homeItem.setScore(bannerItem.getScore());

                        homeItem.setLiveCount(bannerItem.getLiveCount());
                        homeItem.setBstatus(bannerItem.getbStatus());
                        homeItem.setEndtime(bannerItem.getEndTime());
                        homeItem.setWatchCount(bannerItem.getWatchCount());

                        // Raw strings are taken from the bannerItem getters again rather than the
                        // locals above; the values are the same strings.
                        homeItem.setPicturesToString(bannerItem.getPicturesToString());
                        homeItem.setCoverPicsToString(bannerItem.getCoverPicsToString());
                        homeItem.setExtContentToString(bannerItem.getExtContentToString());
                        homeItem.setTagsToString(bannerItem.getTagsToString());
                        homeItem.setVideoToString(bannerItem.getVideoToString());

                        homeItem.setPictures((ArrayList<Pictures>) pictureses);
                        homeItem.setCoverPics((ArrayList<CoverPic>) coverPics);
                        homeItem.setExtContent(content);
                        homeItem.setVideoList((ArrayList<Videos>) videoses);
                        homeItem.setTags((ArrayList<Tags>) tags);

                        // Banner items leave extList, listComment, category, extCategory and
                        // uiType untouched. Only the style and square paths assign a uiType.
                        homeItems.add(homeItem);
                    }

                    return homeItems;
                } else {
                    return null;
                }

            } else if ("精选".equals(extCategory)) {
                // StyleItem getters use underscore names such as getExt_title and getUser_id,
                // where the banner and square types use camel case. The field mapping is therefore
                // written out per source even though the target setters are the same.
                List<StyleItem> styleItems = findAll(StyleItem.class);

                if (styleItems != null && styleItems.size() > 0) {
                    homeItems = new ArrayList<>();

                    for (int i = 0; i < styleItems.size(); i++) {
                        HomeItem homeItem = new HomeItem();
                        StyleItem styleItem = styleItems.get(i);
                        String picturesToString = styleItem.getPicturesToString();
                        String coverPicsToString = styleItem.getCoverPicsToString();
                        String extContentToString = styleItem.getExtContentToString();
                        // Style rows also carry extList and listComment JSON, which banner rows
                        // lack, so two extra parses are done here.
                        String extListToString = styleItem.getExtListToString();
                        String listCommentToString = styleItem.getListCommentToString();
                        String videoToString = styleItem.getVideoToString();
                        String tagsToString = styleItem.getTagsToString();
                        List<Pictures> pictureses = JSON.parseArray(picturesToString, Pictures.class);
                        List<CoverPic> coverPics = JSON.parseArray(coverPicsToString, CoverPic.class);
                        ExtContent extContent = JSON.parseObject(extContentToString, ExtContent.class);
                        List<ExtList> extLists = JSON.parseArray(extListToString, ExtList.class);
                        List<ListComment> listComments = JSON.parseArray(listCommentToString, ListComment.class);
                        List<Videos> videoses = JSON.parseArray(videoToString, Videos.class);
                        List<Tags> tags = JSON.parseArray(tagsToString, Tags.class);

                        // Unlike the banner path, the tid is copied from a field already named
                        // tid.
                        homeItem.setTid(styleItem.getTid());

                        homeItem.setTitle(styleItem.getTitle());
                        homeItem.setExtTitle(styleItem.getExt_title());

                        homeItem.setContent(styleItem.getContent());
                        homeItem.setTag(styleItem.getTag());
                        homeItem.setUserId(styleItem.getUser_id());
                        homeItem.setPublishtime(styleItem.getPublishtime());

                        homeItem.setStatus(styleItem.getStatus());
                        homeItem.setIsTopic(styleItem.getIs_topic());
                        homeItem.setContenttype(styleItem.getContenttype());
                        homeItem.setListstyle(styleItem.getListstyle());
                        homeItem.setOpenway(styleItem.getOpenway());

                        homeItem.setRecommend(styleItem.getRecommend());
                        homeItem.setContentstyle(styleItem.getContentstyle());
                        homeItem.setSex(styleItem.getSex());
                        homeItem.setNick(styleItem.getNick());
                        homeItem.setLevel(styleItem.getLevel());

                        homeItem.setHead(styleItem.getHead());
                        homeItem.setProvince(styleItem.getProvince());
                        homeItem.setCity(styleItem.getCity());
                        homeItem.setStreet(styleItem.getStreet());
                        homeItem.setTitle2(styleItem.getTitle2());

                        homeItem.setIsFollow(styleItem.getIs_follow());
                        homeItem.setIsFavor(styleItem.getIs_favor());
                        homeItem.setIsPraise(styleItem.getIs_praise());
                        homeItem.setIsSelf(styleItem.getIs_self());
                        homeItem.setSharePic(styleItem.getShare_pic());

                        homeItem.setFavorCount(styleItem.getFavor_count());
                        homeItem.setPraiseCount(styleItem.getPraise_count());
                        homeItem.setCommentCount(styleItem.getComment_count());
                        homeItem.setBrowseCount(styleItem.getBrowseCount());

                        homeItem.setScore(styleItem.getScore());

                        homeItem.setLiveCount(styleItem.getLive_count());
                        homeItem.setBstatus(styleItem.getBstatus());
                        homeItem.setEndtime(styleItem.getEndtime());
                        homeItem.setWatchCount(styleItem.getWatch_count());

                        // The local strings are copied back unchanged, so the HomeItem keeps the
                        // exact JSON that came from the StyleItem row.
                        homeItem.setPicturesToString(picturesToString);
                        homeItem.setCoverPicsToString(coverPicsToString);
                        homeItem.setExtContentToString(extContentToString);
                        homeItem.setExtListToString(extListToString);
                        homeItem.setListCommentToString(listCommentToString);
                        homeItem.setVideoToString(videoToString);
                        homeItem.setTagsToString(tagsToString);

                        homeItem.setPictures((ArrayList<Pictures>) pictureses);
                        homeItem.setCoverPics((ArrayList<CoverPic>) coverPics);
                        homeItem.setExtContent(extContent);
                        homeItem.setExtList((ArrayList<ExtList>) extLists);
                        homeItem.setListComment((ArrayList<ListComment>) listComments);
                        homeItem.setVideoList((ArrayList<Videos>) videoses);
                        homeItem.setTags((ArrayList<Tags>) tags);

                        // uiType is chosen from the list style code: "1" gives topic, "3" gives
                        // video, "2" and "4" both give ad, and "5" gives recommend. Any other
                        // value matches no case and leaves uiType as HomeItem starts with it. For
                        // example, list style "4" gives TYPE_AD_UI, the same as "2".
                        switch (styleItem.getListstyle()) {
                            case "1":
                                homeItem.setUiType(HomeItem.TYPE_STYLE_TOPIC_UI);
                                break;
                            case "3":
                                homeItem.setUiType(HomeItem.TYPE_VIDEO_UI);
                                break;
                            case "2":
                            case "4":
                                homeItem.setUiType(HomeItem.TYPE_AD_UI);
                                break;
                            case "5":
                                homeItem.setUiType(HomeItem.TYPE_RECOMMEND_UI);
                                break;
                        }

                        // The item is added whatever the switch decided, so rows with an unmapped
                        // list style still appear in the result.
                        homeItems.add(homeItem);
                    }

                    return homeItems;
                } else {
                    return null;
                }

            }

        } else if ("广场".equals(category)) {

            // Two result lists are filled in one pass over the square rows. homeItems collects the
            // hot feed and guangChangHomeItems the square feed, and only the one named by
            // extCategory is returned.
            homeItems = new ArrayList<>();

            ArrayList<HomeItem> guangChangHomeItems = new ArrayList<>();

            // No square rows gives null for both feeds. If rows exist but none qualifies, the
            // selected list comes back empty instead of null.
            List<SquareItem> squareItems = findAll(SquareItem.class);

            if (squareItems != null && squareItems.size() > 0) {

                for (int i = 0; i < squareItems.size(); i++) {
                    SquareItem squareItem = squareItems.get(i);
                    String picturesToString = squareItem.getPicturesToString();
                    String coverPicsToString = squareItem.getCoverPicsToString();
                    String extContentToString = squareItem.getExtContentToString();
                    String extListToString = squareItem.getExtListToString();
                    String listCommentToString = squareItem.getListCommentToString();
                    String tagsToString = squareItem.getTagsToString();
                    List<Pictures> pictureses = JSON.parseArray(picturesToString, Pictures.class);
                    List<CoverPic> coverPics = JSON.parseArray(coverPicsToString, CoverPic.class);
                    ExtContent extContent = JSON.parseObject(extContentToString, ExtContent.class);
                    List<ExtList> extLists = JSON.parseArray(extListToString, ExtList.class);
                    List<ListComment> listComments = JSON.parseArray(listCommentToString, ListComment.class);
                    List<Tags> tags = JSON.parseArray(tagsToString, Tags.class);

                    // Square rows are mapped without the video and live fields (videoList,
                    // liveCount, bstatus, endtime, watchCount) that the other two sources copy.
                    HomeItem homeItem = new HomeItem();
                    homeItem.setTid(squareItem.getTid());

                    homeItem.setTitle(squareItem.getTitle());
                    homeItem.setExtTitle(squareItem.getExtTitle());

                    homeItem.setContent(squareItem.getContent());
                    homeItem.setTag(squareItem.getTag());
                    homeItem.setUserId(squareItem.getUserId());
                    homeItem.setPublishtime(squareItem.getPublishTime());

                    homeItem.setStatus(squareItem.getStatus());
                    homeItem.setIsTopic(squareItem.getIsTopic());
                    homeItem.setContenttype(squareItem.getContenttype());
                    homeItem.setListstyle(squareItem.getListstyle());
                    homeItem.setOpenway(squareItem.getOpenway());

                    homeItem.setRecommend(squareItem.getRecommend());
                    homeItem.setContentstyle(squareItem.getContentstyle());
                    homeItem.setSex(squareItem.getSex());
                    homeItem.setNick(squareItem.getNick());
                    homeItem.setLevel(squareItem.getLevel());

                    homeItem.setHead(squareItem.getHead());
                    homeItem.setProvince(squareItem.getProvince());
                    homeItem.setCity(squareItem.getCity());
                    homeItem.setStreet(squareItem.getStreet());
                    homeItem.setTitle2(squareItem.getTitle2());

                    homeItem.setIsFollow(squareItem.getIsFollow());
                    homeItem.setIsFavor(squareItem.getIsFavor());
                    homeItem.setIsPraise(squareItem.getIsPraise());
                    homeItem.setIsSelf(squareItem.getIsSelf());
                    homeItem.setSharePic(squareItem.getSharePic());

                    homeItem.setFavorCount(squareItem.getFavorCount());
                    homeItem.setPraiseCount(squareItem.getPraiseCount());
                    homeItem.setCommentCount(squareItem.getCommentCount());
                    homeItem.setBrowseCount(squareItem.getBrowseCount());

                    homeItem.setScore(squareItem.getScore());

                    homeItem.setPicturesToString(picturesToString);
                    homeItem.setCoverPicsToString(coverPicsToString);
                    homeItem.setExtContentToString(extContentToString);
                    homeItem.setExtListToString(extListToString);
                    homeItem.setListCommentToString(listCommentToString);
                    homeItem.setTagsToString(tagsToString);

                    homeItem.setPictures((ArrayList<Pictures>) pictureses);
                    homeItem.setCoverPics((ArrayList<CoverPic>) coverPics);
                    homeItem.setExtContent(extContent);
                    homeItem.setExtList((ArrayList<ExtList>) extLists);
                    homeItem.setListComment((ArrayList<ListComment>) listComments);
                    homeItem.setTags((ArrayList<Tags>) tags);

                    // The recommend code picks the feed. "1" or "3" puts the item in hot with
                    // TYPE_SQUARE_HOT_UI. Any other value that passes StringUtils.isNotEmpty puts
                    // it in the square feed, and a value that fails that check drops it from both.
                    // For example, recommend "2" lands in the square list only.
                    if ("hot".equals(extCategory)) {
                        String recommend = squareItem.getRecommend();
                        if (StringUtils.isNotEmpty(recommend)) {
                            if ("1".equals(recommend) || "3".equals(recommend)) {
                                // Category and extCategory are stamped here so that, once saved,
                                // these rows match the same pair in loadHomeItemsByCategory and
                                // deleteHomeItems.
                                homeItem.setCategory("广场");
                                homeItem.setExtCategory("hot");
                                homeItem.setUiType(HomeItem.TYPE_SQUARE_HOT_UI);
                                homeItems.add(homeItem);
                            }
                        }
                    } else if ("广场".equals(extCategory)) {
                        String recommend = squareItem.getRecommend();
                        if (StringUtils.isNotEmpty(recommend)) {
                            if (!"1".equals(recommend) && !"3".equals(recommend)) {

                                homeItem.setCategory("广场");
                                homeItem.setExtCategory("广场");

                                // Only list styles "1", "2" and "5" are mapped for the square
                                // feed. "3" and "4", which the style path handles, leave uiType
                                // unset here, yet the item is still added below.
                                switch (squareItem.getListstyle()) {
                                    case "1":
                                        homeItem.setUiType(HomeItem.TYPE_SQUARE_TOPIC_UI);
                                        break;

                                    case "2":
                                        homeItem.setUiType(HomeItem.TYPE_AD_UI);
                                        break;

                                    case "5":
                                        homeItem.setUiType(HomeItem.TYPE_RECOMMEND_UI);
                                        break;
                                }
                                guangChangHomeItems.add(homeItem);
                            }
                        }
                    }
                }
            } else {

                // An empty SquareItem table ends the method here, before any extCategory check.
                return null;
            }

            // Items built for an extCategory other than "hot" or "广场" are discarded, and the
            // return null below is reached.
            if ("hot".equals(extCategory)) {
                return homeItems;

            } else if ("广场".equals(extCategory)) {
                return guangChangHomeItems;

            }

            return null;

        }

        // Reached for unknown categories, and for "精选" with an extCategory other than "banner" or
        // "精选".
        return null;
    }

    /**
     * Thin wrapper over LitePal's findAll that returns every row of the given model table. The
     * type parameter keeps the result typed to modelClass.
     */
    private static <T> List<T> findAll(Class<T> modelClass) {
        return DataSupport.findAll(modelClass);
    }

    /**
     * 保存首页数据
     */
    public static void saveHomeItems(List<HomeItem> homeItems, String category, String extCategory) {

        // A null or empty list does nothing at all, so the rows already cached for the pair are
        // kept rather than cleared.
        if (homeItems != null && homeItems.size() > 0) {
            // The delete runs before the save so the group is replaced, not appended to. Rows are
            // deleted by the given category and extCategory, but each saved row keeps the category
            // and extCategory its HomeItem already holds. A later load finds them under the same
            // pair only when those fields match the arguments.
            deleteHomeItems(category, extCategory);
            for (int i = 0; i < homeItems.size(); i++) {
                HomeItem homeItem = homeItems.get(i);

                // Each nested object is serialised into its string twin, because the string fields
                // are what gets persisted and what the load methods parse back. A null object
                // skips the write, so a string already on the item, such as one copied in by
                // buildHomeItems, is left as it was.
                ArrayList<Pictures> pictures = homeItem.getPictures();
                ArrayList<CoverPic> coverPics = homeItem.getCoverPics();
                ExtContent extContent = homeItem.getExtContent();
                ArrayList<ListComment> listComment = homeItem.getListComment();
                ArrayList<ExtList> extList = homeItem.getExtList();
                ArrayList<Tags> tags = homeItem.getTags();
                ArrayList<Videos> videoList = homeItem.getVideoList();

                if (pictures != null) {
                    // homeItems.get(i) is the same object as homeItem. Setting the string in place
                    // is what makes saveAll below write it.
                    homeItems.get(i).setPicturesToString(JSON.toJSONString(pictures));
                }

                if (coverPics != null) {
                    homeItems.get(i).setCoverPicsToString(JSON.toJSONString(coverPics));
                }

                if (extContent != null) {
                    homeItems.get(i).setExtContentToString(JSON.toJSONString(extContent));
                }

                if (listComment != null) {
                    homeItems.get(i).setListCommentToString(JSON.toJSONString(listComment));
                }

                if (extList != null) {
                    homeItems.get(i).setExtListToString(JSON.toJSONString(extList));
                }

                if (tags != null) {
                    homeItems.get(i).setTagsToString(JSON.toJSONString(tags));
                }

                if (videoList != null) {
                    homeItems.get(i).setVideoToString(JSON.toJSONString(videoList));
                }

                /** 直播的信息 */
                if (extContent != null) {
                    // The live-stream Extra nested inside ExtContent gets its own column,
                    // extraToString. Only loadHomeItemsByTid reattaches it on load.
                    Extra extra = extContent.getExtra();
                    if (extra != null) {
                        homeItems.get(i).setExtraToString(JSON.toJSONString(extra));
                    }
                }
            }

            // A single batch save runs after all items have their strings set. Rows are written
            // with the string values present at this point, so this call must stay after the loop.
            DataSupport.saveAll(homeItems);
        }
    }

    /**
     * Reloads the cached rows whose tid equals the argument and rebuilds their nested objects from
     * the JSON string columns. More than one row can share a tid, for instance when the same item
     * was saved under two category pairs, so a list is returned. No match yields null.
     */
    public static List<HomeItem> loadHomeItemsByTid(String homeItemTid) {
        List<HomeItem> homeItems = DataSupport.where("tid = ?", homeItemTid).find(HomeItem.class);

        if (homeItems != null && homeItems.size() > 0) {
            for (int i = 0; i < homeItems.size(); i++) {
                HomeItem homeItemm = homeItems.get(i);
                String picturesToString = homeItemm.getPicturesToString();
                String coverPicsToString = homeItemm.getCoverPicsToString();
                String extContentToString = homeItemm.getExtContentToString();
                String listCommentToString = homeItemm.getListCommentToString();
                String extListToString = homeItemm.getExtListToString();
                String tagsToString = homeItemm.getTagsToString();
                String videoToString = homeItemm.getVideoToString();
                String extraToString = homeItemm.getExtraToString();

                // Each string is parsed only when it is non-null. A column that was never written
                // therefore leaves the matching setter uncalled.
                if (picturesToString != null) {
                    homeItems.get(i).setPictures((ArrayList<Pictures>) JSON.parseArray(picturesToString, Pictures.class));
                }

                if (coverPicsToString != null) {
                    homeItems.get(i).setCoverPics((ArrayList<CoverPic>) JSON.parseArray(coverPicsToString, CoverPic.class));
                }

                if (extContentToString != null) {
                    homeItems.get(i).setExtContent(JSON.parseObject(extContentToString, ExtContent.class));
                }

                if (listCommentToString != null) {
                    homeItems.get(i).setListComment((ArrayList<ListComment>) JSON.parseArray(listCommentToString, ListComment.class));
                }

                if (extListToString != null) {
                    homeItems.get(i).setExtList((ArrayList<ExtList>) JSON.parseArray(extListToString, ExtList.class));
                }

                if (tagsToString != null) {
                    homeItems.get(i).setTags((ArrayList<Tags>) JSON.parseArray(tagsToString, Tags.class));
                }
                if (videoToString != null) {
                    homeItems.get(i).setVideoList((ArrayList<Videos>) JSON.parseArray(videoToString, Videos.class));
                }

                // Extra is attached to the ExtContent parsed just above, so this step must come
                // after it. When no ExtContent was restored, the stored extra string is ignored.
                if (extraToString != null && homeItems.get(i).getExtContent() != null) {
                    homeItems.get(i).getExtContent().setExtra(JSON.parseObject(extraToString, Extra.class));
                }
            }
        } else {

            // An empty result becomes null, matching the null that buildHomeItems gives for an
            // empty source.
            homeItems = null;
        }

        return homeItems;
    }

    /**
     * Reads one cached group by category and extCategory and parses the nested strings the same
     * way loadHomeItemsByTid does. The exception is extraToString, which is not read here, so
     * Extra is not reattached from its own column.
     */
    public static List<HomeItem> loadHomeItemsByCategory(String category, String extCategory) {
        List<HomeItem> homeItems = DataSupport.where("category = ? and extCategory = ?", category, extCategory)
                .find(HomeItem.class);

        // Cached rows take priority. The source tables are consulted only when the group has no
        // rows at all.
        if (homeItems != null && homeItems.size() > 0) {
            for (int i = 0; i < homeItems.size(); i++) {
                HomeItem homeItemm = homeItems.get(i);
                String picturesToString = homeItemm.getPicturesToString();
                String coverPicsToString = homeItemm.getCoverPicsToString();
                String extContentToString = homeItemm.getExtContentToString();
                String listCommentToString = homeItemm.getListCommentToString();
                String extListToString = homeItemm.getExtListToString();
                String tagsToString = homeItemm.getTagsToString();
                String videoToString = homeItemm.getVideoToString();

                // Every parse is guarded by a null check, so rows saved from items that lacked,
                // say, a video list simply keep no videoList.
                if (picturesToString != null) {
                    homeItems.get(i).setPictures((ArrayList<Pictures>) JSON.parseArray(picturesToString, Pictures.class));
                }

                if (coverPicsToString != null) {
                    homeItems.get(i).setCoverPics((ArrayList<CoverPic>) JSON.parseArray(coverPicsToString, CoverPic.class));
                }

                if (extContentToString != null) {
                    homeItems.get(i).setExtContent(JSON.parseObject(extContentToString, ExtContent.class));
                }

                if (listCommentToString != null) {
                    homeItems.get(i).setListComment((ArrayList<ListComment>) JSON.parseArray(listCommentToString, ListComment.class));
                }

                if (extListToString != null) {
                    homeItems.get(i).setExtList((ArrayList<ExtList>) JSON.parseArray(extListToString, ExtList.class));
                }

                if (tagsToString != null) {
                    homeItems.get(i).setTags((ArrayList<Tags>) JSON.parseArray(tagsToString, Tags.class));
                }
                if (videoToString != null) {
                    homeItems.get(i).setVideoList((ArrayList<Videos>) JSON.parseArray(videoToString, Videos.class));
                }

            }
        } else {

            // An empty cache falls back to building from the source tables. The built list is
            // returned without being saved, and it can be null, for example for "精选" with "banner"
            // when the BannerItem table is empty.
            homeItems = buildHomeItems(category, extCategory);
        }


        return homeItems;
    }

    /**
     * Removes every cached row in one category and extCategory group, and saveHomeItems calls it
     * before each batch save. Other groups that share the category are untouched.
     */
    public static void deleteHomeItems(String category, String extCategory) {

        DataSupport.deleteAll(HomeItem.class, "category = ? and extCategory = ?", category, extCategory);
    }

    /**
     * Reports whether anything can be shown for a category, checking the HomeItem cache first and
     * then the source tables.
     */
    public static boolean hasHomeItems(String category) {
        // The cache check filters on category only, so a row under any extCategory counts.
        List<HomeItem> homeItems = DataSupport.where("category = ?", category).find(HomeItem.class);

        if (homeItems != null && homeItems.size() > 0) {
            return true;
        }

        // For "精选", BannerItem and StyleItem must both have rows. One populated table alone
        // returns false, even though buildHomeItems could serve that feed from its own table.
        if ("精选".equals(category)) {

            List<BannerItem> bannerItems = findAll(BannerItem.class);
            List<StyleItem> styleItems = findAll(StyleItem.class);

            if (bannerItems != null && bannerItems.size() > 0 && styleItems != null && styleItems.size() > 0) {
                return true;
            }

        } else if ("广场".equals(category)) {
            // For "广场", any SquareItem row is enough, whatever its recommend value, even though
            // buildHomeItems may later filter all of them out.
            List<SquareItem> squareItems = findAll(SquareItem.class);

            if (squareItems != null && squareItems.size() > 0) {
                return true;
            }
        }

        // Other categories with no cached rows, and source tables that fall short, end here with
        // false.
        return false;
    }
}
