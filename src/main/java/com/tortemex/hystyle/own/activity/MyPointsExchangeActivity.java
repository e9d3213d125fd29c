/*
 * Shows the points exchange screen. The layout's scroll view is bound, the title bar gets its
 * title and back button, and the scroll view is handed to RecyclerViewHelper.
 */
package com.tortemex.hystyle.own.activity;

import android.os.Bundle;
import android.widget.ScrollView;

import butterknife.Bind;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.find.view.helper.RecyclerViewHelper;

/**
 * 积分兑换
 */


public class MyPointsExchangeActivity extends BaseStyleActivity {

    @Bind(R.id.scroll_my_points_exchange) ScrollView mScrollMyPoints;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setMiddleTitle("积分");
        setHomeAsUpEnabled(true);//设置返回按钮的显示以及监听
        // Relies on mScrollMyPoints already being bound by this point in onCreate.
        RecyclerViewHelper.attach(mScrollMyPoints);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_points_exchange;
    }

}
