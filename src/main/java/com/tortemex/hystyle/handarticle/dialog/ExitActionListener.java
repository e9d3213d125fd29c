/*
 * Receives the chosen exit action as an int; ExitConfirmDialog sends 0 for save and 1 for clear or
 * leave.
 */
package com.tortemex.hystyle.handarticle.dialog;

public interface ExitActionListener {
    void onAction(int action);
}
