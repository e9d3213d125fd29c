/*
 * Holds the data of a praise reply: the string p and the praise count, which JSONField reads from
 * praise_num and which stays a string.
 */
package com.tortemex.hystyle.detail.model.commentpraise;

import com.alibaba.fastjson.annotation.JSONField;

public class CommentPraiseData {

    private String p;

    @JSONField(name = "praise_num")
    private String praiseNum;

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }
}
