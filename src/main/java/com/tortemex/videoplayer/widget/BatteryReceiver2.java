package com.tortemex.videoplayer.widget;

/**
 * SimpleVideoController 的电量广播接收器
 */
class BatteryReceiver2 extends BatteryReceiver {
    BatteryReceiver2(SimpleVideoController owner) {
        super(owner);
    }
}
