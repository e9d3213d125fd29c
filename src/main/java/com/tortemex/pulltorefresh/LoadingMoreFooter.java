/*
 * A load-more footer bar. The constructors all lead to initView, which centers the content on a
 * dark gray background, inflates the footer layout into this view and puts a frame animation
 * drawable into its image. Callers then drive it through setState, which starts the animation
 * while loading and stops it on completion or when nothing more is left, keeping the footer
 * visible in every known state.
 */
package com.tortemex.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class LoadingMoreFooter extends LinearLayout {
    
    /**
     * These are the codes setState accepts; any other value leaves the footer unchanged.
     */
    public static final int STATE_LAODING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private AnimationDrawable mAnimationDrawable;

    private ImageView mImageLoadMoreCover;
    
    private Context mContext;


    public LoadingMoreFooter(Context context) {
        this(context, null);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public LoadingMoreFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context ctx) {
        mContext = ctx;
        setGravity(Gravity.CENTER);
        setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_loadmore_gif_footer, this);
        mImageLoadMoreCover = (ImageView) view.findViewById(R.id.image_loadmore_gif_cover);
        // The resource must resolve to an AnimationDrawable or this cast throws. The instance is
        // kept so setState can start and stop the same drawable that the image shows.
        mAnimationDrawable = ((AnimationDrawable)getResources().getDrawable(R.drawable.ptrclass_loadmore_footer));
        mImageLoadMoreCover.setImageDrawable(mAnimationDrawable);
    }
    
    public void setState(int state) {
        switch (state) {
        case STATE_LAODING:
            // The isRunning guards mean repeated calls with the same state only start or stop the
            // animation once.
            if (mAnimationDrawable != null && !mAnimationDrawable.isRunning()) {
                // Play Gif Animation
                mAnimationDrawable.start();
            }
            setVisibility(View.VISIBLE);
            break;
        case STATE_COMPLETE:
            if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
                // stop Gif Animation
                mAnimationDrawable.stop();
            }
            setVisibility(View.VISIBLE);
            break;
        case STATE_NOMORE:
            if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
                // stop Gif Animation
                mAnimationDrawable.stop();
            }
            setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }
}
