/*
 * Holds extra display content for an item as fastjson-bound fields: mostly strings, plus a string
 * list, a banner picture list and a nested Extra object. Each @JSONField annotation ties a field
 * to the JSON key it is read from and written to. The same object can pass between Android
 * components as a Parcelable. writeToParcel writes every field in one fixed order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in exactly that order.
 * Any field that is added, removed or reordered must be changed in both places together, or later
 * fields are read from the wrong slots.
 */
package com.tortemex.hystyle.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.livedetail.model.livedetail.Extra;

import java.util.ArrayList;

/**
 * 存放额外的显示内容
 */

public class ExtContent implements Parcelable {

    /**
     * Bound to the JSON key start_date; although declared first, it is the fourteenth value in the
     * parcel, written after goods.
     */
    @JSONField(name = "start_date")
    private String startDate;
    @JSONField(name = "length")
    private String length;
    @JSONField(name = "rid")
    private String rid;
    @JSONField(name = "url")
    private String url;
    @JSONField(name = "list")
    private ArrayList<String> list;
    @JSONField(name = "start")
    private String start;
    @JSONField(name = "end")
    private String end;
    /**
     * Flags such as is_start and is_join are held as strings; this class converts nothing to
     * boolean, so callers compare the text themselves.
     */
    @JSONField(name = "is_start")
    private String isStart;
    @JSONField(name = "is_join")
    private String isJoin;
    @JSONField(name = "info")
    private String info;
    /**
     * The element type is the CoverPic of this package, not the nested AdData.CoverPic; it is
     * parceled with writeList and readList rather than as a typed list.
     */
    @JSONField(name = "banner_pic")
    private ArrayList<CoverPic> bannerPic;
    @JSONField(name = "buyurl")
    private String buyUrl;
    @JSONField(name = "local")
    private String local;
    @JSONField(name = "goods")
    private String goods;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "liveid")
    private String liveid;
    /**
     * Counts and refresh values stay strings here; parsing them into numbers, and handling text
     * that is not a number, is left to callers.
     */
    @JSONField(name = "online_num")
    private String onlineNum;
    @JSONField(name = "fullscreenrefreshtime")
    private String fullscreenrefreshtime;
    @JSONField(name = "refreshtime")
    private String refreshtime;
    /**
     * Parceled through writeParcelable, so Extra must itself be Parcelable; a null extra is
     * written as a null marker and read back as null.
     */
    @JSONField(name = "extra")
    private Extra extra;
    @JSONField(name = "description")
    private String description;

    public String getStartDate() {
        return startDate;
    }
    /**
     * The public no-argument constructor lets fastjson create the object before it fills in the
     * fields.
     */
    public ExtContent() {
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getIsStart() {
        return isStart;
    }

    public void setIsStart(String isStart) {
        this.isStart = isStart;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public ArrayList<CoverPic> getBannerPic() {
        return bannerPic;
    }

    public void setBannerPic(ArrayList<CoverPic> bannerPic) {
        this.bannerPic = bannerPic;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getFullscreenrefreshtime() {
        return fullscreenrefreshtime;
    }

    public void setFullscreenrefreshtime(String fullscreenrefreshtime) {
        this.fullscreenrefreshtime = fullscreenrefreshtime;
    }

    public String getRefreshtime() {
        return refreshtime;
    }

    public void setRefreshtime(String refreshtime) {
        this.refreshtime = refreshtime;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the wire format; the Parcel constructor below must read the same
        // types in the same order.
        dest.writeString(this.url);
        dest.writeString(this.length);
        dest.writeString(this.rid);
        // writeStringList keeps a null list apart from an empty one, and createStringArrayList on
        // the read side returns null for it.
        dest.writeStringList(this.list);
        dest.writeString(this.start);
        dest.writeString(this.end);
        dest.writeString(this.isStart);
        dest.writeString(this.isJoin);
        dest.writeString(this.info);
        // writeList writes each element as a type-tagged value, so every CoverPic in the list must
        // be a type Parcel can write, such as a Parcelable.
        dest.writeList(this.bannerPic);
        dest.writeString(this.buyUrl);
        dest.writeString(this.local);
        dest.writeString(this.goods);
        dest.writeString(this.startDate);
        dest.writeString(this.name);
        dest.writeString(this.liveid);
        dest.writeString(this.onlineNum);
        dest.writeString(this.fullscreenrefreshtime);
        dest.writeString(this.refreshtime);
        dest.writeParcelable(this.extra, flags);
        dest.writeString(this.description);
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel, with each read mirroring one
     * write. For example, the fourth read is the string list because the fourth write was
     * writeStringList.
     */
    protected ExtContent(Parcel in) {
        this.url = in.readString();
        this.length = in.readString();
        this.rid = in.readString();
        this.list = in.createStringArrayList();
        this.start = in.readString();
        this.end = in.readString();
        this.isStart = in.readString();
        this.isJoin = in.readString();
        this.info = in.readString();
        // The list is created first because readList fills an existing list, so after unparceling
        // bannerPic is a list object, possibly empty, rather than null.
        this.bannerPic = new ArrayList<>();
        // The CoverPic class loader is passed so the element classes named in the parcel can be
        // resolved.
        in.readList(this.bannerPic, CoverPic.class.getClassLoader());
        this.buyUrl = in.readString();
        this.local = in.readString();
        this.goods = in.readString();
        this.startDate = in.readString();
        this.name = in.readString();
        this.liveid = in.readString();
        this.onlineNum = in.readString();
        this.fullscreenrefreshtime = in.readString();
        this.refreshtime = in.readString();
        // The Extra class loader lets readParcelable find the class whose name writeParcelable
        // recorded.
        this.extra = in.readParcelable(Extra.class.getClassLoader());
        this.description = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays;
     * renaming or removing it breaks unparceling.
     */
    public static final Parcelable.Creator<ExtContent> CREATOR = new Parcelable.Creator<ExtContent>() {
        @Override
        public ExtContent createFromParcel(Parcel source) {
            return new ExtContent(source);
        }

        @Override
        public ExtContent[] newArray(int size) {
            // Returns an array of the requested size holding only nulls; the caller fills the
            // elements.
            return new ExtContent[size];
        }
    };
}
