/*
 * Callback contract with a single method that receives whether the user is logged in.
 */
package com.smart.smartplayer.player;

/**
 * 需要登录时回调（未登录用户点击评论、点赞等）
 */
public interface UserLoginListener {
    void onLoginResult(boolean isLogin);
}
