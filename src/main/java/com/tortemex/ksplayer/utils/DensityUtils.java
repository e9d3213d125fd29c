/*
 * Converts dp to pixels and measures a view's natural height before it has been laid out.
 */
package com.tortemex.ksplayer.utils;

import android.content.Context;
import android.view.View;

public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to nearest: 3 dp at density 1.5 is
        // 4.5, plus 0.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 测量View的高度（未布局时）
     */
    public static int viewHeight(View view) {
        // UNSPECIFIED lets the view take whatever height it wants, with no parent bound.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
