/*
 * Callbacks an editor sends when list items change and when the user cancels or confirms.
 */
package com.tortemex.hystyle.publish.listener;

public interface EditorListener {
    void onItemRemoved(int position);
    void onTextAdded(String text);
    void onCancel();
    void onConfirm();
    void onItemChanged(int position, String content);
}
