/*
 * Passes four int values to the receiver in a single call.
 */
package com.tortemex.hystyle.handarticle.dialog;

public interface FourIntCallback {
    void onValues(int a, int b, int c, int d);
}
