package com.tortemex.hystyle.own.model.myfollowed;

public class MyFollowedItem {
}
