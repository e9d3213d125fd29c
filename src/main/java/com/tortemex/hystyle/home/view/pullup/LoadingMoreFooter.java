/*
 * Builds a centred, grey, full-width footer row that inflates its layout and shows a frame
 * animation in its image. The owning list then passes a numeric state to setState, which starts or
 * stops that animation.
 */
package com.tortemex.hystyle.home.view.pullup;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tortemex.hystyle.R;

public class LoadingMoreFooter extends LinearLayout {

    private Context context;
    private ImageView coverImage;

    private AnimationDrawable loadingAnimation;

    public LoadingMoreFooter(Context context) {
        this(context, null);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor ends here, because the one- and two-argument constructors chain down
        // to this one.
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        this.setGravity(Gravity.CENTER);

        this.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_loadmore_gif_footer, this);
        coverImage = (ImageView) rootView.findViewById(R.id.image_loadmore_gif_cover);
        // The cast requires the drawable resource to be an AnimationDrawable; any other drawable
        // type throws a ClassCastException while the footer is being constructed.
        loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.ptrclass_loadmore_footer);
        coverImage.setImageDrawable(loadingAnimation);
    }

    // 0 = loading, 1 = complete, 2 = no more data
    public void setState(int state) {
        // Every handled state leaves the footer visible, and only the animation differs. State 0
        // starts it if it is not running, while 1 and 2 are treated identically and stop it if it
        // is running. Any other value changes nothing.
        switch (state) {
            case 0:
                if(loadingAnimation !=null && !loadingAnimation.isRunning()){
                    loadingAnimation.start();
                }
                this.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 2:
                if(loadingAnimation !=null && loadingAnimation.isRunning()){
                    loadingAnimation.stop();
                }
                this.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

}
