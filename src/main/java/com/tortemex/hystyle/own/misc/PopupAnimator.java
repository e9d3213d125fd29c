package com.tortemex.hystyle.own.misc;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.c.a.a_2;
import com.c.a.c_2;
import com.c.a.h;
import com.c.a.j;
import com.c.a.l;
import com.tortemex.commons.util.DisplayUtils;

/**
 * Static helpers that move and fade a popup over a dimmed mask. Showing flows straight into
 * dismissing, and dismissing ends by hiding both views.
 */
public class PopupAnimator {

    public static void showPopup(final View popup, final View mask, final Context ctx) {
        mask.setVisibility(View.VISIBLE);
        // #88000000 is black at alpha 0x88 (136/255, about 53%). hideViews later leaves the mask
        // at 0x66 (about 40%), and this line overwrites that on each show.
        mask.setBackgroundColor(Color.parseColor("#88000000"));
        mask.setEnabled(false);

        popup.setVisibility(View.VISIBLE);
        // Offsets are in dp and pass through dpToPx, so the travel scales with density. At density
        // 2, 175 dp becomes 350 px. Opacity climbs from 0 and holds at 1 from fraction 0.8 on.
        a_2 popupTranslationY = j.a(
                popup,
                l.a("translationY",
                        h.a(0, 0),
                        h.a(0.1f, (float) DisplayUtils.dpToPx(ctx, 17)),
                        h.a(0.2f, (float) DisplayUtils.dpToPx(ctx, 35)),
                        h.a(0.3f, (float) DisplayUtils.dpToPx(ctx, 52)),
                        h.a(0.4f, (float) DisplayUtils.dpToPx(ctx, 69)),
                        h.a(0.5f, (float) DisplayUtils.dpToPx(ctx, 87)),
                        h.a(0.6f, (float) DisplayUtils.dpToPx(ctx, 104)),
                        h.a(0.7f, (float) DisplayUtils.dpToPx(ctx, 121)),
                        h.a(0.8f, (float) DisplayUtils.dpToPx(ctx, 139)),
                        h.a(0.9f, (float) DisplayUtils.dpToPx(ctx, 156)),
                        h.a(1, (float) DisplayUtils.dpToPx(ctx, 175))),
                l.a("alpha",
                        h.a(0, 0),
                        h.a(0.1f, 0.1f),
                        h.a(0.2f, 0.22f),
                        h.a(0.3f, 0.36f),
                        h.a(0.4f, 0.49f),
                        h.a(0.5f, 0.65f),
                        h.a(0.6f, 0.8f),
                        h.a(0.7f, 0.92f),
                        h.a(0.8f, 1), h.a(0.9f, 1), h.a(1, 1))
        );

        popupTranslationY.a(new DecelerateInterpolator());
        popupTranslationY.b(600);
        c_2 popupShowAnimSet = new c_2();
        popupShowAnimSet.b(popupTranslationY);
        popupShowAnimSet.a();

        popupShowAnimSet.a(new a_2.a_3() {
            @Override
            public void a(a_2 animation) {

            }

            @Override
            public void b(a_2 animation) {

            }

            @Override
            public void c(a_2 animation) {
                // This override chains directly into dismissPopup, so a shown popup never stays on
                // screen. The fly-out starts at translationY 175 dp, the same value the show ends
                // on, so there is no jump.
                dismissPopup(popup, mask, ctx);
            }

            @Override
            public void d(a_2 animation) {

            }
        });
    }

