/*
 * Shows the about screen: it sets the action bar title, enables the up arrow and supplies the
 * layout that the base activity inflates.
 */
package com.tortemex.hystyle.own.activity;

import android.os.Bundle;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;

public class AboutOwnActivity extends BaseStyleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("关于我们");
        setHomeAsUpEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
