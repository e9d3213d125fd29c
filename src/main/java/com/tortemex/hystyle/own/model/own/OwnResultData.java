/*
 * Profile-and-counters bean filled from one JSON object: fields with @JSONField bind from the
 * snake_case key named there, and the rest bind by their own name. Every value is a String,
 * including flags and counts, except messageNewCountArr, which nests a MessageCountArr. It
 * implements Serializable, which needs every non-null field to be serializable too; this is why
 * MessageCountArr implements it as well. Nothing here validates or converts, so a missing key
 * simply leaves null.
 */
package com.tortemex.hystyle.own.model.own;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The logged-in user's profile and counts (GetUserData): creditCount "1" once signed in today, totalCredit the points, the message_* keys the unread messages.
 */
public class OwnResultData implements Serializable {
    /**
     * The JSON key id is bound to tid; renaming the Java field is harmless, but editing the quoted
     * name changes the key, and a wrong key leaves tid null without any error.
     */
    @JSONField(name = "id")
    private String tid;
    private String nick;
    /**
     * nick and defaultNick come from separate keys, nick and default_nick, and are never merged
     * here; a caller choosing a display name has to pick between them itself.
     */
    @JSONField(name = "default_nick")
    private String defaultNick;
    private String sex;
    private String phone;
    private String head;
    /**
     * This field has no annotation, so the spelling constelltion is the binding key; correcting it
     * in Java would stop the value from binding.
     */
    private String constelltion;
    private String intro;
    private String country;
    private String province;
    private String city;
    private String street;
    private String level;
    private String status;
    /**
     * nospeak, like status and level, is kept as raw text with no parsing or range check in this
     * class.
     */
    private String nospeak;
    /**
     * These is_* and has_* values are held as Strings, not booleans, so any test must compare
     * text; a missing key gives null, so call equals on the literal rather than on the field.
     */
    @JSONField(name = "is_editer")
    private String isEditer;
    @JSONField(name = "has_nick")
    private String hasNick;
    @JSONField(name = "is_follow")
    private String isFollow;
    @JSONField(name = "is_fan")
    private String isFan;
    /**
     * The counts from topic_count through words_count are Strings: parse them before any
     * arithmetic or comparison, since as text "10" sorts before "9", and guard against null or
     * non-numeric input.
     */
    @JSONField(name = "topic_count")
    private String topicCount;
    @JSONField(name = "favor_count")
    private String favorCount;
    @JSONField(name = "follow_count")
    private String followCount;
    @JSONField(name = "followed_count")
    private String followedCount;
    @JSONField(name = "comment_count")
    private String commentCount;
    @JSONField(name = "message_count")
    private String messageCount;
    @JSONField(name = "words_count")
    private String wordsCount;
    /**
     * message_new_count_all is a separate key from the per-kind counts in messageNewCountArr, and
     * this class never checks that they agree.
     */
    @JSONField(name = "message_new_count_all")
    private String messageNewCountAll;
    /**
     * This is the only nested object here; it is null when the key is absent, so read its counts
     * only after a null check.
     */
    @JSONField(name = "message_new_count_arr")
    private MessageCountArr messageNewCountArr;
    @JSONField(name = "message_sys_new_count")
    private String messageSysNewCount;
    /**
     * Both *_date values are kept as the raw strings from the reply; no format is parsed or
     * enforced here.
     */
    @JSONField(name = "message_sysnew_date")
    private String messageSysnewDate;
    @JSONField(name = "message_follownew_date")
    private String messageFollownewDate;
    @JSONField(name = "chat_new_count")
    private String chatNewCount;
    /**
     * credit_count, credit_continue and credit_total bind to creditCount, creditContinue and
     * totalCredit; the last one is renamed, so a search for creditTotal in Java finds nothing.
     */
    @JSONField(name = "credit_count")
    private String creditCount;
    @JSONField(name = "credit_continue")
    private String creditContinue;
    @JSONField(name = "credit_total")
    private String totalCredit;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getDefaultNick() {
        return defaultNick;
    }

    public void setDefaultNick(String defaultNick) {
        this.defaultNick = defaultNick;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getConstelltion() {
        return constelltion;
    }

    public void setConstelltion(String constelltion) {
        this.constelltion = constelltion;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNospeak() {
        return nospeak;
    }

    public void setNospeak(String nospeak) {
        this.nospeak = nospeak;
    }

    public String getIsEditer() {
        return isEditer;
    }

    public void setIsEditer(String isEditer) {
        this.isEditer = isEditer;
    }

    public String getHasNick() {
        return hasNick;
    }

    public void setHasNick(String hasNick) {
        this.hasNick = hasNick;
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

    public String getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(String topicCount) {
        this.topicCount = topicCount;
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

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }

    public String getWordsCount() {
        return wordsCount;
    }

    public void setWordsCount(String wordsCount) {
        this.wordsCount = wordsCount;
    }

    public String getMessageNewCountAll() {
        return messageNewCountAll;
    }

    public void setMessageNewCountAll(String messageNewCountAll) {
        this.messageNewCountAll = messageNewCountAll;
    }

    /**
     * Returns the held instance itself, not a copy, so changes made through it show up in this
     * object.
     */
    public MessageCountArr getMessageNewCountArr() {
        return messageNewCountArr;
    }

    public void setMessageNewCountArr(MessageCountArr messageNewCountArr) {
        this.messageNewCountArr = messageNewCountArr;
    }

    public String getMessageSysNewCount() {
        return messageSysNewCount;
    }

    public void setMessageSysNewCount(String messageSysNewCount) {
        this.messageSysNewCount = messageSysNewCount;
    }

    public String getMessageSysnewDate() {
        return messageSysnewDate;
    }

    public void setMessageSysnewDate(String messageSysnewDate) {
        this.messageSysnewDate = messageSysnewDate;
    }

    public String getMessageFollownewDate() {
        return messageFollownewDate;
    }

    public void setMessageFollownewDate(String messageFollownewDate) {
        this.messageFollownewDate = messageFollownewDate;
    }

    public String getChatNewCount() {
        return chatNewCount;
    }

    public void setChatNewCount(String chatNewCount) {
        this.chatNewCount = chatNewCount;
    }

    public String getCreditCount() {
        return creditCount;
    }

    public void setCreditCount(String creditCount) {
        this.creditCount = creditCount;
    }

    public String getCreditContinue() {
        return creditContinue;
    }

    public void setCreditContinue(String creditContinue) {
        this.creditContinue = creditContinue;
    }

    public String getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(String totalCredit) {
        this.totalCredit = totalCredit;
    }
}