    public static void dismissPopup(final View popup, final View mask, final Context ctx) {
        // Rotation values also go through dpToPx, so the angle in degrees grows with density. 12
        // dp becomes 24 degrees at density 2.
        l flyRotation = l.a("rotation",
                h.a(0, 0),
                h.a(0.1f, (float) DisplayUtils.dpToPx(ctx, 1)),
                h.a(0.2f, (float) DisplayUtils.dpToPx(ctx, 2)),
                h.a(0.3f, (float) DisplayUtils.dpToPx(ctx, 3)),
                h.a(0.4f, (float) DisplayUtils.dpToPx(ctx, 4)),
                h.a(0.5f, (float) DisplayUtils.dpToPx(ctx, 5)),
                h.a(0.6f, (float) DisplayUtils.dpToPx(ctx, 8)),
                h.a(0.7f, (float) DisplayUtils.dpToPx(ctx, 12)),
                h.a(0.8f, (float) DisplayUtils.dpToPx(ctx, 12)),
                h.a(0.9f, (float) DisplayUtils.dpToPx(ctx, 12)),
                h.a(1f, (float) DisplayUtils.dpToPx(ctx, 12))
        );
        l flyTranslationY = l.a("translationY",
                h.a(0, (float) DisplayUtils.dpToPx(ctx, 175)),
                h.a(0.1f, (float) DisplayUtils.dpToPx(ctx, 176)),
                h.a(0.2f, (float) DisplayUtils.dpToPx(ctx, 191)),
                h.a(0.3f, (float) DisplayUtils.dpToPx(ctx, 220)),
                h.a(0.4f, (float) DisplayUtils.dpToPx(ctx, 251)),
                h.a(0.5f, (float) DisplayUtils.dpToPx(ctx, 298)),
                h.a(0.6f, (float) DisplayUtils.dpToPx(ctx, 333)),
                h.a(0.7f, (float) DisplayUtils.dpToPx(ctx, 382)),
                h.a(0.8f, (float) DisplayUtils.dpToPx(ctx, 445)),
                h.a(0.9f, (float) DisplayUtils.dpToPx(ctx, 518)),
                h.a(1, (float) DisplayUtils.dpToPx(ctx, 640))
        );
        // X and Y both speed up toward the end. The popup ends 196 dp right and 640 dp down, which
        // with the accelerating interpolator reads as falling off screen.
        l flyTranslationX = l.a("translationX",
                h.a(0, 0),
                h.a(0.1f, (float) DisplayUtils.dpToPx(ctx, 1)),
                h.a(0.2f, (float) DisplayUtils.dpToPx(ctx, 6)),
                h.a(0.3f, (float) DisplayUtils.dpToPx(ctx, 19)),
                h.a(0.4f, (float) DisplayUtils.dpToPx(ctx, 35)),
                h.a(0.5f, (float) DisplayUtils.dpToPx(ctx, 55)),
                h.a(0.6f, (float) DisplayUtils.dpToPx(ctx, 79)),
                h.a(0.7f, (float) DisplayUtils.dpToPx(ctx, 106)),
                h.a(0.8f, (float) DisplayUtils.dpToPx(ctx, 138)),
                h.a(0.9f, (float) DisplayUtils.dpToPx(ctx, 175)),
                h.a(1f, (float) DisplayUtils.dpToPx(ctx, 196))
        );
        l flyAlpha = l.a("alpha",
                h.a(0, 1),
                h.a(0.1f, 0.99f),
                h.a(0.2f, 0.97f),
                h.a(0.3f, 0.94f),
                h.a(0.4f, 0.9f),
                h.a(0.5f, 0.82f),
                h.a(0.6f, 0.7f),
                h.a(0.7f, 0.55f),
                h.a(0.8f, 0.38f),
                h.a(0.9f, 0.12f),
                h.a(1f, 0)
        );
        a_2 flyAnimator = j.a(popup, flyTranslationX, flyTranslationY, flyRotation);
        flyAnimator.a(new AccelerateInterpolator());
        flyAnimator.a(900);
        flyAnimator.b(600);
        c_2 flyAnimSet = new c_2();
        flyAnimSet.b(flyAnimator);
        flyAnimSet.a();
        flyAnimSet.a(new a_2.a_3() {
            @Override
            public void a(a_2 animation) {

            }

            @Override
            public void b(a_2 animation) {

            }

            @Override
            public void c(a_2 animation) {
                // Reset and hiding happen only here, so the views stay visible until this override
                // runs.
                hideViews(popup, mask);
                popup.clearAnimation();
            }

            @Override
            public void d(a_2 animation) {

            }
        });
    }

    // 复位弹窗的位移和旋转，并隐藏弹窗与遮罩
    public static void hideViews(View popup, View mask) {
        c_2 resetViewSet = new c_2();
        j translation = new j();
        j alpha = new j();
        j rotation = new j();

        resetViewSet.a(
                j.a(popup, "translationX", 0),
                j.a(popup, "translationY", -30),
                j.a(popup, "rotation", 0)
        );

        // Both views are hidden before the reset set starts at the last line.
        popup.setVisibility(View.GONE);
        mask.setBackgroundColor(Color.parseColor("#66000000"));
        mask.setEnabled(true);
        mask.setVisibility(View.GONE);
        resetViewSet.a();
    }
}
