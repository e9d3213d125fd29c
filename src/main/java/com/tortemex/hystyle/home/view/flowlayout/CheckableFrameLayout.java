/*
 * Wraps one tag view in a frame that adds state_checked to its drawable state while checked.
 * Selectors on the frame change with setChecked or toggle, and so do selectors on children that
 * copy its state.
 */
package com.tortemex.hystyle.home.view.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * 可选中的Tag容器
 */
public class CheckableFrameLayout extends FrameLayout implements Checkable {
    //选中态属性
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private boolean checked;

    public CheckableFrameLayout(Context context) {
        super(context);
    }

    //获取当前container的第一个child视图
    public View getTagView() {
        return getChildAt(0);
    }

    /**
     * Asks the parent for one extra slot so that mergeDrawableStates has room to append
     * state_checked.
     */
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        //多留一个位置给选中状态
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        //选中时加上checked状态
        if ( isChecked() ) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        //checked属性状态变更时，即展示其相应状态的背景
        if ( this.checked != checked ) {
            this.checked = checked;
            // Makes the view rebuild its drawable state through onCreateDrawableState. It only
            // runs when the value actually changed.
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
