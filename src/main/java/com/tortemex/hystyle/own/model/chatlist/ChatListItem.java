package com.tortemex.hystyle.own.model.chatlist;

public class ChatListItem {
}
