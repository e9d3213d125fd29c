/*
 * Drawable that draws one of ten progress frames centered in its bounds, picking the frame from
 * its level; a level change stores the level and invalidates, so the next draw decodes the
 * matching frame.
 */
package com.tortemex.images.photoview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.tortemex.hystyle.R;

public class ProgressDrawable extends Drawable {
  private static int[] frameIds = new int[]{
      R.drawable.load_progress_1, R.drawable.load_progress_3, R.drawable.load_progress_4,
      R.drawable.load_progress_6, R.drawable.load_progress_7,
      R.drawable.load_progress_8, R.drawable.load_progress_9,
      R.drawable.load_progress_10,
      R.drawable.load_progress_11, R.drawable.load_progress_12};
  private int level;
  BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
  private Context context;
  private Paint paint;

  public ProgressDrawable(Context context) {
    this.context = context;
    paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

  }

  @Override
  public void draw(Canvas canvas) {
    // The frame is decoded on every draw; arguments are evaluated left to right, so
    // decodeOptions.outWidth and outHeight are already filled by this decode when the centering
    // offsets read them.
    canvas.drawBitmap(BitmapFactory.decodeResource(context.getResources(), frameIds[currentFrame()], decodeOptions),
        getBounds().right / 2 - decodeOptions.outWidth / 2,
        getBounds().bottom / 2 - decodeOptions.outHeight / 2, paint);
  }

  // frame index for the current level, clamped to the available frames
  private int currentFrame() {
    // Level 0 to 999 gives frame 0, 4500 gives frame 4, and anything from 9000 up stays on the
    // last frame.
    int currentFrame = level / 1000;
    if (currentFrame < 0) currentFrame = 0;
    else if (currentFrame >= frameIds.length) currentFrame = frameIds.length - 1;
    return currentFrame;
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    paint.setColorFilter(cf);
  }

  @Override
  public int getOpacity() {
    return 0;
  }

  @Override
  protected boolean onLevelChange(int level) {
    // Returning true reports that the drawable's appearance changed.
    this.level = level;
    invalidateSelf();
    return true;
  }
}
