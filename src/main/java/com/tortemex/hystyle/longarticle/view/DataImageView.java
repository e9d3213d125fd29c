/*
 * Extends Fresco's SimpleDraweeView so that every setImageURI overload ends in one controller
 * build that attaches a size-reporting listener. The String forms parse the text into a Uri, and a
 * null string stays null. The single-argument forms pass a null caller context, so all four
 * overloads reach the same builder. When the final image is set, its decoded width and height go
 * to the OnPicSizeListener; when loading fails, the fixed pair 18 by 10 is reported instead. The
 * view also carries a path and a description string for callers to read back.
 */
package com.tortemex.hystyle.longarticle.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class DataImageView extends SimpleDraweeView {

    /**
     * Receives the pixel size of the loaded image, or the fallback pair when loading fails.
     */
    public interface OnPicSizeListener {
        void onPicSize(int width, int height);
    }

    private String absolutePath;
    private String description;

    public DataImageView(Context context) {
        super(context);
    }

    public DataImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageURI(Uri uri) {
        setImageURI(uri, null);
    }

    @Override
    public void setImageURI(String uriString) {
        setImageURI(uriString, null);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // Handing over the current controller lets Fresco reuse it instead of allocating a new
        // one. A new size listener is attached on every call.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setCallerContext(callerContext)
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(getControllerListener())
                .build();
        setController(controller);
    }

    @Override
    public void setImageURI(String uriString, Object callerContext) {
        Uri uri = (uriString != null) ? Uri.parse(uriString) : null;
        setImageURI(uri, callerContext);
    }

    private OnPicSizeListener picSizeListener;

    public void setOnPicSizeListener(OnPicSizeListener picSizeListener) {
        this.picSizeListener = picSizeListener;
    }

    /**
     * Builds a new listener on each call. The listener reads picSizeListener when a callback
     * fires, not when it is built, so a listener set after setImageURI still gets the size.
     */
    public ControllerListener<? super ImageInfo> getControllerListener() {
        ControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // A null ImageInfo reports nothing. Intermediate images are ignored below, so
                // partial progressive scans never trigger a size report.
                if (imageInfo != null) {
                    if (picSizeListener != null) {
                        picSizeListener.onPicSize(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // Report a default aspect ratio when the image cannot be loaded
                if (picSizeListener != null) {
                    // A caller that scales by height over width gets 10/18 of its width here; for
                    // example, 990 px wide gives 990 * 10 / 18 = 550 px high.
                    picSizeListener.onPicSize(18, 10);
                }
            }
        };
        return listener;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }
}
