/*
 * Runs a timed popup sequence on two views using NineOldAndroids property animators. showPopup
 * shows a mask, then slides the popup down 175dp while fading it in over 600ms. Its end listener
 * calls dismissPopup, which waits 900ms and then flies the popup down, right and rotated over
 * another 600ms. That set's end listener calls hideViews, which resets the transforms and hides
 * both views. One showPopup call therefore drives the whole sequence of roughly 2.1s, and the mask
 * stays disabled until hideViews runs.
 */
package com.tortemex.hystyle.own.misc;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.tortemex.commons.utils.DisplayUtils;

public class PopupAnimator {

    /**
     * The first keyframes set translationY and alpha to 0 explicitly, so the popup always starts
     * at its layout position and invisible, whatever hideViews left behind.
     */
    public static void showPopup(final View popup, final View mask, final Context ctx) {
        mask.setVisibility(View.VISIBLE);
        mask.setBackgroundColor(Color.parseColor("#88000000"));
        // hideViews is the only place that re-enables the mask, so it stays disabled for the whole
        // show and fly-out.
        mask.setEnabled(false);

        popup.setVisibility(View.VISIBLE);
        // Keyframes sit at tenths of the run: translationY grows about 17dp per step to 175dp, and
        // alpha reaches 1 at 0.8 and holds. With the DecelerateInterpolator, 300ms into the 600ms
        // run maps to 1-(1-0.5)^2 = 0.75, halfway between the 0.7 and 0.8 keyframes, which gives
        // about 130dp and alpha 0.96.
        Animator popupTranslationY = ObjectAnimator.ofPropertyValuesHolder(
                popup,
                PropertyValuesHolder.ofKeyframe("translationY",
                        Keyframe.ofFloat(0, 0),
                        Keyframe.ofFloat(0.1f, (float) DisplayUtils.dpToPx(ctx, 17)),
                        Keyframe.ofFloat(0.2f, (float) DisplayUtils.dpToPx(ctx, 35)),
                        Keyframe.ofFloat(0.3f, (float) DisplayUtils.dpToPx(ctx, 52)),
                        Keyframe.ofFloat(0.4f, (float) DisplayUtils.dpToPx(ctx, 69)),
                        Keyframe.ofFloat(0.5f, (float) DisplayUtils.dpToPx(ctx, 87)),
                        Keyframe.ofFloat(0.6f, (float) DisplayUtils.dpToPx(ctx, 104)),
                        Keyframe.ofFloat(0.7f, (float) DisplayUtils.dpToPx(ctx, 121)),
                        Keyframe.ofFloat(0.8f, (float) DisplayUtils.dpToPx(ctx, 139)),
                        Keyframe.ofFloat(0.9f, (float) DisplayUtils.dpToPx(ctx, 156)),
                        Keyframe.ofFloat(1, (float) DisplayUtils.dpToPx(ctx, 175))),
                PropertyValuesHolder.ofKeyframe("alpha",
                        Keyframe.ofFloat(0, 0),
                        Keyframe.ofFloat(0.1f, 0.1f),
                        Keyframe.ofFloat(0.2f, 0.22f),
                        Keyframe.ofFloat(0.3f, 0.36f),
                        Keyframe.ofFloat(0.4f, 0.49f),
                        Keyframe.ofFloat(0.5f, 0.65f),
                        Keyframe.ofFloat(0.6f, 0.8f),
                        Keyframe.ofFloat(0.7f, 0.92f),
                        Keyframe.ofFloat(0.8f, 1), Keyframe.ofFloat(0.9f, 1), Keyframe.ofFloat(1, 1))
        );

        popupTranslationY.setInterpolator(new DecelerateInterpolator());
        popupTranslationY.setDuration(600);
        AnimatorSet popupShowAnimSet = new AnimatorSet();
        popupShowAnimSet.play(popupTranslationY);
        popupShowAnimSet.start();

        // Under Animator's cancel contract, cancelling the set still reaches onAnimationEnd after
        // onAnimationCancel, so dismissPopup runs in either case.
        popupShowAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Called as soon as the slide ends. The pause before the fly-out comes only from
                // dismissPopup's 900ms start delay.
                dismissPopup(popup, mask, ctx);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public static void dismissPopup(final View popup, final View mask, final Context ctx) {
        // Rotation values pass through dpToPx like the translations. They reach their last value
        // at fraction 0.7 and hold it for the rest of the run.
        PropertyValuesHolder flyRotation = PropertyValuesHolder.ofKeyframe("rotation",
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(0.1f, (float) DisplayUtils.dpToPx(ctx, 1)),
                Keyframe.ofFloat(0.2f, (float) DisplayUtils.dpToPx(ctx, 2)),
                Keyframe.ofFloat(0.3f, (float) DisplayUtils.dpToPx(ctx, 3)),
                Keyframe.ofFloat(0.4f, (float) DisplayUtils.dpToPx(ctx, 4)),
                Keyframe.ofFloat(0.5f, (float) DisplayUtils.dpToPx(ctx, 5)),
                Keyframe.ofFloat(0.6f, (float) DisplayUtils.dpToPx(ctx, 8)),
                Keyframe.ofFloat(0.7f, (float) DisplayUtils.dpToPx(ctx, 12)),
                Keyframe.ofFloat(0.8f, (float) DisplayUtils.dpToPx(ctx, 12)),
                Keyframe.ofFloat(0.9f, (float) DisplayUtils.dpToPx(ctx, 12)),
                Keyframe.ofFloat(1f, (float) DisplayUtils.dpToPx(ctx, 12))
        );
        // Starts at 175dp, the last translationY keyframe of showPopup, so the hand-off has no
        // jump. Changing one of these end values requires changing the other.
        PropertyValuesHolder flyTranslationY = PropertyValuesHolder.ofKeyframe("translationY",
                Keyframe.ofFloat(0, (float) DisplayUtils.dpToPx(ctx, 175)),
                Keyframe.ofFloat(0.1f, (float) DisplayUtils.dpToPx(ctx, 176)),
                Keyframe.ofFloat(0.2f, (float) DisplayUtils.dpToPx(ctx, 191)),
                Keyframe.ofFloat(0.3f, (float) DisplayUtils.dpToPx(ctx, 220)),
                Keyframe.ofFloat(0.4f, (float) DisplayUtils.dpToPx(ctx, 251)),
                Keyframe.ofFloat(0.5f, (float) DisplayUtils.dpToPx(ctx, 298)),
                Keyframe.ofFloat(0.6f, (float) DisplayUtils.dpToPx(ctx, 333)),
                Keyframe.ofFloat(0.7f, (float) DisplayUtils.dpToPx(ctx, 382)),
                Keyframe.ofFloat(0.8f, (float) DisplayUtils.dpToPx(ctx, 445)),
                Keyframe.ofFloat(0.9f, (float) DisplayUtils.dpToPx(ctx, 518)),
                Keyframe.ofFloat(1, (float) DisplayUtils.dpToPx(ctx, 640))
        );
        PropertyValuesHolder flyTranslationX = PropertyValuesHolder.ofKeyframe("translationX",
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(0.1f, (float) DisplayUtils.dpToPx(ctx, 1)),
                Keyframe.ofFloat(0.2f, (float) DisplayUtils.dpToPx(ctx, 6)),
                Keyframe.ofFloat(0.3f, (float) DisplayUtils.dpToPx(ctx, 19)),
                Keyframe.ofFloat(0.4f, (float) DisplayUtils.dpToPx(ctx, 35)),
                Keyframe.ofFloat(0.5f, (float) DisplayUtils.dpToPx(ctx, 55)),
                Keyframe.ofFloat(0.6f, (float) DisplayUtils.dpToPx(ctx, 79)),
                Keyframe.ofFloat(0.7f, (float) DisplayUtils.dpToPx(ctx, 106)),
                Keyframe.ofFloat(0.8f, (float) DisplayUtils.dpToPx(ctx, 138)),
                Keyframe.ofFloat(0.9f, (float) DisplayUtils.dpToPx(ctx, 175)),
                Keyframe.ofFloat(1f, (float) DisplayUtils.dpToPx(ctx, 196))
        );
        PropertyValuesHolder flyAlpha = PropertyValuesHolder.ofKeyframe("alpha",
                Keyframe.ofFloat(0, 1),
                Keyframe.ofFloat(0.1f, 0.99f),
                Keyframe.ofFloat(0.2f, 0.97f),
                Keyframe.ofFloat(0.3f, 0.94f),
                Keyframe.ofFloat(0.4f, 0.9f),
                Keyframe.ofFloat(0.5f, 0.82f),
                Keyframe.ofFloat(0.6f, 0.7f),
                Keyframe.ofFloat(0.7f, 0.55f),
                Keyframe.ofFloat(0.8f, 0.38f),
                Keyframe.ofFloat(0.9f, 0.12f),
                Keyframe.ofFloat(1f, 0)
        );
        // This animator drives only X, Y and rotation, so the popup's alpha keeps the value
        // showPopup ended on during the fly-out.
        Animator flyAnimator = ObjectAnimator.ofPropertyValuesHolder(popup, flyTranslationX, flyTranslationY, flyRotation);
        // With AccelerateInterpolator, 300ms into the run maps to 0.5² = 0.25, halfway between the
        // 0.2 and 0.3 keyframes, so translationY is about 205.5dp. Most of the 640dp travel
        // happens late in the run.
        flyAnimator.setInterpolator(new AccelerateInterpolator());
        // The delay is counted from start(), so the popup sits at 175dp for 900ms before moving.
        flyAnimator.setStartDelay(900);
        flyAnimator.setDuration(600);
        AnimatorSet flyAnimSet = new AnimatorSet();
        flyAnimSet.play(flyAnimator);
        flyAnimSet.start();
        flyAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideViews(popup, mask);
                popup.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    // 复位弹窗的位移和旋转，并隐藏弹窗与遮罩
    public static void hideViews(View popup, View mask) {
        // The reset animators use the default duration and start only after the popup is GONE, so
        // the snap back happens while the popup is not drawn. translationY -30 is raw pixels
        // rather than dp, and showPopup's first keyframe overwrites it the next time.
        AnimatorSet resetViewSet = new AnimatorSet();
        ObjectAnimator translation = new ObjectAnimator();
        ObjectAnimator alpha = new ObjectAnimator();
        ObjectAnimator rotation = new ObjectAnimator();

        resetViewSet.playTogether(
                ObjectAnimator.ofFloat(popup, "translationX", 0),
                ObjectAnimator.ofFloat(popup, "translationY", -30),
                ObjectAnimator.ofFloat(popup, "rotation", 0)
        );

        popup.setVisibility(View.GONE);
        // The mask gets a different tint and is re-enabled before being hidden. showPopup applies
        // its own tint again the next time it shows the mask.
        mask.setBackgroundColor(Color.parseColor("#66000000"));
        mask.setEnabled(true);
        mask.setVisibility(View.GONE);
        resetViewSet.start();
    }
}
