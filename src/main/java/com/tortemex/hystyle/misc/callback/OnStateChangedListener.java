/*
 * Callback that receives a single boolean whenever a state changes.
 */
package com.tortemex.hystyle.misc.callback;

public interface OnStateChangedListener {
    void onChanged(boolean state);
}
