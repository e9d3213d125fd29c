/*
 * Article model that extends HandArticleTemplete with a local id, creation and update times, and a
 * thumbnail path string. All four are read from JSON and written back on top of the parent's keys.
 * isNewNid treats an empty nid as not yet assigned. generateNewNid builds an id from the current
 * time but does not store it.
 */
package com.tortemex.hystyle.handarticle.model.article;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.handarticle.util.JsonFieldReader;
import com.tortemex.hystyle.handarticle.util.TimestampIdFormatter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class HandArticleModel extends HandArticleTemplete {

    //本地用唯一id
    public String nid;
    //文章创建时间
    public long createTime;
    //文章更新时间
    public long updateTime;

    public String smallPic;

    public HandArticleModel(JSONObject jsonObject) {
        super(jsonObject);
        this.nid = JsonFieldReader.read(jsonObject, "nid", (String) null);
        // 0l is a long literal, so the long overload of read is used; a missing key gives 0.
        this.createTime = JsonFieldReader.read(jsonObject, "createTime", 0l);
        this.updateTime = JsonFieldReader.read(jsonObject, "updateTime", 0l);
        this.smallPic = JsonFieldReader.read(jsonObject, "smallPic", (String) null);
    }

    public String generateNewNid(){
        // Locale.CHINA fixes the locale, while the default time zone still applies. The pattern
        // always yields 14 digits, which TimestampIdFormatter.format turns into the returned id;
        // nid itself is not changed.
        SimpleDateFormat formatter=new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String timestamp = formatter.format(System.currentTimeMillis());
        return TimestampIdFormatter.format(timestamp);
    }

    public boolean isNewNid(){
        return StringUtils.isEmpty(nid);
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    @Override
    public JSONObject encodeWithJSON() throws JSONException {
        JSONObject mJSONObj = super.encodeWithJSON();
        // The keys match those read by the JSON constructor, so nid, both times and smallPic
        // survive a round trip.
        mJSONObj.put("nid", nid);
        mJSONObj.put("createTime", createTime);
        mJSONObj.put("updateTime", updateTime);
        mJSONObj.put("smallPic", smallPic);

        return mJSONObj;
    }
}
