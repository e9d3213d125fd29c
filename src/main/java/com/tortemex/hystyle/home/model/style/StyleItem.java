/*
 * Holds one feed entry of the home style listing as a plain bean that three mechanisms share.
 * fastjson fills the annotated fields from server JSON keys, LitePal persists the object through
 * the DataSupport base, and Android's Parcel carries it between components. Every scalar field is
 * a String except publishtime (long) and fromPostion (int). Nested lists and the ExtContent object
 * are bound from JSON but never parceled; only the plain String companion fields travel, so an
 * item rebuilt from a Parcel has null lists until something sets them again. The Parcel
 * constructor and writeToParcel must name the same fields in the same order with the same types.
 */
package com.tortemex.hystyle.home.model.style;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.detail.model.content.Videos;
import com.tortemex.hystyle.home.model.CoverPic;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.ExtList;
import com.tortemex.hystyle.home.model.ListComment;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.Tags;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

/**
 * Mutable bean made only of fields, getters and setters. No method validates, converts or derives
 * anything, so a caller gets back exactly what JSON, the database or a setter put in, including
 * null for any key the server omitted.
 */
public class StyleItem extends DataSupport implements Parcelable {
    /**
     * Values meant for fromPostion, matching the note on that field: 1 marks an item shown in the
     * banner, 2 an item shown in the list.
     */
    public static final int POSITION_BANNER = 1;
    public static final int POSITION_LIST = 2;

    /**
     * Int view-type codes. The type field itself is a String, so comparing it with these needs a
     * conversion such as Integer.parseInt, which throws on null or non-digit text.
     */
    public static final int TYPE_Video_UI = 1;
    public static final int TYPE_TOPIC_UI = 2;
    public static final int TYPE_AD_UI = 3;
    public static final int TYPE_RECOMMEND_UI = 4;

