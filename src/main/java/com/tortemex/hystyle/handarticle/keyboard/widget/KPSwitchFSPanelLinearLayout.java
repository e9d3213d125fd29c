/*
 * Full-screen panel built on LinearLayout. Each of the four constructors creates an FSPanelHelper
 * bound to this view, right after the super call. Height requests are applied straight to this
 * view through ViewUtil.setHeight. Visibility requests are handed to the helper.
 */
package com.tortemex.hystyle.handarticle.keyboard.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tortemex.hystyle.handarticle.keyboard.PanelHeightTarget;
import com.tortemex.hystyle.handarticle.keyboard.helper.FSPanelHelper;
import com.tortemex.hystyle.handarticle.keyboard.util.ViewUtil;

/**
 * <pre>usage
 *
 *     一个全屏幕下LinearLayout版的panel示例
 * </pre>
 */
public class KPSwitchFSPanelLinearLayout extends LinearLayout implements PanelHeightTarget {
    /**
     * Set in every constructor, so it is non-null by the time setPanelVisible can be called on a
     * finished view.
     */
    private FSPanelHelper panelHelper;

    public KPSwitchFSPanelLinearLayout(Context context) {
        super(context);
        initHelper();
    }

    public KPSwitchFSPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public KPSwitchFSPanelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public KPSwitchFSPanelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initHelper();
    }

    private void initHelper() {
        panelHelper = new FSPanelHelper(this);
    }

    @Override
    public void setPanelHeight(int panleHeight) {
        // The height is applied to this view directly, without passing through panelHelper.
        ViewUtil.setHeight(this, panleHeight);
    }

    @Override
    public void setPanelVisible(boolean visible) {
        panelHelper.setPanelVisible(visible);
    }

}
