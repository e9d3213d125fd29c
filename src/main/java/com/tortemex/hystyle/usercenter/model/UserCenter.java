/*
 * Holds the data behind the user center page: one UserInfoData profile and a list of UserTopicList
 * entries. The two int constants tag which of these two kinds a row belongs to.
 */
package com.tortemex.hystyle.usercenter.model;

import com.tortemex.hystyle.usercenter.model.info.UserInfoData;
import com.tortemex.hystyle.usercenter.model.list.UserTopicList;

import java.util.ArrayList;

/**
 * 我的中心页面数据类
 */
public class UserCenter {
    /**
     * Row type for the single profile block; TYPE_TOPIC below marks topic rows, and the two values
     * must stay distinct.
     */
    public static final int TYPE_INFO=1;
    private UserInfoData mUserInfoData;
    private ArrayList<UserTopicList> mUserTopicLists;

    public UserInfoData getUserInfoData() {
        return mUserInfoData;
    }

    public void setUserInfoData(UserInfoData mUserInfoData) {
        this.mUserInfoData = mUserInfoData;
    }

    public ArrayList<UserTopicList> getUserTopicLists() {
        return mUserTopicLists;
    }

    public void setUserTopicLists(ArrayList<UserTopicList> mUserTopicLists) {
        this.mUserTopicLists = mUserTopicLists;
    }

    public static final int TYPE_TOPIC=2;
}
