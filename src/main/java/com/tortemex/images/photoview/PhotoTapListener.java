package com.tortemex.images.photoview;

/**
 * A callback to be invoked when the ImageView is tapped.
 */
public interface PhotoTapListener {
  /**
   * Receives no tap coordinates.
   */
  public void onTap();
}
