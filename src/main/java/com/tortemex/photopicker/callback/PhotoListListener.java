/*
 * Callback that hands a listener a loaded list of photos.
 */
package com.tortemex.photopicker.callback;

import com.tortemex.photopicker.model.Photo;

import java.util.ArrayList;

public interface PhotoListListener {
  public void onPhotosLoaded(ArrayList<Photo> photos);
}
