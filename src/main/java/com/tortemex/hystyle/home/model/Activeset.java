/*
 * Holds a single newctime string behind a plain getter and setter.
 */
package com.tortemex.hystyle.home.model;

public class Activeset {

    String newctime;
    public String getNewctime() {
        return newctime;
    }

    public void setNewctime(String newctime) {
        this.newctime = newctime;
    }

}
