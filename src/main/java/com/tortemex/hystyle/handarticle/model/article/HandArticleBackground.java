/*
 * Background decoration that adds back, top and bottom image URLs, a page count and a type to
 * HandArticleDecorate. The JSON constructor lets the parent read its keys first, then reads its
 * own. encodeWithJSON adds its keys onto the object the parent builds. The Parcel form carries
 * only folderName, icon, rid and this class's fields.
 */
package com.tortemex.hystyle.handarticle.model.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.handarticle.util.JsonFieldReader;

public class HandArticleBackground extends HandArticleDecorate implements Parcelable {
    public String backImageUrl;

    public String topImageUrl;
    public String bottomImageUrl;
    public int pageCount;
    public int type;


    /**
     * Implicitly runs HandArticleDecorate(). So resType starts as ASSETS, layout is a new
     * LayoutModel, and decorate_class holds this class's runtime name.
     */
    public HandArticleBackground(){

    }



    /**
     * Reads the fields in writeToParcel's order: folderName, icon and rid, then the image URLs,
     * pageCount and type.
     */
    protected HandArticleBackground(Parcel in) {
        // No super call is written, so HandArticleDecorate() runs first and supplies the default
        // layout, resType and decorate_class. The device fields stay 0 because they are not in the
        // parcel.
        this.folderName = in.readString();
        this.icon = in.readString();
        this.rid = in.readInt();
        this.backImageUrl = in.readString();
        this.topImageUrl = in.readString();
        this.bottomImageUrl = in.readString();
        this.pageCount = in.readInt();
        this.type = in.readInt();
    }
    
    public HandArticleBackground(JSONObject jsonObject) {
        super(jsonObject);
        // Missing keys default to null URLs, pageCount 0 and type 1. For example, {"pageCount":3}
        // gives three null URLs, pageCount 3 and type 1.
        this.backImageUrl = JsonFieldReader.read(jsonObject, "back", (String) null);
        this.topImageUrl = JsonFieldReader.read(jsonObject, "top", (String) null);
        this.bottomImageUrl = JsonFieldReader.read(jsonObject, "bottom", (String) null);
        this.pageCount = JsonFieldReader.read(jsonObject, "pageCount", 0);
        this.type = JsonFieldReader.read(jsonObject, "type", 1);
    }

    public String getBackImageUrl() {
        return backImageUrl;
    }

    public void setBackImageUrl(String backImageUrl) {
        this.backImageUrl = backImageUrl;
    }

    public String getTopImageUrl() {
        return topImageUrl;
    }

    public void setTopImageUrl(String topImageUrl) {
        this.topImageUrl = topImageUrl;
    }

    public String getBottomImageUrl() {
        return bottomImageUrl;
    }

    public void setBottomImageUrl(String bottomImageUrl) {
        this.bottomImageUrl = bottomImageUrl;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected HandArticleBackground clone() throws CloneNotSupportedException {
        // The parent's clone makes a shallow copy and gives the copy its own layout clone. This
        // class adds only Strings and ints, which need no deeper copy.
        HandArticleBackground b = (HandArticleBackground) super.clone();
        return b;
    }

    @Override
    public JSONObject encodeWithJSON() throws JSONException {
        // Keys are added onto the parent's object, so the result also holds rid, icon, the device
        // fields, layout, resType and decorate_class. The key names match the ones the JSON
        // constructor reads.
        JSONObject mJSONObj = super.encodeWithJSON();
        mJSONObj.put("back", backImageUrl);
        mJSONObj.put("top", topImageUrl);
        mJSONObj.put("bottom", bottomImageUrl);
        mJSONObj.put("pageCount", pageCount);
        mJSONObj.put("type", type);
        return mJSONObj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // folderName, icon and rid are written, then the image URLs, pageCount and type. The device
        // fields are not.
        dest.writeString(folderName);
        dest.writeString(icon);
        dest.writeInt(rid);
        dest.writeString(backImageUrl);
        dest.writeString(topImageUrl);
        dest.writeString(bottomImageUrl);
        dest.writeInt(pageCount);
        dest.writeInt(type);

    }
}
