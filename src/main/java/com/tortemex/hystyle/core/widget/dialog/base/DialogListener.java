/*
 * Has one callback with no arguments, so a listener learns that a dismissal happened but not which
 * dialog it was.
 */
package com.tortemex.hystyle.core.widget.dialog.base;

/**
 * Told when a dialog made by DialogBuilder is dismissed.
 */
public interface DialogListener {
    void onDismiss();
}
