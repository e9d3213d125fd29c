/*
 * Value holder for a photo view's rectangles, angle, scale and scale type; the constructor copies
 * each rectangle into its own RectF, so later changes to the passed rectangles don't affect it.
 */
package com.tortemex.images.photoview;

import android.graphics.RectF;
import android.widget.ImageView;

public class PhotoViewSnapshot {
  RectF baseRect = new RectF();
  RectF drawRect = new RectF();
  RectF suppRect = new RectF();
  RectF displayRect = new RectF();
  float angle;
  ImageView.ScaleType scaleType;
  float scale;

  public PhotoViewSnapshot(RectF baseRect, RectF drawRect, RectF suppRect, RectF displayRect, float angle, float scale, ImageView.ScaleType scaleType) {
    this.baseRect.set(baseRect);
    this.drawRect.set(drawRect);
    this.suppRect.set(suppRect);
    this.displayRect.set(displayRect);
    this.angle = angle;
    this.scaleType = scaleType;
    this.scale = scale;
  }
}
