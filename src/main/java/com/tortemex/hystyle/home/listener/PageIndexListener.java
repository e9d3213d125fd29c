/*
 * Reports that the page at an index was selected or reset.
 */
package com.tortemex.hystyle.home.listener;

public interface PageIndexListener {
    void onPageSelected(int index);

    void onPageReset(int index);
}
