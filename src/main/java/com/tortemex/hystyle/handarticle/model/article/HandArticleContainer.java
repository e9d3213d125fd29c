/*
 * Holds a page count and a list of HandArticleTemplete, and converts both to and from JSON. The
 * JSON constructor defaults pageCount to 1 and builds one templete per element of the "templetes"
 * array. encodeWithJSON writes that array only when the list is non-null and non-empty.
 */
package com.tortemex.hystyle.handarticle.model.article;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.hystyle.handarticle.util.JsonFieldReader;

import java.util.ArrayList;
import java.util.List;

public class HandArticleContainer implements EncodJSONable {
    public int pageCount;
    public List<HandArticleTemplete> templetes;

    /**
     * templetes stays null here; encodeWithJSON copes with that by leaving out the "templetes"
     * key.
     */
    public HandArticleContainer(){
        pageCount = 1;

    }

    public HandArticleContainer(JSONObject jsonObject) {
        this.pageCount = JsonFieldReader.read(jsonObject, "pageCount", 1);
        templetes = new ArrayList<>();
        // If the array is missing, templetes is an empty list rather than null.
        JSONArray array = JsonFieldReader.read(jsonObject, "templetes", (JSONArray) null);
        if(array != null){
            for(int i = 0; i < array.size(); i++){
                HandArticleTemplete t = new HandArticleTemplete(JsonFieldReader.readItem(array, i));
                templetes.add(t);
            }
        }

    }

    @Override
    public JSONObject encodeWithJSON() throws JSONException {
        JSONObject mJSONObj = new JSONObject();
        mJSONObj.put("pageCount", pageCount);
        // With the key left out, a later read through the JSON constructor still produces an empty
        // list.
        if(null != templetes && !templetes.isEmpty()) {
            JSONArray array = new JSONArray();
            for(int i = 0; i < templetes.size(); i++){
                array.add(templetes.get(i).encodeWithJSON());
            }
            mJSONObj.put("templetes", array);
        }

        return mJSONObj;
    }
}
