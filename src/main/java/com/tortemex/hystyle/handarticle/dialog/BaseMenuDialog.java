/*
 * Builds the shared Dialog for the menu dialogs in this package: it applies R.style.DialogTheme
 * and lets the back key or a touch outside the window cancel it.
 */
package com.tortemex.hystyle.handarticle.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.tortemex.hystyle.R;

public abstract class BaseMenuDialog extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
