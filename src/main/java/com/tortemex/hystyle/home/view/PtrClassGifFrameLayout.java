/*
 * Pull-to-refresh layout that puts a frame-animation header in place as soon as it is built. All
 * three constructors chain into the three-argument one, which calls initHeader(). The two public
 * setters pass the last-update key on to that header.
 */
package com.tortemex.hystyle.home.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 帧动画头部的下拉刷新布局
 *
 */
public class PtrClassGifFrameLayout extends PtrFrameLayout {
    private PtrClassicGifHeader header;

    public PtrClassGifFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassGifFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassGifFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after the super constructor finishes, so header is already set before any outside
        // caller can reach the setters below.
        initHeader();
    }

    /**
     * The same header instance is registered as the header view and passed to addPtrUIHandler(), and both
     * setters forward to it.
     */
    private void initHeader() {
        header = new PtrClassicGifHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    /**
     * A null or empty key is dropped by the header itself, which keeps its previous key.
     */
    public void setLastUpdateTimeKey(String lastUpdateTimeKey) {
        if (header != null) {
            header.setLastUpdateTimeKey(lastUpdateTimeKey);
        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        if (header != null) {
            header.setLastUpdateTimeRelateObject(object);
        }
    }

}
