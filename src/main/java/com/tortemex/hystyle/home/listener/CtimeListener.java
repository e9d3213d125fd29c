/*
 * Passes a ctime string to the home fragment, which saves it on activity open.
 */
package com.tortemex.hystyle.home.listener;

public interface CtimeListener {
    void setCtime(String ctime);
}
