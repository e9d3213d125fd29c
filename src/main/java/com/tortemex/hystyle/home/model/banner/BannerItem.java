/*
 * Holds one banner entry that fastjson parses from JSON, with each @JSONField name mapping a
 * response key onto a field. The entry can be stored through LitePal's DataSupport and passed
 * between Android components as a Parcelable. Nested data arrives as lists of Pictures, CoverPic,
 * Videos and Tags plus one ExtContent object, but the parcel carries only five companion String
 * fields in their place. writeToParcel and the Parcel constructor must handle the same 41 values
 * in the same order, and CREATOR is how Android rebuilds an item on the receiving side.
 */
package com.tortemex.hystyle.home.model.banner;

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
 * Most numeric and flag-like values from the response, such as the counts, the is_* markers, score
 * and level, are kept as Strings exactly as they arrive, so callers must parse them. publishTime
 * is the only primitive field.
 */
public class BannerItem extends DataSupport implements Parcelable {
    @JSONField(name = "id")
    private String bid;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "ext_title")
    private String extTitle;
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "tag")
    private String tag;
    @JSONField(name = "user_id")
    private String userId;
    /**
     * Being a long, this field stays 0 when the key is absent from the JSON, whereas every absent
     * String field stays null.
     */
    @JSONField(name = "publishtime")
    private long publishTime;
    @JSONField(name = "status")
    private String status;
    @JSONField(name = "is_topic")
    private String isTopic;
    @JSONField(name = "contenttype")
    private String contentType;
    @JSONField(name = "liststyle")
    private String listStyle;
    @JSONField(name = "openway")
    private String openWay;
    @JSONField(name = "recommend")
    private String recommend;
    @JSONField(name = "contentstyle")
    private String contentStyle;
    @JSONField(name = "sex")
    private String sex;
    @JSONField(name = "level")
    private String level;
    @JSONField(name = "nick")
    private String nick;
    @JSONField(name = "head")
    private String head;
    @JSONField(name = "title2")
    private String title2;
    @JSONField(name = "province")
    private String province;
    @JSONField(name = "city")
    private String city;
    @JSONField(name = "street")
    private String street;
    @JSONField(name = "score")
    private String score;
    @JSONField(name = "is_praise")
    private String isPraise;
    @JSONField(name = "is_favor")
    private String isFavor;
    @JSONField(name = "is_self")
    private String isSelf;
    @JSONField(name = "is_follow")
    private String isFollow;
    @JSONField(name = "favor_count")
    private String favorCount;
    @JSONField(name = "praise_count")
    private String praiseCount;
    @JSONField(name = "comment_count")
    private String commentCount;
    @JSONField(name = "watch_count")
    private String watchCount;
    @JSONField(name = "live_count")
    private String liveCount;
    @JSONField(name = "browse_count")
    private String browseCount;
    /**
     * This field is separate from status above and is mapped from its own bstatus key. Its
     * accessors are spelled getbStatus and setbStatus, which matters for anything that binds to
     * this class by accessor name.
     */
    @JSONField(name = "bstatus")
    private String bStatus;
    @JSONField(name = "endtime")
    private String endTime;
    @JSONField(name = "share_pic")
    private String sharePic;
    /**
     * fastjson fills the five structured fields below from nested JSON, but writeToParcel never
     * writes them. An item rebuilt from a Parcel therefore has all five null, and only the
     * matching ...ToString strings cross that boundary.
     */
    @JSONField(name = "pictures")
    private ArrayList<Pictures> pictures;
    @JSONField(name = "cover_pic")
    private ArrayList<CoverPic> coverPics;
    @JSONField(name = "ext_content")
    private ExtContent extContent;
    @JSONField(name = "videos")
    private ArrayList<Videos> videoList;
    @JSONField(name = "tags")
    private ArrayList<Tags> tags;

    /**
     * This is the String form of pictures that travels through the parcel. Nothing in this class
     * derives it from the pictures list, so it stays null until a caller sets it.
     */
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

    /**
     * These are the companion String forms of pictures, coverPics, extContent, videoList and tags,
     * and the only form of that nested data that the parcel methods handle. Nothing here keeps
     * them in step with the object fields, so code that changes one must update the other itself.
     */
    private String picturesToString;
    private String coverPicsToString;
    private String extContentToString;
    private String videoToString;
    private String tagsToString;


    /**
     * The empty constructor gives reflection-based libraries such as fastjson a way to create a
     * blank instance before filling its fields. It sets nothing, so every String is null and
     * publishTime is 0 until set.
     */
    public BannerItem() {
    }

    /**
     * Values are read back in exactly the order writeToParcel wrote them. A Parcel holds no field
     * names, so one missing or swapped read shifts every later value into the wrong field. Strings
     * written as null by writeString come back as null.
     */
    protected BannerItem(Parcel in) {
        bid = in.readString();
        title = in.readString();
        extTitle = in.readString();
        content = in.readString();
        tag = in.readString();
        userId = in.readString();
        // readLong here pairs with writeLong in writeToParcel. Reading this slot with readString
        // instead would misalign all 34 values that follow.
        publishTime = in.readLong();
        status = in.readString();
        isTopic = in.readString();
        contentType = in.readString();
        listStyle = in.readString();
        openWay = in.readString();
        recommend = in.readString();
        contentStyle = in.readString();
        sex = in.readString();
        level = in.readString();
        nick = in.readString();
        head = in.readString();
        title2 = in.readString();
        province = in.readString();
        city = in.readString();
        street = in.readString();
        score = in.readString();
        isPraise = in.readString();
        isFavor = in.readString();
        isSelf = in.readString();
        isFollow = in.readString();
        favorCount = in.readString();
        praiseCount = in.readString();
        commentCount = in.readString();
        watchCount = in.readString();
        liveCount = in.readString();
        browseCount = in.readString();
        bStatus = in.readString();
        endTime = in.readString();
        picturesToString = in.readString();
        coverPicsToString = in.readString();
        extContentToString = in.readString();
        // sharePic is read here, between extContentToString and videoToString rather than at its
        // declaration position, because that is where writeToParcel puts it.
        sharePic = in.readString();
        videoToString = in.readString();
        tagsToString=in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild items from a Parcel. It must stay public, static
     * and named CREATOR for unparceling to find it.
     */
    public static final Creator<BannerItem> CREATOR = new Creator<BannerItem>() {
        @Override
        public BannerItem createFromParcel(Parcel in) {
            return new BannerItem(in);
        }

        @Override
        public BannerItem[] newArray(int size) {
            // This returns an array of the requested size with every slot null. The Parcel
            // machinery fills it when reading typed arrays of BannerItem.
            return new BannerItem[size];
        }
    };

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public String getbStatus() {
        return bStatus;
    }

    public void setbStatus(String bStatus) {
        this.bStatus = bStatus;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentStyle() {
        return contentStyle;
    }

    public void setContentStyle(String contentStyle) {
        this.contentStyle = contentStyle;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * The list itself is returned, not a copy, so changes made by the caller show up in this item.
     * The setter below likewise stores the caller's reference.
     */
    public ArrayList<CoverPic> getCoverPics() {
        return coverPics;
    }

    public void setCoverPics(ArrayList<CoverPic> coverPics) {
        this.coverPics = coverPics;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public ExtContent getExtContent() {
        return extContent;
    }

    public void setExtContent(ExtContent extContent) {
        this.extContent = extContent;
    }

    public String getExtTitle() {
        return extTitle;
    }

    public void setExtTitle(String extTitle) {
        this.extTitle = extTitle;
    }

    /**
     * favorCount and the other counts are Strings. Any arithmetic on them needs parsing, and a
     * null or non-numeric value has to be handled by the caller.
     */
    public String getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(String favorCount) {
        this.favorCount = favorCount;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    /**
     * This is the raw is_favor value as sent. The class gives the String no meaning, and the same
     * holds for isFollow, isPraise, isSelf and isTopic.
     */
    public String getIsFavor() {
        return isFavor;
    }

    public void setIsFavor(String isFavor) {
        this.isFavor = isFavor;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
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

    public String getIsTopic() {
        return isTopic;
    }

    public void setIsTopic(String isTopic) {
        this.isTopic = isTopic;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getListStyle() {
        return listStyle;
    }

    public void setListStyle(String listStyle) {
        this.listStyle = listStyle;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getOpenWay() {
        return openWay;
    }

    public void setOpenWay(String openWay) {
        this.openWay = openWay;
    }

    /**
     * Like coverPics, this returns the stored list reference directly, and it is null on an item
     * rebuilt from a Parcel.
     */
    public ArrayList<Pictures> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<Pictures> pictures) {
        this.pictures = pictures;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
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

    public String getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(String watchCount) {
        this.watchCount = watchCount;
    }

    public String getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(String liveCount) {
        this.liveCount = liveCount;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    /**
     * This returns the parsed video list, which never passes through the parcel. After
     * unparceling, only getVideoToString still has the video data, and only if it was set before
     * writing.
     */
    public ArrayList<Videos> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<Videos> videoList) {
        this.videoList = videoList;
    }

    public String getVideoToString() {
        return videoToString;
    }

    public void setVideoToString(String videoToString) {
        this.videoToString = videoToString;
    }

    public String getTagsToString() {
        return tagsToString;
    }

    public void setTagsToString(String tagsToString) {
        this.tagsToString = tagsToString;
    }

    public ArrayList<Tags> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tags> tags) {
        this.tags = tags;
    }

    /**
     * Returning 0 declares that the parcel contains no file descriptors, which holds because only
     * Strings and one long are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each value is written in a fixed order that the Parcel constructor mirrors one for one.
     * flags is not consulted. The object fields pictures, coverPics, extContent, videoList and
     * tags are left out entirely. A new field must be added at the same position in both methods,
     * and appending after tagsToString leaves the existing order intact.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bid);
        dest.writeString(title);
        dest.writeString(extTitle);
        dest.writeString(content);
        dest.writeString(tag);
        dest.writeString(userId);
        // This is the only non-String slot, written with writeLong to match readLong in the
        // constructor.
        dest.writeLong(publishTime);
        dest.writeString(status);
        dest.writeString(isTopic);
        dest.writeString(contentType);
        dest.writeString(listStyle);
        dest.writeString(openWay);
        dest.writeString(recommend);
        dest.writeString(contentStyle);
        dest.writeString(sex);
        dest.writeString(level);
        dest.writeString(nick);
        dest.writeString(head);
        dest.writeString(title2);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(street);
        dest.writeString(score);
        dest.writeString(isPraise);
        dest.writeString(isFavor);
        dest.writeString(isSelf);
        dest.writeString(isFollow);
        dest.writeString(favorCount);
        dest.writeString(praiseCount);
        dest.writeString(commentCount);
        dest.writeString(watchCount);
        dest.writeString(liveCount);
        dest.writeString(browseCount);
        dest.writeString(bStatus);
        dest.writeString(endTime);
        // The three companion strings are written here in place of the pictures, coverPics and
        // extContent objects. Their values are whatever a caller last set, possibly null.
        dest.writeString(picturesToString);
        dest.writeString(coverPicsToString);
        dest.writeString(extContentToString);
        // sharePic is written out of declaration order, between extContentToString and
        // videoToString. The constructor reads it at the same point, so the two positions must
        // move together.
        dest.writeString(sharePic);
        dest.writeString(videoToString);
        // tagsToString is the last value in the parcel, so the constructor's final read must also
        // be tagsToString.
        dest.writeString(tagsToString);
    }
}
