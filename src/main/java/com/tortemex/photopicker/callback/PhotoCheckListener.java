/*
 * Callback for a photo check change, giving position, photo, new state and count, and returning a
 * boolean.
 */
package com.tortemex.photopicker.callback;

import com.tortemex.photopicker.model.Photo;

public interface PhotoCheckListener {
  public boolean onPhotoChecked(int position,Photo photo,boolean isCheck,int count);
}
