/*
 * Receives the rich edit text with its new selection start and end.
 */
package com.tortemex.hystyle.longarticle.contract;

import com.tortemex.hystyle.longarticle.view.RichEditText;

/**
 * 描述：输入选择监听器
 */
public interface SelectionListener {

    void onSelectionChanged(RichEditText editText, int start, int end);
}
