/*
 * Pull-to-refresh header that steps through the frames of a frame animation as the user pulls,
 * then plays the whole animation while refreshing. PtrFrameLayout drives it through the
 * PtrUIHandler callbacks. onUIPositionChange shows one frame chosen in proportion to the pull
 * distance. onUIRefreshBegin puts the running AnimationDrawable on the image and then hides it,
 * and onUIReset clears the flag and stops the animation. The refreshing flag is the state these
 * calls share: while it is set, position changes stop replacing the image with single frames.
 */
package com.tortemex.hystyle.home.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

public class PtrClassicGifHeader extends FrameLayout implements PtrUIHandler {

    /**
     * Loaded once in initViews. Single frames are read from it while pulling, and the whole
     * drawable is started while refreshing.
     */
    private AnimationDrawable frameAnimation;
    private ImageView coverImage;
    /**
     * Cached frame total, used as the scale when mapping pull distance to a frame index.
     */
    private int frameCount;

    /**
     * True from onUIRefreshBegin until onUIReset.
     */
    private boolean refreshing = false;

    private String mLastUpdateTimeKey;


    /**
     * Both shorter constructors chain here, so initViews runs once per instance.
     */
    public PtrClassicGifHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public PtrClassicGifHeader(final Context context) {
        this(context, null);
    }

    public PtrClassicGifHeader(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        // With this as the root, the layout is attached to this FrameLayout and the call returns
        // this, so findViewById searches the inflated children.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.layout_ptrclass_gif_header, this);
        coverImage = (ImageView) header.findViewById(R.id.image_gif_refresh_cover);

        // The drawable has to be an animation list, because the cast throws ClassCastException
        // during construction otherwise.
        frameAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.ptrclass_refresh_header);
        frameCount = frameAnimation.getNumberOfFrames();
    }

    /**
     * Clearing refreshing lets the next pull step through frames again. The animation is stopped
     * only if it is still running.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        Logger.log("PtrClassicGifHeader", "onUIPositionChange===onUIReset=");
        refreshing = false;
        if (frameAnimation != null && frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        Logger.log("PtrClassicGifHeader", "onUIPositionChange===onUIRefreshPrepare=");
        if (coverImage.getVisibility() != View.VISIBLE) {
            coverImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Set before anything else so that later position callbacks cannot replace the playing
        // animation with a single frame.
        refreshing = true;
        if (refreshing) {
            coverImage.setImageDrawable(frameAnimation);
            frameAnimation.start();
        }

        Logger.log("PtrClassicGifHeader", "onUIPositionChange===onUIRefreshBegin=");
        int mImageCoverVisible = coverImage.getVisibility();
        Logger.log("PtrClassicGifHeader", "onUIPositionChange===onUIRefreshBegin=mImageCoverVisible=" + mImageCoverVisible);
        if (mImageCoverVisible == View.VISIBLE) {
            coverImage.setVisibility(View.GONE);
        }
        coverImage.setVisibility(View.GONE);
        Logger.log("PtrClassicGifHeader", "onUIPositionChange===onUIRefreshBegin=mImageCoverVisible====" + coverImage.getVisibility());
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        Logger.log("PtrClassicGifHeader", "onUIPositionChange===onUIRefreshComplete=");
        coverImage.setVisibility(View.GONE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, in.srain.cube.views.ptr.indicator.PtrIndicator
            ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();
        Logger.log("PtrClassicGifHeader", "onUIPositionChange===mOffsetToRefresh=" + mOffsetToRefresh);
        Logger.log("PtrClassicGifHeader", "onUIPositionChange===currentPos=" + currentPos);
        Logger.log("PtrClassicGifHeader", "onUIPositionChange===lastPos=" + lastPos);
        // Shows the image again on every position change, including after onUIRefreshBegin hid it.
        if (coverImage.getVisibility() != View.VISIBLE) {
            coverImage.setVisibility(View.VISIBLE);
        }
        // Up to the refresh threshold the shown frame follows the pull, but only while the finger
        // is down and the layout is in the prepare state.
        if (currentPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                // Multiplying before dividing stops integer division from giving 0 for every pull
                // short of the threshold. For example, with 10 frames and an offset of 200, a
                // position of 130 gives 10*130/200 = 6, and a position of 200 gives 10, which is
                // clamped to 9.
                int p = (frameCount * currentPos / mOffsetToRefresh);
                if (p > frameCount - 1) {
                    p = frameCount - 1;
                }
                if (p < 0) {
                    p = 0;
                }
                Logger.log("PtrClassicGifHeader", "p=" + p);
                if (!refreshing) {
                    Drawable frame1 = frameAnimation.getFrame(p);
                    coverImage.setImageDrawable(frame1);
                }
            }
        } else {
            // Past the threshold the last frame is held.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                if (!refreshing) {
                    Drawable frame1 = frameAnimation.getFrame(frameCount - 1);
                    coverImage.setImageDrawable(frame1);
                }
            }
        }
        // Once the header is back at position 0 with no touch and a refresh is still marked, the
        // refresh is finished from here.
        if (currentPos == 0 && isUnderTouch == false) {
            if (refreshing) {
                frame.refreshComplete();
            }
        }
    }

    public void setLastUpdateTimeKey(String lastUpdateTimeKey) {
        // A null or empty key is ignored and the previous key is kept.
        if (!TextUtils.isEmpty(lastUpdateTimeKey)) {
            mLastUpdateTimeKey = lastUpdateTimeKey;
        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        // getClass() is called on the argument, so a null object throws NullPointerException. The
        // object's class name becomes the key.
        setLastUpdateTimeKey(object.getClass().getName());
    }
}
