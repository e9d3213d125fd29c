/*
 * Two String values bound from count and continue_days; the second is remapped onto continueDays
 * by its annotation, so editing that quoted key breaks the binding.
 */
package com.tortemex.hystyle.own.model.sign;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * count "1" once today's sign-in is done; continueDays counts the days signed in.
 */
public class SignData {
    private String count;
    @JSONField(name = "continue_days")
    private String continueDays;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getContinueDays() {
        return continueDays;
    }

    public void setContinueDays(String continueDays) {
        this.continueDays = continueDays;
    }
}
