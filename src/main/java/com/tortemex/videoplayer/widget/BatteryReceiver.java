/*
 * Updates a battery percentage text inside the owner view from battery-changed broadcasts. The
 * text view is looked up again on every broadcast, so it is found even if the owner's layout has
 * changed since the receiver was made.
 */
package com.tortemex.videoplayer.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tortemex.hystyle.R;

/**
 * 电量变化时更新控制器中的电量百分比（控制器布局没有该控件时不做任何事）
 */
class BatteryReceiver extends BroadcastReceiver {
    private final View owner;

    BatteryReceiver(View owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        int level = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", -1);
        View percentText = owner.findViewById(R.id.text_battery_percent);
        // Missing extras (-1) or a zero scale skip the update, which avoids dividing by zero;
        // level 37 with scale 50 shows 37 × 100 / 50 = 74%.
        if (level >= 0 && scale > 0 && percentText instanceof TextView) {
            ((TextView) percentText).setText(level * 100 / scale + "%");
        }
    }
}
