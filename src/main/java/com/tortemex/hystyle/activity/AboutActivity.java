/*
 * Shows a static screen with a toolbar title and a home button; tapping home finishes it through
 * BaseActivity.
 */
package com.tortemex.hystyle.activity;

import android.os.Bundle;

import com.tortemex.hystyle.R;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle saveInstanceState){
        super.onCreate(saveInstanceState);
        setToolbarTitle("关于我们");
        setHomeButtonEnabled(true);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
