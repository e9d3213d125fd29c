/*
 * Declares the two award action callbacks, onConfirm and onCancel.
 */
package com.tortemex.awards;

public interface AwardsActionListener {
    void onConfirm();
    void onCancel();
}
