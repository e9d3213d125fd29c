package com.tortemex.hystyle.own.model.mymessage;

public class MyNotificationsItem {
}
