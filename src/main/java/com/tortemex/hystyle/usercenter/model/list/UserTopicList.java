package com.tortemex.hystyle.usercenter.model.list;

public class UserTopicList {
}
