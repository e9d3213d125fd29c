/*
 * PhotoView subclass that shows drawables on the main thread: setImageUrl installs a Drawee
 * hierarchy's top-level drawable, the handler from getHandler swaps in a bitmap when it gets
 * message 1, and a separate handler steps a ProgressDrawable's level for each message it receives.
 */
package com.tortemex.images.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;

import com.facebook.drawee.drawable.ScalingUtils;
import com.tortemex.hystyle.R;

public class FrescoPhotoView_back extends PhotoView {
  private Drawable hierarchyDrawable = null;
  private Handler bitmapHandler = null;
  /**
   * Each message raises the level by one and shows the progress drawable again; ProgressDrawable
   * only moves to the next frame every 1000 levels.
   */
  private Handler levelHandler = new Handler(Looper.getMainLooper()) {
    Drawable drawable = new ProgressDrawable(getContext());
    private int level = 1;

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      drawable.setLevel(level++);
      Log.e("tag", "level  == " + drawable.getLevel());
      drawable.invalidateSelf();
      setImageDrawable(drawable);
    }
  };

  public FrescoPhotoView_back(Context context, AttributeSet attrs) {
    this(context, attrs, 0);

  }

  public FrescoPhotoView_back(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

  }

  @Override
  public Handler getHandler() {
    // Created lazily on the first call and reused afterwards, always on the main looper.
    if (bitmapHandler == null) {
      bitmapHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
          switch (msg.what) {
            case 1:
              // A message with what 1 and a Bitmap obj replaces the current drawable; a null obj
              // or any other what is ignored.
              if (msg.obj != null) {
                Bitmap bitmap = (Bitmap) msg.obj;
                hierarchyDrawable = new BitmapDrawable(bitmap);
                setImageDrawable(hierarchyDrawable);
              }
              break;
            default:
              break;
          }
        }
      };
    }
    return bitmapHandler;
  }

  public void setImageUrl(String uri) {
    initHierarchy();
  }

  private void initHierarchy() {
    // The hierarchy is built only once; later calls, or a bitmap already stored by the handler,
    // reuse hierarchyDrawable as it is.
    if (hierarchyDrawable == null) {
      hierarchyDrawable = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(getResources()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).setProgressBarImage(new ProgressDrawable(getContext())).setFailureImage(getResources().getDrawable(R.drawable.img_failure))
          .setRetryImage(getResources().getDrawable(R.drawable.img_failure)).build().getTopLevelDrawable();
    }
    setImageDrawable(hierarchyDrawable);
  }
}
