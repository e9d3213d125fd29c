/*
 * The header keeps one AnimationDrawable and its frame count from init. While the user pulls
 * before a refresh, onUIPositionChange shows a single frame chosen by pull distance.
 * onUIRefreshBegin sets isRefresh, puts the full animation back on the image and starts it, and
 * onUIReset stops it and clears the flag. While isRefresh is set, position changes leave the image
 * alone, and the header calls refreshComplete itself once the content is released back at the top.
 */
package com.tortemex.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tortemex.ksplayer.utils.LogUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header that shows the frame of an animation matching the
 * pull distance, and plays the whole animation while refreshing.
 */
public class PtrClassicGifHeader extends FrameLayout implements PtrUIHandler {


    private static final String TAG =  "PtrClassicGifHeader";

    private AnimationDrawable mAnimationDrawable;
    private ImageView mImageGifHeaderCover;
    private String mLastUpdateTimeKey;
    /**
     * This is cached from the animation in init; the frame indices used below run from 0 to
     * numFrame - 1.
     */
    private int numFrame;
    private boolean isRefresh  = false;
    
    public PtrClassicGifHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PtrClassicGifHeader(Context context) {
        this(context, null);
    }

    public PtrClassicGifHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_ptrclass_gif_header, this);
        mImageGifHeaderCover = (ImageView) view.findViewById(R.id.image_gif_refresh_cover);
        // The resource must be an animation-list, or the cast throws.
        mAnimationDrawable = ((AnimationDrawable)getResources().getDrawable(R.drawable.ptrclass_refresh_header));
        numFrame = mAnimationDrawable.getNumberOfFrames();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        LogUtils.i(TAG, "onUIPositionChange===onUIReset=");
        isRefresh =false;
        // Stopping here means the next pull starts from static frames rather than a running
        // animation.
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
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
        if(isRefresh) {
            // After a pull the image holds a single frame drawable, so the whole animation is set
            // back on it before starting.
            mImageGifHeaderCover.setImageDrawable(mAnimationDrawable);
            mAnimationDrawable.start();
        }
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
        if (mImageGifHeaderCover.getVisibility() != View.VISIBLE) {
            mImageGifHeaderCover.setVisibility(View.VISIBLE);
        }

        if (currentPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                // The pull distance is scaled with integer math. With 10 frames and a refresh
                // offset of 100, a position of 35 gives frame 3, and a position of 100 gives 10,
                // which is clamped to 9. This requires a nonzero refresh offset.
                int p = numFrame * currentPos / mOffsetToRefresh;
                if (p > numFrame - 1) {
                    p = numFrame - 1;
               }
                LogUtils.i(TAG, "p=" + ((p >= 0) ? p : 0));
                // Once refreshing, the running animation is left in place instead of being
                // replaced by a static frame.
                if (!isRefresh) {
                    Drawable drawable = mAnimationDrawable.getFrame((p >= 0) ? p : 0);
                    mImageGifHeaderCover.setImageDrawable(drawable);
                }
            }

        } else {
            // When pulled past the refresh offset, the last frame is held.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                if (!isRefresh) {
                    Drawable drawable = mAnimationDrawable.getFrame(numFrame - 1);
                    mImageGifHeaderCover.setImageDrawable(drawable);
                }
            }
        }
        // When the content is released back at position 0 during a refresh, the header ends the
        // refresh itself. isRefresh stays set until onUIReset.
        if (currentPos == 0 && !isUnderTouch) {
            if (isRefresh) {
                frame.refreshComplete();
            }
        }
    }
    
    public void setLastUpdateTimeKey(String key) {
        // Null or empty keys are ignored.
        if (TextUtils.isEmpty(key))
            return;
        mLastUpdateTimeKey = key;
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        // The key is the object's runtime class name, so a null object throws
        // NullPointerException.
        setLastUpdateTimeKey(object.getClass().getName());
    }
}
