/*
 * Holds one entry of the followed list as fastjson parses it. Like the fans entry, it keeps every
 * scalar as a String, and it adds the "last_topic" object as a nested LastTopicData.
 */
package com.tortemex.hystyle.usercenter.model.follow;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.own.model.LastTopicData;

public class FollowedData {
    private String fuid;
    private String nick;
    private String sex;
    private String head;
    private String level;
    /**
     * The annotations map snake_case keys such as "is_follow" to camelCase fields; the other
     * fields match keys by their own names.
     */
    @JSONField(name = "is_follow")
    private String isFollow;
    @JSONField(name = "is_fan")
    private String isFan;
    /**
     * The field name differs from the key, so without this annotation fastjson would look for
     * "lastTopicData" and leave the field null.
     */
    @JSONField(name = "last_topic")
    private LastTopicData lastTopicData;

    public String getFuid() {
        return fuid;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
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

    public LastTopicData getLastTopicData() {
        return lastTopicData;
    }

    public void setLastTopicData(LastTopicData lastTopicData) {
        this.lastTopicData = lastTopicData;
    }
}
