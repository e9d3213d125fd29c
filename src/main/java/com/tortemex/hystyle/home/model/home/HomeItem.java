/*
 * Models one entry of a home-screen list as a single wide record that serves three paths at once.
 * fastjson fills it from JSON through the @JSONField key names, the LitePal DataSupport base lets
 * it be saved to SQLite, and Parcelable lets it pass between Android components. Parcel support
 * runs through the constructor that takes a Parcel and through writeToParcel, which must stay in
 * exact step, plus the CREATOR that Android calls to rebuild items. Besides the JSON fields it
 * keeps display state, String copies of nested objects for storage, and a nested banner list of
 * HomeItem objects.
 */
package com.tortemex.hystyle.home.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.detail.model.content.Videos;
import com.tortemex.hystyle.detail.model.reward.Reward;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.ExtList;
import com.tortemex.hystyle.home.model.ListComment;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.Tags;
import com.tortemex.hystyle.home.model.ads.AdData;
import com.tortemex.hystyle.home.model.banner.BannerSet;
import com.tortemex.hystyle.longarticle.model.LongArticleRD;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Collection and nested-object fields are protected while most scalar fields are private; because
 * banner holds HomeItem objects, one item can contain further items of its own type.
 */
public class HomeItem extends DataSupport implements Parcelable {

    /**
     * These are plain int constants with no link to uiType inside this class; uiType starts at -1,
     * which equals none of them, so an item whose setUiType was never called matches no listed
     * layout, not even TYPE_UI_NONE at -100.
     */
    public static final int TYPE_UI_NONE            = -100;              // 未确立UI则不显示
    public static final int TYPE_BANNER_UI          = 0;                 // 首页顶部Banner UI
    public static final int TYPE_VIDEO_UI           = 1;                 // 视频 UI
    public static final int TYPE_STYLE_TOPIC_UI     = 2;                 // 活动 UI
    public static final int TYPE_AD_UI              = 3;                 // 广告 UI
    public static final int TYPE_RECOMMEND_UI       = 4;                 // 时尚推荐 UI
    public static final int TYPE_SQUARE_TOPIC_UI    = 5;                 // 广场专题明星 UI
    public static final int TYPE_SQUARE_HOT_UI      = 6;                 // 广场热点事件 UI
    public static final int TYPE_FOCUS_NO_CONTENT   = 7;                 // 关注UI 关注无内容 UI
    public static final int TYPE_BUY_UI             = 8;                 // 购买 UI
    public static final int TYPE_LIVE_LIST_UI       = 9;                 // 直播 UI
    public static final int TYPE_FOCUS_NEW          = 10;                // 关注UI 关注更新
    public static final int TYPE_ADS_SINGLEPIC      = 11;                // 长文单张图片广告
    public static final int TYPE_ADS_THREE_PIC      = 12;                // 长文三张图片广告
    public static final int TYPE_HOME_MENUE_SQUARE_LIVE = 13;            //首页悬浮按钮正在直播的UI



    /**
     * Parceled as an int, so a layout value chosen before an item is passed to another component
     * is still set on the rebuilt copy.
     */
    private int uiType = -1;                                    // 当前类型这个布局
    /**
     * Starts false and changes only through setShowAds; it is not bound to any JSON key here.
     */
    private boolean showAds = false;                             //显示广告

