/*
 * Turns full-screen scroll gestures on VideoController into seeking, window brightness or music
 * volume changes, and shows the new value in the gesture overlay. onDown clears the gesture type
 * and the volume remainder, so the first scroll of each gesture picks one mode that holds until
 * the next touch down.
 */
package com.tortemex.videoplayer.widget;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.tortemex.videoplayer.widget.type.GestureType;

/**
 * 全屏手势：左右滑动调进度，左侧上下滑动调亮度，右侧上下滑动调音量
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private final VideoController controller;
    private float volumeRemainder;

    GestureListener(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        controller.gestureType = null;
        volumeRemainder = 0f;
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        VideoController c = controller;
        if (c.gestureType == null) {
            // A mostly horizontal first scroll seeks; otherwise the side where the touch started
            // picks brightness (left half) or volume (right half).
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                c.gestureType = GestureType.GESTURE_HORIZONTAL;
            } else if (e1.getX() < c.screenWidth / 2) {
                c.gestureType = GestureType.GESTURE_LEFT_VERTICAL;
            } else {
                c.gestureType = GestureType.GESTURE_RIGHT_VERTICAL;
            }
        }
        // Guards the divisions below against a zero height before layout.
        int height = Math.max(1, c.getHeight());
        String text;
        if (c.gestureType == GestureType.GESTURE_HORIZONTAL) {
            if (c.playController == null) {
                return false;
            }
            long duration = c.playController.getDuration();
            // distanceX is positive when the finger moves left, so a swipe right moves forward:
            // with width 1000, duration 600000 and distanceX -10, the position advances by 6000.
            long position = c.playController.getCurrentPosition() - (long) (distanceX / Math.max(1, c.getWidth()) * duration);
            // Clamped to the range 0 to duration.
            position = Math.max(0, Math.min(position, duration));
            c.playController.seekTo(position);
            text = UiHandler.formatTime(position) + "/" + UiHandler.formatTime(duration);
        } else if (c.gestureType == GestureType.GESTURE_LEFT_VERTICAL) {
            if (c.activity == null) {
                return false;
            }
            // Dragging up raises brightness, and one full view height spans the whole range; the
            // value is kept between 0.01 and 1.
            c.brightness = Math.max(0.01f, Math.min(1f, c.brightness + distanceY / height));
            WindowManager.LayoutParams params = c.activity.getWindow().getAttributes();
            params.screenBrightness = c.brightness;
            c.activity.getWindow().setAttributes(params);
            text = (int) (c.brightness * 100) + "%";
        } else {
            if (c.audioManager == null) {
                return false;
            }
            // A swipe of the full height changes the volume by twice maxVolume, and fractions
            // carry over. With maxVolume 15 and height 1000, two scrolls of 20 give 0.6 (no step),
            // then 1.2 (one step, with 0.2 kept).
            float change = distanceY / height * c.maxVolume * 2 + volumeRemainder;
            int delta = (int) change;
            volumeRemainder = change - delta;
            c.currentVolume = Math.max(0, Math.min(c.maxVolume, c.currentVolume + delta));
            c.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, c.currentVolume, 0);
            c.scrollSound = true;
            // Sound counts as enabled whenever the chosen volume is above zero.
            c.soundEnable = c.currentVolume > 0;
            text = c.currentVolume * 100 / Math.max(1, c.maxVolume) + "%";
        }
        c.gestureLayout.setVisibility(View.VISIBLE);
        c.gestureText.setText(text);
        return true;
    }
}
