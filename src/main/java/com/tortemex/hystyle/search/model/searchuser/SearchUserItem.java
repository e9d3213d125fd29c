/*
 * Carries one found user as fastjson fills it from the keys in the annotations. Every value is a
 * string, including the follow count and the follow and fan flags. The accessors are plain and do
 * no checks or conversion, so any field whose key is missing stays null.
 */
package com.tortemex.hystyle.search.model.searchuser;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A found user; level "-10" marks the header row the screen adds.
 */
public class SearchUserItem {

    @JSONField(name = "user_id")
    private String userId;

    @JSONField(name = "nick")
    private String nick;

    @JSONField(name = "head")
    private String head;

    @JSONField(name = "sex")
    private String sex;

    /**
     * The field, the key and the accessors all use the spelling constelltion. Renaming any one of
     * them breaks either parsing or the callers.
     */
    @JSONField(name = "constelltion")
    private String constelltion;

    /**
     * province, city and street are kept as separate raw strings, with no joining.
     */
    @JSONField(name = "province")
    private String province;

    @JSONField(name = "city")
    private String city;

    @JSONField(name = "street")
    private String street;

    /**
     * The screen also sets this to a marker on the header row it adds, so it is not always a
     * server value.
     */
    @JSONField(name = "level")
    private String level;

    /**
     * Both flags are strings, so comparisons must use equals.
     */
    @JSONField(name = "is_follow")
    private String isFollow;

    @JSONField(name = "is_fan")
    private String isFan;

    /**
     * The count arrives as a string; it must be parsed before any arithmetic, and parsing fails on
     * null.
     */
    @JSONField(name = "follow_count")
    private String followCount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getConstelltion() {
        return constelltion;
    }

    public void setConstelltion(String constelltion) {
        this.constelltion = constelltion;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getIsFan() {
        return isFan;
    }

    public void setIsFan(String isFan) {
        this.isFan = isFan;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }
}
