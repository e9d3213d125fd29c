/*
 * A fan's entry parsed by fastjson, like MyFollowItem but with an intro and without a last topic.
 * fuid is bound to tid, and is_follow and is_fan to the camelCase flags. All values are Strings,
 * so the flags and level are compared as text.
 */
package com.tortemex.hystyle.own.model.myfollowed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A fan of mine; tid is the user's id, also the page cursor.
 */
public class MyFollowedItem {
    /**
     * Without this name fastjson would look for a tid key and leave the fan's id, which is also
     * the page cursor, null.
     */
    @JSONField(name = "fuid")
    private String tid;
    private String nick;
    private String sex;
    private String head;
    private String level;
    private String intro;
    /**
     * is_follow and is_fan need explicit names because the fields are camelCase while the keys use
     * underscores.
     */
    @JSONField(name = "is_follow")
    private String isFollow;
    @JSONField(name = "is_fan")
    private String isFan;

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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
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
}
