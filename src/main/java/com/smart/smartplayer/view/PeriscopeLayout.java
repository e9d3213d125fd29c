/*
 * Each addHeart call builds a new TextView heart, anchors it at the bottom center and runs three
 * parallel animators on it. Calls are independent, so rapid taps stack several hearts at once.
 * Each heart is removed from the layout when its animation ends, so only hearts still in flight
 * remain as children.
 */
package com.smart.smartplayer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * 点赞飘心：每次 addHeart 在底部中间放一颗随机颜色的心，向上飘并渐隐
 */
public class PeriscopeLayout extends RelativeLayout {
    private static final int[] COLORS = {0xffff4081, 0xffffc107, 0xff03a9f4, 0xff8bc34a, 0xffe040fb};
    private final Random random = new Random();

    public PeriscopeLayout(Context context) {
        this(context, null);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeart() {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextSize(24);
        // Picks one of the COLORS entries uniformly at random.
        heart.setTextColor(COLORS[random.nextInt(COLORS.length)]);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);
        // getHeight is 0 before the first layout, and flooring it at 1 keeps the travel distance
        // non-zero.
        float height = Math.max(getHeight(), 1);
        AnimatorSet set = new AnimatorSet();
        // The heart rises 80% of the layout height while drifting sideways by (nextFloat - 0.5) *
        // width / 2, which in a 400 px wide layout is up to about 100 px either way.
        set.playTogether(
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, 0, -height * 0.8f),
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_X, 0, (random.nextFloat() - 0.5f) * getWidth() / 2),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f));
        set.setDuration(2000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Without this, every faded heart would stay behind as an invisible child.
                removeView(heart);
            }
        });
        set.start();
    }
}
