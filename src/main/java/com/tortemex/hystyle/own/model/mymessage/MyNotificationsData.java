/*
 * Bean wrapping one list of MyNotificationsItem entries. The getter and setter store and return
 * that list by reference.
 */
package com.tortemex.hystyle.own.model.mymessage;

import java.util.ArrayList;

public class MyNotificationsData {

    private ArrayList<MyNotificationsItem> list;

    public ArrayList<MyNotificationsItem> getList() {
        return list;
    }

    public void setList(ArrayList<MyNotificationsItem> list) {
        this.list = list;
    }
}
