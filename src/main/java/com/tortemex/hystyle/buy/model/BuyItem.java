/*
 * Describes one item record that moves between three forms: fastjson builds it from JSON through
 * the JSONField key names, LitePal's DataSupport base lets it be stored, and Parcelable lets it be
 * passed whole between Android components. The list and object fields (pictures, cover pictures,
 * tags, nav tags, videos, extContent) each have a String partner field ending in ToString. Only
 * those String partners, the scalar fields and uiType cross a Parcel. The Parcel constructor and
 * writeToParcel must therefore keep the same field order, and list fields come back null on the
 * receiving side.
 */
package com.tortemex.hystyle.buy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.detail.model.content.Videos;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.Tags;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

/**
 * Every field is reachable through a plain getter and setter with no checks or copying, so any
 * value, including null, is stored as given.
 */
public class BuyItem extends DataSupport implements Parcelable {

    /**
     * The JSON key is "id" but the field is tid, so a payload's "id" value lands here and getTid
     * returns it.
     */
    @JSONField(name = "id")
    private String tid;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "title2")
    private String title2;
    @JSONField(name = "ext_title")
    private String extTitle;
    @JSONField(name="content")
    private String content;
    @JSONField(name="ext_content")
    private ExtContent extContent;
    @JSONField(name="tag")
    private String tag;
    @JSONField(name="user_id")
    private String userId;
    /**
     * This is the only long field, so both Parcel methods use readLong and writeLong for it; the
     * time unit is whatever the payload sends.
     */
    @JSONField(name="publishtime")
    private long publishTime;
    @JSONField(name="status")
    private String status;
    /**
     * Flags such as isTopic, isPraise, isFollow, isFavor and isSelf are kept as raw strings, so
     * callers must compare text rather than test booleans.
     */
    @JSONField(name="is_topic")
    private String isTopic;
    @JSONField(name="contenttype")
    private String contenttype;

    @JSONField(name="liststyle")
    private String liststyle;

    @JSONField(name="openway")
    private String openway;

    @JSONField(name="recommend")
    private String recommend;
    @JSONField(name="contentstyle")
    private String contentstyle;
    @JSONField(name="sex")
    private String sex;
    @JSONField(name="level")
    private String level;
    @JSONField(name="nick")
    private String nick;
    @JSONField(name="head")
    private String head;
    @JSONField(name="province")
    private String province;
    @JSONField(name="city")
    private String city;
    @JSONField(name="street")
    private String street;
    @JSONField(name="score")
    private String score;
    @JSONField(name="is_praise")
    private String isPraise;
    @JSONField(name="is_follow")
    private String isFollow;
    @JSONField(name="is_favor")
    private String isFavor;
    @JSONField(name="is_self")
    private String isSelf;
    /**
     * The counts are strings as received, so arithmetic on them needs parsing first, and a missing
     * key leaves null rather than 0.
     */
    @JSONField(name="favor_count")
    private String favorCount;
    @JSONField(name="praise_count")
    private String praiseCount;
    @JSONField(name="comment_count")
    private String commentCount;
    @JSONField(name="browse_count")
    private String browseCount;
    //分享内容中的封面地址；
    @JSONField(name="share_pic")
    private String sharePic;

    //图集集合
    @JSONField(name = "pictures")
    private ArrayList<Pictures> pictures;

    //封面图集合
    @JSONField(name = "cover_pic")
    private ArrayList<CoverPic> coverPic;

    /**
     * Tags from the JSON "tags" array; tagsToString is the text form that survives parcelling.
     */
    @JSONField(name="tags")
    private ArrayList<Tags> tags;
    /**
     * Unlike its neighbours this list has no JSONField name and is never written to a Parcel, so
     * it is set only through setNavTags.
     */
    private ArrayList<NavTag> navTags;

    /**
     * The ToString fields are plain strings that hold text forms of the matching list fields;
     * nothing in this class fills them, so they stay null until a caller sets them.
     */
    private String picturesToString;
    private String coverPicsToString;

    private String navTagsToString;
    private String tagsToString;
    //视频列表
    @JSONField(name ="videos")
    private ArrayList<Videos> videoList;
    /**
     * Text form of videoList; it is the only video data carried through a Parcel.
     */
    private String videoToString;
    /**
     * Text form of extContent, which itself is an object and is not parcelled.
     */
    private String extContentToString;

    //用来区分ui样式
    private int uiType;

    /**
     * Returns the stored list itself, so changes made by the caller show up in this item.
     */
    public ArrayList<NavTag> getNavTags() {
        return navTags;
    }

    public void setNavTags(ArrayList<NavTag> navTags) {
        this.navTags = navTags;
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

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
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

    public ExtContent  getExtContent() {
        return extContent;
    }

    public void setExtContent(ExtContent  extContent) {
        this.extContent = extContent;
    }

    /**
     * Returns the list parsed from JSON; on an item rebuilt from a Parcel it is null and only
     * picturesToString holds the data.
     */
    public ArrayList<Pictures> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<Pictures> pictures) {
        this.pictures = pictures;
    }

    public ArrayList<CoverPic> getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(ArrayList<CoverPic> coverPic) {
        this.coverPic = coverPic;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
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

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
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

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getPicturesToString() {
        return picturesToString;
    }

    public void setPicturesToString(String picturesToString) {
        this.picturesToString = picturesToString;
    }

    public String getNavTagsToString() {
        return navTagsToString;
    }

    public void setNavTagsToString(String navTagsToString) {
        this.navTagsToString = navTagsToString;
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

    public String getVideoToString() {
        return videoToString;
    }

    public void setVideoToString(String videoToString) {
        this.videoToString = videoToString;
    }

    public ArrayList<Videos> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<Videos> videoList) {
        this.videoList = videoList;
    }

    public ArrayList<Tags> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tags> tags) {
        this.tags = tags;
    }

    public  String getTagsToString() {
        return tagsToString;
    }

    public void setTagsToString( String tagsToString) {
        this.tagsToString = tagsToString;
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them; a Parcel has no field
     * names, so reading one value out of place shifts every later one. For example, if tag were
     * read before content, content would get the tag text and tag would get the user id.
     */
    protected BuyItem(Parcel in) {
        tid = in.readString();
        title = in.readString();
        title2 = in.readString();
        extTitle = in.readString();
        content = in.readString();
        tag = in.readString();
        userId = in.readString();
        // Must be readLong because publishTime was written with writeLong; reading it as a string
        // would misread every later value.
        publishTime = in.readLong();
        status = in.readString();
        isTopic = in.readString();
        contenttype = in.readString();
        liststyle = in.readString();
        openway = in.readString();
        recommend = in.readString();
        contentstyle = in.readString();
        sex = in.readString();
        level = in.readString();
        nick = in.readString();
        head = in.readString();
        province = in.readString();
        city = in.readString();
        street = in.readString();
        score = in.readString();
        isPraise = in.readString();
        isFollow = in.readString();
        isFavor = in.readString();
        isSelf = in.readString();
        favorCount = in.readString();
        praiseCount = in.readString();
        commentCount = in.readString();
        browseCount = in.readString();
        sharePic = in.readString();
        // The lists are rebuilt nowhere here; only their string forms are restored, leaving
        // pictures, coverPic, tags, navTags, videoList and extContent null.
        picturesToString = in.readString();
        coverPicsToString = in.readString();
        extContentToString = in.readString();
        videoToString = in.readString();
        tagsToString = in.readString();
        navTagsToString = in.readString();
        // uiType is written last, so it is read last with the matching readInt.
        uiType = in.readInt();
    }


    /**
     * Parameterless constructor for building an item outside a Parcel; all reference fields start
     * null, and publishTime and uiType start at 0.
     */
    public BuyItem() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tid);
        dest.writeString(title);
        dest.writeString(title2);
        dest.writeString(extTitle);
        dest.writeString(content);
        dest.writeString(tag);
        dest.writeString(userId);
        // Kept as writeLong so it pairs with readLong in the constructor.
        dest.writeLong(publishTime);
        dest.writeString(status);
        dest.writeString(isTopic);
        dest.writeString(contenttype);
        dest.writeString(liststyle);
        dest.writeString(openway);
        dest.writeString(recommend);
        dest.writeString(contentstyle);
        dest.writeString(sex);
        dest.writeString(level);
        dest.writeString(nick);
        dest.writeString(head);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(street);
        dest.writeString(score);
        dest.writeString(isPraise);
        dest.writeString(isFollow);
        dest.writeString(isFavor);
        dest.writeString(isSelf);
        dest.writeString(favorCount);
        dest.writeString(praiseCount);
        dest.writeString(commentCount);
        dest.writeString(browseCount);
        dest.writeString(sharePic);
        // Only the ToString partners are written; the list and extContent objects themselves are
        // left out.
        dest.writeString(picturesToString);
        dest.writeString(coverPicsToString);
        dest.writeString(extContentToString);
        dest.writeString(videoToString);
        dest.writeString(tagsToString);
        dest.writeString(navTagsToString);
        dest.writeInt(uiType);
    }
    /**
     * Android finds this static field by its exact name CREATOR when it rebuilds a BuyItem from a
     * Parcel.
     */
    public static final Creator<BuyItem> CREATOR = new Creator<BuyItem>() {
        @Override
        public BuyItem createFromParcel(Parcel in) {
            return new BuyItem(in);
        }

        @Override
        public BuyItem[] newArray(int size) {
            return new BuyItem[size];
        }
    };
}
