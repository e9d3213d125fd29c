/*
 * Upload callback: onUploaded receives a code array and two maps of string arrays, and onComplete
 * takes no arguments.
 */
package com.tortemex.hystyle.own.callback;

import java.util.HashMap;

public interface UploadCallback {

    void onUploaded(String[] code, HashMap<String, String[]> lzIds, HashMap<String, String[]> err);
    void onComplete();
}
