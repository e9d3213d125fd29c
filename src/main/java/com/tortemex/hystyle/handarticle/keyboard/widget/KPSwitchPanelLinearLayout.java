/*
 * Panel built on LinearLayout that hands its height, visibility, open state, refresh and measuring
 * to a PanelLayoutHelper created from the view's XML attributes. Ordinary setVisibility calls go
 * through the helper first, and the helper may swallow them. showPanel skips that check by calling
 * LinearLayout's setVisibility directly. onMeasure lets the helper rewrite both measure specs
 * before LinearLayout measures with them.
 */
package com.tortemex.hystyle.handarticle.keyboard.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tortemex.hystyle.handarticle.keyboard.PanelController;
import com.tortemex.hystyle.handarticle.keyboard.PanelHeightTarget;
import com.tortemex.hystyle.handarticle.keyboard.helper.PanelLayoutHelper;

/**
 * <pre>usage
 *
 *     一个LinearLayout版的panel示例
 * </pre>
 */
public class KPSwitchPanelLinearLayout extends LinearLayout implements PanelController, PanelHeightTarget {
    private PanelLayoutHelper panelHelper;

    public KPSwitchPanelLinearLayout(Context context) {
        super(context);
        // A view created in code has no attributes, so the helper receives null attrs.
        initHelper(null);
    }

    public KPSwitchPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public KPSwitchPanelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper(attrs);
    }

    private void initHelper(AttributeSet attrs) {
        panelHelper = new PanelLayoutHelper(this, attrs);
    }

    @Override
    public void setPanelHeight(int panleHeight) {
        panelHelper.setPanelHeight(panleHeight);
    }

    @Override
    public void setPanelVisible(boolean visible) {
        panelHelper.setPanelVisible(visible);
    }

    @Override
    public boolean isPanelShown() {
        return panelHelper.isPanelShown();
    }

    @Override
    public void setVisibility(int visibility) {
        // If the helper intercepts the value, the view's visibility is left unchanged. Only values
        // it does not intercept reach LinearLayout.
        boolean intercept = panelHelper.interceptVisibility(visibility);
        if (!intercept) {
            super.setVisibility(visibility);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper returns the specs to use: index 0 is the width spec and index 1 the height
        // spec, both passed on to LinearLayout.
        int[] ret = panelHelper.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(ret[0], ret[1]);
    }

    @Override
    public boolean isOpen() {
        return panelHelper.isOpen();
    }

    @Override
    public void showPanel() {
        // Goes to super directly, so the overridden setVisibility and its interceptVisibility
        // check are not involved.
        super.setVisibility(VISIBLE);
    }

    @Override
    public void refreshPanel() {
        panelHelper.refreshPanel();
    }

    public void setIgnoreRecommendHeight(boolean ignoreRecommendHeight) {
        panelHelper.setIgnoreRecommendHeight(ignoreRecommendHeight);
    }
}
