/*
 * Empty callback type; the fragments pass anonymous instances of it to the adapter.
 */
package com.tortemex.photopicker.callback;

public interface PhotoItemListener {
}
