/*
 * A pull-to-refresh header whose content is supplied from outside: setGifDrawable either puts a
 * Drawable on the cover image or replaces the container's children with a given View.
 * PtrFrameLayout drives it through the PtrUIHandler callbacks. onUIRefreshBegin sets isRefresh and
 * hides the cover, onUIReset clears the flag, and onUIRefreshPrepare and every position change
 * show the cover again. While isRefresh is set, the content coming back to the top without a touch
 * makes the header call refreshComplete on the frame itself.
 */
package com.tortemex.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tortemex.ksplayer.utils.LogUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import pl.droidsonroids.gif.GifImageView;

public class PtrAdsGifHeader extends FrameLayout implements PtrUIHandler {


    private static final String TAG =  "PtrClassicGifHeader";

    private GifImageView mImageGifHeaderCover;
    private LinearLayout linearContainer;
    private String mLastUpdateTimeKey;
    private int numFrame;
    /**
     * This is set between onUIRefreshBegin and onUIReset and gates the refreshComplete call in
     * onUIPositionChange.
     */
    private boolean isRefresh  = false;
    
    public PtrAdsGifHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PtrAdsGifHeader(Context context) {
        this(context, null);
    }

    public PtrAdsGifHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_ptrclass_gif_ads_header, this);
        mImageGifHeaderCover = (GifImageView) view.findViewById(R.id.image_gif_refresh_cover);
        linearContainer = (LinearLayout)view.findViewById(R.id.image_gif_refresh_container);
    }
    
    /**
     * With isDrawable true the object must be a Drawable. Otherwise it must be a View, which
     * replaces everything in the container while the cover image stays as it was. A wrong type
     * throws ClassCastException, and addView rejects a View that already has a parent.
     */
    public void setGifDrawable(Object drawable,boolean isDrawable) {
        if(isDrawable) {
            mImageGifHeaderCover.setImageDrawable((Drawable)drawable);
        }
        else {
            linearContainer.removeAllViews();
            linearContainer.addView((View)drawable);
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        LogUtils.i(TAG, "onUIPositionChange===onUIReset=");
        // Clearing the flag keeps a later plain pull that ends at the top from calling
        // refreshComplete.
        isRefresh =false;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        LogUtils.i(TAG, "onUIPositionChange===onUIRefreshPrepare=");
        if (mImageGifHeaderCover.getVisibility() != View.VISIBLE) {
            mImageGifHeaderCover.setVisibility(View.VISIBLE);
        }
    }
    

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        isRefresh = true;
        LogUtils.i(TAG, "onUIPositionChange===onUIRefreshBegin=");
        int mImageCoverVisible = mImageGifHeaderCover.getVisibility();
        LogUtils.i(TAG, "onUIPositionChange===onUIRefreshBegin=mImageCoverVisible=" + mImageCoverVisible);
        if (mImageCoverVisible == View.VISIBLE) {
            mImageGifHeaderCover.setVisibility(View.GONE);
        }
        mImageGifHeaderCover.setVisibility(View.GONE);
        LogUtils.i(TAG, "onUIPositionChange===onUIRefreshBegin=mImageCoverVisible====" + mImageGifHeaderCover.getVisibility());
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        LogUtils.i(TAG, "onUIPositionChange===onUIRefreshComplete=");
        mImageGifHeaderCover.setVisibility(View.GONE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();
        LogUtils.i(TAG, "onUIPositionChange===mOffsetToRefresh=" + mOffsetToRefresh);
        LogUtils.i(TAG, "onUIPositionChange===currentPos=" + currentPos);
        LogUtils.i(TAG, "onUIPositionChange===lastPos=" + lastPos);
        // Any movement, even during a refresh, brings back the cover that onUIRefreshBegin and
        // onUIRefreshComplete hid.
        if (mImageGifHeaderCover.getVisibility() != View.VISIBLE) {
            mImageGifHeaderCover.setVisibility(View.VISIBLE);
        }

        if (currentPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                // This scales the pull distance onto a frame index, clamps it to numFrame - 1 and
                // logs negative values as 0. It needs a nonzero refresh offset.
                int p = numFrame * currentPos / mOffsetToRefresh;
                if (p > numFrame - 1) {
                    p = numFrame - 1;
                }
                LogUtils.i(TAG, "p=" + ((p >= 0) ? p : 0));
            }

        } 
        // When the content is released at position 0 during a refresh, the header ends the refresh
        // itself.
        if (currentPos == 0 && !isUnderTouch) {
            if (isRefresh) {
                frame.refreshComplete();
            }
        }
    }
    
    public void setLastUpdateTimeKey(String key) {
        // Null or empty keys are ignored and the previous key is kept.
        if (TextUtils.isEmpty(key))
            return;
        mLastUpdateTimeKey = key;
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        // The key is the runtime class name of the object, so a null object throws
        // NullPointerException.
        setLastUpdateTimeKey(object.getClass().getName());
    }
}
