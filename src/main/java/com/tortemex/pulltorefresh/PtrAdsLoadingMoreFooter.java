/*
 * A load-more footer on a dark gray background whose content is supplied by the caller.
 * setFootrDrawable either places a GifDrawable on the cover image or replaces the container's
 * children with a View. setState only makes the footer visible, whatever state value is passed.
 */
package com.tortemex.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class PtrAdsLoadingMoreFooter extends FrameLayout {
    
    /**
     * These are the same codes as in LoadingMoreFooter, though setState does not read its
     * argument.
     */
    public static final int STATE_LAODING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;
    private GifImageView mImageLoadMoreCover;
    private LinearLayout linearGifcontainr;
    private Context mContext;


    public PtrAdsLoadingMoreFooter(Context context) {
        this(context, null);
    }

    public PtrAdsLoadingMoreFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public PtrAdsLoadingMoreFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context ctx) {
        mContext = ctx;
        setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_ptrclass_gif_ads_loadmore_footer, this);
        mImageLoadMoreCover = (GifImageView) view.findViewById(R.id.image_loadmore_gif_cover);
        linearGifcontainr = (LinearLayout)view.findViewById(R.id.image_loadmore_gif_container);
    }
    
    public void setState(int state) {
        setVisibility(View.VISIBLE);
    }
    
    public void setFootrDrawable(Object drawable,boolean isDrawable) {
        if(isDrawable) {
            // With isDrawable true the object must be a GifDrawable, not just any Drawable. With
            // false it must be a View, and calling removeAllViews first leaves it as the
            // container's only child.
            mImageLoadMoreCover.setImageDrawable((GifDrawable)drawable);
        }
        else {
            linearGifcontainr.removeAllViews();
            linearGifcontainr.addView((View)drawable);
        }
    }
}
