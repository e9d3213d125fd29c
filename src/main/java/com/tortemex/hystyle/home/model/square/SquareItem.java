/*
 * Models one square list entry. fastjson fills every annotated field from the server JSON, and
 * because the class extends LitePal's DataSupport it can be saved as a table row. The six
 * ...ToString fields carry the JSON text of the nested values for storage. Nothing in this class
 * fills or reads them, so a caller must write them before saving and parse them after loading.
 * Almost every value stays as the server's text.
 */
package com.tortemex.hystyle.home.model.square;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.ExtList;
import com.tortemex.hystyle.home.model.ListComment;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.Tags;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

/**
 * 广场列表的一项, fastjson 解析并由 LitePal 缓存. 列表和对象字段不入库, 由对应的 ...ToString 字段保存其JSON文本.
 */
public class SquareItem extends DataSupport {
    /**
     * The JSON key id is mapped to tid, which keeps it separate from the id that LitePal manages
     * for each row.
     */
    @JSONField(name = "id")
    private String tid;
    /**
     * title, ext_title and title2 are three separate keys, and none of them falls back to another
     * when missing.
     */
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "ext_title")
    private String extTitle;
    @JSONField(name = "content")
    private String content;
    /**
     * A single tag string, separate from the tags list below.
     */
    @JSONField(name = "tag")
    private String tag;
    @JSONField(name = "user_id")
    private String userId;
    /**
     * The only numeric field. fastjson reads the publishtime number into it and a missing key
     * leaves 0, whereas the string fields stay null.
     */
    @JSONField(name = "publishtime")
    private long publishTime;
    @JSONField(name = "status")
    private String status;
    /**
     * Flags such as is_topic, and is_follow through is_self below, are kept as the server's text,
     * so any test on them is a string comparison.
     */
    @JSONField(name = "is_topic")
    private String isTopic;
    /**
     * contenttype, liststyle, openway and contentstyle keep the key spelling as their names. Their
     * values pass through unread here.
     */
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
    /**
     * The author's nick, level and head come from the same JSON object as the entry itself.
     */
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
    /**
     * province, city and street are separate strings, with no combined form here.
     */
    @JSONField(name = "street")
    private String street;
    @JSONField(name = "title2")
    private String title2;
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
     * The counts arrive as text. Changing one, as after a like, means parsing it and writing it
     * back as a string.
     */
    @JSONField(name = "favor_count")
    private String favorCount;
    @JSONField(name = "praise_count")
    private String praiseCount;
    @JSONField(name = "comment_count")
    private String commentCount;
    @JSONField(name = "browse_count")
    private String browseCount;
    @JSONField(name = "score")
    private String score;
    /**
     * After loading from the database these are null, and the matching ...ToString text has to be
     * parsed to get them back.
     */
    @JSONField(name = "pictures")
    private ArrayList<Pictures> pictures;
    @JSONField(name = "cover_pic")
    private ArrayList<CoverPic> coverPic;
    /**
     * A single object rather than a list, so extContentToString holds the text of one JSON object,
     * not an array.
     */
    @JSONField(name = "ext_content")
    private ExtContent extContent;
    /**
     * Each entry is an ExtList. Like the other lists, it is null when the key is absent, not
     * empty.
     */
    @JSONField(name = "ext_list")
    private ArrayList<ExtList> extList;
    @JSONField(name = "list_comment")
    private ArrayList<ListComment> listComment;
    /**
     * Tags parsed here have tagLength 0, because that field is not read from JSON.
     */
    @JSONField(name = "tags")
    private ArrayList<Tags> tags;
    /**
     * Having no JSONField annotation, these fields are matched by fastjson only to keys with the
     * same names, and serialising the object includes them when they are not null.
     */
    private String picturesToString;
    /**
     * Named coverPics while the list field is coverPic. The two are paired by role, not by name.
     */
    private String coverPicsToString;
    private String extContentToString;
    private String extListToString;
    private String listCommentToString;
    private String tagsToString;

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

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public ArrayList<Pictures> getPictures() {
        return pictures;
    }

    /**
     * Replaces only the list. picturesToString keeps its old text until it is set separately.
     */
    public void setPictures(ArrayList<Pictures> pictures) {
        this.pictures = pictures;
    }

    /**
     * A list despite the singular name, because cover_pic holds an array of CoverPic.
     */
    public ArrayList<CoverPic> getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(ArrayList<CoverPic> coverPic) {
        this.coverPic = coverPic;
    }

    public ExtContent getExtContent() {
        return extContent;
    }

    public void setExtContent(ExtContent extContent) {
        this.extContent = extContent;
    }

    public ArrayList<ExtList> getExtList() {
        return extList;
    }

    public void setExtList(ArrayList<ExtList> extList) {
        this.extList = extList;
    }

    public ArrayList<ListComment> getListComment() {
        return listComment;
    }

    public void setListComment(ArrayList<ListComment> listComment) {
        this.listComment = listComment;
    }

    public ArrayList<Tags> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tags> tags) {
        this.tags = tags;
    }

    /**
     * These pairs only hold text. The caller keeps each string in step with its list, since
     * changing a list does not update its string.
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

    public String getExtListToString() {
        return extListToString;
    }

    public void setExtListToString(String extListToString) {
        this.extListToString = extListToString;
    }

    public String getListCommentToString() {
        return listCommentToString;
    }

    public void setListCommentToString(String listCommentToString) {
        this.listCommentToString = listCommentToString;
    }

    public String getTagsToString() {
        return tagsToString;
    }

    public void setTagsToString(String tagsToString) {
        this.tagsToString = tagsToString;
    }
}
