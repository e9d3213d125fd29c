/*
 * An Intent subclass with no members whose only constructor is private.
 */
package com.tortemex.photopicker.utils;

import android.content.Intent;

public class PhotoPickerIntent extends Intent {
  

    private PhotoPickerIntent() {

    }


}
