package com.tortemex.hystyle.own.model.mycomment;

public class MyCommentItem {
}
