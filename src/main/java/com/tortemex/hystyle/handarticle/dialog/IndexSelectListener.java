/*
 * Reports a chosen list position; BackgroundMenuDialog both receives adapter taps through it and
 * forwards them to its own caller.
 */
package com.tortemex.hystyle.handarticle.dialog;

public interface IndexSelectListener {
    void onSelected(int position);
}
