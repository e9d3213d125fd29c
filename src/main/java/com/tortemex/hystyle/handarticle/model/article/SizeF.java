/*
 * A width and a height, stored in JSON under "width" and "height" and not under the field names.
 */
package com.tortemex.hystyle.handarticle.model.article;

import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.handarticle.util.JsonFieldReader;

/**
 * A width and a height in pixels.
 */
public class SizeF implements EncodJSONable {
    public float mWidth;
    public float mHeight;

    public SizeF() {
    }

    public SizeF(JSONObject jsonObject) {
        // A missing key reads as 0.
        this.mWidth = JsonFieldReader.read(jsonObject, "width", 0f);
        this.mHeight = JsonFieldReader.read(jsonObject, "height", 0f);
    }

    @Override
    public JSONObject encodeWithJSON() {
        JSONObject object = new JSONObject();
        object.put("width", mWidth);
        object.put("height", mHeight);
        return object;
    }
}
