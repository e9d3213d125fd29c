/*
 * Root layout built on LinearLayout. On every measure pass it first reports the given width and
 * height to a RootMeasureHelper, then measures as a normal LinearLayout. The helper is created in
 * every constructor, so it exists before the first onMeasure.
 */
package com.tortemex.hystyle.handarticle.keyboard.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tortemex.hystyle.handarticle.keyboard.helper.RootMeasureHelper;

/**
 * <pre>usage
 *
 *     一个LinearLayout版的Root片段示例
 * </pre>
 */
public class KPSwitchRootLinearLayout extends LinearLayout {
    private RootMeasureHelper measureHelper;

    public KPSwitchRootLinearLayout(Context context) {
        super(context);
        initHelper();
    }

    public KPSwitchRootLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public KPSwitchRootLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public KPSwitchRootLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initHelper();
    }

    private void initHelper() {
        measureHelper = new RootMeasureHelper(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size parts of the specs reach the helper; their modes are dropped. The helper
        // runs before super.onMeasure, and super still receives the original, unchanged specs.
        measureHelper.measure(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
