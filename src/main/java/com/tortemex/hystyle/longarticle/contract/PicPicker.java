/*
 * Starts picture picking from the edit activity, given the editor view.
 */
package com.tortemex.hystyle.longarticle.contract;

import com.tortemex.hystyle.longarticle.LongArticleEditActivity;

/**
 * 描述：选图模型
 */
public interface PicPicker {

    void pickAspectPic(LongArticleEditActivity activity, EditorView view);
}
