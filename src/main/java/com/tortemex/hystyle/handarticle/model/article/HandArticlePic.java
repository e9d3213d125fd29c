/*
 * Picture decoration that adds a picUrl to HandArticleDecorate. A new instance marks its resource
 * as LOCAL. JSON reading and writing extend the parent's form with the "picUrl" key.
 */
package com.tortemex.hystyle.handarticle.model.article;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.handarticle.util.JsonFieldReader;

/**
 * 图片场景
 * */
public class HandArticlePic extends HandArticleDecorate {
    public String picUrl;

    public HandArticlePic(){
        // The parent constructor has already set ASSETS; this line overrides it with LOCAL.
        setResType(ResType.LOCAL);
    }

    public HandArticlePic(JSONObject jsonObject) {
        super(jsonObject);
        // A missing key gives an empty string, not null.
        this.picUrl = JsonFieldReader.read(jsonObject, "picUrl", "");

    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }


    @Override
    public JSONObject encodeWithJSON() throws JSONException {
        JSONObject mJSONObj = super.encodeWithJSON();
        mJSONObj.put("picUrl", picUrl);
        return mJSONObj;
    }

}
