/*
 * JSONField annotations bind the keys time and pictures to these fields for fastjson. time is kept
 * as a String, so the number of seconds has to be parsed before it can drive a timer.
 */
package com.tortemex.hystyle.misc.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tortemex.hystyle.home.model.Pictures;

import java.util.ArrayList;

/**
 * 启动图: time 为展示秒数, pictures 为图片 (取第一张)
 */
public class StartPics {
    @JSONField(name = "time")
    private String time;
    @JSONField(name = "pictures")
    private ArrayList<Pictures> pictures;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<Pictures> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<Pictures> pictures) {
        this.pictures = pictures;
    }
}