    /**
     * The JSON key "id" lands in tid, so code looking for the item's id on objects built from JSON
     * must call getTid.
     */
    @JSONField(name = "id")
    private String tid;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "ext_title")
    private String extTitle;

    @JSONField(name = "content")
    private String content;

    /**
     * fastjson maps the JSON sub-object under "ext_content" onto ExtContent; a missing key leaves
     * null, and writeParcelable and readParcelable both carry a null through.
     */
    @JSONField(name = "ext_content")
    protected ExtContent extContent;

    @JSONField(name = "pictures")
    protected ArrayList<Pictures> pictures;

    @JSONField(name = "videos")
    protected ArrayList<Videos> videoList;

    @JSONField(name = "cover_pic")
    protected ArrayList<CoverPic> coverPics;

    @JSONField(name = "tag")
    private String tag;

    @JSONField(name = "tag_id")
    private String tagId;

    @JSONField(name = "user_id")
    private String userId;

    /**
     * publishtime is the only long among these fields and is parceled with writeLong; a missing
     * key leaves 0, not null.
     */
    @JSONField(name = "publishtime")
    private long publishtime;

    @JSONField(name = "status")
    private String status;

    @JSONField(name = "is_topic")
    private String isTopic;

    @JSONField(name = "contenttype")
    private String contenttype;

    @JSONField(name = "liststyle")
    private String liststyle;

    @JSONField(name = "openway")
    private String openway;

    @JSONField(name = "recommend")
    private String recommend;

    @JSONField(name = "contentstyle")
    private String contentstyle;

    @JSONField(name = "sex")
    private String sex;

    @JSONField(name = "nick")
    private String nick;

    @JSONField(name = "level")
    private String level;

    @JSONField(name = "head")
    private String head;

    @JSONField(name = "province")
    private String province;

    @JSONField(name = "city")
    private String city;

    @JSONField(name = "street")
    private String street;

    @JSONField(name = "is_editer")
    private String isEditer;

    @JSONField(name = "title2")
    private String title2;

    @JSONField(name = "tags")
    protected ArrayList<Tags> tags;

    /**
     * Flags such as is_follow, is_favor, is_praise and is_self are kept as the raw JSON Strings,
     * not booleans, so checks must compare the text and allow for null.
     */
    @JSONField(name = "is_follow")
    private String isFollow;

    @JSONField(name = "is_favor")
    private String isFavor;

    @JSONField(name = "is_praise")
    private String isPraise;

    @JSONField(name = "is_self")
    private String isSelf;

    @JSONField(name = "share_pic")
    private String sharePic;

    /**
     * Counts stay Strings exactly as received; a missing key leaves null rather than 0, so display
     * or arithmetic code has to handle null and text that is not a number.
     */
    @JSONField(name = "favor_count")
    private String favorCount;

    @JSONField(name = "praise_count")
    private String praiseCount;

    @JSONField(name = "comment_count")
    private String commentCount;

    @JSONField(name = "browse_count")
    private String browseCount;

    /**
     * Unlike the other counts, goodsNum is an int, so a missing "goodsNum" key leaves 0 and the
     * parcel carries it with writeInt.
     */
    @JSONField(name = "goodsNum")
    private int goodsNum;

    @JSONField(name = "list_comment")
    protected ArrayList<ListComment> listComment;

    @JSONField(name = "score")
    private String score;

    @JSONField(name = "ext_list")
    protected ArrayList<ExtList> extList;

    @JSONField(name = "live_count")
    private String liveCount;

    @JSONField(name = "bstatus")
    private String bstatus;

    @JSONField(name = "endtime")
    private String endtime;

    @JSONField(name = "has_join")
    private String hasJoin;

    /**
     * 浏览量字段 watch_count
     */
    @JSONField(name = "watch_count")
    private String watchCount;

    private String recommendTitle; // 首页推荐解析

    @JSONField(name = "videoPraise")
    private String videoPraise;

    /**
     * Read back through LongArticleRD.CREATOR and kept as the last value in the parcel.
     */
    @JSONField(name = "contentJ") // 键对应的所有数据
    private List<LongArticleRD> contentJ; // 长文原创

    /**
     * Both reward and adData go through writeParcelable, so their types must be Parcelable, and
     * each is read back with its own class loader.
     */
    @JSONField(name = "reward")
    private Reward reward;

    @JSONField(name = "ads")
    private AdData adData;

    //HOT列表中数据条数
    private int hotListSize;

    //把对象数据变成String存入sqlite，再变成原来的对象从sqlite中取出
    private String picturesToString;
    /**
     * Each of these ToString fields mirrors an object or list field above in String form; nothing
     * in this class converts between the two, so the code that saves or loads an item must fill
     * the String before saving and rebuild the object after loading.
     */
    private String coverPicsToString;
    private String extContentToString;
    private String listCommentToString;
    private String extListToString;
    private String tagsToString;
    private String videoToString; // 视频集合
    private String extraToString; // 其他可选参数 关注页 ExtraList
    //用于存取两个轮播图等的数据，这两个数据都是单独的实体类、
    protected List<HomeItem> banner;
    protected BannerSet bannerplayset;

    /**
     * Neither category field has a declared JSON key; both are parceled just before contentJ.
     */
    private String category; // 列表分类
    private String extCategory; // 扩展分类

    /**
     * The no-argument constructor is needed by fastjson and LitePal, which create an empty
     * instance and then set its fields.
     */
    public HomeItem() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so adding, removing or moving one read here without the matching write shifts every
     * later value into the wrong field, or into the wrong type.
     */
    protected HomeItem(Parcel in) {
        tid = in.readString();
        title = in.readString();
        extTitle = in.readString();
        content = in.readString();
        // readParcelable needs the class loader of the nested type to find and rebuild it, and it
        // returns null when null was written.
        extContent = in.readParcelable(ExtContent.class.getClassLoader());
        // createTypedArrayList pairs with writeTypedList and rebuilds each element through
        // Pictures.CREATOR; a list written as null reads back as null, not as an empty list.
        pictures = in.createTypedArrayList(Pictures.CREATOR);
        tag = in.readString();
        tagId = in.readString();
        userId = in.readString();
        publishtime = in.readLong();
        status = in.readString();
        isTopic = in.readString();
        contenttype = in.readString();
        liststyle = in.readString();
        openway = in.readString();
        recommend = in.readString();
        contentstyle = in.readString();
        sex = in.readString();
        nick = in.readString();
        level = in.readString();
        head = in.readString();
        province = in.readString();
        city = in.readString();
        street = in.readString();
        isEditer = in.readString();
        title2 = in.readString();
        tags = in.createTypedArrayList(Tags.CREATOR);
        isFollow = in.readString();
        isFavor = in.readString();
        isPraise = in.readString();
        isSelf = in.readString();
        sharePic = in.readString();
        favorCount = in.readString();
        praiseCount = in.readString();
        commentCount = in.readString();
        browseCount = in.readString();
        goodsNum = in.readInt();
        score = in.readString();
        liveCount = in.readString();
        bstatus = in.readString();
        endtime = in.readString();
        hasJoin = in.readString();
        watchCount = in.readString();
        recommendTitle = in.readString();
        videoPraise = in.readString();
        reward = in.readParcelable(Reward.class.getClassLoader());
        adData = in.readParcelable(AdData.class.getClassLoader());
        hotListSize = in.readInt();
        uiType = in.readInt();
        // Any nonzero byte counts as true, matching the 1 or 0 that writeToParcel writes.
        showAds = in.readByte() != 0;
        picturesToString = in.readString();
        coverPicsToString = in.readString();
        extContentToString = in.readString();
        listCommentToString = in.readString();
        extListToString = in.readString();
        tagsToString = in.readString();
        videoToString = in.readString();
        extraToString = in.readString();
        // banner holds HomeItem objects, so for each element this read goes back into this
        // constructor through CREATOR, and a nested item's own banner list is read the same way at
        // every depth.
        banner = in.createTypedArrayList(CREATOR);
        bannerplayset = in.readParcelable(BannerSet.class.getClassLoader());
        category = in.readString();
        extCategory = in.readString();
        // The last read, matching the last write; any new field must be added at the same position
        // in both this constructor and writeToParcel.
        contentJ = in.createTypedArrayList(LongArticleRD.CREATOR);
    }

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtTitle() {
        return extTitle;
    }

    public void setExtTitle(String extTitle) {
        this.extTitle = extTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ExtContent getExtContent() {
        return extContent;
    }

    public void setExtContent(ExtContent extContent) {
        this.extContent = extContent;
    }

    /**
     * Returns the list itself, not a copy, so a caller that changes it also changes this item.
     */
    public ArrayList<Pictures> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<Pictures> pictures) {
        this.pictures = pictures;
    }

    public ArrayList<Videos> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<Videos> videoList) {
        this.videoList = videoList;
    }

    public ArrayList<CoverPic> getCoverPics() {
        return coverPics;
    }

    public void setCoverPics(ArrayList<CoverPic> coverPics) {
        this.coverPics = coverPics;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(long publishtime) {
        this.publishtime = publishtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsTopic() {
        return isTopic;
    }

    public void setIsTopic(String isTopic) {
        this.isTopic = isTopic;
    }

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    public String getListstyle() {
        return liststyle;
    }

    public void setListstyle(String liststyle) {
        this.liststyle = liststyle;
    }

    public String getOpenway() {
        return openway;
    }

    public void setOpenway(String openway) {
        this.openway = openway;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getContentstyle() {
        return contentstyle;
    }

    public void setContentstyle(String contentstyle) {
        this.contentstyle = contentstyle;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getIsEditer() {
        return isEditer;
    }

    public void setIsEditer(String isEditer) {
        this.isEditer = isEditer;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public ArrayList<Tags> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tags> tags) {
        this.tags = tags;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getIsFavor() {
        return isFavor;
    }

    public void setIsFavor(String isFavor) {
        this.isFavor = isFavor;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(String favorCount) {
        this.favorCount = favorCount;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public ArrayList<ListComment> getListComment() {
        return listComment;
    }

    public void setListComment(ArrayList<ListComment> listComment) {
        this.listComment = listComment;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public ArrayList<ExtList> getExtList() {
        return extList;
    }

    public void setExtList(ArrayList<ExtList> extList) {
        this.extList = extList;
    }

    public String getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(String liveCount) {
        this.liveCount = liveCount;
    }

    public String getBstatus() {
        return bstatus;
    }

    public void setBstatus(String bstatus) {
        this.bstatus = bstatus;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getHasJoin() {
        return hasJoin;
    }

    public void setHasJoin(String hasJoin) {
        this.hasJoin = hasJoin;
    }

    public String getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(String watchCount) {
        this.watchCount = watchCount;
    }

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    public String getVideoPraise() {
        return videoPraise;
    }

    public void setVideoPraise(String videoPraise) {
        this.videoPraise = videoPraise;
    }

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    public int getHotListSize() {
        return hotListSize;
    }

    public void setHotListSize(int hotListSize) {
        this.hotListSize = hotListSize;
    }

    public String getPicturesToString() {
        return picturesToString;
    }

    public void setPicturesToString(String picturesToString) {
        this.picturesToString = picturesToString;
    }

    public String getCoverPicsToString() {
        return coverPicsToString;
    }

    public void setCoverPicsToString(String coverPicsToString) {
        this.coverPicsToString = coverPicsToString;
    }

    public String getExtContentToString() {
        return extContentToString;
    }

    public void setExtContentToString(String extContentToString) {
        this.extContentToString = extContentToString;
    }

    public String getListCommentToString() {
        return listCommentToString;
    }

    public void setListCommentToString(String listCommentToString) {
        this.listCommentToString = listCommentToString;
    }

    public String getExtListToString() {
        return extListToString;
    }

    public void setExtListToString(String extListToString) {
        this.extListToString = extListToString;
    }

    public String getTagsToString() {
        return tagsToString;
    }

    public void setTagsToString(String tagsToString) {
        this.tagsToString = tagsToString;
    }

    public String getVideoToString() {
        return videoToString;
    }

    public void setVideoToString(String videoToString) {
        this.videoToString = videoToString;
    }

    public String getExtraToString() {
        return extraToString;
    }

    public void setExtraToString(String extraToString) {
        this.extraToString = extraToString;
    }

    /**
     * Returns the nested list itself; its elements are full HomeItem objects and are parceled
     * along with this item.
     */
    public List<HomeItem> getBanner() {
        return banner;
    }

    public void setBanner(List<HomeItem> banner) {
        this.banner = banner;
    }

    public BannerSet getBannerplayset() {
        return bannerplayset;
    }

    public void setBannerplayset(BannerSet bannerplayset) {
        this.bannerplayset = bannerplayset;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getExtCategory() {
        return extCategory;
    }

    public void setExtCategory(String extCategory) {
        this.extCategory = extCategory;
    }

    public List<LongArticleRD> getContentJ() {
        return contentJ;
    }

    public void setContentJ(List<LongArticleRD> contentJ) {
        this.contentJ = contentJ;
    }

    public AdData getAdData() {
        return adData;
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    public boolean isShowAds() {
        return showAds;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    /**
     * Returning 0 reports that this object itself writes no special contents, such as file
     * descriptors, into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tid);
        dest.writeString(title);
        dest.writeString(extTitle);
        dest.writeString(content);
        // writeParcelable stores the object's class name before its data, or a null marker, so the
        // read side can rebuild the right type or return null.
        dest.writeParcelable(extContent, flags);
        // writeTypedList writes the size and then each element with no class name, which is why
        // the reader must name Pictures.CREATOR; a null list is written as size -1.
        dest.writeTypedList(pictures);
        dest.writeString(tag);
        dest.writeString(tagId);
        dest.writeString(userId);
        dest.writeLong(publishtime);
        dest.writeString(status);
        dest.writeString(isTopic);
        dest.writeString(contenttype);
        dest.writeString(liststyle);
        dest.writeString(openway);
        dest.writeString(recommend);
        dest.writeString(contentstyle);
        dest.writeString(sex);
        dest.writeString(nick);
        dest.writeString(level);
        dest.writeString(head);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(street);
        dest.writeString(isEditer);
        dest.writeString(title2);
        dest.writeTypedList(tags);
        dest.writeString(isFollow);
        dest.writeString(isFavor);
        dest.writeString(isPraise);
        dest.writeString(isSelf);
        dest.writeString(sharePic);
        dest.writeString(favorCount);
        dest.writeString(praiseCount);
        dest.writeString(commentCount);
        dest.writeString(browseCount);
        dest.writeInt(goodsNum);
        dest.writeString(score);
        dest.writeString(liveCount);
        dest.writeString(bstatus);
        dest.writeString(endtime);
        dest.writeString(hasJoin);
        dest.writeString(watchCount);
        dest.writeString(recommendTitle);
        dest.writeString(videoPraise);
        dest.writeParcelable(reward, flags);
        dest.writeParcelable(adData, flags);
        dest.writeInt(hotListSize);
        dest.writeInt(uiType);
        // showAds goes out as one byte: true writes 1 and false writes 0, and the constructor
        // reads it back with != 0.
        dest.writeByte((byte) (showAds ? 1 : 0));
        dest.writeString(picturesToString);
        dest.writeString(coverPicsToString);
        dest.writeString(extContentToString);
        dest.writeString(listCommentToString);
        dest.writeString(extListToString);
        dest.writeString(tagsToString);
        dest.writeString(videoToString);
        dest.writeString(extraToString);
        // Each nested item is written through its own writeToParcel, so a banner list with items
        // at several levels uses parcel space for every level.
        dest.writeTypedList(banner);
        dest.writeParcelable(bannerplayset, flags);
        dest.writeString(category);
        dest.writeString(extCategory);
        // Written last to match the last read in the Parcel constructor.
        dest.writeTypedList(contentJ);
    }

    /**
     * Android calls createFromParcel to rebuild an item from data that writeToParcel wrote, and
     * newArray to create typed arrays; all field reads happen in the Parcel constructor.
     */
    public static final Creator<HomeItem> CREATOR = new Creator<HomeItem>() {
        @Override
        public HomeItem createFromParcel(Parcel in) {
            return new HomeItem(in);
        }

        @Override
        public HomeItem[] newArray(int size) {
            // Returns an array of the requested length with every slot null; the caller fills the
            // slots.
            return new HomeItem[size];
        }
    };
}
