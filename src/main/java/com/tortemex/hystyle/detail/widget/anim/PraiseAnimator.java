/*
 * Two static praise effects with no shared state. setPraiseIcon swaps the icon's image and pulses
 * it in place. play swaps the image too, then adds a temporary ImageView to the window's decor
 * view over the icon, lets it rise while fading, and removes it afterwards; it needs the activity
 * only for its window and as the copy's context.
 */
package com.tortemex.hystyle.detail.widget.anim;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The praise animations: the praise icon pops when it changes (setPraiseIcon), or a copy of it
 * floats up from the icon over the window (play).
 */
public class PraiseAnimator {

    public static void setPraiseIcon(Activity activity, ImageView icon, int drawable) {
        icon.setImageResource(drawable);
        // Grows to 130% about the icon's centre over 150 ms; the single REVERSE repeat then
        // shrinks it back, 300 ms in all, ending at normal size.
        ScaleAnimation pop = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(150);
        pop.setRepeatCount(1);
        pop.setRepeatMode(Animation.REVERSE);
        icon.startAnimation(pop);
    }

    /**
     * Shows drawable on icon and floats a copy of it up and out; container takes no taps
     * meanwhile.
     */
    public static void play(Activity activity, ImageView icon, final View container, int drawable) {
        icon.setImageResource(drawable);
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final ImageView heart = new ImageView(activity);
        heart.setImageResource(drawable);
        // The copy gets the icon's size and window position; gravity top-start makes the margins
        // act as window coordinates, so it sits exactly over the icon.
        int[] location = new int[2];
        icon.getLocationInWindow(location);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(icon.getWidth(), icon.getHeight());
        params.gravity = Gravity.TOP | Gravity.START;
        params.leftMargin = location[0];
        params.topMargin = location[1];
        decor.addView(heart, params);

        AnimationSet set = new AnimationSet(true);
        // Rises three times the icon's height, at least 20 px: a 48 px icon travels 144 px, an
        // unmeasured 0 px icon 60 px; the set's 600 ms covers both motion and fade.
        set.addAnimation(new TranslateAnimation(0, 0, 0, -3 * Math.max(icon.getHeight(), 20)));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(600);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The container ignores taps while the copy is on screen.
                container.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted, not done in the callback, which runs inside the decor's
                // drawing pass; the container is re-enabled only after the copy has left.
                decor.post(new Runnable() {
                    @Override
                    public void run() {
                        decor.removeView(heart);
                        container.setEnabled(true);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        heart.startAnimation(set);
    }
}
