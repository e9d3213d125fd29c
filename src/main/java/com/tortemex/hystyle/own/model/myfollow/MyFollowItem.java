package com.tortemex.hystyle.own.model.myfollow;

public class MyFollowItem {
}
