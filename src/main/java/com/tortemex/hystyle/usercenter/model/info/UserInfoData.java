/*
 * Profile of one user, filled by fastjson from a server response. Each field is bound to its JSON
 * key through @JSONField, so a Java name may differ from its key, and every value, counts and
 * flags included, is kept as a String. The getters and setters only read and write these fields,
 * with no parsing or checks.
 */
package com.tortemex.hystyle.usercenter.model.info;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Every field stays null when its key is absent from the JSON, so callers must handle null before
 * parsing a count or comparing a flag.
 */
public class UserInfoData {

    @JSONField(name = "city")
    private String city;
    @JSONField(name = "comment_count")
    private String commentCount;
    /**
     * The key is spelled "constelltion", and it must match the server's key exactly or the field
     * will not be filled.
     */
    @JSONField(name = "constelltion")
    private String constelltion;
    @JSONField(name = "country")
    private String country;


    /**
     * Bound separately from "nick"; whether the nickname was chosen by the user is carried only as
     * the string in "has_nick".
     */
    @JSONField(name = "default_nick")
    private String defaultNick;

    @JSONField(name = "favor_count")
    private String favorCount;
    /**
     * follow_count and followed_count are separate keys; both arrive as strings and must be parsed
     * before any arithmetic.
     */
    @JSONField(name = "follow_count")
    private String followCount;
    @JSONField(name = "followed_count")
    private String followedCount;

    @JSONField(name = "has_nick")
    private String hasNick;
    @JSONField(name = "head")
    private String head;
    @JSONField(name = "intro")
    private String intro;
    /**
     * The Java name isEditor reads the key "is_editer"; renaming the key in the annotation would
     * stop the field from being filled.
     */
    @JSONField(name = "is_editer")
    private String isEditor;
    /**
     * isFan and isFollow are the same two keys that SubscribeData reads, so a subscribe result can
     * be copied into this profile field by field.
     */
    @JSONField(name = "is_fan")
    private String isFan;

    @JSONField(name = "is_follow")
    private String isFollow;
    @JSONField(name = "level")
    private String level;

    @JSONField(name = "message_count")
    private String messageCount;
    @JSONField(name = "nick")
    private String nick;

    @JSONField(name = "nospeak")
    private String noSpeak;
    @JSONField(name = "phone")
    private String phone;
    @JSONField(name = "province")
    private String province;
    @JSONField(name = "sex")
    private String sex;
    @JSONField(name = "status")
    private String status;
    @JSONField(name = "street")
    private String street;
    @JSONField(name = "topic_count")
    private String topicCount;
    /**
     * The JSON key is "id", but the field and its accessors use the name uid.
     */
    @JSONField(name = "id")
    private String uid;
    @JSONField(name = "words_count")
    private String wordsCount;
    //积分总数
    @JSONField(name = "credit_total")
    private String totalCredit;
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }


    public String getConstelltion() {
        return constelltion;
    }

    public void setConstelltion(String constelltion) {
        this.constelltion = constelltion;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }


    public String getDefaultNick() {
        return defaultNick;
    }

    public void setDefaultNick(String defaultNick) {
        this.defaultNick = defaultNick;
    }



    public String getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(String favorCount) {
        this.favorCount = favorCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getFollowedCount() {
        return followedCount;
    }

    public void setFollowedCount(String followedCount) {
        this.followedCount = followedCount;
    }


    public String getHasNick() {
        return hasNick;
    }

    public void setHasNick(String hasNick) {
        this.hasNick = hasNick;
    }



    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }



    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }


    public String getIsEditor() {
        return isEditor;
    }

    public void setIsEditor(String isEditor) {
        this.isEditor = isEditor;
    }

    public String getIsFan() {
        return isFan;
    }

    public void setIsFan(String isFan) {
        this.isFan = isFan;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }


    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }



    public String getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }


    public String getNoSpeak() {
        return noSpeak;
    }

    public void setNoSpeak(String noSpeak) {
        this.noSpeak = noSpeak;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }



    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }


    public String getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(String topicCount) {
        this.topicCount = topicCount;
    }

    /**
     * Returns the value read from the "id" key, not from any key named uid.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getWordsCount() {
        return wordsCount;
    }

    public void setWordsCount(String wordsCount) {
        this.wordsCount = wordsCount;
    }

    /**
     * Returns the total from "credit_total"; like the other counts it is an unparsed string and
     * may be null.
     */
    public String getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(String totalCredit) {
        this.totalCredit = totalCredit;
    }
}
