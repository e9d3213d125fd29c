package com.tortemex.hystyle.core.widget.dialog.base;

/**
 * Other name of DialogListener, used by the comment input.
 */
public interface DialogDismissCallback extends DialogListener {
}
