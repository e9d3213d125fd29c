package com.tortemex.hystyle.own.model.chat;

public class ChatItem {
}
