/*
 * Plays a praise animation for a title-bar image view and switches that view to a new image. It
 * places a copy of the filled praise drawable in a transparent overlay on the activity's decor
 * view, at the source's position and size. It runs detail_praise_anim on the copy and sets the
 * caller's resId on the source when the animation starts. The source stays disabled until a posted
 * runnable removes the overlay after the animation ends.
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
public class TitlePraiseAnimator {

    /**
     * resId is the image the source keeps after the animation. The source needs
     * LinearLayout.LayoutParams, and the call must come from a thread with a Looper.
     */
    public static void playPraise(final Activity activity, final ImageView view, final int resId) {

        // Location of the source view.
        final int[] DIMEN = DisplayUtils.getViewLocation(view);

        // Add an overlay for the image.
        final ViewGroup overlay = addOverlay(activity);
        ImageView imageView = new ImageView(activity);
        // The animated copy always shows this drawable, whatever resId is.
        imageView.setImageResource(R.drawable.btn_titlebar_praise_yes);
        final View view2 = addAtPosition(overlay, imageView, view, DIMEN);

        // Load animation.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.detail_praise_anim);
        view2.clearAnimation();
        view2.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setEnabled(false);
                // Swapped at start so the new state is already visible under the copy as it
                // animates.
                view.setImageResource(resId);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Remove the animation layer.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Deferred out of the draw pass that delivers onAnimationEnd, so the decor
                        // view's children are not changed mid-draw.
                        removeOverlay(activity, overlay);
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
        // Full-window overlay so margins can place the copy at any screen location.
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
        // Params are assigned after addView and override the defaults it applies.
        parent.addView(imageView);
        LinearLayout.LayoutParams sourceParams = (LinearLayout.LayoutParams) sourceView.getLayoutParams();

        // Same size as the source view
        LinearLayout.LayoutParams targetParams =
                new LinearLayout.LayoutParams(sourceParams.width, sourceParams.height);

        // Modify coordinates
        targetParams.leftMargin = loc[0];
        // For example, loc {40, 10} puts the copy 40 px from the left and 10 px from the top; the
        // source's width and height, including MATCH_PARENT or WRAP_CONTENT values, are reused.
        targetParams.topMargin = loc[1];

        // Apply the params.
        imageView.setLayoutParams(targetParams);
        return imageView;
    }
}
