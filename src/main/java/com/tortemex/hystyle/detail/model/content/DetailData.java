/*
 * Holds one topic as read from JSON: its text, media, votes, goods, author, place, the viewer's
 * flags, its counts and its reward. Nearly every value is a string, including the counts and
 * flags, and the lists stay null unless set, so readers must guard each one. The only logic is
 * setCommentCountAdd, which adds one to commentCount in place and returns the new text.
 */
package com.tortemex.hystyle.detail.model.content;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.detail.model.GoodsItem;
import com.tortemex.hystyle.detail.model.VoteItem;
import com.tortemex.hystyle.detail.model.reward.Reward;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.Tags;
import com.tortemex.hystyle.longarticle.model.LongArticleRD;
import java.util.ArrayList;
import java.util.List;

/**
 * One topic as GetTopicData gives it (the keys of the feed's topics), with its vote and goods lists.
 */
public class DetailData {

    /**
     * The JSON key is id, but the field and getter are named tid, so a search for getId finds
     * nothing.
     */
    @JSONField(name = "id")
    private String tid;

    private String title;

    private String title2;

    /**
     * content is kept as raw text, and nothing in this class parses it, so any markers inside it
     * stay as they are here.
     */
    private String content;

    @JSONField(name = "ext_content")
    private ExtContent extContent;

    /**
     * pictures has no JSONField, so its key is its own name. The keys videos, cover_pic, votes and
     * goods are renamed onto videoList, coverPic, voteList and goodsList.
     */
    private ArrayList<Pictures> pictures;

    @JSONField(name = "videos")
    private ArrayList<Videos> videoList;

    @JSONField(name = "cover_pic")
    private ArrayList<CoverPic> coverPic;

    /**
     * The VoteItem options in this list can have their counts changed in place through
     * onVoteAddNum, so the list holds live state rather than a snapshot.
     */
    @JSONField(name = "votes")
    private ArrayList<VoteItem> voteList;

    @JSONField(name = "goods")
    private ArrayList<GoodsItem> goodsList;

    /**
     * contentJ is a List, not an ArrayList like the other lists, and it has no JSONField, so its
     * key is the field name.
     */
    private List<LongArticleRD> contentJ;

    /**
     * tag is a single string and tags is a list of Tags. Both are kept, and neither is derived
     * from the other.
     */
    private String tag;

    private ArrayList<Tags> tags;

    /**
     * user_id maps to userId, while nick, head, level and sex beside it have no JSONField.
     */
    @JSONField(name = "user_id")
    private String userId;

    /**
     * publishTime is a primitive long, so a missing publishtime reads as 0 rather than null. Treat
     * 0 as no time.
     */
    @JSONField(name = "publishtime")
    private long publishTime;

    /**
     * status, contenttype, liststyle, recommend and contentstyle are strings with no JSONField,
     * and their accessors keep the lowercase, as in getListstyle.
     */
    private String status;

    @JSONField(name = "is_topic")
    private String isTopic;

    private String contenttype;

    private String liststyle;

    private String recommend;

    private String contentstyle;

    private String sex;

    private String nick;

    private String level;

    private String head;

    /**
     * province, city and street are separate strings, and nothing here joins them.
     */
    private String province;

    private String city;

    private String street;

    /**
     * The four is_ flags are strings, not booleans, so tests compare text.
     */
    @JSONField(name = "is_follow")
    private String isFollow;

    @JSONField(name = "is_favor")
    private String isFavor;

    @JSONField(name = "is_praise")
    private String isPraise;

    @JSONField(name = "is_self")
    private String isSelf;

    /**
     * share_pic is a single string, unlike the picture lists.
     */
    @JSONField(name = "share_pic")
    private String sharePic;

    /**
     * The counts are strings too, and setCommentCountAdd is the only place that does arithmetic on
     * one of them.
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
     * reward stays null unless it is set.
     */
    private Reward reward;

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

    public ArrayList<CoverPic> getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(ArrayList<CoverPic> coverPic) {
        this.coverPic = coverPic;
    }

    public ArrayList<VoteItem> getVoteList() {
        return voteList;
    }

    public void setVoteList(ArrayList<VoteItem> voteList) {
        this.voteList = voteList;
    }

    public ArrayList<GoodsItem> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<GoodsItem> goodsList) {
        this.goodsList = goodsList;
    }

    public List<LongArticleRD> getContentJ() {
        return contentJ;
    }

    public void setContentJ(List<LongArticleRD> contentJ) {
        this.contentJ = contentJ;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public ArrayList<Tags> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tags> tags) {
        this.tags = tags;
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

    /**
     * Overwrites the count, and setCommentCountAdd then builds on whatever text is left here.
     */
    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    /** Counts one comment more; returns the new comment count. */
    public String setCommentCountAdd() {
        // count starts at 0 so that a null or non-numeric count is treated as none.
        // Integer.parseInt throws NumberFormatException for both, and the catch keeps the 0.
        int count = 0;
        try {
            count = Integer.parseInt(commentCount);
        } catch (NumberFormatException e) {
            // no count yet
        }
        // For example, "12" becomes "13", and null or "abc" becomes "1". "2147483647" becomes
        // "-2147483648" because count + 1 overflows int. The field is rewritten, so each call adds
        // one more.
        commentCount = String.valueOf(count + 1);
        // Returns the same string that is now stored, so a caller can show it without calling
        // getCommentCount.
        return commentCount;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }
}
