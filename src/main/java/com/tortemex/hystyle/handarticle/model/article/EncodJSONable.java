/*
 * Contract for models that write their own state into a fastjson JSONObject.
 */
package com.tortemex.hystyle.handarticle.model.article;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public interface EncodJSONable {
    JSONObject encodeWithJSON() throws JSONException;
}
