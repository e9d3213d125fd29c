/*
 * Base model for an article decoration. It holds a folder name, icon, id, the device width, height
 * and DPI, a LayoutModel, a resource type and the name of its concrete class. encodeWithJSON
 * stores that class name under "decorate_class", and parseModel reads it back to choose which
 * subclass constructor to call. Subclasses extend the JSON form by adding keys to the object built
 * here. The class also supports Parcel round trips and clone.
 */
package com.tortemex.hystyle.handarticle.model.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.handarticle.util.JsonFieldReader;

public class HandArticleDecorate implements Parcelable, EncodJSONable,Cloneable {
    public String folderName;
    public String icon;
    public int rid;

    public int deviceWidth;
    public int deviceHeight;
    public int deviceDPI;

    public LayoutModel layout;
    public String decorate_class;
    /**
     * Key for the concrete class name, shared by encodeWithJSON, the JSON constructor and
     * parseModel.
     */
    public static String DECORATE_CLASS = "decorate_class";

    public ResType resType;

    public HandArticleDecorate(){
        setResType(ResType.ASSETS);
        layout = new LayoutModel();
        // getClass() returns the runtime subclass. So a new HandArticleSticker records
        // HandArticleSticker's name, which parseModel can later match.
        decorate_class = getClass().getName();
    }

    public HandArticleDecorate(JSONObject jsonObject) {
        this.rid = JsonFieldReader.read(jsonObject, "rid", 0);
        this.deviceWidth = JsonFieldReader.read(jsonObject, "deviceWidth", 0);
        this.deviceHeight = JsonFieldReader.read(jsonObject, "deviceHeight", 0);
        this.deviceDPI = JsonFieldReader.read(jsonObject, "deviceDPI", 0);
        // Here icon defaults to "" when absent. folderName is not read in this constructor and is
        // not written by encodeWithJSON.
        this.icon = JsonFieldReader.read(jsonObject, "icon", "");
        this.decorate_class = JsonFieldReader.read(jsonObject, HandArticleDecorate.DECORATE_CLASS, "");
        String resTypeStr = JsonFieldReader.read(jsonObject, "resType", (String) null);
        if(null != resTypeStr){
            // resType stays null when the key is absent. Enum valueOf throws
            // IllegalArgumentException for a name that is not a ResType constant.
            resType = ResType.valueOf(resTypeStr);
        }
        JSONObject layoutJObj     = JsonFieldReader.read(jsonObject, "layout", (JSONObject) null);
        // LayoutModel is built even when no "layout" object exists; in that case it receives null.
        layout = new LayoutModel(layoutJObj);
    }

    /**
     * Only the HandArticleSticker, HandArticleStickerText and HandArticlePic class names are
     * recognized. A missing, empty or other name returns null. For example, a decorate_class equal
     * to HandArticlePic's name calls new HandArticlePic(jsonObject).
     */
    public static HandArticleDecorate parseModel(JSONObject jsonObject){
        HandArticleDecorate d = null;
        String mClass = JsonFieldReader.read(jsonObject, HandArticleDecorate.DECORATE_CLASS, (String) null);
        if(StringUtils.isEmpty(mClass)){
            return d;
        }
        if(mClass.equals(HandArticleSticker.class.getName())){
            d = new HandArticleSticker(jsonObject);
        } else if(mClass.equals(HandArticleStickerText.class.getName())){
            d = new HandArticleStickerText(jsonObject);
        } else if(mClass.equals(HandArticlePic.class.getName())){
            d = new HandArticlePic(jsonObject);
        }
        return d;
    }

    /**
     * Reads only the six fields writeToParcel writes, in the same order. No other constructor is
     * called, so layout, resType and decorate_class are left null.
     */
    protected HandArticleDecorate(Parcel in) {
        this.folderName = in.readString();
        this.icon = in.readString();
        this.rid = in.readInt();
        this.deviceWidth = in.readInt();
        this.deviceHeight = in.readInt();
        this.deviceDPI = in.readInt();
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public LayoutModel getLayout() {
        return layout;
    }

    public void setLayout(LayoutModel layout) {
        this.layout = layout;
    }

    public ResType getResType() {
        return resType;
    }

    public void setResType(ResType resType) {
        this.resType = resType;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rId) {
        this.rid = rId;
    }

    /**
     * The id comes from the "decorateid" key, not "rid". A null dict leaves the object unchanged.
     * Returning this lets subclass overrides chain on it.
     */
    public HandArticleDecorate initWithDict(JSONObject dict) {

        if (dict != null) {
            this.rid = JsonFieldReader.read(dict, "decorateid", 0);
        }
        return this;
    }

    @Override
    public JSONObject encodeWithJSON() throws JSONException {
        JSONObject object = new JSONObject();
        // layout and resType are written only when non-null. resType is stored as its toString()
        // text, which the JSON constructor passes to valueOf.
        object.put("rid", rid);

        object.put("icon", icon);
        object.put("deviceWidth", deviceWidth);
        object.put("deviceHeight", deviceHeight);
        object.put("deviceDPI", deviceDPI);

        if(layout != null){
            object.put("layout", layout.encodeWithJSON());
        }
        if(resType != null){
            object.put("resType", resType.toString());
        }
        object.put(HandArticleDecorate.DECORATE_CLASS, decorate_class);
        return object;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone() copies fields shallowly. layout is cloned separately so the two objects do
        // not share one LayoutModel. This requires layout to be non-null.
        HandArticleDecorate d = (HandArticleDecorate) super.clone();
        d.layout = this.layout.clone();
        return d;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match HandArticleDecorate(Parcel): folderName, icon, rid, then width,
        // height and DPI.
        dest.writeString(folderName);
        dest.writeString(icon);
        dest.writeInt(rid);
        dest.writeInt(deviceWidth);
        dest.writeInt(deviceHeight);
        dest.writeInt(deviceDPI);
    }

    /**
     * Always rebuilds a base HandArticleDecorate, whatever subclass was written.
     */
    public static final Creator<HandArticleDecorate> CREATOR = new Creator<HandArticleDecorate>() {
        @Override
        public HandArticleDecorate createFromParcel(Parcel in) {
            return new HandArticleDecorate(in);
        }

        @Override
        public HandArticleDecorate[] newArray(int size) {
            return new HandArticleDecorate[size];
        }
    };
}