    @JSONField(name = "type")
    private String type;
    /**
     * The server key is id, but the field and its accessors are named tid; rename one side and the
     * other must follow.
     */
    @JSONField(name = "id")
    private String tid;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "title2")
    private String title2;
    @JSONField(name = "tag")
    private String tag;
    /**
     * The only scalar parsed as a number. fastjson converts the key to a long, and the parcel
     * carries it with writeLong/readLong in the sixth slot.
     */
    @JSONField(name = "publishtime")
    private long publishtime;
    @JSONField(name = "recommend")
    private String recommend;
    @JSONField(name = "ext_title")
    private String ext_title;
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "user_id")
    private String user_id;
    @JSONField(name = "status")
    private String status;
    @JSONField(name = "sex")
    private String sex;
    @JSONField(name = "nick")
    private String nick;
    @JSONField(name = "head")
    private String head;
    @JSONField(name = "is_praise")
    private String is_praise;
    @JSONField(name = "is_follow")
    private String is_follow;
    @JSONField(name = "is_favor")
    private String is_favor;
    @JSONField(name = "is_self")
    private String is_self;
    /**
     * Counts are kept as text, so a missing key gives null rather than 0; parse before any
     * arithmetic.
     */
    @JSONField(name = "favor_count")
    private String favor_count;
    @JSONField(name = "praise_count")
    private String praise_count;
    @JSONField(name = "comment_count")
    private String comment_count;
    @JSONField(name = "share_pic")
    private String share_pic;
    @JSONField(name = "score")
    private String score;
    @JSONField(name = "is_topic")
    private String is_topic;
    @JSONField(name = "level")
    private String level;
    @JSONField(name = "province")
    private String province;
    @JSONField(name = "city")
    private String city;
    @JSONField(name = "street")
    private String street;

    @JSONField(name = "watch_count")
    private String watch_count;

    @JSONField(name = "contenttype")
    private String contenttype;

    @JSONField(name = "liststyle")
    private String liststyle;

    @JSONField(name = "openway")
    private String openway;

    @JSONField(name = "contentstyle")
    private String contentstyle;

    @JSONField(name = "live_count")
    private String live_count;
    @JSONField(name = "bstatus")
    private String bstatus;
    @JSONField(name = "endtime")
    private String endtime;

    /**
     * String fields with no JSON key. Nothing in this class fills them; only their setters and the
     * Parcel constructor do. They are what crosses a Parcel, while the list and object fields
     * below are left out of it.
     */
    private String picturesToString;
    private String coverPicsToString;
    private String extContentToString;
    private String listCommentToString;
    private String extListToString;

    /**
     * Bound from JSON but absent from writeToParcel, so this list is null on any copy built from a
     * Parcel.
     */
    @JSONField(name = "ext_list")
    protected ArrayList<ExtList> extList;


    /**
     * 位置1:banner位, 2:列表位置
     */
    private int fromPostion;

    @JSONField(name = "cover_pic")
    protected ArrayList<CoverPic> coverPics;

    /**
     * A single nested object rather than a list; like the lists it is not parceled.
     */
    @JSONField(name = "ext_content")
    protected ExtContent extContent;

    @JSONField(name = "pictures")
    protected ArrayList<Pictures> pictures;

    @JSONField(name = "list_comment")
    protected ArrayList<ListComment> listComment;

    @JSONField(name = "browse_count")
    private String browseCount;
    @JSONField(name = "videos")
    protected ArrayList<Videos> videoList;

    @JSONField(name = "has_join")
    private String hasJoin;

    /**
     * Parceled in place of videoList, which is not written to the Parcel.
     */
    private String videoToString;

    @JSONField(name = "tags")
    protected ArrayList<Tags> tags;
    /**
     * Parceled in place of tags, which is not written to the Parcel.
     */
    private String tagsToString;


    /**
     * No-arg constructor that fastjson and LitePal both need so they can create the bean by
     * reflection before setting fields.
     */
    public StyleItem() {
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

    public String getPicturesToString() {
        return picturesToString;
    }

    public void setPicturesToString(String picturesToString) {
        this.picturesToString = picturesToString;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getBstatus() {
        return bstatus;
    }

    public void setBstatus(String bstatus) {
        this.bstatus = bstatus;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentstyle() {
        return contentstyle;
    }

    public void setContentstyle(String contentstyle) {
        this.contentstyle = contentstyle;
    }

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    /**
     * Returns the stored list reference itself, so edits the caller makes show up in this item.
     */
    public ArrayList<CoverPic> getCoverPics() {
        return coverPics;
    }

    /**
     * Stores the caller's list as is, without copying; later changes to that list affect this
     * item.
     */
    public void setCoverPics(ArrayList<CoverPic> coverPics) {
        this.coverPics = coverPics;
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

    public ArrayList<ListComment> getListComment() {
        return listComment;
    }

    public void setListComment(ArrayList<ListComment> listComment) {
        this.listComment = listComment;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getExt_title() {
        return ext_title;
    }

    public void setExt_title(String ext_title) {
        this.ext_title = ext_title;
    }

    public String getFavor_count() {
        return favor_count;
    }

    public void setFavor_count(String favor_count) {
        this.favor_count = favor_count;
    }

    /**
     * Expected to hold POSITION_BANNER or POSITION_LIST; the int default 0 stays when nothing sets
     * it.
     */
    public int getFromPostion() {
        return fromPostion;
    }

    public void setFromPostion(int fromPostion) {
        this.fromPostion = fromPostion;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getIs_favor() {
        return is_favor;
    }

    public void setIs_favor(String is_favor) {
        this.is_favor = is_favor;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public String getIs_self() {
        return is_self;
    }

    public void setIs_self(String is_self) {
        this.is_self = is_self;
    }

    public String getIs_topic() {
        return is_topic;
    }

    public void setIs_topic(String is_topic) {
        this.is_topic = is_topic;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getListstyle() {
        return liststyle;
    }

    public void setListstyle(String liststyle) {
        this.liststyle = liststyle;
    }

    public String getLive_count() {
        return live_count;
    }

    public void setLive_count(String live_count) {
        this.live_count = live_count;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getOpenway() {
        return openway;
    }

    public void setOpenway(String openway) {
        this.openway = openway;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    /**
     * Returns 0 when the JSON had no publishtime key, since a long field cannot hold null.
     */
    public long getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(long publishtime) {
        this.publishtime = publishtime;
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

    public String getShare_pic() {
        return share_pic;
    }

    public void setShare_pic(String share_pic) {
        this.share_pic = share_pic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWatch_count() {
        return watch_count;
    }

    public void setWatch_count(String watch_count) {
        this.watch_count = watch_count;
    }

    public ArrayList<ExtList> getExtList() {
        return extList;
    }

    public void setExtList(ArrayList<ExtList> extList) {
        this.extList = extList;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public String getHasJoin() {
        return hasJoin;
    }

    public void setHasJoin(String hasJoin) {
        this.hasJoin = hasJoin;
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

    public String getTagsToString() {
        return tagsToString;
    }

    public void setTagsToString(String tagsToString) {
        this.tagsToString = tagsToString;
    }


    /**
     * Raw Creator type, so createFromParcel and newArray are declared to return Object and
     * Object[]. They delegate to typed helpers, so the framework still receives a StyleItem and a
     * StyleItem[] array.
     */
    public static final Creator<StyleItem> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createItem(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public StyleItem createItem(Parcel parcel) {
            // All field restoration happens in the Parcel constructor; this helper only wraps it.
            StyleItem styleItem = new StyleItem(parcel);
            return styleItem;
        }

        public StyleItem[] createArray(int size) {
            // A fresh array whose slots are all null.
            return new StyleItem[size];
        }
    };

    /**
     * Reads values in exactly the order writeToParcel wrote them. A Parcel stores no field names,
     * so swapping, adding or dropping one read shifts every later value into the wrong field or
     * reads past the data.
     */
    protected StyleItem(Parcel parcel) {
        // Read as an int first because writeToParcel starts with writeInt(fromPostion).
        this.fromPostion = parcel.readInt();
        this.type = parcel.readString();
        this.tid = parcel.readString();
        this.title = parcel.readString();
        this.title2 = parcel.readString();
        this.tag = parcel.readString();
        // The only long in the stream. Reading it as a String would misalign every field after it.
        this.publishtime = parcel.readLong();
        this.recommend = parcel.readString();
        this.ext_title = parcel.readString();
        this.content = parcel.readString();
        this.user_id = parcel.readString();
        this.status = parcel.readString();
        this.sex = parcel.readString();
        this.nick = parcel.readString();
        this.head = parcel.readString();
        this.is_praise = parcel.readString();
        this.is_follow = parcel.readString();
        this.is_favor = parcel.readString();
        this.is_self = parcel.readString();
        this.favor_count = parcel.readString();
        this.praise_count = parcel.readString();
        this.comment_count = parcel.readString();
        this.share_pic = parcel.readString();
        this.score = parcel.readString();
        this.is_topic = parcel.readString();
        this.level = parcel.readString();
        this.province = parcel.readString();
        this.city = parcel.readString();
        this.street = parcel.readString();
        this.watch_count = parcel.readString();
        this.contenttype = parcel.readString();
        this.liststyle = parcel.readString();
        this.openway = parcel.readString();
        this.contentstyle = parcel.readString();
        this.live_count = parcel.readString();
        this.bstatus = parcel.readString();
        this.endtime = parcel.readString();

        // Only the String companions are read back here; extList, coverPics, extContent, pictures,
        // listComment, videoList and tags keep their null default.
        this.picturesToString = parcel.readString();
        this.coverPicsToString = parcel.readString();
        this.extContentToString = parcel.readString();
        this.listCommentToString = parcel.readString();
        this.extListToString = parcel.readString();
        this.browseCount = parcel.readString();
        this.hasJoin = parcel.readString();
        this.videoToString = parcel.readString();
        this.tagsToString = parcel.readString();

    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the Parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must stay the first write, as an int, to match readInt at the start of the constructor.
        parcel.writeInt(this.fromPostion);
        parcel.writeString(this.type);
        parcel.writeString(this.tid);
        parcel.writeString(this.title);
        parcel.writeString(this.title2);
        parcel.writeString(this.tag);
        // Written with writeLong to match readLong in the sixth read of the constructor.
        parcel.writeLong(this.publishtime);
        parcel.writeString(this.recommend);
        parcel.writeString(this.ext_title);
        parcel.writeString(this.content);
        parcel.writeString(this.user_id);
        parcel.writeString(this.status);
        parcel.writeString(this.sex);
        parcel.writeString(this.nick);
        parcel.writeString(this.head);
        parcel.writeString(this.is_praise);
        parcel.writeString(this.is_follow);
        parcel.writeString(this.is_favor);
        parcel.writeString(this.is_self);
        parcel.writeString(this.favor_count);
        parcel.writeString(this.praise_count);
        parcel.writeString(this.comment_count);
        parcel.writeString(this.share_pic);
        parcel.writeString(this.score);
        parcel.writeString(this.is_topic);
        parcel.writeString(this.level);
        parcel.writeString(this.province);
        parcel.writeString(this.city);
        parcel.writeString(this.street);
        parcel.writeString(this.watch_count);
        parcel.writeString(this.contenttype);
        parcel.writeString(this.liststyle);
        parcel.writeString(this.openway);
        parcel.writeString(this.contentstyle);
        parcel.writeString(this.live_count);
        parcel.writeString(this.bstatus);
        parcel.writeString(this.endtime);
        // Only these strings are written after endtime; the lists and extContent are never
        // written, so receivers get null for them.
        parcel.writeString(this.picturesToString);
        parcel.writeString(this.coverPicsToString);
        parcel.writeString(this.extContentToString);
        parcel.writeString(this.listCommentToString);
        parcel.writeString(this.extListToString);
        parcel.writeString(this.browseCount);
        parcel.writeString(this.hasJoin);
        parcel.writeString(this.videoToString);
        parcel.writeString(this.tagsToString);

    }
}
