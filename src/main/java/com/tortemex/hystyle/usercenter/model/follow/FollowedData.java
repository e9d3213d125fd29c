package com.tortemex.hystyle.usercenter.model.follow;

public class FollowedData {
}
