/*
 * Loads an image from a URL through the Fresco pipeline into the zoomable PhotoView. setImageUrl
 * shows a progress drawable, starts a decode request, and on the UI thread swaps in a copy of the
 * bitmap or the failure image. The view keeps one live DataSource at a time: a new URL closes the
 * previous one, and detaching from the window closes it as well.
 */
package com.tortemex.images.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.tortemex.hystyle.R;

/**
 * 通过 Fresco 加载网络图片的 PhotoView：加载中显示进度帧，失败显示失败图
 */
public class FrescoPhotoView extends PhotoView {
    /**
     * The request in flight or the last one that finished; null before the first load and after
     * detach.
     */
    private DataSource<CloseableReference<CloseableImage>> dataSource;

    public FrescoPhotoView(Context context) {
        super(context);
    }

    public FrescoPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        // Closing the old source first keeps a slower earlier request from replacing the new
        // image.
        if (dataSource != null) {
            dataSource.close();
        }
        // This goes through PhotoView.setImageDrawable, which also clears any zoom and pan left
        // from the previous image.
        setImageDrawable(new ProgressDrawable(getContext()));
        ImageRequest request = ImageRequest.fromUri(Uri.parse(url));
        // The view itself is passed as the caller context of the request.
        dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
        // The executor runs the callbacks on the UI thread, immediately when already on it, since
        // the view may only be changed from that thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // A null bitmap leaves the progress drawable showing.
                if (bitmap != null) {
                    // 数据源关闭后位图会被回收，这里保留一份拷贝
                    setImageBitmap(bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                // On failure the progress drawable is replaced by the failure image.
                setImageResource(R.drawable.img_failure);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closing on detach stops a pending load from writing into a detached view; clearing the
        // field makes the next setImageUrl skip its close.
        if (dataSource != null) {
            dataSource.close();
            dataSource = null;
        }
        super.onDetachedFromWindow();
    }
}
