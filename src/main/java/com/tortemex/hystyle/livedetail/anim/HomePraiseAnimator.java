/*
 * Plays a one-shot "liked" animation over a source image view. A transparent, full-size
 * LinearLayout is added to the activity's decor view, and a new image with the pressed-like
 * drawable is placed in it at the source's location and size. The detail_praise_anim animation
 * runs on that copy. The source is disabled while it plays, and the overlay is removed in a posted
 * runnable once the animation ends.
 */
package com.tortemex.hystyle.livedetail.anim;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.hystyle.R;

/**
 * 动画工具类，点赞动画播放时使用。
 */
public class HomePraiseAnimator {

    /**
     * The source view must have LinearLayout.LayoutParams or addAtPosition throws
     * ClassCastException; creating the Handler also needs a thread with a Looper, normally the
     * main thread.
     */
    public static void playPraise(final Activity activity, final ImageView view) {

        // Location of the source view.
        final int[] DIMEN = DisplayUtils.getViewLocation(view);

        // Add an overlay for the image.
        final ViewGroup overlay = addOverlay(activity);
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.btn_home_like_pressed);
        final View view2 = addAtPosition(overlay, imageView, view, DIMEN);

        // Load animation.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.detail_praise_anim);
        view2.clearAnimation();
        view2.startAnimation(animation);
        // The listener is attached after startAnimation, but it still receives onAnimationStart
        // because the animation begins on the next drawn frame.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Remove the animation layer.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted rather than done directly, because onAnimationEnd is called while
                        // the view is being drawn and removing views at that point would change
                        // the hierarchy mid-draw.
                        removeOverlay(activity, overlay);
                        // Re-enabling here blocks repeated taps until the overlay is gone.
                        view.setEnabled(true);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 添加View
     */
    static ViewGroup addOverlay(Activity activity) {
        // The overlay spans the whole window so margins can position the copy anywhere on screen.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        decorView.addView(layout);
        return layout;
    }

    /**
     * 移除
     */
    static void removeOverlay(Activity activity, View overlay) {
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(overlay);
    }

    /**
     * 把Image添加到指定位置(上下左右)
     */
    static View addAtPosition(ViewGroup parent, View imageView, View sourceView, int[] loc) {
        // Added before its params are set; the params assigned below replace the defaults given by
        // addView.
        parent.addView(imageView);
        LinearLayout.LayoutParams sourceParams = (LinearLayout.LayoutParams) sourceView.getLayoutParams();

        // Same size as the source view
        LinearLayout.LayoutParams targetParams =
                new LinearLayout.LayoutParams(sourceParams.width, sourceParams.height);

        // Modify coordinates
        targetParams.leftMargin = loc[0];
        // For example, loc {120, 300} places the copy 120 px from the overlay's left and 300 px
        // from its top. Width and height are copied as is, so WRAP_CONTENT stays WRAP_CONTENT.
        targetParams.topMargin = loc[1];

        // Apply the params.
        imageView.setLayoutParams(targetParams);
        return imageView;
    }
}
