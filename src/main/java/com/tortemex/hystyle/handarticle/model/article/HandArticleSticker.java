/*
 * Sticker decoration that adds a sticker type, a folder name and a shared picture URL to
 * HandArticleDecorate. These can be read from JSON or filled from a dictionary through
 * initWithDict. They are written back under "folderName", "stickerPicUrl" and "type".
 */
package com.tortemex.hystyle.handarticle.model.article;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.handarticle.util.JsonFieldReader;

/**
 * 贴纸场景
 * */
public class HandArticleSticker extends HandArticleDecorate {

    public StickerType stickerType;
    /**
     * This field hides HandArticleDecorate.folderName. Code that reads folderName through a
     * HandArticleDecorate reference sees the parent's field, not this one.
     */
    public String folderName;
    //共同的URL 统一用这个URL
    public String stickerPicUrl;

    public HandArticleSticker(){
        // A new sticker starts with rid 1 and type StickerPic.
        rid = 1;
        stickerType = StickerType.StickerPic;
        setResType(ResType.ASSETS);//贴纸使用assets目录的资源
    }

    public HandArticleSticker(JSONObject jsonObject) {
        super(jsonObject);
        this.folderName = JsonFieldReader.read(jsonObject, "folderName", (String) null);
        this.stickerPicUrl = JsonFieldReader.read(jsonObject, "stickerPicUrl", (String ) null);
        // "type" is read as an int, with 0 when absent, and mapped through StickerType.valueOfInt.
        this.stickerType = StickerType.valueOfInt(JsonFieldReader.read(jsonObject, "type", 0));
    }


    @Override
    public HandArticleSticker initWithDict(JSONObject dict) {
        super.initWithDict(dict);
        // The parent first sets rid from "decorateid". Here icon defaults to null, unlike the
        // empty string the JSON constructor uses.
        this.icon = JsonFieldReader.read(dict, "icon", (String) null);
        this.stickerType = StickerType.valueOfInt(JsonFieldReader.read(dict, "type", 0));
        return this;
    }

    @Override
    public JSONObject encodeWithJSON() throws JSONException {

        JSONObject mJSONObj = super.encodeWithJSON();
        mJSONObj.put("folderName", folderName);
        mJSONObj.put("stickerPicUrl", stickerPicUrl);
        // The enum value itself is put under "type", while the JSON constructor reads "type" as an
        // int.
        mJSONObj.put("type", stickerType);

        return mJSONObj;
    }

}
