/*
 * Feedback the editor screen gives: messages, picked picture path, loading state.
 */
package com.tortemex.hystyle.longarticle.contract;

/**
 * 描述：编辑视图
 */
public interface EditorView {

    void showMessage(String message, int type);

    void onPicSelected(String path);

    void showLoading();

    void hideLoading();
}
