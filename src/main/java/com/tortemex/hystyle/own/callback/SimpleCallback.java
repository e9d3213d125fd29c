/*
 * Callback with a single no-argument method that the implementer runs when triggered.
 */
package com.tortemex.hystyle.own.callback;

public interface SimpleCallback {

    void onTrigger();
}
