/*
 * Only forwards the three standard View constructors to PhotoView, so the control can be built in
 * code or inflated from XML, with or without a default style.
 */
package com.tortemex.photopicker.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tortemex.images.photoview.PhotoView;

/**
 * 可双指缩放、拖动的图片预览控件
 */
public class TouchImageView extends PhotoView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
